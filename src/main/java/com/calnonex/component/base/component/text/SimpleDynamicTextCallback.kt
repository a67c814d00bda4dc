/*
 * Open adapter that implements IDynamicTextCallback with empty bodies, so a subclass overrides
 * only the events it needs.
 */
package com.calnonex.component.base.component.text

import android.graphics.Rect

open class SimpleDynamicTextCallback: IDynamicTextCallback{
    override fun onRectChange(rect: Rect) {

    }

    override fun onEdit(view: IDynamicTextView) {

    }

    override fun onDelete(view: IDynamicTextView) {

    }

    override fun onScale(view: IDynamicTextView) {

    }

    override fun onTextAreaClick(view: IDynamicTextView) {

    }

    override fun conditionReady() {

    }

    override fun startHandleEffect() {

    }

    override fun finishHandleEffect() {

    }

}
