/*
 * Shows the history list in two stages. When the view is created, the fragment fills the adapter
 * with ten placeholder items, then attaches a scroll fader and a toolbar runnable. It then loads
 * saved history from the activity's DAO on the IO dispatcher and swaps it in only if it is not
 * empty. Each resume drops rows whose cId matches an entry in AppSpUtils.widgetItemList. onResume
 * reads listAdapter, which relies on onViewCreated having run first.
 */
package app.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppSpUtils
import app.core.EventTracker
import viewbinding.BaseFragment
import bindings.FragmentHistoryDefaultBinding
import home.content.CtItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quote.motivation.affirm.R
import quote.motivation.affirm.history.HistoryActivity

class HistoryDefaultFragment : BaseFragment<FragmentHistoryDefaultBinding>() {
    private lateinit var listAdapter: HistoryAdapter
    @JvmField var pendingOffset = INITIAL_VALUE
    override fun getLayoutId(): Int = R.layout.fragment_history_default

    override fun onResume() {
        super.onResume()
        // Each widget entry removes at most the first row with the same cId. For example, rows
        // 1,2,3 with widget cIds 2,9 leave 1,3.
        if (AppSpUtils.widgetItemList.isNotEmpty()) {
            val currentList = listAdapter.getItems().toMutableList()
            var isModified = false
            // Loops over a copy, so the shared widget list is only read here.
            for (widgetItem in AppSpUtils.widgetItemList.toMutableList()) {
                val itemToRemove = currentList.find { it.cId == widgetItem.cId }
                if (itemToRemove != null) {
                    currentList.remove(itemToRemove)
                    isModified = true
                }
            }
            // Pushes a new list only when a row was actually removed, which avoids a needless
            // rebind.
            if (isModified) {
                listAdapter.setItems(currentList)
            }
        }
        EventTracker.logEventParam("history_show", "type", "history")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listAdapter = HistoryAdapter()  // 确保listAdapter已初始化
        val layoutManager = LinearLayoutManager(this.context)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        binding.historyList.layoutManager = layoutManager
        binding.historyList.isNestedScrollingEnabled = false // 禁用RecyclerView的嵌套滑动
        binding.historyList.adapter = listAdapter // 设置RecyclerView的适配器

        // 生成并设置占位数据
        val test = ArrayList<CtItem>()
        // The ten entries with cId -1 fill the list until the database query returns.
        run {
            var i = 0
            val test2 = test
            while (i < 10) {
                test2.add(CtItem(cId = -1))
                i++
            }
        }
        listAdapter.setItems(test) // 设置列表项

        listAdapter.itemClickListener = HistoryItemClickListener2(this)
        val totalPadding =
            resources.getDimensionPixelSize(R.dimen.history_item_top_margin)
        // A shared mutable int given to the scroll fader, which keeps it across scroll callbacks.
        val alphaCounter = Ref.IntRef()

        // 设置滚动监听器和内容加载
        binding.historyList.addOnScrollListener(
            HistoryFragmentScrollFader(
                alphaCounter,
                totalPadding,
                this
            )
        )
        // Posting defers the runnable to a later main-thread turn instead of running it inside
        // onViewCreated.
        binding.toolbar.post(HistoryScrollRunnable(this, totalPadding))
        lifecycleScope.launch {
            // The cast fails if the fragment is hosted by any activity other than HistoryActivity.
            val historyItems = withContext(Dispatchers.IO){
                (context as HistoryActivity).getQuotationDao().getHistoryData()
            }
            // An empty result keeps the placeholders and leaves nested scrolling off.
            if (historyItems.isNotEmpty()) {
                binding.historyList.isNestedScrollingEnabled = true
                listAdapter.setItems(historyItems)
            }
        }
    }


    companion object {
        const val INITIAL_VALUE = 0;
    }
}
