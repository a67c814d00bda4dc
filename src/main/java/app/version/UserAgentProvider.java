/*
 * Builds a user-agent string of "name/version" pairs. The base set is joined once at construction,
 * and the holder's set is appended on each request whenever it is not empty.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

public class UserAgentProvider
implements UserAgentPublisher {
    public final String userAgent;
    public final DelegatingHolder libraries;

    public UserAgentProvider(Set<LibraryVersionInfo> set, DelegatingHolder delegatingHolder) {
        // Joined once, so later changes to the passed set do not affect it.
        this.userAgent = UserAgentProvider.joinLibraryVersions(set);
        this.libraries = delegatingHolder;
    }

    /**
     * Pairs are joined in set iteration order with single spaces, with no trailing space. For
     * example, {a/1, b/2} gives "a/1 b/2", and an empty set gives "".
     */
    public static String joinLibraryVersions(Set<LibraryVersionInfo> set) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<LibraryVersionInfo> iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersionInfo libraryVersionInfo = iterator.next();
            stringBuilder.append(libraryVersionInfo.getLibraryName());
            stringBuilder.append('/');
            stringBuilder.append(libraryVersionInfo.getVersion());
            if (!iterator.hasNext()) continue;
            stringBuilder.append(' ');
        }
        return stringBuilder.toString();
    }

    @Override
    public String getUserAgent() {
        // With extra libraries, the result is the base, one space, then the extras. For example,
        // base "a/1" and extra {c/3} give "a/1 c/3".
        if (this.libraries.getSnapshot().isEmpty()) {
            return this.userAgent;
        }
        String string = this.userAgent;
        String string2 = UserAgentProvider.joinLibraryVersions(this.libraries.getSnapshot());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(string);
        stringBuilder.append(" ");
        stringBuilder.append(string2);
        return stringBuilder.toString();
    }
}
