/*
 * Receives the storage-permission result: granting opens the share view. Denial shows a toast, but
 * only while the permission snackbar is hidden, so the two prompts never appear together.
 */
package app.actions

import android.view.View
import quote.motivation.affirm.MainActivity
import quote.motivation.affirm.R

class StoragePermissionHandler(
    private val activity: MainActivity
) : Function1<Boolean, Unit> {
    //存储权限回调
    override fun invoke(granted: Boolean) {
        if (granted) {
            activity.showShareView()
        } else {
            if (activity.binding.snackbarPermissionLayout.visibility == View.GONE) {
                // 提示用户保存权限未开启
                activity.showToast(activity.getString(R.string.tips_permission_storage))
            }
        }
    }
}
