/*
 * Drives the report screens under Robolectric. The camera activity takes a photo, the editor
 * measures a point on it through a worker thread, and saving writes the photo to a DCIM folder and
 * a greenDAO row, which the gallery lists and turns into a Word document. The helpers must run in
 * order: camera() sets main, editor() builds on it and records overlay, pending() saves and copies
 * rows, and gallery() opens from main, so gallery() and viewer() need one of the others first.
 * Worker-thread results are awaited by polling with real sleeps while the paused main looper
 * advances, and each generated .docx is read back with Apache POI.
 */
package com.zalraNia.XthermPower.ui;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.serenegiant.MyApp;
import com.serenegiant.apply.EditImageView;
import com.serenegiant.greendao.db.PreprocessingReportBeanDao;
import com.serenegiant.greendao.model.PreprocessingReportBean;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.custom.CustomDialog;
import com.zhihu.matisse.ui.MatisseActivity;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The report editor, the pending-report gallery and its Word report, and the older viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PendingReportTest {
    /**
     * Set by camera(); gallery() and some tests read the photo path or open the gallery from it.
     */
    private MainActivity main;
    private EditImageView overlay;

    @Before
    public void newProcess() {
        // Resets a static field before each test, because static state survives from one test to
        // the next within the same JVM.
        ReflectionHelpers.setStaticField(MatisseActivity.Check.class, "lastClickTime", -1000L);
        // Makes the shadow's external storage root the parent of the public DCIM folder, so the
        // DCIM paths the tests build lie under that root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
    }

    @After
    public void stopOverlay() {
        // the editor leaves its measuring thread running; a new test is a new process
        if (overlay != null) overlay.stop();
        // aPendingPhotoKeepsItsTrailerForEachModel sets this property, and clearing it lets later
        // tests see the default lens name.
        System.clearProperty("usbcamera.product");
    }

    /**
     * Advances the paused main looper's clock by ms, running every task that falls due in that
     * span, including toasts and adapter updates posted from other threads.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks and waits for the toast of the worker thread that the click starts. */
    private static void clickForToast(View button, String text) throws InterruptedException {
        // Without the reset, an earlier toast with the same text would satisfy the wait at once.
        ShadowToast.reset();
        button.performClick();
        awaitToast(text);
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Polls at most 100 times, sleeping 50 ms of real time and then advancing the main clock
        // 10 ms, so a toast that a worker thread posts to the main looper gets shown. If the toast
        // never appears, the assert below fails with the last toast seen.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends one single-pointer event whose down time and event time are both now, with no meta
     * state, straight through dispatchTouchEvent.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static PreprocessingReportBeanDao dao() {
        // Goes through the app's global greenDAO session, so rows persist only as long as that
        // session's database.
        return MyApp.getDaoSession().getPreprocessingReportBeanDao();
    }

    private MainActivity camera() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the camera screen 500 ms of main-looper time to finish its start-up tasks before
        // buttons are clicked.
        idle(500);
        return main;
    }

    /** Takes a photo and opens the report editor on it from the camera screen. */
    private Edit_Production_Report editor() {
        // The report button only starts the editor once a photo exists;
        // reportButtonWantsAPhotoFirst shows the toast path when no photo has been taken.
        camera().findViewById(R.id.btn_capture).performClick();
        main.findViewById(R.id.btn_report).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Edit_Production_Report.class.getName(), intent.getComponent().getClassName());
        // Builds the editor from the camera's own intent, so it receives whatever extras the
        // camera attached for the photo.
        Edit_Production_Report e = Robolectric.buildActivity(Edit_Production_Report.class, intent).setup().get();
        overlay = e.findViewById(R.id.edit_surface_view);
        return e;
    }

    /** A point on the warm spot, measured by the editor's worker thread. */
    private static EditImageView measurePoint(Edit_Production_Report e) throws InterruptedException {
        // Selects the point tool, then taps at 60 % of the width and 40 % of the height. On a 320
        // x 240 view, for example, that lands at (192, 96).
        e.findViewById(R.id.bt_pointtemp).performClick();
        EditImageView v = e.findViewById(R.id.edit_surface_view);
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() * 0.6f, v.getHeight() * 0.4f);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() * 0.6f, v.getHeight() * 0.4f);
        // Waits at most 60 × 50 ms, about 3 s of real time, for the worker thread to add a
        // reading.
        for (int i = 0; i < 60 && v.mTemperatureResult.isEmpty(); i++) Thread.sleep(50);
        // the measuring thread refills the list that a save reads: stop it once it has measured
        v.stop();
        // Exactly one reading is expected from a single tap.
        assertEquals(1, v.mTemperatureResult.size());
        return v;
    }

    @Test
    public void reportButtonWantsAPhotoFirst() {
        camera().findViewById(R.id.btn_report).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPointReadsThePhotosGridAtItsPixel() throws Exception {
        Edit_Production_Report e = editor();
        EditImageView.TemperatureResult r = measurePoint(e).mTemperatureResult.get(0);
        // the photo's grid is 384 x 288 floats, little-endian, just before the 195-byte trailer
        byte[] photo = Files.readAllBytes(new File((String) ReflectionHelpers.getField(main, "mLastPhoto")).toPath());
        // The grid starts 195 + 384·288·4 = 195 + 442368 bytes before the end, and each float is 4
        // bytes in row-major order. A maximum at x = 10, y = 2 lies (2·384 + 10)·4 = 3112 bytes
        // into the grid.
        int at = photo.length - 195 - 384 * 288 * 4 + (r.getMaxY() * 384 + r.getMaxX()) * 4;
        // The reported maximum must equal the raw float at its own pixel to within 1e-6.
        assertEquals(ByteBuffer.wrap(photo, at, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat(), r.getMaxTemperature(), 1e-6);
    }

    @Test
    public void saveToPendingWritesThePhotoAndItsRow() throws Exception {
        Edit_Production_Report e = editor();
        EditImageView v = measurePoint(e);
        float max = v.mTemperatureResult.get(0).getMaxTemperature();
        // bt_save stores the photo and its row on a worker thread, and the wait ends on that
        // thread's success toast.
        clickForToast(e.findViewById(R.id.bt_save), "保存成功");
        List<PreprocessingReportBean> rows = dao().loadAll();
        assertEquals(1, rows.size());
        File photo = new File(rows.get(0).getPhotoUrl());
        // Pending photos go into DCIM/XthermPowerReportPhoto, the folder the gallery reads.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "XthermPowerReportPhoto"), photo.getParentFile());
        assertEquals(photo.getName(), rows.get(0).getPhotoName());
        // The row stores the point as JSON-like text whose maxTemperature is the float's string
        // form, so it matches the reading exactly.
        assertTrue(rows.get(0).getPointMsg().contains("\"maxTemperature\":" + max));
        // With usbcamera.product unset, the row's lens name is DX300.
        assertEquals("DX300", rows.get(0).getLensName());
    }

    @Test
    public void singleReportFillsTheTemplate() throws Exception {
        Edit_Production_Report e = editor();
        measurePoint(e);
        // title_right builds the report directly from the editor, without a pending row, into
        // DCIM/XthermPowerReport.
        clickForToast(e.findViewById(R.id.title_right), "报告保存成功");
        File[] reports = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "XthermPowerReport").listFiles();
        assertEquals(1, reports.length);
        String[] r = read(reports[0]);
        assertTrue(r[0], r[0].contains("DX300"));
        assertTrue(r[0], r[0].contains("P1正常状态"));
        // A "$" left in the text would mean a template placeholder was not replaced.
        assertFalse(r[0], r[0].contains("$"));
        // r[2] counts the pictures embedded in table runs: one photo here.
        assertEquals("1", r[2]);

        e.findViewById(R.id.bt_clear).performClick();
        // bt_clear empties the overlay's point list.
        assertTrue(overlay.getPoint().isEmpty());
    }

    /** n photos waiting for a report: the editor saves the first; the others are copies, each with a row of its own and a minute newer. */
    private List<File> pending(int n) throws Exception {
        Edit_Production_Report e = editor();
        measurePoint(e);
        clickForToast(e.findViewById(R.id.bt_save), "保存成功");
        List<File> files = new ArrayList<>();
        files.add(new File(dao().loadAll().get(0).getPhotoUrl()));
        for (int i = 1; i < n; i++) {
            // Reloads the first row on each pass and detaches it from greenDAO's identity scope,
            // so that editing it cannot change the cached entity of the saved row.
            PreprocessingReportBean row = dao().loadAll().get(0);
            dao().detach(row);
            File copy = new File(files.get(0).getParent(), "copy" + i + ".jpg");
            Files.copy(files.get(0).toPath(), copy.toPath());
            // Each copy is i minutes newer than the editor's photo, so the gallery lists copies
            // first and the editor's photo last.
            copy.setLastModified(files.get(0).lastModified() + i * 60000L);
            // A null id makes insert create a new key instead of overwriting the original row.
            row.setId(null);
            row.setPhotoName(copy.getName());
            row.setPhotoUrl(copy.getPath());
            // A distinct lens name lets the tests tell a copy's row from the editor's DX300 row in
            // the report text.
            row.setLensName("X" + i);
            dao().insert(row);
            files.add(copy);
        }
        return files;
    }

    /** The gallery as the camera screen's button opens it, once its folder is read. */
    private ExpectedReportImage gallery() throws InterruptedException {
        main.findViewById(R.id.btn_pending).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpectedReportImage.class.getName(), intent.getComponent().getClassName());
        ExpectedReportImage g = Robolectric.buildActivity(ExpectedReportImage.class, intent).setup().get();
        RecyclerView list = g.findViewById(R.id.photoList);
        // The adapter is set only after a worker thread has read the folder, so this polls up to
        // 100 times, every 20 ms, before a final 100 ms idle.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle(10);
        }
        idle(100);
        return g;
    }

    private static View item(ExpectedReportImage g, int position) {
        RecyclerView list = g.findViewById(R.id.photoList);
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list scrolls there and idles first.
        list.scrollToPosition(position);
        idle(10);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tick(ExpectedReportImage g, int... positions) {
        // Each click toggles the item's checkbox, so ticking a position twice would untick it.
        for (int p : positions) item(g, p).findViewById(R.id.isCheckF).performClick();
    }

    /** Makes the Word report of the ticked photos and reads it. */
    private static String[] report(ExpectedReportImage g) throws Exception {
        // Advances the main clock 600 ms before clicking;
        // withNothingTickedNeitherReportNorDeleteRuns also idles this long between two button
        // clicks.
        idle(600);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "XthermPowerReport");
        File[] old = dir.listFiles();
        // Clears earlier reports so that the single file listed afterwards is the one this click
        // made.
        if (old != null) for (File f : old) f.delete();
        clickForToast(g.findViewById(R.id.bottom_wjdc), "报告保存成功");
        return read(dir.listFiles()[0]);
    }

    /** A report's tables' text, how many tables it has and how many pictures its runs hold. */
    private static String[] read(File docx) throws Exception {
        // Counts only the pictures in runs inside table cells; pictures elsewhere in the body are
        // not counted.
        int pictures = 0;
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(docx))) {
            for (XWPFTable t : doc.getTables()) {
                for (XWPFTableRow row : t.getRows()) {
                    for (XWPFTableCell cell : row.getTableCells()) {
                        for (XWPFParagraph p : cell.getParagraphs()) {
                            for (XWPFRun run : p.getRuns()) pictures += run.getEmbeddedPictures().size();
                        }
                    }
                }
            }
            StringBuilder text = new StringBuilder();
            for (XWPFTable t : doc.getTables()) text.append(t.getText());
            // Index 0 is all table text joined, index 1 the table count, and index 2 the picture
            // count, all as strings.
            return new String[]{text.toString(), String.valueOf(doc.getTables().size()), String.valueOf(pictures)};
        }
    }

    @Test
    public void galleryListsPendingPhotosNewestFirstAndReportsTheTickedOnes() throws Exception {
        pending(2);
        ExpectedReportImage g = gallery();
        assertEquals(2, ((RecyclerView) g.findViewById(R.id.photoList)).getAdapter().getItemCount());
        // Position 1 is the older, editor-made photo, because copies sort first.
        tick(g, 1);
        String[] r = report(g);
        // the older photo is the editor's: its own row, with its reading and grade
        assertTrue(r[0], r[0].contains("DX300"));
        assertTrue(r[0], r[0].contains("P1正常状态"));
        // The copy's X1 row must not leak into a report of only the editor's photo.
        assertFalse(r[0], r[0].contains("X1") || r[0].contains("$"));
        assertEquals("1", r[2]);
    }

    @Test
    public void theTemplateFollowsTheNumberOfTickedPhotos() throws Exception {
        pending(6);
        ExpectedReportImage g = gallery();
        // Ticks accumulate across reports, so the totals are 1, 2, 5 and 6 photos. These give 1,
        // 5, 5 and 20 tables, and as many pictures as photos ticked: the last index plus one.
        int[][] steps = {{0}, {1}, {2, 3, 4}, {5}};
        String[] tables = {"1", "5", "5", "20"};
        for (int i = 0; i < steps.length; i++) {
            tick(g, steps[i]);
            String[] r = report(g);
            assertEquals(tables[i], r[1]);
            assertEquals(String.valueOf(steps[i][steps[i].length - 1] + 1), r[2]);
            // newest first: the editor's own photo is the last one ticked
            assertEquals(r[0], i == steps.length - 1, r[0].contains("DX300"));
        }
    }

    @Test
    public void atMostTwentyPhotosAreTicked() throws Exception {
        // Twenty-one rows and photos: the first 20 ticks are taken and the 21st is refused with a
        // toast.
        pending(21);
        ExpectedReportImage g = gallery();
        for (int i = 0; i < 21; i++) tick(g, i);
        assertEquals("单次生成报告最多只能选择20张照片", ShadowToast.getTextOfLatestToast());
        // checkList is the gallery's private list of ticked items and stays at 20.
        assertEquals(20, ((List<?>) ReflectionHelpers.getField(g, "checkList")).size());
        assertEquals("20", report(g)[2]);
    }

    @Test
    public void withNothingTickedNeitherReportNorDeleteRuns() throws Exception {
        pending(1);
        ExpectedReportImage g = gallery();
        // Both buttons check for an empty selection before doing any work; no confirmation dialog
        // opens for delete.
        g.findViewById(R.id.bottom_wjdc).performClick();
        assertEquals("没有选择任何图片", ShadowToast.getTextOfLatestToast());
        idle(600);
        ShadowToast.reset();
        g.findViewById(R.id.button_delete).performClick();
        assertEquals("没有选择任何图片", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    @Test
    public void aPhotoWithoutItsRowGivesNoReport() throws Exception {
        pending(2);
        // Deletes the second row loaded; the test expects it to belong to the copy, which lists
        // first at position 0 as the newest.
        dao().delete(dao().loadAll().get(1));
        ExpectedReportImage g = gallery();
        tick(g, 0);
        clickForToast(g.findViewById(R.id.bottom_wjdc), "allData 查询数据详情失败");
        // The report folder was never created, so listFiles returns null.
        assertNull(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "XthermPowerReport").listFiles());
    }

    @Test
    public void deleteAsksThenRemovesTheTickedPhotosAndTheirRows() throws Exception {
        List<File> files = pending(2);
        ExpectedReportImage g = gallery();
        // Position 0 is the newest photo, the copy at files.get(1).
        tick(g, 0);
        g.findViewById(R.id.button_delete).performClick();
        // Deletion happens only after the dialog's positive button, and it removes both the file
        // and its row.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertFalse(files.get(1).exists());
        assertTrue(files.get(0).exists());
        assertEquals(1, dao().loadAll().size());
        assertEquals(files.get(0).getName(), dao().loadAll().get(0).getPhotoName());
        assertEquals(1, ((RecyclerView) g.findViewById(R.id.photoList)).getAdapter().getItemCount());
    }

    @Test
    public void aTapOnAVideoOpensItInAViewerThroughTheFileProvider() throws Exception {
        // Only camera() is needed here because gallery() opens from main; no photo is taken, so
        // the empty clip is the only item.
        camera();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "XthermPowerReportPhoto");
        dir.mkdirs();
        new File(dir, "clip.mp4").createNewFile();
        ExpectedReportImage g = gallery();
        item(g, 0).performClick();
        Intent view = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The video is handed over through the app's FileProvider authority with a read grant
        // instead of a file path.
        assertEquals("com.zalraNia.XthermPower.fileProvider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("clip.mp4"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The older viewer as a tap on the gallery's first photo opens it. */
    private static OldShowPhoto viewer(ExpectedReportImage g) {
        item(g, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(OldShowPhoto.class.getName(), started.intent.getComponent().getClassName());
        // The viewer is started for a result with request code 1001, which is checked as is.
        assertEquals(1001, started.requestCode);
        return Robolectric.buildActivity(OldShowPhoto.class, started.intent).setup().get();
    }

    @Test
    public void aTapOpensTheOlderViewerWithItsInfoPanelAndEditor() throws Exception {
        File photo = pending(1).get(0);
        ExpectedReportImage g = gallery();
        OldShowPhoto viewer = viewer(g);
        assertEquals("DX300", ReflectionHelpers.getField(viewer, "model"));
        assertEquals(0.98f, (float) ReflectionHelpers.getField(viewer, "emissValue"), 1e-6);
        // The add-report button is hidden when the gallery opens the viewer.
        assertEquals(View.GONE, viewer.findViewById(R.id.bottom_addreport).getVisibility());

        // title_right toggles the info panel showing path, time and size.
        viewer.findViewById(R.id.title_right).performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.imgMsg).getVisibility());
        assertEquals(photo.getPath(), ((TextView) viewer.findViewById(R.id.storagePath)).getText().toString());
        assertTrue(((TextView) viewer.findViewById(R.id.timeValue)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The size text ends with the picture's pixel size, here 320*240.
        assertTrue(((TextView) viewer.findViewById(R.id.fileMsgValue)).getText().toString().endsWith("KB 320*240px"));

        // the editor's saved copy replaces the photo, and going back rescans the gallery
        viewer.findViewById(R.id.bottom_share).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(File_AnalysisPic_Activity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(photo.getPath(), edit.intent.getStringExtra("imageUri"));
        assertEquals(View.GONE, viewer.findViewById(R.id.imgMsg).getVisibility());
        String saved = ReflectionHelpers.getField(main, "mLastPhoto");
        // Result code 2 with an imgUrl extra makes the viewer switch to that file.
        shadowOf(viewer).receiveResult(edit.intent, 2, new Intent().putExtra("imgUrl", saved));
        assertEquals(saved, ReflectionHelpers.getField(viewer, "imgUrl"));
        viewer.findViewById(R.id.title_back).performClick();
        // Going back returns result 1, which the gallery answers by rescanning.
        assertEquals(1, shadowOf(viewer).getResultCode());
        Object before = ((RecyclerView) g.findViewById(R.id.photoList)).getAdapter();
        shadowOf(g).receiveResult(viewer.getIntent(), 1, null);
        // The rescan installs a new adapter from a worker thread, so this polls until the instance
        // changes.
        for (int i = 0; i < 100 && ((RecyclerView) g.findViewById(R.id.photoList)).getAdapter() == before; i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertNotSame(before, ((RecyclerView) g.findViewById(R.id.photoList)).getAdapter());

        viewer.findViewById(R.id.button_delete).performClick();
        // The viewer's delete button opens ReportList_Activity.
        assertEquals(ReportList_Activity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOlderViewersFirstTemplateWritesTheWordReport() throws Exception {
        pending(1);
        OldShowPhoto viewer = viewer(gallery());
        // the gallery hides this button (TabMsg 1); the route it takes where it shows
        viewer.findViewById(R.id.bottom_addreport).performClick();
        ShadowActivity.IntentForResult started = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(CheckTemplate.class.getName(), started.intent.getComponent().getClassName());
        CheckTemplate templates = Robolectric.buildActivity(CheckTemplate.class, started.intent).setup().get();
        // Dismisses the dialog that CheckTemplate shows on start through its positive button, then
        // picks the first template and confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        ((RecyclerView) templates.findViewById(R.id.message)).getChildAt(0).performClick();
        templates.findViewById(R.id.title_right).performClick();
        ShadowToast.reset();
        // Hands CheckTemplate's result back to the viewer by hand, since the two activities are
        // built separately.
        shadowOf(viewer).receiveResult(started.intent, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        awaitToast("报告保存成功");
        // This route writes its report under DOCUMENTS, not DCIM.
        File[] reports = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "XthermPowerReport").listFiles();
        assertEquals(1, reports.length);
        String[] r = read(reports[0]);
        assertTrue(r[0], r[0].contains("DX300") && r[0].contains("0.98"));
    }

    @Test
    public void aPendingPhotoKeepsItsTrailerForEachModel() throws Exception {
        // Each model gets its own editor run via pending(1); the photo's trailer must give back
        // the model and an emissivity of 0.98.
        for (String model : new String[]{"DX200", "DX600"}) {
            System.setProperty("usbcamera.product", model);
            File photo = pending(1).get(0);
            // readFromFileParam is called on an activity that was never set up and reads only the
            // file's trailer.
            OldShowPhoto viewer = new OldShowPhoto();
            viewer.readFromFileParam(photo.getPath());
            assertEquals(model, ReflectionHelpers.getField(viewer, "model"));
            assertEquals(0.98f, (float) ReflectionHelpers.getField(viewer, "emissValue"), 1e-6);
            // Stops this pass's editor thread and removes its row and photo, so the next pass
            // starts from an empty gallery.
            overlay.stop();
            dao().deleteAll();
            photo.delete();
        }
    }

    @Test
    public void faultGradeAtItsBoundaries() throws Exception {
        Edit_Production_Report e = editor();
        // Pairs of values sent to faultDiagnosis. With 35, the second value 54.9 gives one grade,
        // 55 and 80 give a second, and 80.1 gives a third. 34.9 paired with 90 is still graded
        // normal, and NaN paired with 50 is also normal.
        double[] wc = {34.9, 35, 35, 35, 35, Double.NaN};
        float[] hot = {90, 54.9f, 55, 80, 80.1f, 50};
        String[] grade = {"正常状态", "一般缺陷", "严重缺陷", "严重缺陷", "紧急缺陷", "正常状态"};
        for (int i = 0; i < wc.length; i++) assertEquals(wc[i] + "/" + hot[i], grade[i], e.faultDiagnosis(wc[i], hot[i]));
    }
}
