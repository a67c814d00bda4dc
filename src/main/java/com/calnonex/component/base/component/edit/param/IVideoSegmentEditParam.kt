/*
 * Narrows the base edit settings to the single path that a video segment edit needs.
 */
package com.calnonex.component.base.component.edit.param

interface IVideoSegmentEditParam : IBaseEditParam {
    override var videoSegmentP2_1Path: String
}
