/*
 * Pairs an IAction with a mutable success flag and an optional CloudAlgoResult, which defaults to
 * null.
 */
package com.calnonex.component.base.component.static_edit

import com.lanrovo.compoent.cloudalgo.common.CloudAlgoResult
import com.calnonex.component.base.component.static_edit.icellview.IAction

data class ActionResult(
    var success: Boolean,
    val action: IAction,
    var cloudAlgoResult: CloudAlgoResult? = null
)
