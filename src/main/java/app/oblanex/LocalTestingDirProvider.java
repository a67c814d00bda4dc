package app.oblanex;

import android.content.Context;
import android.support.annotation.Nullable;

import app.common.DependencyProvider;

/**
 * Provides the app's {@code local_testing_dir} meta-data value, or null when it is not set.
 */
public final class LocalTestingDirProvider implements DependencyProvider {
  public final DependencyProvider<Context> contextProvider;

  /**
   * Expects a ContextProvider; get() casts to it.
   */
  public LocalTestingDirProvider(DependencyProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  @Nullable
  public final Object get() {
    // May return null; see AppMetadataReader.getLocalTestingDir.
    return AppMetadataReader.getLocalTestingDir(((ContextProvider) contextProvider).get());
  }
}
