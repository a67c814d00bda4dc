package com.calnonex.component.base.component.edit.param

/**
 * Adds its own members to IBaseEditParam, which declares none of them.
 */
interface IDisneyEditParam : IBaseEditParam {
    var disneyName: String
    var disneyP2Path: String
    var disneyP2_1Path: String
}
