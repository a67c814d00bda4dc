/*
 * Checks RequestQueueManager's waiting list under Robolectric. The test fills the running map with
 * five requests, submits eleven jobs that must all wait, and then frees slots one by one. Each job
 * fails the moment it starts, so the order of onFail calls shows the order in which jobs leave the
 * waiting list.
 */
package download.queue

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Url

@RunWith(RobolectricTestRunner::class)
class RequestQueueManagerTest {
    /**
     * Probe is a Retrofit interface whose only use is making Call objects to fill requestsByName;
     * the test never executes them.
     */
    interface Probe {
        @GET
        fun get(@Url url: String): Call<ResponseBody>
    }

    @Test
    fun pastFiveRunningJobsWaitNewestFirstAndTheEleventhPushesTheOldestOut() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val queue = RequestQueueManager.getInstance()
        val probe = Retrofit.Builder().baseUrl("http://localhost/").build().create(Probe::class.java)
        // Five entries under running0 to running4 take up the running slots, so every job
        // submitted below has to wait.
        repeat(5) { queue.requestsByName["running$it"] = probe.get("x") }

        val started = mutableListOf<Int>()
        for (i in 0..10) {
            // an empty name fails as soon as its job starts, which is what shows the order
            queue.submitOneResJob(app, "", 1250, 1, "x", object : IDownloadCallback {
                override fun onStart() {}
                override fun onFail(errcode: ResourceDownloadState, errInfo: String?) { started.add(i) }
                override fun onProgress(progress: Int) {}
                override fun onFinish(path: String?) {}
            })
        }
        // No onFail has been called yet, so none of the eleven jobs has started.
        assertTrue(started.isEmpty())

        repeat(5) { queue.removeRequest("running$it") }
        repeat(6) { queue.removeRequest("none") }
        // Trace: jobs 0 to 10 wait; as slots free up they start as 10, 9, …, 1, so the newest
        // starts first and job 0, the oldest, never starts at all.
        assertEquals((10 downTo 1).toList(), started)
    }
}
