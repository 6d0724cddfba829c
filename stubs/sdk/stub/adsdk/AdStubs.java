// Helper of the ad SDK stand-ins (CSJ/GroMore, GDT, Kuaishou, com.velrilio.sdk; none is served), part of no SDK:
// runs their callbacks on the main thread, reads each ad code's eCPM from a data file, and builds the
// plain ad views (an "AD" text to click and a close/skip button) and the full-screen ad page.
// eCPM file: properties "codeId=eCPM", path from the system property adsdk.ecpm.file (default
// stubs/sdk/ad-ecpm.properties); a code that is not listed takes the "*" line, or has no eCPM.
package stub.adsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class AdStubs {

    public static final long SPLASH_MILLIS = 5000;

    private static Handler main;
    private static Properties ecpms;

    private AdStubs() {
    }

    public static void post(Runnable r) {
        postDelayed(r, 0);
    }

    public static synchronized void postDelayed(Runnable r, long millis) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.postDelayed(r, millis);
    }

    public static synchronized String ecpm(String codeId) {
        if (ecpms == null) {
            ecpms = new Properties();
            String path = System.getProperty("adsdk.ecpm.file", "stubs/sdk/ad-ecpm.properties");
            try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                ecpms.load(in);
            } catch (IOException e) {
                Log.w("AdStubs", "no eCPM file " + path + ": ads report no eCPM");
            }
        }
        return ecpms.getProperty(String.valueOf(codeId), ecpms.getProperty("*", ""));
    }

    public static int ecpmInt(String codeId) {
        String v = ecpm(codeId);
        return v.isEmpty() ? 0 : (int) Math.round(Double.parseDouble(v));
    }

    /** Returns a runnable that runs r the first time only. */
    public static Runnable once(Runnable r) {
        boolean[] done = {false};
        return () -> {
            if (!done[0]) {
                done[0] = true;
                r.run();
            }
        };
    }

    /**
     * A plain ad view: the label (clicking it runs onClick) and, when onClose is given, a button
     * with closeLabel. onShow runs once, after the view is first attached to a window.
     */
    public static FrameLayout adView(Context context, String label, Runnable onShow, Runnable onClick,
                                     String closeLabel, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.LTGRAY);
        TextView body = new TextView(context);
        body.setText(label);
        body.setGravity(Gravity.CENTER);
        body.setMinHeight(120);
        if (onClick != null) {
            body.setOnClickListener(v -> onClick.run());
        }
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            Runnable close = once(onClose);
            Button button = new Button(context);
            button.setText(closeLabel);
            button.setOnClickListener(v -> close.run());
            root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (onShow != null) {
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    root.removeOnAttachStateChangeListener(this);
                    post(onShow);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return root;
    }

    /**
     * Shows a full-screen ad page over the activity's content: onShow runs once it is on screen,
     * a click on the label runs onClick, and the "关闭" button removes the page and runs onClose.
     */
    public static void showScreen(Activity activity, String label, Runnable onShow, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View[] page = new View[1];
        page[0] = adView(activity, label, null, onClick, "关闭", () -> {
            content.removeView(page[0]);
            onClose.run();
        });
        page[0].setClickable(true);
        content.addView(page[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(onShow);
    }
}
