/*
 * Creates a LibraryVersion on demand, pairing a fixed library name with a version that the
 * listener derives from the container's Context.
 */
package app.version;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;
import components.ComponentRegistry;

public final class VersionComponentFactory
implements ComponentFactory {
    public final String libraryName;
    public final ResultCallback.ResultListener versionProvider;

    @Override
    public final Object create(ComponentContainer container) {
        String libraryName = this.libraryName;
        // The container must be a ComponentRegistry or the cast throws. A null version from the
        // listener makes the LibraryVersion constructor throw.
        String version = this.versionProvider.getVersion((Context)((ComponentRegistry) container).get(Context.class));
        return new LibraryVersion(libraryName, version);
    }

    public VersionComponentFactory(String string, ResultCallback.ResultListener resultListener) {
        this.libraryName = string;
        this.versionProvider = resultListener;
    }
}
