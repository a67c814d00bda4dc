/*
 * Supplies the Context held by an AppMetadataReader as a dependency, throwing NullPointerException
 * when that context is null instead of returning it.
 */
package app.oblanex;

import android.content.Context;

import app.common.DependencyProvider;

import java.util.Objects;

public final class ContextProvider implements DependencyProvider<Context> {
  public final AppMetadataReader appMetadataReader;

  public ContextProvider(AppMetadataReader appMetadataReader) {
    this.appMetadataReader = appMetadataReader;
  }

  @Override
  public final Context get() {
    Context context = appMetadataReader.context;
    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
