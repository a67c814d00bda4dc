/*
 * Gives empty default bodies to the IDyTextCallBack methods listed here, so an implementer
 * overrides only the edit, delete, scale, click, rect-change or effect events it needs, and the
 * rest do nothing.
 */
package com.calnonex.component.base.component

import android.graphics.Rect

import com.calnonex.component.base.component.text.IDyTextCallBack
import com.calnonex.component.base.component.text.IDyTextView

interface SimpleDyTextCallback : IDyTextCallBack {
    override fun conditionReady() {
    }

    override fun onEdit(view: IDyTextView) {
    }

    override fun onDelete(view: IDyTextView) {
    }

    override fun onScale(view: IDyTextView) {
    }

    override fun onTextAreaClick(view: IDyTextView) {
    }

    override fun onRectChange(rect: Rect) {
    }

    override fun startHandleEffect() {
    }

    override fun finishHandleEffect() {
    }
}
