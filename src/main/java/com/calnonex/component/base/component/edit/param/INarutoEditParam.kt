package com.calnonex.component.base.component.edit.param

/**
 * Adds its own members to IBaseEditParam, which declares none of them.
 */
interface INarutoEditParam : IBaseEditParam {
    var narutoName: String
    var narutoP2Path: String
    var narutoP2_1Path: String
}
