/*
 * Declares the per-layer effect operations of the static editor, all addressed by a layer id
 * string: ST, cutout, stroke, background, filter, bokeh, blur, split colour, double exposure and
 * video segment. Most effects pair an edit call with a parameter getter, and several also have a
 * saveNew...Bmp method that takes a Bitmap plus an optional callback. Pending effects are kept
 * with keepBmpEdit or dropped with cancelBmpEdit, both keyed by ActionType. Parameters move to and
 * from JSON through saveEditParamsToJson and recoverEditParamsFromJson, and IParamEditCallback
 * listeners are added and removed through a matching set/remove pair.
 */
package com.calnonex.component.base.component.static_edit

import android.graphics.Bitmap
import android.view.ViewGroup
import com.lanrovo.compoent.cloudalgo.common.CloudAlgoResult
import com.cydelor.facesegment.FaceSegmentView
import com.calnonex.component.base.component.edit.param.IBaseEditParam
import com.calnonex.component.base.component.edit.param.IBgEditParam
import com.calnonex.component.base.component.edit.param.IBokehEditParam
import com.calnonex.component.base.component.edit.param.ICutoutEditParam
import com.calnonex.component.base.component.edit.param.IDoubleExposureParam
import com.calnonex.component.base.component.edit.param.IFilterEditParam
import com.calnonex.component.base.component.edit.param.ISTEditParam
import com.calnonex.component.base.component.edit.param.ISplitColorsEditParam
import com.calnonex.component.base.component.edit.param.IStrokeEditParam
import com.calnonex.component.base.component.edit.param.IVideoSegmentEditParam
import com.calnonex.component.base.component.segment.KSizeLevel
import com.calnonex.component.base.component.stroke.StrokeType

interface IStaticEditInterface {
    /**
     * 获取一像素group
     * **/
    fun getOnePixelGroup():ViewGroup

    /**
     * Setter paired with getOnePixelGroup; it accepts any ViewGroup, whereas
     * IStaticEditConfig.onePixelFrame is typed as FrameLayout.
     */
    fun setOnePixelGroup(viewGroup:ViewGroup)


    /**
     * 移除ST编辑
     * **/
    fun removeStEdit(layerId:String)


    /**
     * ST编辑
     * **/
    fun stEdit(layerId:String, param:IBaseEditParam,refresh:Boolean)



    /**
     * 获取ST编辑参数
     * **/

    fun getStEditParam(layerId: String): ISTEditParam


    /**
     * 设置编辑参数的回调
     * **/
    fun setEditParamCallback(paramEditCallback: IParamEditCallback)


    /**
     * 移除编辑参数的回调
     * **/
    fun removeEditParamCallback(paramEditCallback: IParamEditCallback)



    /**
     * 抠图编辑
     * **/
    fun cutOutEdit(layerId:String, sSizeLevel: KSizeLevel,refresh:Boolean)


    /**
     * 获取抠图编辑参数
     * **/

    fun getCutoutEditParam(layerId:String):ICutoutEditParam?

    fun getCutoutOrginEditParam(layerId:String):ICutoutEditParam?

    /**
     * 描边编辑
     * **/
    fun strokeEdit(layerId:String,
                   strokeType: StrokeType,
                   strokeBmpPath:String,
                   strokeWith:Float,
                   strokeParamPathX:Float?,
                   strokeParamPathY:Float?,
                   strokeColor:String,
                   strokeName:String,
                   refresh:Boolean)


    /**
     * 背景编辑
     * **/

    fun bgEdit(layerId:String,bgType: String,refresh:Boolean)




    /**
     * 滤镜编辑
     * **/
    fun filterEdit(layerId:String,filterColor:String,alpha:Float,filterType:ViewGroup,refresh:Boolean,isNeedTempMask:Boolean)

    /**
     * 获取滤镜编辑参数
     * **/
    fun getFilterEditParam(layerId:String,isNeedTempMask:Boolean):IFilterEditParam


    /**
     * 保存新的滤镜图片
     * **/

    fun saveNewFilterBmp(layerId:String,filterColor:Bitmap,callback: (() -> Unit)?)




    /**
     * 散景编辑
     * **/
    fun bokenEdit(layerId:String,bokehColor:FaceSegmentView.BokehType,bokehStrength:Float,refresh:Boolean)


    /**
     * 获取散景编辑参数
     * **/
    fun getBokehEditParam(layerId:String):IBokehEditParam

    /**
     * 添加虚化
     * **/
    fun blurEdit(layerId:String,bokehColor:FaceSegmentView.BokehType,blurStrength:Int,refresh:Boolean)



