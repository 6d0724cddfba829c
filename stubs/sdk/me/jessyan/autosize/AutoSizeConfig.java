// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): sets each activity's density so
// that the screen width equals the design width (or, without one, the screen height equals the
// design height) given by the manifest meta-data design_width_in_dp / design_height_in_dp.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeLog;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Application application;
    private float initDensity;
    private int initDensityDpi;
    private int designWidthInDp;
    private int designHeightInDp;
    private boolean customFragment;
    private boolean excludeFontScale;
    private boolean useDeviceSize;
    private boolean stopped;
    private onAdaptListener listener;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    AutoSizeConfig init(Application app) {
        if (application != null) return this;
        application = app;
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        initDensity = system.density;
        initDensityDpi = system.densityDpi;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp");
                designHeightInDp = info.metaData.getInt("design_height_in_dp");
            }
        } catch (PackageManager.NameNotFoundException e) {
            AutoSizeLog.d("no application info: " + e);
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (customFragment && activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                                    adapt(f, activity);
                                }
                            }, true);
                }
                adapt(activity, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                adapt(activity, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.listener = listener;
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        AutoSizeLog.setDebug(log);
        return this;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public void restart() {
        stopped = false;
    }

    public void stop(Activity activity) {
        stopped = true;
        if (application == null) return;
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        apply(activity, initDensity, initDensityDpi, system.scaledDensity);
    }

    private void adapt(Object target, Activity activity) {
        if (stopped || application == null || (designWidthInDp <= 0 && designHeightInDp <= 0)) return;
        if (listener != null) listener.onAdaptBefore(target, activity);
        int[] size = screenSize(activity);
        float density = designWidthInDp > 0 ? size[0] / (float) designWidthInDp : size[1] / (float) designHeightInDp;
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float scaledDensity = excludeFontScale ? density : density * (system.scaledDensity / system.density);
        apply(activity, density, (int) (density * DisplayMetrics.DENSITY_DEFAULT), scaledDensity);
        AutoSizeLog.d(String.format(Locale.ENGLISH, "%s adapted: density %.3f for %dx%d px",
                target.getClass().getName(), density, size[0], size[1]));
        if (listener != null) listener.onAdaptAfter(target, activity);
    }

    private int[] screenSize(Activity activity) {
        if (useDeviceSize) {
            DisplayMetrics real = new DisplayMetrics();
            ((WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(real);
            return new int[]{real.widthPixels, real.heightPixels};
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        int statusBarId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = statusBarId > 0 ? Resources.getSystem().getDimensionPixelSize(statusBarId) : 0;
        return new int[]{system.widthPixels, system.heightPixels - statusBar};
    }

    private void apply(Activity activity, float density, int densityDpi, float scaledDensity) {
        for (DisplayMetrics metrics : new DisplayMetrics[]{activity.getResources().getDisplayMetrics(),
                application.getResources().getDisplayMetrics()}) {
            metrics.density = density;
            metrics.densityDpi = densityDpi;
            metrics.scaledDensity = scaledDensity;
        }
    }
}
