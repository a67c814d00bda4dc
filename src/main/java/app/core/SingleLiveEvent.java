/*
 * LiveData for one-shot events. Each setValue raises a pending flag, and each observer registered
 * through observe is wrapped in an ObserverWrapper that consumes the flag when it delivers.
 */
package app.core;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单次触发数据监听器
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new ObserverWrapper(this, observer));
    }

    @Override
    public void setValue(T t) {
        // The flag is set before super.setValue, because that call dispatches to the wrappers and
        // they must already see it as true.
        pending.set(true);
        super.setValue(t);
    }

}
