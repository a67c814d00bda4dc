/*
 * An immutable wrapper around one int value fixed at construction.
 */
package config.model;

public class Counter {
    public final int value;

    public Counter(int value, int maxDailyFallbackValue) {
        this.value = value;
    }
}
