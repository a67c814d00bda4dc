/*
 * Shared AndroidViewModel base that can also act as a lifecycle observer.
 */
package quote.motivation.affirm.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver

open class BaseViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver
