// Stand-in for Luban (top.zibin.luban, not served): per-file compression callbacks, under the names
// the app implements (a = failed, b = compressed).
package top.zibin.luban;

import java.io.File;

public interface OnNewCompressListener {
    void onStart();

    void a(String source, Throwable e);

    void b(String source, File compressFile);
}
