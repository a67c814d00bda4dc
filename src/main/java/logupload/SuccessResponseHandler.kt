/*
 * Network callback that calls ImageLoader.remove with each reported item's file name once a
 * response has no error and its JSON has success true.
 */
package logupload

import app.async.ImageLoader
import network.Request
import network.Response
import org.json.JSONException

/**
 * Des: 请求成功后逐条处理已上报的条目
 */
class SuccessResponseHandler(val reportItemList: ArrayList<ReportItem>) : Request.Callback {

    override fun onResponse(response: Response) {
        try {
            if (response.error == null) {
                val json = response.json
                // A missing or non-boolean success value throws JSONException, which is swallowed,
                // so no item is removed.
                if (json != null && json.getBoolean("success")) {
                    for (info in reportItemList) {
                        ImageLoader.remove(info.fileName)
                    }
                }
            }
        } catch (ignored: JSONException) {
        }
    }
}
