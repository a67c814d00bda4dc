/*
 * An immutable pair of booleans, enabled and highPriority, fixed when constructed.
 */
package config.model;

public class ToggleState {
    public final boolean enabled;
    public final boolean highPriority;

    public ToggleState(boolean isEnabled, boolean isHighPriority) {
        this.enabled = isEnabled;
        this.highPriority = isHighPriority;
    }
}
