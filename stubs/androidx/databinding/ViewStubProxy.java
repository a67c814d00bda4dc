package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

/** Stand-in for the data-binding runtime's ViewStub holder (see ViewDataBinding). */
public class ViewStubProxy {

    private ViewStub mViewStub;
    private View mRoot;

    public ViewStubProxy(ViewStub viewStub) {
        mViewStub = viewStub;
        mViewStub.setOnInflateListener((stub, inflated) -> {
            mRoot = inflated;
            mViewStub = null;
        });
    }

    public boolean isInflated() {
        return mRoot != null;
    }

    public View getRoot() {
        return mRoot;
    }

    public ViewStub getViewStub() {
        return mViewStub;
    }
}
