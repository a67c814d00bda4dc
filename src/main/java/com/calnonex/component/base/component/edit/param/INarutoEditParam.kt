package com.calnonex.component.base.component.edit.param

/**
 * Each member is marked override, so IBaseEditParam must already declare it.
 */
interface INarutoEditParam : IBaseEditParam {
    override var narutoName: String
    override var narutoP2Path: String
    override var narutoP2_1Path: String
}
