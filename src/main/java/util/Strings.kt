/*
 * Any failure to parse the receiver or to find its en key falls back to the receiver itself.
 */
package util

import android.text.TextUtils
import android.util.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * The "en" entry of a JSON-encoded resource name, for example {"en":"Calm"} gives "Calm"; plain
 * text, or an empty "en" value, gives the name as it is, and null gives "".
 */
fun String?.getENLanguageName(): String {
    if (!this.isNullOrEmpty()) {
        try {
            // A missing "en" key also throws JSONException, so {"fr":"Calme"} is logged and
            // returned whole.
            val enName = JSONObject(this).getString("en")
            if (!TextUtils.isEmpty(enName)) {
                return enName
            }
        } catch (e: JSONException) {
            Log.e("StringUtils", "getENLanguageName JSONException:$e")
        }
    }
    return this ?: ""
}
