/*
 * Observer that forwards each event to lambda callbacks and doubles as the Disposable handed to
 * them. It stores the upstream Disposable in itself; the DisposableHelper.DISPOSED sentinel marks
 * both disposal and a delivered terminal event, so later events are dropped. Callback failures
 * become onError, or go to RxPlugins when no callback remains to take them.
 */
package app.rx.internal;

import app.rx.core.Observer;
import app.rx.disposables.Disposable;
import app.rx.functions.Action;
import app.rx.functions.Consumer;
import app.rx.helpers.DisposableHelper;
import app.rx2.RxPlugins;

import errors.FatalErrors;

import io.reactivex.exceptions.CompositeException;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerObserver<T> extends AtomicReference<Disposable>
        implements Observer<T>, Disposable {
  private static final long serialVersionUID = -7251123623727029452L;

  public final Consumer<? super T> onNextAction;
  public final Consumer<? super Throwable> onErrorConsumer;
  public final Action onCompleteAction;
  public final Consumer<? super Disposable> onSubscribeConsumer;

  public ConsumerObserver(
      Consumer<? super T> onNext, Consumer<? super Throwable> onError,
      Action onComplete, Consumer<? super Disposable> onSubscribe) {
    super();
    this.onNextAction = onNext;
    this.onErrorConsumer = onError;
    this.onCompleteAction = onComplete;
    this.onSubscribeConsumer = onSubscribe;
  }

  @Override
  public void onSubscribe(Disposable d) {
    // setOnce accepts only the first upstream; onSubscribeConsumer receives this observer, not d,
    // so disposing it disposes the stored upstream.
    if (DisposableHelper.setOnce(this, d)) {
      try {
        onSubscribeConsumer.accept(this);
      } catch (Throwable ex) {
        FatalErrors.throwIfFatal(ex);
        d.dispose();
        onError(ex);
      }
    }
  }

  @Override
  public void onError(Throwable ex) {
    if (!isDisposed()) {
      // Marked terminal before the callback runs, so a re-entrant onError or onComplete from
      // inside it is reported or dropped.
      lazySet(DisposableHelper.DISPOSED);
      try {
        onErrorConsumer.accept(ex);
      } catch (Throwable exc) {
        FatalErrors.throwIfFatal(exc);
        RxPlugins.reportError(new CompositeException(ex, exc));
      }
    } else {
      // A second or late error has no callback left and goes to the global handler.
      RxPlugins.reportError(ex);
    }
  }

  @Override
  public void onComplete() {
    if (!isDisposed()) {
      lazySet(DisposableHelper.DISPOSED);
      try {
        onCompleteAction.run();
      } catch (Throwable ex) {
        FatalErrors.throwIfFatal(ex);
        RxPlugins.reportError(ex);
      }
    }
  }

  @Override
  public void onNext(T value) {
    if (!isDisposed()) {
      try {
        // A throwing onNext disposes the upstream and becomes this observer's onError.
        onNextAction.accept(value);
      } catch (Throwable ex) {
        FatalErrors.throwIfFatal(ex);
        get().dispose();
        onError(ex);
      }
    }
  }

  @Override
  public void dispose() {
    DisposableHelper.dispose(this);
  }

  @Override
  public boolean isDisposed() {
    return get() == DisposableHelper.DISPOSED;
  }
}
