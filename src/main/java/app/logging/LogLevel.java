package app.logging;

/**
 * Log Level enum
 *
 */

public enum LogLevel {
    /**
     * Declaration order fixes the ordinals; LevelNone comes last.
     */
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
