// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core, not served): gives ids derived from the
// device: a base id (Settings.Secure.ANDROID_ID, or a random UUID kept in the app's
// SharedPreferences "shuzilm" when the device has none), from which the anonymous id (OAID) and the
// per-channel query id are name-based UUIDs. Answers arrive on the main thread. setConfig, init and
// initService take the collection switches and the API key; nothing here depends on them.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Main {
    private Main() {
    }

    public static void setConfig(String key, String value) {
    }

    public static void init(Context context, String key) {
    }

    public static void initService(Context context, String key) {
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        String id = nameUuid("oaid:" + baseId(context));
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(id));
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        String id = "D" + nameUuid("query:" + channel + ":" + baseId(context)).replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(id));
    }

    private static String nameUuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static synchronized String baseId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) return androidId;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("shuzilm", Context.MODE_PRIVATE);
        String id = prefs.getString("device_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", id).apply();
        }
        return id;
    }
}
