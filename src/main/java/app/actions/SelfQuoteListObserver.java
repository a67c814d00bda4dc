/*
 * Observer for the self-quote theme list; an empty list changes nothing. With no selected CtItem,
 * it selects the first theme and highlights its name in the adapter. It then submits a copy of the
 * list to the adapter's differ. With a selected CtItem, it finds the theme named by the item's
 * default theme, selects it and scrolls so the row before it stays in view. For a custom theme, it
 * also restores the item's text and the theme name into the activity's edit state.
 */
package app.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AsyncListDiffer;

import app.adapters.ThemeItemAdapter;
import app.theme.TextItem;
import app.theme.Theme;
import home.content.CtItem;
import quote.motivation.affirm.SelfQuoteActivity;

public final class SelfQuoteListObserver implements Observer {
    public final SelfQuoteActivity activity;

    public SelfQuoteListObserver(SelfQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        List items = (List) o;
        // A new list instance is built because AsyncListDiffer ignores a submit of the same
        // instance it already holds.
        List themes = new ArrayList();
        themes.addAll(items);
        if (themes.size() != 0) {
            if (activity.selectedCtItem == null) {
                Theme theme = (Theme) themes.get(0);
                activity.selectedTheme = theme;
                ThemeItemAdapter adapter = activity.themeAdapter;
                String v = theme != null ? theme.getThemeName() : null;
                // A theme without a name highlights the empty string, so no row matches.
                adapter.setSelectedRes(v != null ? v : "");
            }

            AsyncListDiffer differ = activity.themeAdapter.differ;
            differ.submitList(themes, null);
            if (activity.selectedCtItem != null) {
                Iterator iterator = themes.iterator();

                Object element;
                String themeName;
                CtItem ctItem;
                // Linear search for the first theme whose name equals the item's default theme;
                // element ends as null when none matches. Objects.equals also matches a null name
                // to a null default theme.
                do {
                    if (!iterator.hasNext()) {
                        element = null;
                        break;
                    }

                    element = iterator.next();
                    themeName = ((Theme) element).getThemeName();
                    ctItem = activity.selectedCtItem;
                } while (!Objects.equals(themeName, ctItem != null ? ctItem.getDefaultTheme() : null));

                Theme target = (Theme) element;
                if (target != null) {
                    // indexOf returns the first equal entry in the same list, which here is the
                    // element just found.
                    int index = themes.indexOf(target);
                    if (index != -1) {
                        activity.selectedTheme = target;
                        // keep the item before the selection in view
                        int selected = index;
                        // Scrolls one row earlier so the previous theme stays visible: index 3
                        // scrolls to 2, while index 0 stays at 0.
                        if (index > 0) {
                            selected = index - 1;
                        }

                        activity.binding.themeRecycler.scrollToPosition(selected);
                        Theme selectedTheme = activity.selectedTheme;
                        Boolean customType = selectedTheme != null ? selectedTheme.isCustomType() : null;
                        if (customType) {
                            CtItem selectedItem = activity.selectedCtItem;
                            TextItem textItem = selectedItem != null ? selectedItem.getTextItem() : null;
                            activity.editedText = textItem.getText();

                            Theme current = activity.selectedTheme;
                            String name = current != null ? current.getThemeName() : null;
                            activity.editedThemeName = name != null ? name : "";
                            // The changed flag is copied from isTextReady rather than set
                            // outright.
                            activity.hasChanged = activity.isTextReady;
                        }
                    }
                }
            }
        }

    }
}
