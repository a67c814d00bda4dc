/*
 * Maps Android layout resource ids to their data binding classes. A static table turns each of
 * seven layout resources into a small local code. getDataBinder switches on that code, checks the
 * root view's tag against the expected "layout/<name>_0" string, and builds the matching binding.
 * Layouts not in the table give null. collectDependencies hands the framework one more mapper,
 * from the data binding base adapters library, to consult.
 */
package quote.motivation.affirm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.ActivityMainSubscribeBinding;
import bindings.ActivityWebViewBinding;
import bindings.FragmentHistoryDefaultBinding;
import bindings.HistoryBinding;
import bindings.ShareItemBinding;
import bindings.ToastBinding;
import bindings.CardLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYMAINSUBSCRIBE = 1;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 2;

  private static final int LAYOUT_FRAGMENTHISTORYDEFAULT = 3;

  private static final int LAYOUT_FRAGMENTHISTORYSELFQUOTE = 4;

  private static final int LAYOUT_ITEMLISTSHARE = 5;

  private static final int LAYOUT_TOASTERRORSTATESLAYOUT = 6;

  private static final int LAYOUT_WIDGETDETAILVIEW = 7;

  /**
   * Filled once during class initialisation with exactly seven entries, which matches the initial
   * capacity. The key is the R.layout id and the value is a local code.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.activity_main_subscribe, LAYOUT_ACTIVITYMAINSUBSCRIBE);
    layoutIds.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    layoutIds.put(R.layout.fragment_history_default, LAYOUT_FRAGMENTHISTORYDEFAULT);
    layoutIds.put(R.layout.fragment_history_self_quote, LAYOUT_FRAGMENTHISTORYSELFQUOTE);
    layoutIds.put(R.layout.item_list_share, LAYOUT_ITEMLISTSHARE);
    layoutIds.put(R.layout.toast_error_states_layout, LAYOUT_TOASTERRORSTATESLAYOUT);
    layoutIds.put(R.layout.widget_detail_view, LAYOUT_WIDGETDETAILVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that was never put in the table comes back as 0, skips the whole block and falls
    // through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view with no tag at all throws RuntimeException before the switch. A tag that is present
      // but wrong throws IllegalArgumentException in its case, naming the tag it received.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAINSUBSCRIBE: {
          // The literal is the receiver of equals, so a tag of any type is compared without a
          // cast. A non-String tag simply fails the match and reaches the throw.
          if ("layout/activity_main_subscribe_0".equals(tag)) {
            return new ActivityMainSubscribeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_subscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYDEFAULT: {
          if ("layout/fragment_history_default_0".equals(tag)) {
            return new FragmentHistoryDefaultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_default is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYSELFQUOTE: {
          if ("layout/fragment_history_self_quote_0".equals(tag)) {
            return new HistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_self_quote is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTSHARE: {
          if ("layout/item_list_share_0".equals(tag)) {
            return new ShareItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_list_share is invalid. Received: " + tag);
        }
        case  LAYOUT_TOASTERRORSTATESLAYOUT: {
          if ("layout/toast_error_states_layout_0".equals(tag)) {
            return new ToastBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toast_error_states_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETDETAILVIEW: {
          if ("layout/widget_detail_view_0".equals(tag)) {
            return new CardLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_detail_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIds, so this mapper declines them and other
    // mappers can be asked.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always safe to
    // read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even for a known layout with a tag, this overload
      // then reaches return null, because none of these layouts has a case here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
