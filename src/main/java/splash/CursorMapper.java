package splash;

import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;
import android.util.JsonReader;

import ad.manager.AbstractBidAds;
import ad.manager.AdInstance;

import i6.h_2;
import i6.l_2;

import java.util.ArrayList;
import java.util.Map;

import oh.o_2;

import t5.i_2;

import y5.m_2;

/**
 * One class serves several factory and mapper interfaces; mode picks the behaviour of apply.
 */
public final class CursorMapper implements AbstractBidAds.AdFactory, m_2.b_2, l_2, ta.a_2.a_3, o_2 {

    /**
     * Modes 0, 2 and 5 all take the default branch of apply; only mode 1 builds a list.
     */
    public static final CursorMapper FIRST_LONG = new CursorMapper(0);
    public static final CursorMapper ROW_LIST = new CursorMapper(1);
    public static final CursorMapper LONG_CURSOR = new CursorMapper(2);
    public static final CursorMapper COUNT = new CursorMapper(5);
    public final int mode;

    public CursorMapper(int i) {
        this.mode = i;
    }

    @Override
    public Object apply(Object cursor) {
        Cursor cursor0;
        Long id = null;
        switch (mode) {
            default: {
                cursor0 = (Cursor) cursor;
                // touches the store's static state
                q5.b_2 encoding = m_2.y;
                // Returns the first column of the first row as a Long, or null when the cursor is
                // empty.
                if (cursor0.moveToNext()) {
                    id = cursor0.getLong(0);
                }
                return id;
            }
            case 1: {
                cursor0 = (Cursor) cursor;
                // touches the store's static state
                q5.b_2 encoding = m_2.y;
                ArrayList events = new ArrayList();
                // Reads every row. Column 3 is Base64 text; a null value gives a null byte array
                // instead of an error.
                while (cursor0.moveToNext()) {
                    i_2.a_2 ev = i_2.a();
                    ev.b(cursor0.getString(1));
                    ev.c(b6.a_2.b(cursor0.getInt(2)));
                    String extras = cursor0.getString(3);
                    byte[] bytes = extras == null ? null : Base64.decode(extras, 0);
                    t5.b_2.b_3 builder = (t5.b_2.b_3) ev;
                    builder.b_4 = bytes;
                    events.add(builder.a());
                }
                return events;
            }
        }
    }

    public h_2[] b() {
        return new h_2[]{new j6.a_2()};
    }

    @Override
    public h_2[] g(Uri uri, Map map) {
        return b();
    }

    @Override
    public Object a(JsonReader jsonReader) {
        return ta.a_2.b(jsonReader);
    }

    @Override
    public AdInstance create() {
        return new SplashAdInstance();
    }
}
