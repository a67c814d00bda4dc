package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data-binding runtime's entry point (see ViewDataBinding): inflates a layout and
 * asks the app's generated mapper (the class DataBinderMapperImpl in the app's package) and its
 * dependencies for the layout's binding.
 */
public class DataBindingUtil {

    private static DataBinderMapper appMapper;

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        // With attachToParent true and a null parent this throws; AndroidX DataBindingUtil binds
        // the root that inflate returns in that case.
        View view = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root;
        return (T) bind(view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) bind(content.getChildAt(0), layoutId);
    }

    private static ViewDataBinding bind(View view, int layoutId) {
        List<DataBinderMapper> mappers = new ArrayList<>();
        mappers.add(appMapper(view));
        for (int i = 0; i < mappers.size(); i++) {
            DataBinderMapper mapper = mappers.get(i);
            ViewDataBinding binding = mapper.getDataBinder(null, view, layoutId);
            if (binding != null) {
                return binding;
            }
            mappers.addAll(mapper.collectDependencies());
        }
        // A layout that no mapper binds throws here, whereas AndroidX DataBindingUtil returns
        // null.
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }

    private static synchronized DataBinderMapper appMapper(View view) {
        if (appMapper == null) {
            try {
                String name = view.getContext().getApplicationContext().getPackageName() + ".DataBinderMapperImpl";
                appMapper = (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The app's DataBinderMapperImpl is missing", e);
            }
        }
        return appMapper;
    }
}
