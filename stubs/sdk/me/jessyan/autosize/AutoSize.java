// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): entry point that starts the
// density adaptation of every activity (see AutoSizeConfig).
package me.jessyan.autosize;

import android.app.Application;
import android.content.Context;

public final class AutoSize {
    private AutoSize() {
    }

    public static AutoSizeConfig initCompatMultiProcess(Context context) {
        return AutoSizeConfig.getInstance().init((Application) context.getApplicationContext());
    }
}
