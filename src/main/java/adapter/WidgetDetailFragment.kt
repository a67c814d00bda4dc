/*
 * Shows a preview of one widget size, chosen by the "index" argument (0, 1 or 2), styled with the
 * user's selected widget theme. When no theme is selected, it reads the bundled theme's config
 * from assets instead. onViewCreated resolves the theme and index first, then calls updateImage.
 * updateImage builds the image URL, then on the main thread loads the background, applies the
 * theme's typeface and colour, and shows only the matching size group.
 */
package adapter

import android.os.Bundle
import android.view.View
import viewbinding.BaseFragment
import app.actions.DispatchClickListener
import bindings.CardLayoutBindingBase
import app.core.AppSpUtils
import app.core.FileUtils
import app.image.ImageLoader
import json.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import quote.motivation.affirm.R
import app.theme.Theme
import app.util2.DensityUtil
import widget.BaseWidget

class WidgetDetailFragment : BaseFragment<CardLayoutBindingBase>() {

    /**
     * Set in onViewCreated before updateImage runs; updateImage dereferences it with !!, so it
     * must not be called earlier.
     */
    var themeConfig: Theme? = null
    /**
     * -1 matches no branch in updateImage, so no size group is made visible.
     */
    private var imageIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        themeConfig = AppSpUtils.selectedWidgetTheme
        if (themeConfig == null) {//Default theme
            var json = FileUtils.readTextFromPath(requireContext(), "themes/Local_Theme_8/config.json")
            val theme = JsonParser.fromJson(json, Theme::class.java)
            // Only version "2.0" configs get the extra parseCompoundText pass over the raw JSON,
            // on top of the normal field parse.
            if ("2.0" == theme?.version)
                theme.parseCompoundText(json)
            // updateImage checks this name to choose the asset URL and the .webp extension, so it
            // has to be set on the fallback theme.
            theme?.themeName = "Local_Theme_8"
            themeConfig = theme!!
        }
        // With no arguments bundle this yields -1; a bundle that lacks the key yields 0 from
        // getInt.
        imageIndex = arguments?.getInt("index") ?: -1
        updateImage()
    }

    fun updateImage() {
        // The bundled theme resolves to asset files; any other theme uses its path plus "/" and
        // ".jpg". For example, path "/t" with index 1 loads "/t/bgImage_1_2.jpg".
        val baseUrl: String =
            if (themeConfig?.themeName == "Local_Theme_8") "file:///android_asset/themes/Local_Theme_8/" else "${themeConfig?.path}/"
        val ext =
            if (themeConfig?.themeName == "Local_Theme_8") ".webp" else ".jpg"
        // Runs on the main dispatcher so every binding change below happens on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            var typeface = BaseWidget.getDisplayTypeFace(
                requireContext(), themeConfig!!
            )
            var color = BaseWidget.getThemeColor(themeConfig!!)
            when (imageIndex) {
                // The small (0) and large (2) previews both use bgImage_1_1; the middle (1)
                // preview uses bgImage_1_2.
                0 -> {
                    binding.groupSmallBar.visibility = View.VISIBLE
                    ImageLoader.load(
                        binding.smallImgIv,
                        "${baseUrl}bgImage_1_1$ext",
                        resId = R.drawable.theme_thumb_default
                    )
                    binding.smallTv.typeface = typeface
                    binding.smallTv.setTextColor(color)
                    //紧凑型-->插入箭头
                    if (AppSpUtils.getPrefs()
                            .getBoolean("key_guide_viewpager_tag", true)
                    ) {
                        // The guide arrow appears only while the preference is true, and an unset
                        // preference counts as true.
                        binding.guideNextIcon.visibility = View.VISIBLE
                        // The arrow turns to the next widget size (the host's pager has no
                        // navigation graph).
                        binding.guideNextIcon.setOnClickListener(DispatchClickListener(this@WidgetDetailFragment, 2))

                    }
                }
                1 -> {
                    binding.groupMiddleBar.visibility = View.VISIBLE
                    ImageLoader.load(
                        binding.middleImgIv,
                        "${baseUrl}bgImage_1_2$ext",
                        resId = R.drawable.theme_thumb_default
                    )
                    binding.middleTv.typeface = typeface
                    binding.middleTv.setTextColor(color)
                }
                2 -> {
                    binding.groupLargeBar.visibility = View.VISIBLE
                    ImageLoader.load(
                        binding.largeImgIv,
                        "${baseUrl}bgImage_1_1$ext",
                        resId = R.drawable.theme_thumb_default
                    )
                    binding.largeTv.typeface = typeface
                    binding.largeTv.setTextColor(color)
                    // Smaller sizes for narrow screens
                    if (DensityUtil.screenWidthDp(requireContext()) <= 540) {
                        // The 540 dp threshold is inclusive. getDimension returns pixels as a
                        // float, and toInt truncates it toward zero.
                        binding.largeShadowView.layoutParams.width =
                            requireContext().resources.getDimension(R.dimen.dp_331).toInt()
                        binding.shadowTopView.layoutParams.height =
                            requireContext().resources.getDimension(R.dimen.dp_58).toInt()
                        binding.cardTopView.layoutParams.height =
                            requireContext().resources.getDimension(R.dimen.dp_54).toInt()
                        binding.shadowLargeIv.layoutParams.width =
                            requireContext().resources.getDimension(R.dimen.dp_289).toInt()
                        binding.largeCardView.layoutParams.width =
                            requireContext().resources.getDimension(R.dimen.dp_231).toInt()
                        binding.largeTv.layoutParams.width =
                            requireContext().resources.getDimension(R.dimen.dp_230).toInt()
                        // Only the top padding changes, which pushes the large text down on narrow
                        // screens.
                        binding.largeTv.setPadding(
                            0,
                            requireContext().resources.getDimension(R.dimen.dp_30).toInt(),
                            0,
                            0
                        )
                    }
                }
            }
        }

    }

    /**
     * Supplies BaseFragment with the layout used for this binding.
     */
    override fun getLayoutId(): Int {
        return R.layout.widget_detail_view
    }
}
