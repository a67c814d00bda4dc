package session;

/**
 * The SDK's scheduler choice for its streams; the streams name their schedulers themselves, so
 * callers only check that it is there.
 */
public final class SessionState {
}
