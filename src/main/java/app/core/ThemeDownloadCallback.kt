/*
 * Relays one download's start, progress, failure and finish to the listener registered under key
 * in DownloadRegistry.singleCallbacks, then unregisters the key after failure or, for keys
 * containing "theme_", after decryption; other keys get no finish call.
 */
package app.core

import android.util.Log
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.ResourceDownloadState

class ThemeDownloadCallback(private val key: String) : IDownloadCallback {
    //开始下载
    override fun onStart() {
        DownloadRegistry.singleCallbacks[key]?.onStart()
    }

    //下载失败
    override fun onFail(errcode: ResourceDownloadState, errMsg: String?) {
        DownloadRegistry.singleCallbacks[key]?.onFail(errcode, errMsg)
        // Unregistering comes after the listener call, so the lookup above still finds it.
        DownloadRegistry.unregister(key)
    }

    //下载进度
    override fun onProgress(progress: Int) {
        DownloadRegistry.singleCallbacks[key]?.onProgress(progress)
    }

    //下载完成
    override fun onFinish(resPath: String?) {
            if (key.contains("theme_")) {
                Log.d(
                    "ThemeViewModel",
                    "needDecryptFile:${key}"
                )
                Log.e("decrypt", "start needDecryptFile")
                // A null resPath throws here.
                FileUtils.decryptFilesIn(resPath!!) {
                    // Runs once decryption completes, so the listener only sees decrypted files.
                    DownloadRegistry.singleCallbacks[key]?.onFinish(resPath)
                    DownloadRegistry.unregister(key)
                }
            }
        }

}
