/*
 * Abstract copy-on-write list of ads whose subclasses define how addAd inserts.
 */
package ad.manager;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AdPriorityQueue<T> extends CopyOnWriteArrayList<T> {
    public static final String TAG = "CustomPriorityQueue";

    /**
     * 添加广告
     */
    public abstract void addAd(T ad);
}
