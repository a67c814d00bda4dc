/*
 * Runs search suggestion queries for a suggestions adapter and hands the resulting cursor back to
 * it. The client is cast to SuggestionsAdapter for querying and string conversion, and to
 * CursorAdapter for reading its current cursor, so it must be both. Per the Android Filter
 * contract, performFiltering runs on a worker thread and publishResults on the UI thread.
 */
package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

public class CursorFilter extends Filter {
    //过滤器的客户端，由适配器实现。
    public interface CursorFilterClient {
    }
    /**
     * Must be a SuggestionsAdapter that is also a CursorAdapter, or the casts below throw
     * ClassCastException.
     */
    public CursorFilterClient client;

    public CursorFilter(CursorFilterClient client) {
        this.client = client;
    }
    //由客户端将结果Cursor转化为CharSequence。
    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((SuggestionsAdapter)client).convertToString((Cursor)resultValue);
    }

    //该方法是查询过程。
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter)client;
        //执行查询
        Cursor cursor = null;
        // A null constraint is treated as an empty query string.
        if (constraint == null) {
            constraint = "";
        }
        String query = constraint.toString();
        // Queries only while the search view and its window are both visible; otherwise the cursor
        // stays null and the results are empty.
        if (suggestionsAdapter.mSearchView.getVisibility() == View.VISIBLE
                && suggestionsAdapter.mSearchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = suggestionsAdapter.getSearchManagerSuggestions(
                        suggestionsAdapter.mSearchable, query, 50);
                if (cursor != null) {
                    // getCount is called inside the try so that any RuntimeException it raises is
                    // caught here rather than later.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                // A failed query is reported as no results.
                cursor = null;
            }
        }
        //查询结果
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    //查询结果与当前Cursor不同时，交给客户端更新Cursor。
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
            CursorFilterClient client = (CursorFilterClient) this.client;
            Cursor oldCursor = ((CursorAdapter)client).cursor;
            // Null results or the cursor already in use leave the adapter unchanged, so an empty
            // or failed query keeps the previous suggestions.
            if (results.values != null && results.values != oldCursor) {
                ((SuggestionsAdapter)client).changeCursor((Cursor)results.values);
            }
    }
}
