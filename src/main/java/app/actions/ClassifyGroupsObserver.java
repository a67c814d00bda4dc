/*
 * Rebuilds the category detail screen from each emitted list of ThemeGroup values. It first adds a
 * SelfQuoteFragment selector view whose Collection and SelfQuote rows and selected icons reflect
 * which groups exist and the activity's selectGroupName. It then appends one GroupView per
 * non-empty group, each wired to the activity's selected name and item click listener and recorded
 * in groupViews. Both kinds of view go into the activity's containerLayout, and the last GroupView
 * gets extra bottom padding.
 */
package app.actions;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import bindings.ShopContextHolder;
import quote.motivation.affirm.ClassifyDetailActivity;
import quote.motivation.affirm.R;
import kotlin.jvm.internal.Intrinsics;
import app.theme.ThemeGroup;
import app.util2.DensityUtil;
import views.GroupView;
import app.guide.SelfQuoteFragment;

public final class ClassifyGroupsObserver implements Observer {
    public final ClassifyDetailActivity activity;

    public ClassifyGroupsObserver(ClassifyDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects obj to be a non-null List of ThemeGroup; a null list fails the datas check, and
     * other element types fail the casts.
     */
    public final void onChanged(Object obj) {
        boolean hasCollectionGroup = false;
        ClassifyDetailActivity classifyActivity = this.activity;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(classifyActivity, "this$0");
        ArrayList groups = new ArrayList();
        // A placeholder group with an empty name and an empty item list goes first; the view loop
        // below skips it for having no items, and it keeps groups non-empty.
        groups.add(new ThemeGroup("", "", new ArrayList(), 0, "1.0", ""));
        Intrinsics.checkNotNullExpressionValue(list, "datas");
        groups.addAll(list);
        // Linear searches find the first group named exactly Collection or SelfQuote; the
        // comparison is case-sensitive, so a group named collection would not count.
        Iterator it = list.iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (Intrinsics.areEqual(((ThemeGroup) next).getName(), "Collection")) {
                break;
            }
        }
        boolean hasCollection = next != null;
        Iterator it2 = list.iterator();
        Object next2;
        while (true) {
            if (!it2.hasNext()) {
                next2 = null;
                break;
            }
            next2 = it2.next();
            if (Intrinsics.areEqual(((ThemeGroup) next2).getName(), "SelfQuote")) {
                break;
            }
        }
        boolean hasSelfQuote = next2 != null;
        if (hasCollection) {
            classifyActivity.getResources().getDimensionPixelSize(R.dimen.dp_40);
        } else {
            classifyActivity.getResources().getDimensionPixelSize(R.dimen.dp_86);
        }
        // Always true because the placeholder was added, so the whole build below runs even for an
        // empty list.
        if (groups.size() > 0) {
            int size = groups.size();
            int i2 = 0;
            while (true) {
                if (i2 >= size) {
                    break;
                } else if (Intrinsics.areEqual(((ThemeGroup) groups.get(i2)).getName(), "Collection")) {
                    hasCollectionGroup = true;
                    break;
                } else {
                    i2++;
                }
            }
            SelfQuoteFragment selfQuoteFragment = new SelfQuoteFragment(classifyActivity);
            String selectGroupName = classifyActivity.selectGroupName;
            Intrinsics.checkNotNullParameter(selectGroupName, "selectGroupName");
            // Each row is shown only when its group was found; for example, a list with Collection
            // but no SelfQuote shows the collection row and hides the self-quote row.
            if (hasCollectionGroup) {
                selfQuoteFragment.binding.collectionItem.setVisibility(View.VISIBLE);
            } else {
                selfQuoteFragment.binding.collectionItem.setVisibility(View.GONE);
            }
            if (hasSelfQuote) {
                selfQuoteFragment.binding.selfQuoteItem.setVisibility(View.VISIBLE);
            } else {
                selfQuoteFragment.binding.selfQuoteItem.setVisibility(View.GONE);
            }
            // An empty selectGroupName marks no row. Otherwise the hash code narrows the name to
            // one candidate and equals confirms the exact name, so at most one of the three
            // selected icons becomes visible and an unknown name marks none.
            if (selectGroupName.length() > 0) {
                switch (selectGroupName.hashCode()) {
                    case 252152510:
                        if (selectGroupName.equals("Collection")) {
                            selfQuoteFragment.binding.collectionSelectedIcon.setVisibility(View.VISIBLE);
                            break;
                        }
                        break;
                    case 300043888:
                        if (selectGroupName.equals("SelfQuote")) {
                            selfQuoteFragment.binding.selfQuoteSelectedIcon.setVisibility(View.VISIBLE);
                            break;
                        }
                        break;
                    case 1584505032:
                        if (selectGroupName.equals("General")) {
                            selfQuoteFragment.binding.generalSelectedIcon.setVisibility(View.VISIBLE);
                            break;
                        }
                        break;
                }
            }
            selfQuoteFragment.setOnItemClickListener(new ClassifySelectListener(classifyActivity));
            ShopContextHolder shopContextHolder = classifyActivity.binding;
            if (shopContextHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            shopContextHolder.containerLayout.addView(selfQuoteFragment);
            int size2 = groups.size();
            // Groups with empty item lists, including the placeholder, get no GroupView; for
            // example, groups holding 3, 0 and 5 items produce two views in that order.
            for (int i3 = 0; i3 < size2; i3++) {
                if (!((ThemeGroup) groups.get(i3)).getItems().isEmpty()) {
                    GroupView groupView = new GroupView(classifyActivity);
                    ThemeGroup group = (ThemeGroup) groups.get(i3);
                    String selectText = classifyActivity.selectedName;
                    // A null selectedName is treated as an empty string, so the adapter always
                    // receives a non-null value.
                    if (selectText == null) {
                        selectText = "";
                    }
                    Intrinsics.checkNotNullParameter(group, "group");
                    groupView.group = group;
                    ((TextView) groupView.binding.titleText).setText(group.getName());
                    ((RecyclerView) groupView.binding.recyclerView).getAdapter();
                    groupView.adapter.setSelectedName(selectText);
                    groupView.adapter.submitList(group.getItems());
                    groupView.setOnItemClickListener(new ClassifyItemClickListener(classifyActivity));
                    classifyActivity.groupViews.add(groupView);
                    ShopContextHolder shopContextHolder2 = classifyActivity.binding;
                    if (shopContextHolder2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    shopContextHolder2.containerLayout.addView(groupView);
                }
            }
            // Only the last GroupView is padded, by 84 dp converted to pixels for its context,
            // leaving that space below the final row; when no group had items, nothing is padded.
            if (classifyActivity.groupViews.size() > 0) {
                List<GroupView> groupViews = classifyActivity.groupViews;
                GroupView groupView2 = groupViews.get(groupViews.size() - 1);
                ((RecyclerView) groupView2.binding.recyclerView).setPadding(0, 0, 0, DensityUtil.dpToPx(groupView2.getContext(), 84.0f));
                return;
            }
            return;
        }
    }
}
