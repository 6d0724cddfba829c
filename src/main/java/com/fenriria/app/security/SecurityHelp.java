/*
 * Wraps a native security library. initialize loads it once through ReLinker, creates the shared
 * instance and records whether initNative succeeded. requestDeviceCode returns the device code
 * stored in SPUtils under DEVICE_CODE_KEY, or when none is stored, sends Gson-serialized device
 * info to nativeBindDevice and stores the code it delivers. clearDeviceCode and getDeviceCode
 * remove and read that same entry. The static native methods can only be called after the library
 * has loaded.
 */
package com.fenriria.app.security;

import android.content.Context;
import android.text.TextUtils;

import com.dj.xny.common.IValueCallback;
import com.dj.xny.common.utils.AppUtils;
import com.dj.xny.common.utils.BackgroundTasks;
import com.dj.xny.common.utils.LogUtils;
import com.dj.xny.common.utils.SPUtils;
import com.getkeepsafe.relinker.ReLinker;
import com.google.gson.Gson;

public class SecurityHelp {

    public native boolean initNative(Context ctx, String appId, boolean debug);
    /**
     * This is set only from initNative's result; once instance exists, later initialize calls
     * report this value instead of loading again.
     */
    public boolean initialized = false;

    public static final String DEVICE_CODE_KEY = "device_code";
    public static void clearDeviceCode() {
        // After removal, the next requestDeviceCode binds the device again through native code.
        SPUtils.Companion.getInstance().remove(DEVICE_CODE_KEY);

    }

    /**
     * 申请设备码，有缓存
     * @param ctx  上下文
     * @param appId  应用ID
     * @param callback  返回结果回调
     */
    public static void requestDeviceCode(final Context ctx, final String appId, final IValueCallback<String> callback){
        String deviceCode = SPUtils.Companion.getInstance().getString(DEVICE_CODE_KEY, "");
        // An empty stored value counts as no code, so only a non-empty code is returned from
        // storage.
        if(!TextUtils.isEmpty(deviceCode)){
            callback.onValue(deviceCode);
        }else {
            String deviceInfoJson = new Gson().toJson(AppUtils.getDeviceInfo());
            boolean success = nativeBindDevice(appId, deviceInfoJson, new IValueCallback<String>() {
                @Override
                public void onValue(String deviceCode) {
                    // The code is stored before the caller hears of it, and the caller's callback
                    // is posted through BackgroundTasks rather than called directly here.
                    SPUtils.Companion.getInstance().putString(DEVICE_CODE_KEY, deviceCode);
                    BackgroundTasks.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onValue(deviceCode);
                        }
                    });

                }
            });
            // When nativeBindDevice returns false, the caller receives a fixed message string
            // through the same callback in place of a code.
            if(!success){
                callback.onValue("sdk未处始化");
            }
        }
    }

    /**
     * This returns an empty string until a code is stored, and again after clearDeviceCode.
     */
    public static String getDeviceCode(){
        return SPUtils.Companion.getInstance().getString(DEVICE_CODE_KEY, "");
    }

    public interface SecurityHelpInitCallback{
        void onInitResult(boolean success);
    }

    public static void initialize(final Context ctx, final String appId, final Boolean debug, final IValueCallback<Boolean> callback ){
        // The outer check skips the lock once instance exists; instance itself is assigned only
        // inside the success listener.
        if(instance == null){
            synchronized (SecurityHelp.class){
                if(instance == null){
                    ReLinker.loadLibrary(ctx, "app_security",new ReLinker.LoadListener() {
                        @Override
                        public void success() {
                            instance = new SecurityHelp();
                            ctx.getFilesDir().getAbsolutePath();
                            ctx.getCacheDir().getAbsolutePath();
                            // debug is unboxed for initNative, so it must not be null.
                            instance.initialized = instance.initNative(ctx, appId, debug);
                            callback.onValue(instance.initialized);
                        }

                        @Override
                        public void failure(Throwable t) {
                            LogUtils.INSTANCE.e(SecurityHelp.class.getSimpleName(), "SDK初始化失败,error=" + t.getMessage());
                            // instance stays null here, so a later initialize attempts the load
                            // again.
                            callback.onValue(false);
                        }
                    });
                }
            }
        }else {
            callback.onValue(instance.initialized);
        }


    }

    public static SecurityHelp instance = null;

    public static native void logout();

    /**
     * requestDeviceCode passes its appId as the first argument and treats a false return as
     * failure.
     */
    public static native boolean nativeBindDevice(String userId, String deviceInfo, IValueCallback<String> callback);

    public static native String nativeGetDeviceCode();

    public static native String method04(String params);

    public static native String method05(String params);

    public static native String method06(String params);
    /**
     * This returns null until the library has loaded successfully.
     */
    public static SecurityHelp getInstance() {
        return instance;
    }
}
