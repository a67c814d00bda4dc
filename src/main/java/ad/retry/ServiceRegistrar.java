/*
 * Static helpers that join strings with StringBuilder; the INSTANCE singleton holds no state.
 */
package ad.retry;

public final class ServiceRegistrar {
    public static final ServiceRegistrar INSTANCE = new ServiceRegistrar();

    // Shared string-building helpers.

    public static String concat(int capacity, String text, int number) {
        // Capacity only sizes the first buffer, so concat(16, "id", 3) returns "id3".
        return new StringBuilder(capacity).append(text).append(number).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Appends the four strings to the caller's builder and returns all of its text, including
     * anything already in it.
     */
    public static String appendToString(StringBuilder builder, String s, String s1, String s2, String s3) {
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        return builder.toString();
    }

    public static StringBuilder builderOf(String s, String s1, String s2) {
        return new StringBuilder().append(s).append(s1).append(s2);
    }

    /**
     * Changes the caller's builder in place and returns nothing.
     */
    public static void appendAll(StringBuilder builder, String s, String s1, String s2, String s3) {
        builder.append(s);
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
    }
}
