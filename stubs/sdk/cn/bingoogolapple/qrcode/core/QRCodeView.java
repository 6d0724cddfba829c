// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode, not served): the scanner view. Its camera is a
// device, so a run hands it frames through onPreviewFrame(Bitmap); while the camera is open and
// spotting, each frame is decoded (see ZXingView) and the delegate gets the frame's darkness (c), then
// the text (m) or, for a frame without a code, the failure callback (l). Member names are the ones
// the app calls: z = start camera, D = start spotting and show the frame rect, E = stop camera,
// o = release.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void m(String result);

        void c(boolean isDark);

        void l();
    }

    private final Paint rectPaint = new Paint();
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(4);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void z() {
        cameraOpen = true;
    }

    public void D() {
        if (!cameraOpen) z();
        spotting = true;
        invalidate();
    }

    public void E() {
        spotting = false;
        cameraOpen = false;
        invalidate();
    }

    public void o() {
        E();
        delegate = null;
    }

    public boolean onPreviewFrame(Bitmap frame) {
        if (!cameraOpen || !spotting || delegate == null) return false;
        delegate.c(isDark(frame));
        String text = decode(frame);
        if (text == null) {
            delegate.l();
            return false;
        }
        spotting = false;
        delegate.m(text);
        return true;
    }

    protected abstract String decode(Bitmap frame);

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (spotting) {
            int side = Math.min(getWidth(), getHeight()) * 2 / 3;
            int left = (getWidth() - side) / 2;
            int top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, rectPaint);
        }
    }

    private static boolean isDark(Bitmap frame) {
        int step = Math.max(1, Math.min(frame.getWidth(), frame.getHeight()) / 16);
        long sum = 0;
        int count = 0;
        for (int y = 0; y < frame.getHeight(); y += step) {
            for (int x = 0; x < frame.getWidth(); x += step) {
                int p = frame.getPixel(x, y);
                sum += (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                count++;
            }
        }
        return count > 0 && sum / count < 60;
    }
}
