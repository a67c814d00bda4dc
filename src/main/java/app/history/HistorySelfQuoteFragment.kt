/*
 * Shows the user's own quotes in a vertical list. It first fills HistoryEditAdapter with ten
 * placeholder rows, then loads the real data from the activity's quotation DAO on the IO
 * dispatcher within lifecycleScope. If the load returns rows, they replace the placeholders and
 * nested scrolling is turned on. If it returns nothing, the placeholders stay, the empty footer is
 * shown and the close icon is hidden. HistoryScrollFader fades the toolbar from a counter created
 * here and writes headerAlpha back. The close icon follows the footer: onResume shows the icon
 * only while the footer is not visible, and onPause always hides it.
 */
package app.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import viewbinding.BaseFragment
import app.core.AppSpUtils
import app.core.EventTracker
import app.actions.ViewClickDispatcher
import home.content.CtItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quote.motivation.affirm.R
import bindings.HistoryBinding
import quote.motivation.affirm.history.HistoryActivity

class HistorySelfQuoteFragment : BaseFragment<HistoryBinding>() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Assigned in onViewCreated; any access before that throws.
     */
    lateinit var listAdapter: HistoryEditAdapter
    @JvmField var isEditMode = false
    /**
     * Updated by HistoryScrollFader on every scroll event.
     */
    @JvmField var headerAlpha = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_history_self_quote
    }

    override fun onResume() {
        if (binding.footerLayout.visibility != View.VISIBLE) {
            binding.closeIcon.visibility = View.VISIBLE
        }
        EventTracker.logEventParam("history_show", "type", "my")
        super.onResume()
    }

    override fun onPause() {
        binding.closeIcon.visibility = View.GONE
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.subtitleText.typeface = AppSpUtils.getDefaultTypeface()

        binding.emptyText.typeface = AppSpUtils.getBoldTypeface()
        binding.emptyText.setOnClickListener(AddButtonClickListener(this))

        binding.countText.typeface = AppSpUtils.getDefaultTypeface()
        binding.closeIcon.setOnClickListener(MultiClickListener(this, 0))
        binding.listContainer.setOnClickListener(ViewClickDispatcher(this, 3))

        listAdapter = HistoryEditAdapter()
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        binding.historyRecycler.setLayoutManager(manager)
        // Stays off while only placeholders are shown and is turned on only after real data
        // arrives.
        binding.historyRecycler.setNestedScrollingEnabled(false)
        binding.historyRecycler.setAdapter(listAdapter)
        // Ten cId -1 placeholders, the same filler that clearHistoryCoroutine uses when every row
        // has been deleted.
        val quotations: MutableList<CtItem> = ArrayList()
        for (i in 0..9) {
            val quotation = CtItem(cId = -1)
            quotations.add(quotation)
        }
        listAdapter.replaceData(quotations)
        listAdapter.listener = HistoryItemEventHandler(this)

        val thresholdOffset = resources.getDimensionPixelSize(R.dimen.history_item_top_margin)
        // Holds the running scroll offset that HistoryScrollFader adds to, starting at 0.
        val counter : Ref.IntRef = Ref.IntRef()
        binding.historyRecycler.addOnScrollListener(HistoryScrollFader(counter, thresholdOffset, this))
        binding.toolbarView.post(ReminderScrollRunnable(this, thresholdOffset))

        lifecycleScope.launch {
            val quotations = withContext(Dispatchers.IO) {
                (context as HistoryActivity).getQuotationDao().getSelfQuoteData()
            }
            // On an empty result the placeholders are kept, and nested scrolling stays off.
            if (quotations.isNotEmpty()) {
                binding.historyRecycler.setNestedScrollingEnabled(true)
                listAdapter.replaceData(quotations)
            } else {
                binding.footerLayout.visibility = View.VISIBLE
                binding.closeIcon.visibility = View.GONE
            }
        }
    }

}