    /**
     * 分色
     * **/
    fun splitColorEdit(layerId:String,
                      splitColorH:Float,
                      splitColorS:Float,
                      splitColorV:Float,
                      splitColorTag:String,
                      needAlgo:ViewGroup)


    /**
     * The return type is non-null, unlike the cutout getters, so an implementation must produce
     * split-colour parameters even for a layer that was never edited.
     */
    fun getSplitColorParam(layerId:String):ISplitColorsEditParam

    /**
     * 双重曝光编辑
     * **/
    fun doubleExposureEdit(needAlgo: ViewGroup, layerId: String, type: String,opacity: Float,
                           matrix: FloatArray,refresh:Boolean)


    /**
     * Non-null parameter getter that sits beside doubleExposureEdit and saveNewDoubleExposureBmp
     * and uses the same layer id.
     */
    fun getDoubleExposureEditParam(layerId: String): IDoubleExposureParam









    /**
     * 保存新的分色图片
     * **/

    fun saveNewSplitColorBmp(layerId:String,bmp:Bitmap,callback: (() -> Unit)?)



    /**
     * 保存新的散景图片
     * **/

    fun saveNewBokehBmp(layerId:String,bmp:Bitmap,callback: (() -> Unit)?)


    /**
     * 保存新的背景图片
     * **/


    fun saveNewBgBmp(layerId:String,bmp:Bitmap,callback: (() -> Unit)?)

    /**
     * 保存新的描边图片
     * **/
    fun saveNewStrokeBmp(layerId:String,bmp:Bitmap,callback: (() -> Unit)?)

    /**
     * 保存新的双重曝光图片
     * **/

    fun saveNewDoubleExposureBmp(layerId:String,bmp:Bitmap,callback: (() -> Unit)?)

    /**
     * 保存新的ST图片
     * **/
    fun saveNewSTBmp(layerId:String,bmp:Bitmap,extraBmp:Bitmap,callback: (() -> Unit)?)






    /**
     * 获取编辑参数
     * **/
    fun getBgEditParam(layerId:String):IBgEditParam

    /**
     * Stroke counterpart of getBgEditParam, and also non-null.
     */
    fun getStrokeEditParam(layerId:String):IStrokeEditParam

    /**
     * The ActionType selects which effect's pending change on the layer is dropped; keepBmpEdit
     * takes the same pair of arguments for the opposite outcome.
     */
    fun cancelBmpEdit(layerId:String,actionType: ActionType)


    /**
     * 保存参数
     * **/

    fun saveParamEdit(layerId:String,needAlgo: Boolean =true)


    /**
     * 从上次的编辑参数恢复图片
     * **/
    fun recoverBmpFromLastEditParam(layerId:String)





    /**
     * 从json恢复编辑参数
     * **/


    fun recoverEditParamsFromJson(layerId: String, json: String)

    /**
     * Takes the layer id and a source JSON string and returns two strings as a Pair, while
     * recoverEditParamsFromJson accepts only one string back.
     */
    fun saveEditParamsToJson(layerId: String, sourceJson:String):Pair<String,String>



    /**
     * Takes no ActionType, so unlike cancelBmpEdit and keepBmpEdit the call is not limited to one
     * effect type.
     */
    fun clearLayerEditParam(layerId:String)




    /**
     * 清除用于操作的特效
     * **/


    fun clearResForDefaultAction()

    /**
     * 清除layer资源
     * **/


    fun clearLayerBmpForReplace(layerId:String)


    /**
     * Returns a non-null Bitmap for the layer id; the P2_1 name also appears in
     * IStaticElement.myStoryP2_1Path.
     */
    fun getLayerP2_1BmpViaId(layerId:String):Bitmap




    /**
     * 保留当前的特效
     * **/


    fun keepBmpEdit(layerId:String,actionType: ActionType,needAlgo:Boolean=true)


    /**
     * 保留当前的特效
     * **/
    fun keepBmpEdit(layerId:String)


    /**
     * Returns the video segment parameters for the layer and is non-null, like most other getters
     * here.
     */
    fun getVideoSegmentParam(layerId:String):IVideoSegmentEditParam


    /**
     * Takes only the layer id and the refresh flag with no tuning values, unlike every other edit
     * call in this interface.
     */
    fun videoSegmentEdit(layerId:String,refresh: Boolean)


    /**
     * 校验mask
     * **/


    fun checkMask(layer_id:String,index:Int?,sizeLevel: KSizeLevel,callback:((CloudAlgoResult)->Unit)?)
}
