// Stand-in for Luban (top.zibin.luban, not served): compresses images on a worker thread (decode
// with a power-of-two downscale until the long side is at most 1280 px, JPEG quality 60) into
// luban_disk_cache in the app's external folder, and reports each file on the main thread. Sources are paths,
// Files or Uris (file:// or content://, a content Uri is reported by its text, others by their path).
// Member names are the ones the app calls: p = ignore files up to this many KB (handed back as they
// are), r = launch.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> sources = new ArrayList<>();
    private int ignoreKb = 100;
    private OnNewCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public <T> Luban load(List<T> list) {
        for (T item : list) {
            if (item instanceof Uri) {
                Uri uri = (Uri) item;
                sources.add("content".equals(uri.getScheme()) ? uri.toString() : uri.getPath());
            } else {
                sources.add(item.toString());
            }
        }
        return this;
    }

    public Luban p(int kb) {
        this.ignoreKb = kb;
        return this;
    }

    public Luban setCompressListener(OnNewCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void r() {
        Handler main = new Handler(Looper.getMainLooper());
        // the app's external folder (Android/data/<package>/...), where Luban writes on a device
        File targetDir = new File(context.getExternalFilesDir(null), "luban_disk_cache");
        List<String> paths = new ArrayList<>(sources);
        new Thread(() -> {
            for (String path : paths) {
                main.post(() -> listener.onStart());
                try {
                    File out = compress(path, targetDir);
                    main.post(() -> listener.b(path, out));
                } catch (Exception e) {
                    main.post(() -> listener.a(path, e));
                }
            }
        }, "luban").start();
    }

    private File compress(String path, File targetDir) throws IOException {
        byte[] data = read(path);
        String name = Uri.parse(path).getLastPathSegment();
        if (data.length <= ignoreKb * 1024L && !path.startsWith("content://")) return new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Real Luban picks the sample size from the aspect ratio and the long side, so a
        // near-square 1600 px image stays full size there but is halved here.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) throw new IOException("cannot decode: " + path);
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) throw new IOException("cannot create " + targetDir);
        File out = new File(targetDir, System.currentTimeMillis() + "_" + name.replaceAll("\\.[^.]*$", "") + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    private byte[] read(String path) throws IOException {
        try (InputStream in = path.startsWith("content://")
                ? context.getContentResolver().openInputStream(Uri.parse(path))
                : new BufferedInputStream(new FileInputStream(path))) {
            if (in == null) throw new IOException("cannot open: " + path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toByteArray();
        }
    }
}
