// Stand-in for a key-value store library (native code, no JVM build): SharedPreferences behind the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context app;
    private static MMKV instance;
    private final SharedPreferences p;

    private MMKV(SharedPreferences p) { this.p = p; }

    /**
     * Only records the context and returns the path string, creating nothing there, unlike MMKV,
     * which sets up its storage directory.
     */
    public static String initialize(Context context) {
        app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = null;
        return app.getFilesDir() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (app == null) throw new IllegalStateException("not initialized");
        if (instance == null) instance = new MMKV(app.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        return instance;
    }

    public boolean encode(String key, boolean v) { return p.edit().putBoolean(key, v).commit(); }
    public boolean encode(String key, String v) { return p.edit().putString(key, v).commit(); }
    public boolean decodeBool(String key) { return p.getBoolean(key, false); }
    public boolean decodeBool(String key, boolean def) { return p.getBoolean(key, def); }
    public String decodeString(String key) { return p.getString(key, null); }
}
