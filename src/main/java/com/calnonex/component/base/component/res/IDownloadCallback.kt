/*
 * Reports one resource download, ending in either onFinish with its path or onFail with a state.
 */
package com.calnonex.component.base.component.res

/**
 * 单个资源下载的回调
 */
interface IDownloadCallback {

    fun onStart()

    /**
     * @param errcode the state the download ended in
     * @param errInfo a readable reason, may be null
     */
    fun onFail(errcode: ResourceDownloadState, errInfo: String?)

    /**
     * @param progress 0..100
     */
    fun onProgress(progress: Int)

    /**
     * @param path the unpacked resource: a folder ending with a separator, or a font file
     */
    fun onFinish(path: String?)
}
