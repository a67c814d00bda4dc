/*
 * Four HTTP logging levels: NONE, BASIC, HEADERS and BODY.
 */
package app.http;

/**
 * HTTP 日志级别
 */
public enum HttpLogLevel {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
