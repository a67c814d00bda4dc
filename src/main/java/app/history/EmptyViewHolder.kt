/*
 * Declares a bare RecyclerView view holder that only wraps its view.
 */
package app.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view : View) : RecyclerView.ViewHolder(view)
