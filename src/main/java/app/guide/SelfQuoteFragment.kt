/*
 * A header view that inflates classify_header_view into itself and gives each of its three rows a
 * click listener built from this view and 3. This class only stores the FragmentListener, in the
 * public listener field, set directly or through setOnItemClickListener. The title uses
 * AppSpUtils' bold typeface.
 */
package app.guide

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.actions.DispatchClickListener
import app.actions.MenuClickListener
import app.actions.SettingsClickListener
import app.core.AppSpUtils
import quote.motivation.affirm.R

/**
 * The head of the category picker: General, Collection and the user's own quotes (SelfQuote),
 * each with its selected mark. A tap passes the category's name to listener.
 */
class SelfQuoteFragment(context: Context) : FrameLayout(context) {

    interface FragmentListener {
        fun onClassifySelected(classifyName: String)
    }

    /**
     * Looks each child up once, at construction, inside the inflated header.
     */
    class Binding(root: View) {
        @JvmField val generalItem: View = root.findViewById(R.id.general_item)
        @JvmField val collectionItem: View = root.findViewById(R.id.collection_item)
        @JvmField val selfQuoteItem: View = root.findViewById(R.id.self_quote_item)
        @JvmField val generalSelectedIcon: View = root.findViewById(R.id.general_selected_icon)
        @JvmField val collectionSelectedIcon: View = root.findViewById(R.id.collection_selected_icon)
        @JvmField val selfQuoteSelectedIcon: View = root.findViewById(R.id.self_quote_selected_icon)
        @JvmField val titleText: TextView = root.findViewById(R.id.classify_header_title_tv)
    }

    /**
     * JvmField so Java code reads and writes it as a plain field; null until a listener is set.
     */
    @JvmField
    var listener: FragmentListener? = null

    /**
     * Inflating with this as root and attachToRoot true adds the layout as children of this
     * FrameLayout and returns this, which Binding then searches.
     */
    @JvmField
    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.classify_header_view, this, true))

    /**
     * Runs after binding is initialised, since Kotlin runs property initialisers and init blocks
     * in declaration order.
     */
    init {
        binding.titleText.typeface = AppSpUtils.getBoldTypeface()
        binding.generalItem.setOnClickListener(SettingsClickListener(this, 3))
        binding.collectionItem.setOnClickListener(MenuClickListener(this, 3))
        binding.selfQuoteItem.setOnClickListener(DispatchClickListener(this, 3))
    }

    fun setOnItemClickListener(listener: FragmentListener) {
        this.listener = listener
    }
}
