/*
 * Sets up the picker screen from the intent extras, then asks ClassifyViewModel to load the
 * groups. ClassifyGroupsObserver receives each LiveData value. The listener objects all receive
 * the activity itself, so its public fields are their shared state: the marked names, the chosen
 * group and category, the rows in groupViews and the reward dialog. openCategory and refreshData
 * are the two ways back into the activity.
 */
package quote.motivation.affirm

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.actions.ActivityClickListener2
import app.actions.ClassifyGroupsObserver
import app.actions.RewardDialogListener
import app.core.AppSpUtils
import app.guide.PopupDialog
import app.theme.ThemeGroup
import app.theme.ThemeItem
import bindings.ShopContextHolder
import quote.motivation.affirm.base.BaseActivity
import quote.motivation.affirm.viewmodels.ClassifyViewModel
import views.GroupView

/**
 * The category picker, opened from the home screen with the current category in
 * "select_classify" and the current pack in "select_group". It returns the chosen ones under the
 * same names: General, Collection or SelfQuote alone, or a category with one of its packs. A
 * locked pack opens only for VIP users or once a reward video unlocked it.
 */
class ClassifyDetailActivity : BaseActivity() {

    lateinit var binding: ShopContextHolder

    /** The category marked in the head (General, Collection or SelfQuote). */
    @JvmField
    var selectGroupName: String = ""

    /** The pack marked in its category's row. */
    @JvmField
    var selectedName: String? = null

    @JvmField
    val groupViews: MutableList<GroupView> = ArrayList()

    var selectedGroup: ThemeGroup? = null

    var selectedCategory: ThemeItem? = null

    var paidDialog: PopupDialog? = null

    private val viewModel: ClassifyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShopContextHolder.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        // A missing extra gives an empty string here, but a missing pack below stays null.
        selectGroupName = intent.getStringExtra("select_classify") ?: ""
        selectedName = intent.getStringExtra("select_group")
        binding.titleText.typeface = AppSpUtils.getBoldTypeface()
        binding.iconView.setOnClickListener(ActivityClickListener2(this, 0))
        // The reward dialog is built once and reused, and its listener holds this activity.
        paidDialog = PopupDialog(this).also { it.listener = RewardDialogListener(this) }
        // The observer is bound to this activity's lifecycle, so it receives values only while the
        // activity is started.
        viewModel.classifyLiveData.observe(this, ClassifyGroupsObserver(this))
        // This runs on every onCreate, including after rotation, while the view model itself
        // survives.
        viewModel.initData()
    }

    /** Returns the chosen category and pack to the caller. */
    fun openCategory() {
        val intent = Intent()
        intent.putExtra("select_classify", selectedGroup?.name)
        intent.putExtra("select_group", selectedCategory?.name)
        setResult(RESULT_OK, intent)
        finish()
    }

    /** Redraws the packs, e.g. once a reward video unlocked one; callable from any thread. */
    fun refreshData() {
        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it. notifyDataSetChanged must run on the main thread.
        runOnUiThread {
            for (groupView in groupViews) {
                groupView.adapter.notifyDataSetChanged()
            }
        }
    }
}
