/*
 * Holds the shared state of one ad loader for a placement: the placement, a weakly held activity,
 * a revenue listener and a set of lifecycle flags. Subclasses supply load and show and drive the
 * flags themselves.
 */
package ad.manager;

import android.app.Activity;

import com.minovik.sdk.MinovikAdRevenueListener;
import com.minovik.sdk.server.Placement;

import java.lang.ref.WeakReference;

public abstract class BaseAdLoader {

    public Placement placement;
    /**
     * This starts as an empty weak reference rather than null, so activityRef.get() returns null
     * safely before an activity is attached.
     */
    public WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
    public MinovikAdRevenueListener adRevenueListener;
    public boolean isReady = false;
    public boolean isLoading = false;
    public MapContainer mapContainer;
    public boolean notified;
    public boolean destroyed;
    public boolean loadPending;
    public boolean forceDestroy;
    public boolean isUpdating;
    public boolean hasRequested;

    public BaseAdLoader(Placement placement) {
        this.placement = placement;
        this.mapContainer = new MapContainer(0);
    }

    public abstract void load();

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean canShow() {
        return true;
    }

    public abstract void show();
}
