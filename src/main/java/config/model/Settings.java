package config.model;

/**
 * Represents the current settings.
 */
public interface Settings {

    /** Returns the toggle state. */
    ToggleState getFlags();

    /** Returns the counter. */
    Counter getCounter();
}
