/*
 * Implements ContentFrameLayout.a_2 by holding the PopupWindowDelegate it was built with; it
 * declares no methods of its own.
 */
package app.compat;

import androidx.appcompat.widget.ContentFrameLayout;

public class ContentFrameLayoutListener implements ContentFrameLayout.a_2 {
    public final PopupWindowDelegate delegate;

    public ContentFrameLayoutListener(PopupWindowDelegate delegate) {
        this.delegate = delegate;
    }
}
