package com.zalraNia.XthermPower.ui;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.ablumdb.Album_DB;
import com.zalraNia.XthermPower.ablumdb.PhotoBean;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A photo taken on the camera screen and opened from the album, as a user reaches the viewer. */
final class FromViewer {
    static File reports() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "XthermPowerReport");
    }

    static ShowPhoto photo() {
        newProcess();
        // as on a device, the public folders (DCIM, Documents) lie in the primary external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        ShadowEnvironment.addExternalDir("primary");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        main.findViewById(R.id.btn_capture).performClick();
        main.findViewById(R.id.btn_album).performClick();
        Album_DB album = Robolectric.buildActivity(Album_DB.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        ((RecyclerView) album.findViewById(R.id.photoList)).getChildAt(1).findViewById(R.id.image).performClick();
        return Robolectric.buildActivity(ShowPhoto.class, shadowOf(album).getNextStartedActivityForResult().intent).setup().get();
    }

    /** A new process: no click recorded by the picker's gate, no FileProvider roots cached. */
    static void newProcess() {
        ReflectionHelpers.setStaticField(MatisseActivity.Check.class, "lastClickTime", -1000L);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static String path(ShowPhoto viewer) {
        return ((PhotoBean) viewer.getIntent().getSerializableExtra("imageMsg")).getPhotoUrlAndName();
    }

    /** Clicks the control and starts the screen it opens for the given request. */
    static <T extends Activity> T open(Activity from, int id, Class<T> screen, int request) {
        from.findViewById(id).performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger pressed at the first point, moved through the others and lifted at the last. */
    static void touch(View v, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0));
        }
    }

    static <T> T field(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }
}
