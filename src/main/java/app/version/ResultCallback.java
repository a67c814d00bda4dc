/*
 * Builds components that provide LibraryVersionInfo. One holds a fixed name and version; the other
 * computes the version from the Context when the component is created.
 */
package app.version;

import android.content.Context;

import components.Component;
import components.ConstantFactory;
import components.Dependency;

public class ResultCallback {
    public static Component<?> libraryVersionComponent(String string, String string2) {
        LibraryVersion libraryVersion = new LibraryVersion(string, string2);
        Component.Builder builder = Component.builder(LibraryVersionInfo.class);
        builder.type = 1;
        builder.factory = new ConstantFactory(libraryVersion);
        return builder.build();
    }

    public static Component<?> versionComponent(String string, ResultListener<Context> resultListener) {
        Component.Builder builder = Component.builder(LibraryVersionInfo.class);
        builder.type = 1;
        // Declares the Context dependency that VersionComponentFactory later fetches from the
        // container.
        builder.add(new Dependency(Context.class, 1, 0));
        builder.factory = new VersionComponentFactory(string, resultListener);
        return builder.build();
    }

    /**
     * Maps a value, a Context in this file's use, to a version string.
     */
    public interface ResultListener<T> {
        String getVersion(T var1);
    }

}
