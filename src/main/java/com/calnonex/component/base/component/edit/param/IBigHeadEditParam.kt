package com.calnonex.component.base.component.edit.param

/**
 * Each member is marked override, so IBaseEditParam must already declare it.
 */
interface IBigHeadEditParam : IBaseEditParam {
    override var bigHeadName: String
    override var bigHeadP2Path: String
    override var bigHeadP2_1Path: String
}
