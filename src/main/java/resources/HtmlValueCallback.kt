/*
 * Stores each HTML string it receives in the host's htmlMap under the listener's key.
 */
package resources

import android.webkit.ValueCallback

/**
 * 将返回的 html 按监听者的 key 存入宿主的映射中。
 */
class HtmlValueCallback<T>(val host: HtmlHost, val listener: HtmlHost.Listener) : ValueCallback<String> {

    override fun onReceiveValue(html: String) {
        host.htmlMap.put(listener.key, html)
    }
}
