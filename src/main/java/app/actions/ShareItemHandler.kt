/*
 * Handles taps on share-sheet items in MainActivity. Most channels check that the target app is
 * installed and then export through MainActivity.startShareExport; message, copy and dislike act
 * directly. Every branch yields an analytics label, logged as share_button_click, and most set
 * activity.needsRateDialog, which the final check reads to decide whether to request the rate
 * dialog. Dislike also takes the current quote out of the home pager, through DeleteQuoteCoroutine
 * or the view model.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.core.ToastUtils
import app.theme.ShareItem
import kotlinx.coroutines.launch
import app.media.ShareTarget
import app.core.AppSpUtils
import app.core.EventTracker
import quote.motivation.affirm.MainActivity
import quote.motivation.affirm.R

class ShareItemHandler(
    private val activity: MainActivity
) : Function2<Int, ShareItem, Unit> {
    //交互回调 - 点击事件
    override fun invoke(p1: Int, shareItem: ShareItem) {
        // Rapid repeat taps are dropped before any branch runs, so nothing is logged for them
        // either.
        if (activity.isDoubleClick()) return
        // The when yields the label; an unmatched channel does nothing, leaves needsRateDialog
        // unchanged and is logged as "More".
        val str: String = when (shareItem.getChannel()) {
            ShareTarget.INS_FEED -> {
                if (isAppInstalled(activity, "com.instagram.android")) {
                    MainActivity.startShareExport(activity, shareItem.getChannel())
                    // True marks a hand-off to the other app, and the check at the end then skips
                    // showRateDialogIfNeeded for this tap; false on the not-installed path lets it
                    // run.
                    activity.needsRateDialog = true
                } else {
                    activity.showToast(activity.getString(R.string.instagram_notinstall_alert))
                    activity.needsRateDialog = false
                }
                "IG"
            }

            ShareTarget.INS_STORY -> {
                if (isAppInstalled(activity, "com.instagram.android")) {
                    MainActivity.startShareExport(activity, shareItem.getChannel())
                    activity.needsRateDialog = true
                } else {
                    activity.showToast(activity.getString(R.string.instagram_notinstall_alert))
                    activity.needsRateDialog = false
                }
                "IG_Stories"
            }

            ShareTarget.FB_POST_TIME -> {
                if (isAppInstalled(activity, "com.facebook.katana")) {
                    MainActivity.startShareExport(activity, shareItem.getChannel())
                    activity.needsRateDialog = true
                } else {
                    activity.showToast(activity.getString(R.string.facebook_notinstall_alert))
                    activity.needsRateDialog = false
                }
                "FB"
            }

            ShareTarget.FB_STORY -> {
                if (isAppInstalled(activity, "com.facebook.katana")) {
                    MainActivity.startShareExport(activity, shareItem.getChannel())
                    activity.needsRateDialog = true
                } else {
                    activity.showToast(activity.getString(R.string.facebook_notinstall_alert))
                    activity.needsRateDialog = false
                }
                "FB_Stories"
            }

            ShareTarget.FB_REELS -> {
                if (isAppInstalled(activity, "com.facebook.katana")) {
                    MainActivity.startShareExport(activity, shareItem.getChannel())
                    activity.needsRateDialog = true
                } else {
                    activity.showToast(activity.getString(R.string.facebook_notinstall_alert))
                    activity.needsRateDialog = false
                }
                "FB_Reels"
            }

            ShareTarget.WHATSAPP -> {
                if (isAppInstalled(activity, "com.whatsapp")) {
                    MainActivity.startShareExport(activity, shareItem.getChannel())
                    activity.needsRateDialog = true
                } else {
                    activity.showToast(activity.getString(R.string.whatsapp_notinstall_alert))
                    activity.needsRateDialog = false
                }
                "WhatsApp"
            }

            ShareTarget.MESSAGE -> {
                val title = activity.pendingText
                val subject = activity.getString(R.string.tips_share_title)
                // Example: pendingText "Be kind" gives "Be kind", a newline, then the share-title
                // string as the SMS body.
                val output = String.format("%s%s%s", title, "\n", subject)
                // smsto: with no number leaves the recipient to the messaging app; the chooser is
                // titled with the quote text and launched through shareLauncher.
                val smsUri = Uri.parse("smsto:")
                val smsIntent = Intent(Intent.ACTION_VIEW, smsUri).apply {
                    putExtra("sms_body", output)
                }
                val chooser = Intent.createChooser(smsIntent, title)
                activity.shareLauncher.launch(chooser)
                activity.needsRateDialog = true
                "Message"
            }

            ShareTarget.COPY -> {
                activity.copyToClipboard(activity.pendingText)
                activity.showToast(activity.getString(R.string.text_copied))
                // Copying finishes inside the app, so false lets the rate dialog be requested at
                // the end of this tap.
                activity.needsRateDialog = false
                "Copy_Text"
            }

            ShareTarget.SYSTEM -> {
                MainActivity.startShareExport(activity, shareItem.getChannel())
                activity.needsRateDialog = true
                "More"
            }

            ShareTarget.SAVE -> {
                MainActivity.startShareExport(activity, shareItem.getChannel())
                // SAVE is excluded from the final check, so this false never triggers the rate
                // dialog.
                activity.needsRateDialog = false
                "Save_to_Album"
            }

            ShareTarget.PINTEREST -> {
                // Pinterest only accepts images; a missing theme is treated the same way
                if (activity.binding.homeBackgroundLayout.iCTheme?.hasVideo() ?: true) {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.share_only_image_pinterest),
                        0
                    )
                } else if (isAppInstalled(activity, "com.pinterest")) {
                    MainActivity.startShareExport(activity, shareItem.getChannel())
                    activity.needsRateDialog = true
                } else {
                    activity.showToast(activity.getString(R.string.pinterest_notinstall_alert))
                    activity.needsRateDialog = false
                }
                "Pinterest"
            }

            ShareTarget.DISLIKE -> {
                activity.hideShareView()
                // currentList is read-only, so a copy is taken; DeleteQuoteCoroutine removes the
                // quote from this copy and resubmits it.
                val mutableList = activity.homeAdapter.currentList.toMutableList()
                val currentIndex = activity.homeAdapter.currentList.indexOf(
                    activity.currentItem
                )
                // Example: five quotes, showing index 2. The pager animates to 3; after 200 ms the
                // coroutine removes the quote and resubmits, settling on index 2, which now holds
                // the former item 3. At index 4 there is no next page, so the else branch runs.
                if (currentIndex < mutableList.size - 1) {
                    val quote = activity.currentItem
                    activity.slideGuidePending = true
                    activity.binding.rvContent.setCurrentItem(
                        currentIndex + 1, true
                    )
                    activity.lifecycleScope.launch {
                        DeleteQuoteCoroutine(
                            mutableList, quote, activity, currentIndex
                        ).run()
                    }
                } else {
                    // Disliking the last quote while in Collection switches the activity and prefs
                    // back to General with an empty group before deleting.
                    if (activity.currentCategoryName == "Collection") {
                        activity.currentCategoryName = "General"
                        activity.currentGroup = ""
                        AppSpUtils.selectedCategory = "General"
                        AppSpUtils.Companion.getPrefs().putString(
                            "selected_group", ""
                        )
                    }
                    // Both calls throw if currentItem is null; loadMoreData uses the item's own
                    // categoryName, not currentCategoryName.
                    activity.getMainViewModel().deleteData(activity.currentItem!!)
                    activity.needsReportShow = false
                    activity.getMainViewModel().loadMoreData(activity.currentItem!!.categoryName)
                }

                activity.currentItem?.let {
                    val id = it.getItem().id
                    // An item without an id is logged with an empty string.
                    EventTracker.logEventParam(
                        "dislike_click", "id", id ?: ""
                    )
                }
                "dislike"
            }

            else -> "More"
        }

        EventTracker.logEventParam(
            "share_button_click", "button", str
        )
        // DISLIKE and SAVE never request the rate dialog; the other channels request it only when
        // needsRateDialog is false, as after a copy or a missing app.
        if (shareItem.getChannel() != ShareTarget.DISLIKE && shareItem.getChannel() != ShareTarget.SAVE) {
            if (!activity.needsRateDialog) activity.showRateDialogIfNeeded()
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent; flags 0 request no
     * extra details.
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
