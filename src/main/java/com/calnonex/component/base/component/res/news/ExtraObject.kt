/*
 * Plain record of file, model and project ids; resMediaCfg is typed Any, so readers must cast it.
 */
package com.calnonex.component.base.component.res.news

data class ExtraObject(
    val category: Int,
    val fileName: String,
    val modelId: String,
    val projectId: String,
    val resImageNum: Int,
    val resMediaCfg: Any,
    val videoRatio: String
)
