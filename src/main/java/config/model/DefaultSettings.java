/*
 * A Settings implementation that stores a timestamp, a config snapshot, a counter and a toggle
 * state once at construction. getFlags and getCounter return the stored objects as given,
 * including null.
 */
package config.model;

public class DefaultSettings implements Settings {
    public final long timestamp;
    public final ConfigSnapshot config;
    public final Counter counter;
    public final ToggleState flags;

    public DefaultSettings(
        final long timestamp,
        final ConfigSnapshot config,
        final Counter counter,
        final ToggleState flags,
        int unusedDurationSes,
        int lastFetchStatus) {
        this.timestamp = timestamp;
        this.config = config;
        this.counter = counter;
        this.flags = flags;
    }

    @Override
    public ToggleState getFlags() {
        return flags;
    }

    @Override
    public Counter getCounter() {
        return counter;
    }
}
