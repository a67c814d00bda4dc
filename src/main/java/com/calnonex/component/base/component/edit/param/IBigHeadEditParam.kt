package com.calnonex.component.base.component.edit.param

/**
 * Adds its own members to IBaseEditParam, which declares none of them.
 */
interface IBigHeadEditParam : IBaseEditParam {
    var bigHeadName: String
    var bigHeadP2Path: String
    var bigHeadP2_1Path: String
}
