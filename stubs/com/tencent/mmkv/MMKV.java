package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent's MMKV (com.tencent:mmkv): the served AAR holds only Android native code, so
 * this replacement keeps each MMKV id in the platform's SharedPreferences file "mmkv_&lt;id&gt;".
 * Values persist and reload like MMKV's; writes are committed at once. Only the members the app
 * calls are here.
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    private static Context context;
    private static String rootDir;

    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    public static String initialize(Context context) {
        return initialize(context, context.getFilesDir().getAbsolutePath() + "/mmkv");
    }

    public static String initialize(Context context, String rootDir) {
        MMKV.context = context.getApplicationContext();
        // Only records the directory; no native library is loaded and nothing is written under
        // rootDir, since the data lives in SharedPreferences.
        MMKV.rootDir = rootDir;
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    /** Copies every entry of the given preferences into this store; returns how many were copied. */
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor editor = store.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else if (value instanceof String) editor.putString(key, (String) value);
            else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        }
        editor.commit();
        return all.size();
    }

    @Override public Map<String, ?> getAll() { return store.getAll(); }
    @Override public String getString(String key, String defValue) { return store.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return store.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return store.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return store.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return store.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return store.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return store.contains(key); }

    @Override public Editor edit() { return this; }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { store.registerOnSharedPreferenceChangeListener(listener); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { store.unregisterOnSharedPreferenceChangeListener(listener); }

    /**
     * Each put commits its own SharedPreferences edit at once, so a chain of puts is not batched
     * and a later commit or apply has nothing left to write.
     */
    @Override public Editor putString(String key, String value) { store.edit().putString(key, value).commit(); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { store.edit().putStringSet(key, values).commit(); return this; }
    @Override public Editor putInt(String key, int value) { store.edit().putInt(key, value).commit(); return this; }
    @Override public Editor putLong(String key, long value) { store.edit().putLong(key, value).commit(); return this; }
    @Override public Editor putFloat(String key, float value) { store.edit().putFloat(key, value).commit(); return this; }
    @Override public Editor putBoolean(String key, boolean value) { store.edit().putBoolean(key, value).commit(); return this; }
    @Override public Editor remove(String key) { store.edit().remove(key).commit(); return this; }
    @Override public Editor clear() { store.edit().clear().commit(); return this; }
    /**
     * Always true, since each change was already written by its own put.
     */
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
