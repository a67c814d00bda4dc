/*
 * Reports a batch download: progress for each resource keyed by its name, then one final list of
 * states.
 */
package com.calnonex.component.base.component.res

/**
 * 多个资源同时下载的回调
 */
interface IMultiDownloadCallback {

    fun onStart()

    fun onProgress(resName: String, progress: Int)

    /**
     * Called once, after every resource of the batch has finished or failed; null for an empty batch.
     */
    fun onFinish(list: List<ResourceState>?)
}
