/*
 * Robolectric shadow for SurfaceView whose holder hands out canvases drawing on the public bitmap,
 * sized to the view, so pixels drawn into a SurfaceView can be read by a test. The same bitmap is
 * reused while the view's size is unchanged, so drawing from earlier frames stays on it, and
 * posting does nothing.
 */
package com.zalraNia.XthermPower.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class CanvasSurfaceShadow extends ShadowSurfaceView {
    @RealObject SurfaceView view;
    public Bitmap bitmap;
    private final Holder holder = new Holder();

    @Implementation
    protected SurfaceHolder getHolder() { return holder; }

    public class Holder extends FakeSurfaceHolder {
        @Override public Canvas lockCanvas() { return lockCanvas(null); }
        @Override public Canvas lockCanvas(Rect dirty) {
            // Both sides are at least 1 because Bitmap.createBitmap rejects a zero size, which a
            // view has before layout.
            int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            return new Canvas(bitmap);
        }
        @Override public void unlockCanvasAndPost(Canvas c) {}
    }
}
