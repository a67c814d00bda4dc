/*
 * Reacts to Save and Collected actions on home content items and ignores every other action. Save
 * marks the item shared, shows the share root view, refreshes the row, then either requests
 * storage permission or opens the share view directly. Collected records the item as shown.
 */
package app.actions

import android.view.View
import app.core.EventTracker
import home.content.CtItem
import home.content.HomeContentAdapter
import home.content.ItemAction
import quote.motivation.affirm.MainActivity

class HomeContentActionHandler(private val activity: MainActivity) : Function3<ItemAction, CtItem, Int, Unit> {
    override fun invoke(action: ItemAction, item: CtItem, position: Int) {
        val binding = activity.binding
        val adapter = binding.rvContent.adapter as HomeContentAdapter
        when (action) {
            ItemAction.Save -> {
                if (binding.shareRootView.visibility == View.GONE) {
                    binding.shareRootView.visibility = View.VISIBLE
                }
                item.hasShared = true
                activity.recordShown(item)
                adapter.notifyItemChanged(position)

                // StoragePermissionHandler is set as the activity's boolean callback before the
                // request is launched, so it is in place when the permission result comes back.
                if (!activity.hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    activity.booleanCallback = StoragePermissionHandler(activity)
                    activity.permissionLauncher.launch(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), null)
                } else {
                    activity.showShareView()
                }
                // textItem must be non-null here. A null id is logged as an empty string.
                val productId = item.textItem!!.id ?: ""
                EventTracker.logEventParam("main_share_click", "id", productId)
            }
            ItemAction.Collected -> {
                activity.recordShown(item)
                // The collect event is logged only when the item is now collected, so
                // un-collecting sends no event.
                if (item.hasCollected) {
                    val productId = item.textItem!!.id ?: ""
                    EventTracker.logEventParam("main_collect_click", "id", productId)
                }
            }
            else -> {}
        }
    }
}
