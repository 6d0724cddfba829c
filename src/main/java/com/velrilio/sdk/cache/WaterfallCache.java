/*
 * Stores a decoded WaterfallResponse in a named file under the storage cache directory and reads
 * it back, through a lazily created singleton whose methods lock on the instance around file
 * access. writeWaterfall keeps the file only while the waterfall carries a positive expiry and
 * deletes it otherwise. readWaterfall returns the cached response together with a flag saying
 * whether the file's age has reached that expiry. loadWaterfall returns the cached response only
 * when its sign matches the caller's, and then touches the file, which restarts the age that
 * readWaterfall measures.
 */
package com.velrilio.sdk.cache;

import android.text.TextUtils;

import com.velrilio.sdk.models.WaterfallResponse;
import com.velrilio.sdk.storage.StorageDirs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class WaterfallCache {

    private static WaterfallCache instance;

    private WaterfallCache() {

    }

    /**
     * The second null check inside the class lock means two threads racing on the first call still
     * build only one instance.
     */
    public static WaterfallCache getInstance() {
        if (instance == null) {
            synchronized (WaterfallCache.class) {
                if (instance == null) {
                    instance = new WaterfallCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the file is missing, decoding fails or the waterfall is null. Otherwise
     * the map holds "value" with the response and "key" true when expired. Example: expiry 600
     * with the file last modified 700 seconds ago gives diffTime 700, which is not below 600, so
     * "key" is true.
     */
    public Map<String, Object> readWaterfall(String cacheFileName) {
        Map<String, Object> map = null;
        File file = new File(StorageDirs.getCacheDir() + File.separator + cacheFileName);
        synchronized (this) {
            if (file.exists()) {
                ObjectInputStream in = null;
                try {
                    /**
                     * 未过期的就返回FALSE，过期的返回TRUE
                     */
                    long diffTime = (System.currentTimeMillis() - file.lastModified()) / 1000;
                    in = new ObjectInputStream(new FileInputStream(file));
                    WaterfallResponse value = WaterfallResponse.ADAPTER.decode(in);
                    if (value != null && value.waterfall != null) {
                        map = new HashMap<String, Object>();
                        map.put("value", value);
                        if (diffTime < value.waterfall.strategy_expire_timestamp) {//小于过期时间
                            map.put("key", false);
                        } else {
                            map.put("key", true);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return map;
    }


    /**
     * A null waterfall writes nothing and leaves any existing file untouched.
     */
    public void writeWaterfall(WaterfallResponse waterfallResponse, String cacheFileName) {
        try {
            //存储waterfall到本地
            if (waterfallResponse.waterfall != null) {
                File file = new File(StorageDirs.getCacheDir() + File.separator + cacheFileName);
                /**
                 * 如果过期时间大于0则进行缓存，否则删除从本地删除缓存
                 */
                if (waterfallResponse.waterfall.strategy_expire_timestamp > 0) {
                    synchronized (this) {
                        ObjectOutputStream out = null;
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                            out = new ObjectOutputStream(new FileOutputStream(file));
                            waterfallResponse.encode(out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null or empty sign returns null without reading the file.
     */
    public WaterfallResponse loadWaterfall(String sign, String cacheFileName) {

        WaterfallResponse waterfallResponse = null;

        if (!TextUtils.isEmpty(sign)) {
            File file = new File(StorageDirs.getCacheDir() + File.separator + cacheFileName);

            synchronized (this) {
                if (file.exists()) {
                    ObjectInputStream in = null;
                    try {
                        in = new ObjectInputStream(new FileInputStream(file));
                        waterfallResponse = WaterfallResponse.ADAPTER.decode(in);
                        // A response whose sign differs is discarded. Refreshing the modification
                        // time on a match restarts the age that readWaterfall compares against the
                        // expiry.
                        if (waterfallResponse != null && sign.equals(waterfallResponse.sign)) {
                            //更新本地缓存waterfall文件的时间戳
                            file.setLastModified(System.currentTimeMillis());
                        } else {
                            waterfallResponse = null;
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any read or decode error is printed and yields null, the same result as
                        // a missing file.
                        waterfallResponse = null;
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return waterfallResponse;
    }
}
