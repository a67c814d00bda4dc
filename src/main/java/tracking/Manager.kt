package tracking

/**
 * Process-wide holder for tracker and policy implementations, with lazy fallbacks.
 */
class Manager private constructor() {

    /**提供默认实现类*/
    private object Defaults {
        @JvmField
        val DEFAULT = Manager()
    }

    companion object {
        @JvmField
        val NULL_INSTANCE: Manager? = null

        /**获取配置实现类*/
        @JvmField
        val instance: Manager = Defaults.DEFAULT
    }

    /**
     * Falls back to DefaultTracker on first read when unset; assigning null brings the fallback
     * back on the next read.
     */
    var tracker: Tracker? = null
        get() = field ?: run {
            // 兜底实现
            field = DefaultTracker()
            field
        }

    /**
     * Lazily falls back to DefaultTracker, so reads never return null.
     */
    var reporter: ReportListener? = null
        get() {
            return field ?: run {
                field = DefaultTracker()
                field
            }
        }

    /**
     * Lazily fills in a fallback, so reads never return null.
     */
    var splashPolicy: SplashPolicy? = null
        get() {
            return field ?: run {
                field = DefaultTracker()
                field
            }
        }

    /**
     * Lazily falls back to DefaultTracker, so reads never return null.
     */
    var bannerPolicy: BannerPolicy? = null
        get() {
            return field ?: run {
                field = DefaultTracker()
                field
            }
        }

    /**
     * Lazily fills in a fallback, so reads never return null.
     */
    var nativePolicy: NativePolicy? = null
        get() {
            return field ?: run {
                field = DefaultTracker()
                field
            }
        }
}
