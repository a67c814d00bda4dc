/*
 * FilterParam whose subType defaults to 1081, which isPartialRes treats as partial.
 */
package com.cydelor.component.videoeditor.param

class DeleteSuitEffectParam(override var subType: Int = 1081) : FilterParam()
