/*
 * A view binding for the splash layout. The inflate methods create the view tree, then bind looks
 * up the views with ids and fails fast if one is absent. The one-argument inflate passes no
 * parent. The three-argument inflate uses the parent for layout params but adds the root to it
 * only when asked. bind casts the root to FrameLayout, so the layout's top element must be one.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quote.motivation.affirm.R;

/** View binding of layout activity_splash: its root and its views with ids. */
public final class ActivitySplashBinding {
  public final android.widget.FrameLayout rootView;

  public final com.airbnb.lottie.LottieAnimationView lottieView;

  public final android.widget.ImageView logoIv;

  private ActivitySplashBinding(android.widget.FrameLayout rootView, com.airbnb.lottie.LottieAnimationView lottieView, android.widget.ImageView logoIv) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.logoIv = logoIv;
  }

  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the adding is left to
    // the next step.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  public static ActivitySplashBinding bind(View rootView) {
    // Each lookup is checked before the next, so the exception names only the first missing view.
    com.airbnb.lottie.LottieAnimationView lottieView = rootView.findViewById(R.id.lottie_view);
    if (lottieView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lottie_view));
    }
    android.widget.ImageView logoIv = rootView.findViewById(R.id.logo_iv);
    if (logoIv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.logo_iv));
    }
    return new ActivitySplashBinding((android.widget.FrameLayout) rootView, lottieView, logoIv);
  }
}
