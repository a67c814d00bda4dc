/*
 * Serializable holder for an effect's index, path and placement, with fields starting at zero or
 * null; its toString labels effectPath as resPath.
 */
package com.cydelor.component.videoeditor.param.sticker.effect

import java.io.Serializable

class StateResult : Serializable {
    var effectIndex = 0
    var effectPath: String? = null
    var x = 0f
    var y = 0f
    var scale = 0f
    var degree = 0f

    override fun toString(): String {
        return "StateResult{" +
            "resPath='" + effectPath + '\'' +
            ", x=" + x +
            ", y=" + y +
            ", scale=" + scale +
            ", degree=" + degree +
            ", effectIndex=" + effectIndex +
            '}'
    }
}
