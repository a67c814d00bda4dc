/*
 * Adds a mutable success flag to IEditParam for sticker edit params.
 */
package com.cydelor.component.videoeditor.param.sticker

import com.cydelor.component.videoeditor.param.IEditParam

interface IStickerEditParam : IEditParam {
    var success: Boolean
}
