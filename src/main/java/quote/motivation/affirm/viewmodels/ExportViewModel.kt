/*
 * Runs one export at a time: each exportImage call cancels the previous job before starting
 * ExportStartCoroutine in viewModelScope, and hands it this model so it can write result,
 * progress, outputSize and player. As a lifecycle observer, the model pauses and resumes the
 * processor along with its owner, and destroys it when cleared.
 */
package quote.motivation.affirm.viewmodels

import android.app.Application
import android.net.Uri
import android.util.Size
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.theme.Theme
import app.videoexport.ExportProcessor
import app.viewmodel.async.ExportStartCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Exports the quote card shown on the main screen, as an image or, for video themes, as a video,
 * and keeps the last result: the exported file's path and its copy in the gallery, or null to null
 * on failure.
 */
class ExportViewModel(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver {

    val application: Application
        @JvmName("getExportApplication") get() = getApplication()
    val result = MutableLiveData<Pair<String?, Uri?>>()
    /**
     * Read-only access to the same object as result, for observers that must not set values.
     */
    val progressLiveData: LiveData<Pair<String?, Uri?>> get() = result
    val progress = MutableLiveData<Float>()
    var outputSize: Size? = null
    var player: ExportProcessor? = null
    private var exportJob: Job? = null

    fun exportImage(container: ViewGroup, theme: Theme, watermarkView: TextView, offsetY: Int) {
        exportJob?.cancel()
        exportJob = viewModelScope.launch {
            ExportStartCoroutine(container, theme, watermarkView, offsetY, this@ExportViewModel).start()
        }
    }

    fun cancel() {
        exportJob?.cancel()
        // Stops both the coroutine and the processor; either one may be null when no export has
        // run.
        player?.cancel()
    }

    override fun onPause(owner: LifecycleOwner) {
        player?.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        player?.onResume()
    }

    override fun onCleared() {
        player?.destroy()
        // Set to null after destroy, so later onPause or onResume calls do nothing.
        player = null
    }
}
