/*
 * One provider class whose constructor overload decides what get returns; the trailing array
 * argument only selects the overload, and type records which one was used. Types 1 to 4 build a
 * new ExtractionService, ExtractionTaskRunner, ExtractionHandler or AssetPackExtractionService on
 * every call, each from two wrapped providers. Type 0 returns the storage from its provider after
 * changing the enabled state of three components.
 */
package app.oblanex;

import android.content.ComponentName;
import android.content.Context;

import app.common.ComponentSettings;
import app.common.DependencyProvider;
import app.common.LazyDependency;
import app.common.LazyProviders;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.Objects;

/** Builds one of several objects, chosen by the constructor that was used. */
public final class ProviderFactory implements DependencyProvider<Object> {
  public final int type;
  public final DependencyProvider primaryProvider;
  public final DependencyProvider secondaryProvider;

  public ProviderFactory(
      DependencyProvider<AssetPackStorage> firstProvider,
      DependencyProvider<Context> secondProvider) {
    this.type = 0;
    this.primaryProvider = firstProvider;
    this.secondaryProvider = secondProvider;
  }

  /**
   * Roles are swapped here and in the type 4 constructor: primaryProvider holds the second
   * argument, and get relies on that order.
   */
  public ProviderFactory(
      DependencyProvider<Context> firstProvider,
      DependencyProvider<ExtractionHandler> secondProvider,
      byte[] small) {
    this.type = 1;
    this.secondaryProvider = firstProvider;
    this.primaryProvider = secondProvider;
  }

  public ProviderFactory(
      DependencyProvider<Context> firstProvider,
      DependencyProvider<ProgressTracker> secondProvider,
      char[] big) {
    this.type = 2;
    this.primaryProvider = firstProvider;
    this.secondaryProvider = secondProvider;
  }

  public ProviderFactory(
      DependencyProvider<Context> firstProvider,
      DependencyProvider<ExtractionConfig> secondProvider,
      short[] normal) {
    this.type = 3;
    this.primaryProvider = firstProvider;
    this.secondaryProvider = secondProvider;
  }

  public ProviderFactory(
      DependencyProvider<ExtractionHandler> firstProvider,
      DependencyProvider<AssetPackService> secondProvider,
      int[] tiny) {
    this.type = 4;
    this.secondaryProvider = firstProvider;
    this.primaryProvider = secondProvider;
  }

  @Override
  public final Object get() {
    // Nested tests resolve type: 1 is handled first, 3 inside the inner block, 2 right after it, 0
    // at the end, and any other value, in practice 4, takes the AssetPackExtractionService branch.
    int i = this.type;
    if (i != 0) {
      if (i == 1) {
        // Context providers are cast to ContextProvider, so any other DependencyProvider<Context>
        // fails with ClassCastException here rather than at construction.
        Context serviceContext = ((ContextProvider) this.secondaryProvider).get();
        Object handler = this.primaryProvider.get();
        return new ExtractionService(serviceContext, (ExtractionHandler) handler);
      }
      if (i != 2) {
        if (i != 3) {
          Object handler = this.secondaryProvider.get();
          LazyDependency serviceLazy = LazyProviders.lazy(this.primaryProvider);
          return new AssetPackExtractionService((ExtractionHandler) handler, serviceLazy);
        }
        Context handlerContext = ((ContextProvider) this.primaryProvider).get();
        Object config = this.secondaryProvider.get();
        return new ExtractionHandler(handlerContext, (ExtractionConfig) config);
      }
      Context runnerContext = ((ContextProvider) this.primaryProvider).get();
      Object tracker = this.secondaryProvider.get();
      return new ExtractionTaskRunner(runnerContext, (ProgressTracker) tracker);
    }
    Object storage = this.primaryProvider.get();
    Context context = ((ContextProvider) this.secondaryProvider).get();
    AssetPackStorage assetPackStorage = (AssetPackStorage) storage;
    // The storage is fetched first. Then both extraction service components get state 4 and the
    // dialog activity gets state 1, each named by package and class name. This repeats on every
    // type 0 get.
    ComponentSettings.update(
        context.getPackageManager(),
        new ComponentName(
            context.getPackageName(),
            "com.google.android.play.core.oblanex.AssetPackExtractionService"),
        4);
    ComponentSettings.update(
        context.getPackageManager(),
        new ComponentName(
            context.getPackageName(),
            "com.google.android.play.core.oblanex.ExtractionForegroundService"),
        4);
    // Reads a static field of the activity class, which loads that class.
    int dialogActivityField = PlayCoreDialogWrapperActivity.v;
    ComponentSettings.update(
        context.getPackageManager(),
        new ComponentName(
            context.getPackageName(),
            "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
        1);
    // The null check comes after the component updates, so a null storage still leaves those
    // settings changed before the NullPointerException.
    Objects.requireNonNull(
        assetPackStorage, "Cannot return null from a non-@Nullable @Provides method");
    return assetPackStorage;
  }
}
