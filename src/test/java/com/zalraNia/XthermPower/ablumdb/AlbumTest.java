/*
 * Robolectric tests that drive the real screens: capture builds MainActivity and presses its
 * capture button, and the album, viewer and analysis screens are each built from the intent the
 * previous screen started, so extras travel as on a device. Results are checked through the
 * greenDAO rows, files in DCIM, started intents, toasts and private fields read by reflection.
 * Tests share main and saved, so capture must run before album, and clearDevice removes the
 * product property one test sets.
 */
package com.zalraNia.XthermPower.ablumdb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.serenegiant.MyApp;
import com.serenegiant.greendao.db.PicturesMsgBeanDao;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.ablumdb.model.PicturesMsgBean;
import com.zalraNia.XthermPower.custom.ImgFdSx;
import com.zalraNia.XthermPower.host.CanvasTextureShadow;
import com.zalraNia.XthermPower.tools.QuerySqlTable;
import com.zalraNia.XthermPower.ui.File_AnalysisPic_Activity;
import com.zalraNia.XthermPower.ui.MainActivity;
import com.zalraNia.XthermPower.ui.ShowPhoto;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Capture on the camera screen, the album, the viewer, share and delete, and the photo file they pass on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CanvasTextureShadow.class, CanvasTextureShadow.CanvasSurface.class})
public class AlbumTest {
    // The camera screen from the latest capture call; album() clicks its album button, so it is
    // null until capture runs.
    private MainActivity main;
    // One frame per press, in press order across all capture calls of a test, so
    // theModelNameChoosesTheGridSize reads entry m for its m-th model.
    private final List<float[]> saved = new ArrayList<>();

    @Before
    public void newProcess() {
        // a new process has no click recorded by the picker's gate
        ReflectionHelpers.setStaticField(MatisseActivity.Check.class, "lastClickTime", -1000L);
        // as on a device, the public folders (DCIM, Documents) lie in the external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
    }

    @After
    public void clearDevice() {
        // theModelNameChoosesTheGridSize sets this property; clearing it keeps the next test from
        // starting with that model.
        System.clearProperty("usbcamera.product");
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task due within that span, letting
        // frames arrive and posted work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static PicturesMsgBeanDao dao() {
        return MyApp.getDaoSession().getPicturesMsgBeanDao();
    }

    private static String today() {
        // Pattern the rows' date field is compared against; Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Starts the camera screen as the splash does, lets frames come, and presses capture n times. */
    private MainActivity capture(int n) {
        // setup() takes the activity through create, start, resume and visible; the first idle
        // lets frames come before any press.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        for (int i = 0; i < n; i++) {
            main.findViewById(R.id.btn_capture).performClick();
            // Read right after the click and before idling, so no later frame has run when it is
            // taken.
            saved.add(ReflectionHelpers.getField(main, "mLastFrame"));
            idle(100);
        }
        return main;
    }

    /** The album as the camera screen's album button opens it. */
    private Album_DB album() {
        main.findViewById(R.id.btn_album).performClick();
        // Asserts the album button started Album_DB, then builds it from that intent so its extras
        // arrive unchanged.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Album_DB.class.getName(), intent.getComponent().getClassName());
        Album_DB album = Robolectric.buildActivity(Album_DB.class, intent).setup().get();
        idle(100);
        return album;
    }

    private static RecyclerView list(Album_DB album) {
        return album.findViewById(R.id.photoList);
    }

