/*
 * Abstract CursorAdapter that stores one layout id, used for both normal and drop-down views,
 * together with a LayoutInflater obtained from the context.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;

public abstract class ResourceCursorAdapter extends CursorAdapter {
    public int layout;
    public int dropDownLayout;
    public LayoutInflater inflater;
	@Deprecated
    public ResourceCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layout = layout;
        // The drop-down layout starts out equal to the main layout.
        dropDownLayout = layout;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
