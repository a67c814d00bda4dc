/*
 * Defines a transformation component that takes a player manager, background music, static-edit,
 * text and sticker configuration, and renders frame bitmaps by time, with lifecycle calls detach
 * and destroy. Two default methods rewrite template data so that it matches the user's current
 * static elements. updateComposeJson reads trigger.json and compose.json from a template folder,
 * removes, inserts and reorders compose layers, normalizes text layer paths, and returns the new
 * compose JSON as a string. updateTrigger edits a TriggerBean in place in three stages: it removes
 * unused synchronizers, adds missing ones, then reorders them. updateTrigger reads files through
 * the context property, so that property must be set before it is called.
 */
package com.calnonex.component.base.component.transformation

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.cydelor.slideplayersdk.param.SPVideoParam
import com.calnonex.component.base.component.music.IMusicConfig
import com.calnonex.component.base.component.player.IPlayerManager
import com.calnonex.component.base.component.static_edit.ComposeBean
import com.calnonex.component.base.component.static_edit.IStaticElement
import com.calnonex.component.base.component.static_edit.TriggerBean
import com.calnonex.component.base.component.static_edit.icellview.ILayer
import com.calnonex.component.base.component.sticker.IStickerView
import com.calnonex.component.base.component.text.IDynamicTextConfig
import com.calnonex.component.base.component.text.IDynamicTextView
import app.util2.FileUtils as FileChecker
import app.component.BitmapPoolProvider
import fileutils.FileUtils
import java.util.Collections

interface ITransformComponent : BitmapPoolProvider {

    /**
     * Read by updateTrigger when it loads compose.json for new image synchronizers;
     * updateComposeJson uses its own mContext parameter instead.
     */
    var context: Context

    fun attachPlayerManager(playerManager: IPlayerManager)

    fun destroy()

    fun detach()

    fun getVideoSegmentParams(
        staticElement: List<IStaticElement>,
        triggerBean: TriggerBean
    ): Map<String, SPVideoParam>

    fun renderFrameBitmap(time: Long)

    fun setBgMusicConfig(musicConfig: IMusicConfig)

    fun setStaticEditConfig(staticElement: List<IStaticElement>, triggerBean: TriggerBean)

    fun setAeTextConfig(layers: List<ILayer>, triggerBean: TriggerBean)

    fun setDyTextConfig(dyTextConfigs: List<IDynamicTextConfig>)

    fun setDynamicTextView(dynamicTextViews: List<IDynamicTextView>)

    fun setStickerView(stickerViews: List<IStickerView>)

