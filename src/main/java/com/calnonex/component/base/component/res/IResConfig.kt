/*
 * Network settings for the resource component. They are Parcelable so they can travel in a Bundle
 * or an Intent.
 */
package com.calnonex.component.base.component.res

import android.os.Parcelable

/**
 * 资源组件的网络配置
 */
interface IResConfig : Parcelable {
    var host: String?
    var connectTimeout: Long
    var readTimeout: Long
    var writeTimeout: Long
    var ifCdn: Boolean
    var ifTran: Boolean
}
