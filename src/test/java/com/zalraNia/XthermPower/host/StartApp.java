package com.zalraNia.XthermPower.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.zalraNia.XthermPower.ui.WellComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: starts the app the way Android does (the launcher WellComeActivity), lets the
 * splash pass, follows each started Intent and writes a screenshot of every screen it reaches to
 * target/screens/. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {CanvasTextureShadow.class, CanvasTextureShadow.CanvasSurface.class})
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        settle();
        shot(activity, "1-WellComeActivity");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        int n = 2;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && n < 10) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            shot(activity, n++ + "-" + type.getSimpleName());
        }
    }

    /** Paints what each SurfaceView's surface shows at its place, above the window as a device composes it. */
    static void paintSurfaces(View v, Canvas canvas) {
        if (v instanceof SurfaceView && v.isShown()) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            Bitmap surface = ((CanvasSurfaceShadow) Shadow.extract(v)).bitmap;
            if (surface != null) canvas.drawBitmap(surface, at[0], at[1], null);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) paintSurfaces(((ViewGroup) v).getChildAt(i), canvas);
        }
    }

    /** Lets background loads (Glide), the main looper and the camera's frames (1 s) run. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        root.draw(canvas);
        paintSurfaces(root, canvas);
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screen: " + out);
    }
}