    /**
     * Rebuilds compose.json so that it agrees with staticElement. It parses both JSON files from
     * composePath, then removes, inserts and swaps layers, and rewrites text paths. It returns the
     * JSON and writes no file back, so the caller decides where the result goes.
     */
    suspend fun updateComposeJson(
        staticElement: List<IStaticElement>,
        layers: List<ILayer>,
        composePath: String,
        mContext: Context
    ): String {
        //~1:1.解析trigger.json文件,获取layout_id与anim_index对应关系
        val triggerPath = "$composePath/trigger.json"
        val triggerTxt = FileUtils.readFileText(mContext, triggerPath, true)
        val triggerBean = Gson().fromJson(
            triggerTxt,
            TriggerBean::class.java
        )

        //~1:2.解析compose.json文件，获取trigger.json中存在的元素索引
        val composePath1 = "$composePath/compose.json"
        val composeTxt = FileUtils.readFileText(mContext, composePath1, true)
        val composeBean = Gson().fromJson(
            composeTxt,
            ComposeBean::class.java
        )

        // Keys are target positions in composeBean.layers. The linked map keeps static-element
        // order, so insertions later happen in that order.
        val triggerComposeMap: LinkedHashMap<Int, ComposeBean.LayersBean> = linkedMapOf()//存储需要新加入的layout
        // Layout ids of synchronizers whose anim_index equals the index of some current compose
        // layer. The linked set drops duplicates and keeps first-seen order.
        val aeLayoutSet: LinkedHashSet<String> = linkedSetOf()
        val imageLayoutSet: LinkedHashSet<String> = linkedSetOf()//元素集合(image\video\ae)

        for (i in staticElement.indices) {
            val layer = staticElement[i].layer
            if (layer != null) {
                imageLayoutSet.add(layer.id)
            }
        }
        // Example: compose layer indices [3, 5] and synchronizers {3→"1", 5→"2", 7→"4"} give
        // aeLayoutSet ["1", "2"]; "4" is left out because no compose layer has index 7.
        if (composeBean != null && composeBean.layers != null) {
            for (composeIndex in 0 until composeBean.layers.size) {
                val composeAnimIndex = composeBean.layers[composeIndex].index
                for (index in 0 until triggerBean.synchronizers.size) {
                    if (triggerBean.synchronizers[index].anim_index == composeAnimIndex) {
                        aeLayoutSet.add(triggerBean.synchronizers[index].layout_id)//ae set
                    }
                }
            }
        }
        // An empty set gives -1, so the range 0..-1 is empty and nothing is removed.
        val shouldAeSize = aeLayoutSet.size - 1
        for (aeIndex in 0..shouldAeSize) {
            val aeLayoutId = aeLayoutSet.elementAt(aeIndex)
            if (!imageLayoutSet.contains(aeLayoutId)) {
                //如果需要更新的aelayout_id不存在于imagelayout_id中就从compose中删除
                val composeLayer = composeBean.layers.firstOrNull {
                    // This matches the compose layer whose own index, written as text, equals the
                    // layout id, not the layer the synchronizer's anim_index points to.
                    it.index.toString() == aeLayoutId
                }
                if (composeLayer != null) {
                    val layer = layers.firstOrNull {
                        it.id == aeLayoutId
                    }
                    var isDelete = true
                    // A layer is kept when its ILayer is text or dyText, or is a non-editable
                    // image with no res_path. Only other layers are dropped.
                    if (layer != null && (layer.type == "text"
                                || layer.type == "dyText" ||
                                (layer.type == "image" && layer.editable == 0
                                        && TextUtils.isEmpty(layer.res_path))
                                )
                    ) {
                        isDelete = false
                    }
                    if (isDelete) {
                        composeBean.layers.remove(composeLayer)
                    }
                }
            }
        }

        // For each static element not yet bound to a compose layer by any synchronizer, a new
        // slide layer is planned if its type is not "image". Integer.parseInt means such layout
        // ids must be numeric. offset counts non-slide layers at compose positions up to
        // imageIndex. Example: imageIndex 1 with types [dyText, slide, dyText] gives offset 1,
        // because position 2 lies past imageIndex, so the key is 2.
        for (imageIndex in staticElement.indices) {
            val layer = staticElement[imageIndex].layer
            if (layer != null) {
                val layoutId = layer.id
                // 插入位置偏移：当前索引及之前的非slide图层数量
                var offset = 0
                var isExist = false
                for (composeIndex in 0 until composeBean.layers.size) {
                    if (composeBean.layers[composeIndex].type != "slide" && imageIndex >= composeIndex) {
                        offset++
                    }
                    val composeAnimIndex = composeBean.layers[composeIndex].index
                    for (index in 0 until triggerBean.synchronizers.size) {
                        if (triggerBean.synchronizers[index].anim_index == composeAnimIndex
                            && triggerBean.synchronizers[index].layout_id == layoutId
                        ) {
                            isExist = true
                        }
                    }
                }
                if (!isExist && layer.type != "image") {
                    val composeLayerBean = ComposeBean.LayersBean()
                    composeLayerBean.blend = 0
                    composeLayerBean.index = Integer.parseInt(layoutId)
                    composeLayerBean.start = 0
                    composeLayerBean.type = "slide"
                    composeLayerBean.path = layer.path
                    triggerComposeMap[imageIndex + offset] = composeLayerBean
                }
            }
        }
        // A key larger than the list size appends at the end, and a key equal to the size also
        // appends through add(key). Each insertion shifts the positions that later keys refer to.
        for (layer in triggerComposeMap) {
            if (layer.key > composeBean.layers.size) {
                composeBean.layers.add(composeBean.layers.size, layer.value)
            } else {
                composeBean.layers.add(layer.key, layer.value)
            }

        }
        // This pass moves slide layers toward their image's order. When a slide layer at
        // layoutIndex is bound by a synchronizer to the image id at imageIndex, the layer at
        // imageIndex is also a slide, and layoutIndex differs from imageIndex plus the non-slide
        // count seen so far, the two layers are swapped. Swaps happen during the scan, so later
        // checks see the moved layers.
        if (composeBean.layers.size > 0) {
            var notSlideCount = 0
            for (layoutIndex in 0 until composeBean.layers.size) {
                if (composeBean.layers[layoutIndex].type != "slide") {
                    notSlideCount++
                }
                for (imageIndex in 0 until imageLayoutSet.size) {
                    val index = composeBean.layers[layoutIndex].index
                    for (triggerIndex in 0 until triggerBean.synchronizers.size) {
                        if (triggerBean.synchronizers[triggerIndex].anim_index == index
                            && triggerBean.synchronizers[triggerIndex].layout_id == imageLayoutSet.elementAt(imageIndex)
                            && layoutIndex != imageIndex + notSlideCount
                            && composeBean.layers[layoutIndex].type == "slide"
                            && imageIndex < composeBean.layers.size
                            && composeBean.layers[imageIndex].type == "slide"
                        ) {
                            Collections.swap(composeBean.layers, layoutIndex, imageIndex)
                        }
                    }
                }
            }
        }

        // A text layer loses one leading slash, gets /data.json appended if it is missing, and
        // becomes dyText, so the next block also handles it. Example: "/title" becomes
        // "title/data.json", then "title/group.json" if composePath/title/group.json exists.
        for (layer in composeBean.layers) {
            if (layer.type == "text") {
                if (layer.path.startsWith("/"))
                    layer.path = layer.path.substring("/".length)
                if (!layer.path.endsWith("/data.json")) {
                    layer.path = "${layer.path}/data.json"
                }
                layer.type = "dyText"

            }
            if (layer.type == "dyText") {
                val fullPath = "${composePath}/${layer.path}"
                if (layer.path.contains("data.json")) {
                    // The sibling group.json path is built by dropping "data.json" and collapsing
                    // double slashes before the existence check.
                    if (FileChecker.exists(
                            "${composePath}/${layer.path.replace("data.json", "")}group.json".replace(
                                "//",
                                "/"
                            )
                        )
                    ) {
                        layer.path = layer.path.replace("data.json", "") + "group.json"
                    }
                } else if (fullPath.contains("group.json") && !FileChecker.exists(fullPath)) {
                    layer.path = layer.path.replace("group.json", "") + "data.json"
                }
            }
        }
        val newComposeJson = Gson().toJson(composeBean, ComposeBean::class.java)

        return newComposeJson

    }

