/*
 * Enumerates edit action kinds, each with a string type and a priority; no two entries share a
 * priority.
 */
package com.calnonex.component.base.component.static_edit

enum class ActionType(val type: String, val priority: Int) {
    SEGMENT("segment", 0),
    FILTER("filter", 7),
    FILTER_BUILT_IN("filter_built_in", 8),
    STYLE_TRANSFORM("style_transform", 2),
    BOKEH("bokeh", 4),
    BLUR("blur", 5),
    OUTLINE("outline", 9),
    MULTIEXP("double_exposure", 6),
    BG("background", 1),
    /**
     * From here on, priorities start at 30 and rise by one per entry, up to 46.
     */
    SPLITCOLORS("SplitColors", 30),
    CARTOON_3D("cartoon_3d", 31),
    SKY_FILTER("sky_filter", 32),
    SEGMENT_SKY("segment_sky", 33),
    GENDER_CHANGE("gender_change", 34),
    AGE_CHANGE("age_change", 35),
    FACE_CARTOON_PIC("Tencent_CartoonPic", 36),
    BARBIE("barbie", 37),
    VIDEO_SEGMENT("video_segment", 38),
    SEGMENT_FACE("head_seg", 39),
    BIG_HEAD("bigHead", 40),
    DISNEY("disney", 41),
    NARUTO("naruto", 42),
    FACE_SWAP("faceSwap", 43),
    FACE_EFFECT("engine_face_effect", 44),
    SIMPSON("simpson", 45),
    POSE_EFFECT("engine_pose_effect", 46);


    /**
     * Returns false only for the nine types whose priority is below 30, and true for the rest. The
     * check compares type strings, so SPLITCOLORS gives true while BLUR gives false.
     */
    fun isNotParamAction(): Boolean {
        return type != SEGMENT.type &&
                type != FILTER.type &&
                type != ActionType.FILTER_BUILT_IN.type &&
                type != ActionType.STYLE_TRANSFORM.type &&
                type != BOKEH.type &&
                type != BLUR.type &&
                type != OUTLINE.type &&
                type != ActionType.MULTIEXP.type &&
                type != ActionType.BG.type
    }
}
