/*
 * Holds small app-wide helpers: a clipboard copy, phone-number masking, and a process-wide
 * Application reference that init must set before getApplication is called.
 */
package com.dj.xny.common.utils;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class CommonUtils {

    //复制文本到剪贴板
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cbm.setPrimaryClip(ClipData.newPlainText("sampleco", content));
    }

    public static String maskPhone(String phone) {
        // Null or empty input gives an empty string.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                // Keeps the first three and last two word characters and puts seven asterisks
                // between them, so 11 characters become 12. Other lengths are returned unchanged.
                return phone.replaceAll("(\\w{3})\\w*(\\w{2})", "$1*******$2");
            } else {
                return phone;
            }
        } else {
            return "";
        }
    }


    public static Application application;

    public static Application getApplication() {
        if (application == null)
            throw new NullPointerException("Please extend BaseApplication, or CommonUtils.init()");
        return application;
    }

    /**
     * Suggest to using BaseApplication
     */
    public static void init(Application app) {
        // Only the first call sets the reference; later calls with another Application are
        // ignored.
        if (application == null)
            application = app;
    }

}
