package app.nativead;

import android.database.Cursor;
import android.net.Uri;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import app.progress.ProgressBody;

import callback.Result;
import callback.ResultCallbacks;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import java.util.Map;

import recorder.Recorder;

import logging.LogLevel2;

import mapper.ValueMapper;

import database.DatabaseOpener;

/**
 * One object serves as ad factory, cursor mapper, extractor factory and several callbacks; the
 * type field chooses behaviour where it matters.
 */
public final class NativeInstanceFactory implements AbstractBidAds.AdFactory, DatabaseOpener.OpenCallback, ValueMapper, ExtractorsFactory, ResultCallbacks.Callback, ProgressBody.ProgressListener {

    public static final NativeInstanceFactory DEFAULT_TYPE = new NativeInstanceFactory(0);
    public static final NativeInstanceFactory TYPE_TWO = new NativeInstanceFactory(2);
    public static final NativeInstanceFactory TYPE_THREE = new NativeInstanceFactory(3);
    public static final NativeInstanceFactory TYPE_FOUR = new NativeInstanceFactory(4);
    public static final NativeInstanceFactory TYPE_FIVE = new NativeInstanceFactory(5);
    public static final NativeInstanceFactory TYPE_SIX = new NativeInstanceFactory(6);
    public static final NativeInstanceFactory TYPE_SEVEN = new NativeInstanceFactory(7);
    public final int type;

    /**
     * Only type 4 changes behaviour in the code shown; other values fall back to the default
     * branches.
     */
    public NativeInstanceFactory(int i) {
        this.type = i;
    }

    @Override
    public AdInstance create() {
        return new NativeInstance();
    }

    public Extractor[] createExtractors() {
        switch (this.type) {
            case 4:
                // Type 4 gets a flags extractor built with 0; every other type gets the basic
                // extractor.
                return new Extractor[]{new flagged.FlagsExtractor(0)};
            default: {
                return new Extractor[]{new basic.BasicExtractor()};
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        LogLevel2 logLevel = DatabaseOpener.logLevel;
        // Reads the first column of the next row as a long, or 0 when the cursor has no further
        // row.
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        switch (this.type) {
            case 4:
                // Both branches delegate to the no-argument form, so uri and map do not affect the
                // result.
                return createExtractors();
            default: {
                return createExtractors();
            }
        }
    }

    @Override
    public void release(Object obj) {
        ((com.google.android.exoplayer2.drm.c_2.a_2) obj).a();
    }

    @Override
    public void onResult(Result result) {
        int i = Recorder.counter;
    }
}
