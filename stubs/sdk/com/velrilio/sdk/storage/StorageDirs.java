// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the SDK's storage directories.
package com.velrilio.sdk.storage;

import com.velrilio.sdk.WindMillAd;

import java.io.File;

public final class StorageDirs {

    private StorageDirs() {
    }

    /** The SDK's cache directory (made if missing) in the app's cache dir; the SDK must be started. */
    public static String getCacheDir() {
        File dir = new File(WindMillAd.sharedAds().getContext().getCacheDir(), "velrilio");
        dir.mkdirs();
        return dir.getPath();
    }
}