    /** The viewer as a tap on the album's row opens it. */
    private static ShowPhoto open(Album_DB album, int row) {
        // Row 0 is the date header when the photos are from today, so row 1 is the first photo;
        // the viewer must be started for result with code 1001.
        list(album).getChildAt(row).findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(ShowPhoto.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
        return Robolectric.buildActivity(ShowPhoto.class, started.intent).setup().get();
    }

    private static String path(ShowPhoto viewer) {
        return ((PhotoBean) viewer.getIntent().getSerializableExtra("imageMsg")).getPhotoUrlAndName();
    }

    private static <T> T field(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }

    @Test
    public void captureSavesTheScreenAsAPhotoInDcimWithItsRow() {
        // Two presses must give two distinct files in DCIM/XthermPower and two rows, each dated
        // today with the empty video-time field photos have.
        capture(2);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "XthermPower");
        File[] files = dir.listFiles();
        assertEquals(2, files.length);
        List<PicturesMsgBean> rows = dao().loadAll();
        assertEquals(2, rows.size());
        for (PicturesMsgBean row : rows) {
            assertTrue(new File(row.getPhotoFolderUrl()).exists());
            assertEquals(today(), row.getVideoDate());
            assertEquals("", row.getVodeoTime());
        }
        assertNotEquals(rows.get(0).getPhotoFolderUrl(), rows.get(1).getPhotoFolderUrl());
        // the JPEG is the preview area's image: the camera's false colour, not a blank
        Bitmap photo = BitmapFactory.decodeFile(files[0].getPath());
        View area = main.findViewById(R.id.preview_area);
        // The photo must match the preview area's on-screen size, and an opaque black centre pixel
        // would mean nothing was drawn.
        assertEquals(area.getWidth(), photo.getWidth());
        assertEquals(area.getHeight(), photo.getHeight());
        assertNotEquals(0xFF000000, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
    }

    @Test
    public void albumListsPhotosUnderTodayAndATapOpensTheViewer() {
        // Two captures give three adapter items: one date header and two photos.
        capture(2);
        Album_DB album = album();
        RecyclerView list = list(album);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(today(), ((TextView) list.getChildAt(0).findViewById(R.id.date)).getText().toString());
        // Row 1 should open DAO row 1, the second capture, taking loadAll in insert order.
        ShowPhoto viewer = open(album, 1);
        // newest first
        assertEquals(dao().loadAll().get(1).getPhotoFolderUrl(), path(viewer));
    }

    @Test
    public void viewerShowsThePhotoWithItsParametersAndBackReloadsTheAlbum() {
        // Stored before capture; the viewer is expected to show humidity 0.6 as 60 and the float
        // distance 5 as an int.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting_share", Context.MODE_PRIVATE).edit()
                .putFloat("emissivity_seekbar_value", 0.95f).putFloat("amb_temp_seekbar_value", 30f)
                .putFloat("reflection_seekbar_value", 22f).putFloat("humidity_seekbar_value", 0.6f)
                .putFloat("distance_seekbar_value", 5f).putInt("LensSw", 25).commit();
        capture(1);
        Album_DB album = album();
        ShowPhoto viewer = open(album, 1);
        // A drawable in the zoom view and hidden error tips show that the file decoded.
        assertNotNull(((ImgFdSx) viewer.findViewById(R.id.large_image)).getDrawable());
        assertEquals(View.GONE, viewer.findViewById(R.id.errorTips).getVisibility());
        assertEquals(0.95f, (float) field(viewer, "emissValue"), 1e-6);
        assertEquals(30f, (float) field(viewer, "ambientTemperatureValue"), 1e-6);
        assertEquals(22f, (float) field(viewer, "reflectiveTemperatureValue"), 1e-6);
        assertEquals(60f, (float) field(viewer, "relativeHumidityValue"), 1e-6);
        assertEquals(5, (int) field(viewer, "distanceValue"));
        assertEquals(25, (int) field(viewer, "lensDegreeData"));

        // a photo taken meanwhile shows once the viewer's back comes to the album
        main.findViewById(R.id.btn_capture).performClick();
        viewer.findViewById(R.id.title_back).performClick();
        assertTrue(viewer.isFinishing());
        // Robolectric matches the viewer's starting intent to the album's pending request and
        // delivers the result code to the album.
        shadowOf(album).receiveResult(viewer.getIntent(), shadowOf(viewer).getResultCode(), null);
        idle(100);
        assertEquals(3, list(album).getAdapter().getItemCount());
    }

    @Test
    public void photosAreGroupedUnderTheirDatesNewestFirst() {
        capture(1);
        String photo = dao().loadAll().get(0).getPhotoFolderUrl();
        String[] dates = {"2024-01-05", "2024-03-10", "2024-03-10"};
        for (String date : dates) {
            // Adds three rows reusing the captured file, one on an earlier date and two on a later
            // one; each call adds a row, as ids 2 to 4 in the expected list show.
            new QuerySqlTable().queryUpdate(new PicturesMsgBean(null, "XthermPower", photo, "0", "", date, "", "", "", "", ""), dao());
        }
        Album_DB album = album();
        List<PhotoBean> rows = field(album, "mList");
        // Seven entries: a header per date (tab 0, date in its name field) followed by photo ids;
        // dates run newest first and, within a date, the higher id comes first, so 4 precedes 3.
        String[] expected = {today(), "1", "2024-03-10", "4", "3", "2024-01-05", "2"};
        assertEquals(expected.length, rows.size());
        for (int i = 0; i < expected.length; i++) {
            PhotoBean row = rows.get(i);
            assertEquals(expected[i], row.getTab() == 0 ? row.getPhotoUrlAndName() : String.valueOf(row.getId()));
        }
        // a date header takes the whole row of the 3-column grid
        GridLayoutManager grid = (GridLayoutManager) list(album).getLayoutManager();
        // Position 2 is the later date's header, spanning all 3 columns; position 3 is photo 4,
        // spanning one.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(2));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));
    }

    @Test
    public void shareSendsTheTickedPhotosThroughTheFileProvider() {
        capture(2);
        Album_DB album = album();
        // Rows 1 and 2 are the two photos under today's header.
        list(album).getChildAt(1).findViewById(R.id.isCheck).performClick();
        list(album).getChildAt(2).findViewById(R.id.isCheck).performClick();
        album.findViewById(R.id.bottom_share).performClick();
        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Each ticked file must go out as a content URI under the app's FileProvider authority,
        // not as a file path.
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            assertEquals("com.zalraNia.XthermPower.fileProvider", uri.getAuthority());
        }
        // The first URI is expected to be the top photo, DAO row 1.
        assertTrue(uris.get(0).getPath().endsWith(new File(dao().loadAll().get(1).getPhotoFolderUrl()).getName()));
    }

