/*
 * Lists every state a resource download can report, including each kind of failure.
 */
package com.calnonex.component.base.component.res

/**
 * 资源下载状态: EMPTY -> LOADING -> LOAD_SUCCESS -> UN_ZIP -> ZIP_ING -> ZIP_SUCCESS, or one of the failures
 */
enum class ResourceDownloadState {
    EMPTY,
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILED,
    UN_ZIP,
    ZIP_ING,
    ZIP_SUCCESS,
    ZIP_FAILED,
    SAVE_ZIP_FAILED,
    NETWORK_ERROR,
    CANCEL,
    PARAMS_ERROR,
    RESOURCE_NOT_EXIST,
}
