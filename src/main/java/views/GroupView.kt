/*
 * A vertical LinearLayout that inflates classify_group_view into itself, binds its title and
 * horizontal RecyclerView, and feeds that list from one ClassifyAdapter. A click on an item is
 * forwarded together with whichever group is set at the moment of the click.
 */
package views

import adapter.ClassifyAdapter
import adapter.ClassifySpacingDecoration
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppSpUtils
import app.guide.ClassifyPopup
import app.theme.ThemeGroup
import quote.motivation.affirm.R

/**
 * One category of the category picker: its name over a horizontal row of its quote packs.
 */
class GroupView(context: Context) : LinearLayout(context) {

    class Binding(root: View) {
        @JvmField val titleText: TextView = root.findViewById(R.id.group_title_tv)
        @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.group_recycler_view)
    }

    @JvmField
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.classify_group_view, this, true))

    @JvmField
    val adapter = ClassifyAdapter()

    /** The category shown; set before the packs are submitted. */
    @JvmField
    var group: ThemeGroup? = null

    /**
     * binding and adapter are declared above this block, so Kotlin initializes them first and they
     * can be used here.
     */
    init {
        orientation = VERTICAL
        binding.titleText.typeface = AppSpUtils.getBoldTypeface()
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The decoration is handed the same adapter instance that the list then uses.
        binding.recyclerView.addItemDecoration(ClassifySpacingDecoration(adapter))
        binding.recyclerView.adapter = adapter
    }

    fun setOnItemClickListener(listener: ClassifyPopup.ItemClickListener) {
        // group is read at click time, not when the listener is set, and clicks are dropped while
        // it is null. A second call replaces the earlier listener.
        adapter.onItemClick = { _, item -> group?.let { listener.onItemClick(it, item) } }
    }
}
