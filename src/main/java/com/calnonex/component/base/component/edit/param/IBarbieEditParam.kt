package com.calnonex.component.base.component.edit.param

/**
 * Adds its own members to IBaseEditParam, which declares none of them.
 */
interface IBarbieEditParam : IBaseEditParam {
    var barbieName: String
    var barbieEmotion: String
    var barbieP2_1Path: String
    var barbieFace: Boolean
}
