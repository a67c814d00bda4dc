package com.calnonex.component.base.component.edit.param

/**
 * Each member is marked override, so IBaseEditParam must already declare it.
 */
interface IDisneyEditParam : IBaseEditParam {
    override var disneyName: String
    override var disneyP2Path: String
    override var disneyP2_1Path: String
}
