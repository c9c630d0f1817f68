package com.zalraNia.XthermPower.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The host's part, like CanvasSurfaceShadow: a real device gives an attached TextureView a
 * SurfaceTexture, and a Surface made from it hands out a Canvas. Here that canvas draws on a
 * bitmap of the view's size, which the view shows when drawn.
 */
@Implements(TextureView.class)
public class CanvasTextureShadow extends ShadowTextureView {
    static final Map<SurfaceTexture, Bitmap> BITMAPS = new WeakHashMap<>();
    @RealObject TextureView view;
    private SurfaceTexture texture;

    @Implementation
    protected SurfaceTexture getSurfaceTexture() {
        if (texture == null && view.getWidth() > 0 && view.getHeight() > 0) {
            texture = new SurfaceTexture(false);
            BITMAPS.put(texture, Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        }
        return texture;
    }

    /** Shows the surface's content in the view's place, as a device composes it. */
    @Implementation
    protected void draw(Canvas canvas) {
        Bitmap bitmap = texture == null ? null : BITMAPS.get(texture);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, view.getWidth(), view.getHeight()), null);
        }
    }

    @Implementation
    protected boolean isAvailable() {
        return texture != null;
    }

    /** Copies the surface's content, as a device's TextureView.getBitmap does. */
    @Implementation
    protected Bitmap getBitmap(Bitmap bitmap) {
        Bitmap content = texture == null ? null : BITMAPS.get(texture);
        if (bitmap != null && content != null) {
            new Canvas(bitmap).drawBitmap(content, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        }
        return bitmap;
    }

    /** A Surface made from such a SurfaceTexture draws on its bitmap. */
    @Implements(Surface.class)
    public static class CanvasSurface {
        private Bitmap bitmap;

        @Implementation
        protected void __constructor__(SurfaceTexture texture) {
            bitmap = BITMAPS.get(texture);
        }

        @Implementation
        protected boolean isValid() {
            return bitmap != null;
        }

        @Implementation
        protected Canvas lockCanvas(Rect dirty) {
            return new Canvas(bitmap);
        }

        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
        }

        @Implementation
        protected void release() {
        }
    }
}
