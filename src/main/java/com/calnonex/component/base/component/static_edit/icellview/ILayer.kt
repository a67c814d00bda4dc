/*
 * Parcelable, copyable model of one template layer: timing, type, paths, references, actions,
 * geometry, text and properties.
 */
package com.calnonex.component.base.component.static_edit.icellview

import android.os.Parcelable

interface ILayer:Parcelable{
    var id:String
    var start: Long
    var duration:Long
    var editable: Int
    var type:String
    var name:String
    var subtype:String
    var res_path:String
    var path:String
    var refs:List<IRef>
    var actions: List<IAction>
    var blend:Int
    var rect:FloatArray
    var rotation:Float
    var text_info: ITextInfo
    var refType: Int
    var property: IProperty


    fun getConstraints():FloatArray

    /**
     * True only when constraints 0 to 3 all equal 0f, so getConstraints must return at least four
     * elements.
     */
    fun isConstraintsIsEmpty():Boolean{
        return getConstraints()[0] == 0f && getConstraints()[1] == 0f && getConstraints()[2] == 0f && getConstraints()[3] == 0f
    }



    fun copy():ILayer


}