    @Test
    public void aVideoInTheSelectionStopsTheShare() throws Exception {
        capture(1);
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "XthermPower/clip.mp4");
        new FileOutputStream(video).close();
        // An empty file in the photo folder, with a row whose non-empty video-time field marks it
        // a video; ticking it with the photo must block the chooser and show a toast.
        new QuerySqlTable().queryUpdate(new PicturesMsgBean(null, "XthermPower", video.getPath(), "0", "00:05", today(), "", "", "", "", ""), dao());
        Album_DB album = album();
        list(album).getChildAt(1).findViewById(R.id.isCheck).performClick();
        list(album).getChildAt(2).findViewById(R.id.isCheck).performClick();
        album.findViewById(R.id.bottom_share).performClick();
        assertNull(shadowOf(album).getNextStartedActivity());
        assertEquals("仅支持图片分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRowAndShowsTheTopBar() {
        capture(2);
        Album_DB album = album();
        // Ticks the top photo, DAO row 1, then confirms with the dialog's positive button.
        list(album).getChildAt(1).findViewById(R.id.isCheck).performClick();
        String gone = dao().loadAll().get(1).getPhotoFolderUrl();
        album.findViewById(R.id.button_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertFalse(new File(gone).exists());
        assertEquals(1, dao().loadAll().size());
        assertNotEquals(gone, dao().loadAll().get(0).getPhotoFolderUrl());
        assertEquals(2, list(album).getAdapter().getItemCount());
        // The success message is a view in the album's window, not a toast, so the view tree is
        // searched.
        assertTrue(hasText(album.getWindow().getDecorView(), "删除成功"));
    }

    @Test
    public void deleteWithNothingTickedOnlyTellsSo() {
        capture(1);
        Album_DB album = album();
        // With nothing ticked the test expects a toast, no confirmation dialog and the row still
        // in place.
        album.findViewById(R.id.button_delete).performClick();
        assertEquals("没有选择任何图片/视频", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, dao().loadAll().size());
    }

    // Depth-first search of the view tree for a TextView whose text equals the given string
    // exactly.
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aCapturedPhotoReadsBackThroughTheViewerAndTheAnalysisScreen() {
        capture(1);
        float[] frame = saved.get(0);
        ShowPhoto viewer = open(album(), 1);
        // readFromFile loads the temperature grid from the JPEG; grid[0] equal to frame[10] and
        // matching last values mean the grid is the frame after its first ten values.
        viewer.readFromFile(path(viewer));
        float[] grid = field(viewer, "TemperatureData");
        assertEquals(frame[10], grid[0], 0);
        assertEquals(frame[frame.length - 1], grid[grid.length - 1], 0);

        // The viewer's bottom_share button is expected to start File_AnalysisPic_Activity for
        // result, which is built from that intent.
        viewer.findViewById(R.id.bottom_share).performClick();
        Intent intent = shadowOf(viewer).getNextStartedActivityForResult().intent;
        File_AnalysisPic_Activity analysis = Robolectric.buildActivity(File_AnalysisPic_Activity.class, intent).setup().get();
        // With no product property and no stored settings, the test expects model DX300 and
        // emissivity 0.98; max and centre must equal frame[2] and frame[4], and the grid the
        // viewer's.
        assertEquals("DX300", field(analysis, "model"));
        assertEquals(0.98f, (float) field(analysis, "emissValue"), 1e-6);
        assertEquals(frame[2], (float) field(analysis, "maxTemperatureValue"), 0);
        assertEquals(frame[4], (float) field(analysis, "centerTemperatureValue"), 0);
        assertArrayEquals(grid, field(analysis, "TemperatureData"), 0);
    }

    @Test
    public void theModelNameChoosesTheGridSize() {
        String[] models = {"DX200", "DX600"};
        String[] grids = {"TemperatureData1", "TemperatureData2"};
        for (int m = 0; m < models.length; m++) {
            // Each pass sets the product property, captures with a new MainActivity and opens
            // analysis with only the imageUri extra; isLittleBee must be 1 for DX200 and 2 for
            // DX600, and the model's grid field holds the frame minus its first ten values.
            System.setProperty("usbcamera.product", models[m]);
            capture(1);
            float[] frame = saved.get(m);
            String photo = dao().loadAll().get(m).getPhotoFolderUrl();
            Intent intent = new Intent().putExtra("imageUri", photo);
            File_AnalysisPic_Activity analysis = Robolectric.buildActivity(File_AnalysisPic_Activity.class, intent).setup().get();
            assertEquals(m + 1, (int) field(analysis, "isLittleBee"));
            float[] grid = field(analysis, grids[m]);
            assertEquals(frame.length - 10, grid.length);
            assertEquals(frame[frame.length - 1], grid[grid.length - 1], 0);
        }
    }

    @Test
    public void aFileTooShortToBeAPhotoShowsTheErrorImage() throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "short.jpg");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[100]);
        out.close();
        PhotoBean bean = new PhotoBean();
        bean.setPhotoUrlAndName(file.getPath());
        ShowPhoto viewer = Robolectric.buildActivity(ShowPhoto.class, new Intent().putExtra("imageMsg", bean)).setup().get();
        TextView tips = viewer.findViewById(R.id.errorTips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(viewer.getString(R.string.errorImage), tips.getText().toString());
    }
}
