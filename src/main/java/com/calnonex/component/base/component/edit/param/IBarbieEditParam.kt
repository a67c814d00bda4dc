package com.calnonex.component.base.component.edit.param

/**
 * Each member is marked override, so IBaseEditParam must already declare it.
 */
interface IBarbieEditParam : IBaseEditParam {
    override var barbieName: String
    override var barbieEmotion: String
    override var barbieP2_1Path: String
    override var barbieFace: Boolean
}