    /**
     * Mutates triggerBean.synchronizers directly: first it removes unused entries, then adds new
     * ones, then swaps entries into static-element order. It reads rootPath/compose.json only when
     * a new image synchronizer is needed.
     */
    fun updateTrigger(
        staticElements: List<IStaticElement>,
        layers: List<ILayer>,
        triggerBean: TriggerBean,
        rootPath: String
    ) {
        val newTriggerLayoutId: MutableSet<String> = linkedSetOf()
        for (index in staticElements.indices) {
            val layer = staticElements[index].layer
            if (layer != null) {
                newTriggerLayoutId.add(layer.id)
            }
        }
        // Layers of type "textEdit" protect their layout id from removal even when no static
        // element uses it.
        val editLayoutId: MutableSet<String> = linkedSetOf()
        for (imageIndex in 0 until layers.size) {
            if (layers[imageIndex].type != null && layers[imageIndex].type == "textEdit") {

                editLayoutId.add(layers[imageIndex].id)
            }
        }
        // Distinct layout ids are gathered before any removal, so elementAt(curIndex) stays stable
        // while synchronizers are deleted.
        val composeTriggerId: MutableSet<String> = linkedSetOf()
        for (index in triggerBean.synchronizers.indices) {
            composeTriggerId.add(triggerBean.synchronizers[index].layout_id)//有可能有多个title路径相同
        }

        //存在文字图层或不可编辑且无资源的图片图层时，停止删除
        var count = 0
        // The inner scan does not depend on curIndex. If any layer is text, dyText or a
        // non-editable image without res_path, the scan breaks out on the first pass, and no
        // synchronizer is removed at all.
        outer@ for (curIndex in 0 until composeTriggerId.size) {
            for (layersIndex in layers.indices) {
                if (layers[layersIndex].type == "text" || layers[layersIndex].type == "dyText" ||
                    (layers[layersIndex].type == "image" && layers[layersIndex].editable == 0
                            && TextUtils.isEmpty(layers[layersIndex].res_path))
                ) {
                    break@outer
                }

            }
            if (!newTriggerLayoutId.contains(composeTriggerId.elementAt(curIndex)) && !editLayoutId.contains(
                    composeTriggerId.elementAt(
                        curIndex
                    )
                )
            ) {
                // Every synchronizer carrying this layout_id is removed, since several may share
                // the same layout_id; count tracks how many layout_ids were dropped.
                val removeLayoutId = composeTriggerId.elementAt(curIndex)
                triggerBean.synchronizers.removeAll { it.layout_id == removeLayoutId }
                count += 1
            }

        }
        // Keys are static-element indices and serve as insertion positions, using the same rule as
        // in updateComposeJson.
        val triggerMap: MutableMap<Int, TriggerBean.SynchronizersBean> = linkedMapOf()
        for (imageIndex in 0 until staticElements.size) {
            val layer = staticElements[imageIndex].layer
            if (layer != null) {
                val layoutId = layer.id
                // Ids ending in "ref" get no synchronizer. Every other id goes through toInt, so
                // it must be numeric.
                if (!layoutId.endsWith("ref")) {
                    var isExist = false
                    // Presence is tested by anim_index equal to the numeric layout id, not by
                    // layout_id.
                    for (index in 0 until triggerBean.synchronizers.size) {
                        if (triggerBean.synchronizers[index].anim_index == layoutId.toInt()) {
                            isExist = true
                            break
                        }
                    }
                    if (!isExist) {
                        val newTriggerBean = TriggerBean.SynchronizersBean()
                        // A new image synchronizer takes the index of the first slide layer in
                        // compose.json as its anim_index, or 0 if there is none or parsing gives
                        // null. The file is read again for each such element.
                        if (layer.type == "image") {
                            val composePath1 = "$rootPath/compose.json"
                            val composeTxt = FileUtils.readFileText(context, composePath1, true)
                            val composeBean = Gson().fromJson(
                                composeTxt,
                                ComposeBean::class.java
                            )
                            var animSize = 0

                            if (composeBean != null && composeBean.layers != null) {
                                for (composeIndex in 0 until composeBean.layers.size) {
                                    if (composeBean.layers[composeIndex].type == "slide") {
                                        animSize = composeBean.layers[composeIndex].index
                                        break
                                    }

                                }
                            }
                            newTriggerBean.anim_index = animSize
                        } else {
                            newTriggerBean.anim_index = layoutId.toInt()//New add anim_index
                        }

                        newTriggerBean.layout_id = layoutId//New add layout_id
                        triggerMap[imageIndex] = newTriggerBean
                    }
                }
            }
        }

        for (layoutIndex in triggerMap) {
            if (layoutIndex.key > triggerBean.synchronizers.size) {
                triggerBean.synchronizers.add(triggerBean.synchronizers.size, layoutIndex.value)

            } else {
                triggerBean.synchronizers.add(layoutIndex.key, layoutIndex.value)
            }
        }

        // Each synchronizer whose layout_id sits at position imageIndex in newTriggerLayoutId is
        // swapped to that position. Example: layout ids ["5", "3"] with new ids ["3", "5"]: index
        // 0 holds "5", which matches imageIndex 1, and the swap gives ["3", "5"].
        if (triggerBean.synchronizers.size > 0) {
            for (index in 0 until triggerBean.synchronizers.size) {
                for (imageIndex in 0 until newTriggerLayoutId.size) {
                    if (triggerBean.synchronizers[index].layout_id == newTriggerLayoutId.elementAt(imageIndex) && imageIndex != index
                        && imageIndex < triggerBean.synchronizers.size
                    ) {
                        Collections.swap(
                            triggerBean.synchronizers,
                            index,
                            imageIndex
                        )
                    }
                }
            }
        }
    }
}
