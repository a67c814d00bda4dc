package app.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.core.AppSpUtils
import app.core.EventTracker
import app.actions.ViewClickDispatcher
import home.content.CtItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quote.motivation.affirm.R
import quote.motivation.affirm.databinding.FragmentHistorySelfQuoteBinding
import quote.motivation.affirm.history.HistoryActivity

/**
 * Lists the user's own quotes, starting with placeholder rows and replacing them once the stored
 * records load.
 */
class HistorySelfQuoteFragment : BaseFragment<FragmentHistorySelfQuoteBinding>() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    lateinit var listAdapter: HistoryEditAdapter
    var isEditMode = false
    var headerAlpha = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_history_self_quote
    }

    override fun onResume() {
        // The edit button is restored only when records exist; onPause hides it, so it never stays
        // visible while the empty view shows.
        if (binding.emptyView.visibility != View.VISIBLE) {
            binding.editButton.visibility = View.VISIBLE
        }
        EventTracker.logEventParam("history_show", "type", "my")
        super.onResume()
    }

    override fun onPause() {
        binding.editButton.visibility = View.GONE
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.titleText.typeface = AppSpUtils.getDefaultTypeface()

        binding.addButton.typeface = AppSpUtils.getBoldTypeface()
        binding.addButton.setOnClickListener(AddButtonClickListener(this))

        binding.headerTitle.typeface = AppSpUtils.getDefaultTypeface()
        // The edit button uses MultiClickListener mode 0 and the menu button uses
        // ViewClickDispatcher mode 3.
        binding.editButton.setOnClickListener(MultiClickListener(this, 0))
        binding.menuButton.setOnClickListener(ViewClickDispatcher(this, 3))

        listAdapter = HistoryEditAdapter()
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.setLayoutManager(manager)
        // Nested scrolling stays off while only placeholders show and is turned on once real
        // records arrive.
        binding.recyclerView.setNestedScrollingEnabled(false)
        binding.recyclerView.setAdapter(listAdapter)
        val quotations: MutableList<CtItem> = ArrayList()
        // Ten cId -1 rows fill the list until the query returns.
        for (i in 0..9) {
            val quotation = CtItem(cId = -1)
            quotations.add(quotation)
        }
        listAdapter.replaceData(quotations)
        listAdapter.setListener(HistoryEditListener(this))

        val thresholdOffset = resources.getDimensionPixelSize(R.dimen.history_item_top_margin)
        // The scroll total lives in a shared IntRef so the fader keeps a running offset.
        val counter : Ref.IntRef = Ref.IntRef()
        binding.recyclerView.addOnScrollListener(HistoryScrollFader(counter, thresholdOffset, this))
        // Posted so the runnable runs after the header has been laid out.
        binding.headerContainer.post(ReminderScrollRunnable(this, thresholdOffset))

        lifecycleScope.launch {
            val quotations = withContext(Dispatchers.IO) {
                (context as HistoryActivity).getQuotationDao().getSelfQuoteData()
            }
            // On an empty result the placeholders stay and the empty view covers them.
            if (quotations.isNotEmpty()) {
                binding.recyclerView.setNestedScrollingEnabled(true)
                listAdapter.replaceData(quotations)
            } else {
                binding.emptyView.visibility = View.VISIBLE
                binding.editButton.visibility = View.GONE
            }
        }
    }

}
