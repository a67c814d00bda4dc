/*
 * Supplies plain NativeInstance objects to the bid-ad manager. Each preset stores a type number,
 * but create() ignores it, so every preset produces the same kind of instance.
 */
package app.nativead;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import app.progress.ProgressBody;

public final class NativeInstanceFactory implements AbstractBidAds.AdFactory, ProgressBody.ProgressListener {

    /**
     * NativeManager passes this preset when it registers channels.
     */
    public static final NativeInstanceFactory DEFAULT_TYPE = new NativeInstanceFactory(0);
    public static final NativeInstanceFactory TYPE_TWO = new NativeInstanceFactory(2);
    public static final NativeInstanceFactory TYPE_THREE = new NativeInstanceFactory(3);
    public static final NativeInstanceFactory TYPE_FOUR = new NativeInstanceFactory(4);
    public static final NativeInstanceFactory TYPE_FIVE = new NativeInstanceFactory(5);
    public static final NativeInstanceFactory TYPE_SIX = new NativeInstanceFactory(6);
    public static final NativeInstanceFactory TYPE_SEVEN = new NativeInstanceFactory(7);
    /**
     * Public for callers to read; nothing in create() depends on it.
     */
    public final int type;

    public NativeInstanceFactory(int i) {
        this.type = i;
    }

    @Override
    public AdInstance create() {
        return new NativeInstance();
    }

}
