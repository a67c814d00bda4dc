/*
 * A DecodeListener whose onResult ignores both the data and any error.
 */
package app.videoprovider

import app.oblanex.DecodeError
import callback.DecodeListener

class EmptyCallback: DecodeListener() {
    override fun onResult(data: Any?, error: DecodeError?) {
    }
}
