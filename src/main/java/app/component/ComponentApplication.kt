/*
 * Lists the component modules as enum constants, each carrying a fully qualified Application class
 * name in value. ModuleRegistry.modules stores these constants. Several constants carry an empty
 * value in place of a class name. The value is a plain string, so renaming or moving a module's
 * Application class will not break compilation here.
 */
package app.component

/**
 * 组件模块及其 Application 类名
 */
enum class ComponentApplication(val value: String) {
    STATIC_EDIT("com.calnonex.component.staticedit.StaticEditApplication"),

    BLUR("com.calnonex.component.blur.BlurApplication"),

    /**
     * The constant name FILER is kept as it stands, and its value points to a filter package, so
     * search by the value when tracing this module.
     */
    FILER("com.calnonex.filter.component.FilterApplication"),

    STROKE("com.calnonex.component.stroke.StrokeApplication"),

    TEXT("com.calnonex.text.component.DynamicTextApplication"),

    STICKER("com.calnonex.sticker.component.StickerApplication"),

    SEGMENT("com.calnonex.component.segment.SegmentApplication"),

    BACKGROUND(""),

    MUSIC("com.calnonex.music.component.MusicApplication"),

    SAVE_PREVIEW("com.calnonex.player.component.PlayerApplication"),

    TRANSFORM("com.calnonex.transform.component.TransformApplication"),

    TEST("com.calnonex.component.test.TestComponentApplication"),

    MAKEUP("com.calnonex.makeup.component.MakeupApplication"), // 美妆组件

    BEAUTY("com.calnonex.beauty.component.BeautyApplication"), // 美颜组件

    MULTIEXP("com.calnonex.multiexp.component.MultiexpApplication"), //多重曝光组件

    RES("com.calnonex.res.component.ResApplication"),

    /**
     * From here on, the values sit under a different package root than the constants above, so
     * they cannot be found by searching for the same prefix.
     */
    SPLITCOLORS("com.lanrovo.splitcolorscomponent.SplitColorsApplication"),

    INPAINT("com.lanrovo.inpaint.InpaintApplication"),

    RETRO("com.lanrovo.retro.RetroApplication"),

    SKETCH("com.lanrovo.sketch.SketchApplication"),

    NEON("com.lanrovo.neon.NeonApplication"),

    /**
     * These three constants and the later empty ones carry no class name at all.
     */
    CARTOON3D(""),
    GENDERCHANGE(""),
    AGECHANGE(""),

    DISPERSION("com.lanrovo.dispersion.DispersionApplication"),

    SEGMENT_SKY(""),

    FACE_CARTOON_PIC(""),

    BARBIE(""),

    VIDEO_SEGMENT(""),

    SEGMENT_FACE(""),

    BIG_HEAD(""),
}
