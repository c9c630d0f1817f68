/*
 * Tests the photo viewer's report flow under Robolectric, with native graphics and the canvas
 * shadows. The viewer's add-report button opens the template screen, and that screen's result is
 * handed back to the viewer, which then writes a report or refuses to. The viewer's other button
 * opens the report list, which reads the same folder that reports() names. Helpers build each
 * screen from one viewer, which photo() creates on first use, and tests fill the folder with
 * copies of a bundled PDF asset. After every test, newProcess() from FromViewer runs.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.joanzapata.pdfview.PDFView;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.bean.ReportData;
import com.zalraNia.XthermPower.custom.CustomHeader;
import com.zalraNia.XthermPower.host.CanvasTextureShadow;
import com.zalraNia.XthermPower.tools.StyleType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import static com.zalraNia.XthermPower.ui.FromViewer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The viewer's report button (template choice and the report it writes) and the report list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CanvasTextureShadow.class, CanvasTextureShadow.CanvasSurface.class})
public class ReportTest {
    // Created by templates() or reportList() on first use and reused by later calls in the same
    // test. A second templates() call therefore reopens the screen from the same viewer, and
    // confirm() delivers results to it.
    private ShowPhoto viewer;

    @After
    public void endProcess() {
        newProcess();
    }

    /** The template screen as the viewer's report button opens it. */
    private CheckTemplate templates() {
        if (viewer == null) viewer = photo();
        return open(viewer, R.id.bottom_addreport, CheckTemplate.class, 1);
    }

    private static String message(Dialog dialog) {
        // Reads the TextView with id message. Both the first-visit hint and the
        // leave-without-template prompt are read this way.
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** A tap on the header's format box. */
    private static void toggle(CheckTemplate templates) {
        // The tap goes through touch() with the same point given twice. Each tap flips the
        // header's formatName between 2 and 1, which the format test checks in both directions,
        // and idle(100) lets the tap settle before the caller reads anything.
        touch(templates.findViewById(R.id.yeMei), 300, 40, 300, 40);
        idle(100);
    }

    // Clicks the first row of the template list, whose id is message. Under formatName 1 this
    // choice is refused with a toast; under 2 it is accepted.
    private static void choose(CheckTemplate templates) {
        ((RecyclerView) templates.findViewById(R.id.message)).getChildAt(0).performClick();
    }

    /** Confirms the choice and hands the result back to the viewer. */
    private void confirm(CheckTemplate templates) {
        templates.findViewById(R.id.title_right).performClick();
        // Confirming finishes the screen only after a template is chosen; without one it asks
        // first, as the no-template test shows.
        assertTrue(templates.isFinishing());
        // Robolectric does not pass results between activities by itself. receiveResult hands the
        // template screen's result code and intent to the viewer, using the screen's own starting
        // intent to match the request.
        shadowOf(viewer).receiveResult(templates.getIntent(), shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        // Gives the viewer time to act on the result, for example to show its refusal text or to
        // write the report file.
        idle(100);
    }

    // A depth-first search of a view tree for a TextView whose text matches exactly. Subclasses
    // such as buttons count as well, and a non-matching leaf returns false.
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        // The loop only runs for ViewGroups; for any other view the condition fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theFirstVisitHintStaysAwayOnceToldNotToRemind() {
        CheckTemplate templates = templates();
        Dialog hint = ShadowDialog.getLatestDialog();
        // The first open shows the hint dialog with the tips_msg text.
        assertEquals(templates.getString(R.string.tips_msg), message(hint));
        // nextTime is clicked first, then positive, which closes the hint.
        hint.findViewById(R.id.nextTime).performClick();
        hint.findViewById(R.id.positive).performClick();
        assertFalse(hint.isShowing());
        templates();
        // No new dialog appears on the second open from the same viewer: the latest dialog is
        // still the closed hint object.
        assertSame(hint, ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmingWithNoTemplateAsksThenLeavesWithoutOne() {
        CheckTemplate templates = templates();
        // Each test that opens the template screen starts with the hint showing, so it is
        // dismissed before working with the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // With no template chosen, title_right does not finish the screen; it shows the sure_out
        // prompt instead.
        templates.findViewById(R.id.title_right).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(templates.getString(R.string.sure_out), message(ask));
        ask.findViewById(R.id.positive).performClick();
        assertTrue(templates.isFinishing());
        // Leaving through the prompt sets RESULT_CANCELED, so the viewer receives no template.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(templates).getResultCode());
    }

    @Test
    public void theHeaderTogglesPdfAndWordAndTheResultCarriesTheFormat() {
        CheckTemplate templates = templates();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        CustomHeader header = templates.findViewById(R.id.yeMei);
        // The header starts at formatName 2, and one tap moves it to 1.
        assertEquals(2, header.formatName);
        toggle(templates);
        assertEquals(1, header.formatName);
        // the one template is Word only
        choose(templates);
        // Under formatName 1, choosing the row is refused with this toast.
        assertEquals("此模板不支持当前选择的格式类型", ShadowToast.getTextOfLatestToast());
        toggle(templates);
        assertEquals(2, header.formatName);
        choose(templates);
        templates.findViewById(R.id.title_right).performClick();
        // Back at formatName 2 the choice is accepted. Confirming sets result code 1, ModeCode 0
        // and a ReportFormat equal to the header's formatName of 2.
        assertEquals(1, shadowOf(templates).getResultCode());
        assertEquals(0, shadowOf(templates).getResultIntent().getIntExtra("ModeCode", -1));
        assertEquals(2, shadowOf(templates).getResultIntent().getIntExtra("ReportFormat", -1));
    }

    @Test
    public void wordIsNotSupportedForTheTemplateAndPdfWritesTheReport() throws Exception {
        CheckTemplate templates = templates();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        choose(templates);
        confirm(templates);
        // With formatName still 2, the viewer shows this refusal text somewhere in its window and
        // writes nothing. list() is null because the report folder does not exist at all, not
        // merely because it is empty.
        assertTrue(hasText(viewer.getWindow().getDecorView(), "目前word格式暂不支持当前模板"));
        assertNull(reports().list());

        // chosen under Word, then the header switched to pdf
        templates = templates();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        choose(templates);
        // Toggling after the choice keeps the choice, so the confirm below carries formatName 1
        // and the viewer writes a PDF.
        toggle(templates);
        confirm(templates);
        File[] files = reports().listFiles();
        assertEquals(1, files.length);
        // The expected name is "Report", then a four-digit field and five two-digit fields joined
        // by hyphens, then ".pdf". The actual name is the assertion message, so a mismatch shows
        // it.
        assertTrue(files[0].getName(), files[0].getName().matches("Report\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}\\.pdf"));
        // ISO-8859-1 maps each byte to one char, so the string's first four chars are the file's
        // first four bytes, where the PDF header sits.
        String pdf = new String(Files.readAllBytes(files[0].toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF"));
        // After writing, the viewer shows the report string as a toast.
        assertEquals(viewer.getString(R.string.report), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTableReportShowsTheVisibleLightImageBesideTheThermalOne() {
        // The page is 1000 by 2400. Both sample points sit at height 1030, one on each side of
        // column 500, so the thermal image must be drawn on the left and the visible-light image
        // on the right.
        Bitmap page = Bitmap.createBitmap(1000, 2400, Bitmap.Config.ARGB_8888);
        ReportData data = new ReportData();
        data.setThermalImagingOfDiagnosticEquipment(solid(Color.RED));
        data.setVisibleLightImage(solid(Color.GREEN));
        new StyleType().getStyleModelFour(RuntimeEnvironment.getApplication(), new Canvas(page), 1000, 2400, solid(Color.RED), null,
                13, new float[5], 20, 20, 50, 0.95f, 1, data);
        assertEquals(Color.RED, page.getPixel(270, 1030));
        assertEquals(Color.GREEN, page.getPixel(730, 1030));
    }

    private static Bitmap solid(int color) {
        // A 4 by 3 bitmap of a single color, so any pixel sampled inside the area where it is
        // drawn has exactly that color, however it is scaled.
        Bitmap b = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Report files, newest first, in the folder the list reads. */
    private static void files(String... names) throws Exception {
        // Creates the report folder before any file is written into it.
        reports().mkdirs();
        for (int i = 0; i < names.length; i++) {
            File file = new File(reports(), names[i]);
            // Every file, .docx names included, gets the bytes of the xieyi.pdf asset, so each has
            // the asset's length, which the list shows as 813B.
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("xieyi.pdf");
                 FileOutputStream out = new FileOutputStream(file)) {
                out.write(in.readAllBytes());
            }
            // Earlier names are newer: the file at index i is i minutes older than 1700000000000
            // ms, so the second file gets 1699999940000.
            file.setLastModified(1700000000000L - i * 60000L);
        }
    }

    /** The report list as the viewer's button opens it. */
    private ReportList_Activity reportList() {
        if (viewer == null) viewer = photo();
        // button_delete on the viewer starts the report list. The test checks the class of the
        // started intent and builds the list from that same intent.
        viewer.findViewById(R.id.button_delete).performClick();
        Intent intent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ReportList_Activity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReportList_Activity.class, intent).setup().get();
    }

    @Test
    public void withoutAllFilesAccessTheListAsksForIt() throws Exception {
        // A report is present, so a missing adapter later shows that the list never loaded, rather
        // than that it found nothing.
        files("甲.pdf");
        // The viewer is created before the mode is set, because the app-op entry is keyed by its
        // package name.
        viewer = photo();
        // as the app comes installed: the user has not granted all-files access
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), viewer.getPackageName(), AppOpsManager.MODE_DEFAULT);
        ReportList_Activity list = reportList();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Accepting the prompt sends the user to the all-files-access settings page; idle(10) lets
        // that start run.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(list).getNextStartedActivity().getAction());
        // Without access the list gets no adapter, even though a report exists.
        assertNull(((ListView) list.findViewById(R.id.message_center_lv)).getAdapter());
    }

    @Test
    public void theListShowsReportsNewestFirstAndOpensPdfHereAndWordInWps() throws Exception {
        // 乙.docx is listed first, so it is one minute newer than 甲.pdf and takes row 0.
        files("乙.docx", "甲.pdf");
        ReportList_Activity list = reportList();
        ListView rows = list.findViewById(R.id.message_center_lv);
        assertEquals(2, rows.getCount());
        View row = rows.getChildAt(1);
        assertEquals("甲.pdf", ((TextView) row.findViewById(R.id.filename)).getText().toString());
        // The expected time text comes from the list's own formatter applied to 甲.pdf's timestamp,
        // so it matches however that formatter renders dates.
        assertEquals(ReportList_Activity.getFileLastModifiedTime(1700000000000L - 60000L), ((TextView) row.findViewById(R.id.filetime)).getText().toString());
        assertEquals("813B", ((TextView) row.findViewById(R.id.filesize)).getText().toString());
        assertEquals(R.mipmap.pdf, shadowOf(((ImageView) row.findViewById(R.id.message_center_item_iv)).getDrawable()).getCreatedFromResId());

        // Clicking a .pdf row opens the in-app reader, built here from the intent the list
        // started; the asset has one page.
        rows.performItemClick(row, 1, 1);
        PDFOpenReport reader = Robolectric.buildActivity(PDFOpenReport.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(1, ((PDFView) reader.findViewById(R.id.pdfView)).getPageCount());
        reader.findViewById(R.id.title_back).performClick();
        assertTrue(reader.isFinishing());

        // Clears anything still queued, so the null check below sees only what the .docx row
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // With no launcher found for the package the list looks for, the .docx row only shows a
        // toast and starts nothing.
        assertEquals("没有安装WPS应用程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        // Registers a launcher activity for that package, so the list's installed check passes and
        // the next click opens the file.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cn.wps.moffice_eng");
        shadowOf(list.getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "cn.wps.moffice_eng";
            activityInfo.name = "cn.wps.moffice.Main";
        }});
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/msword", open.getType());
        // The URI is built from the fileProvider authority and the documents/XthermPowerReport
        // path, with the file name percent-encoded as UTF-8.
        assertEquals("content://com.zalraNia.XthermPower.fileProvider/documents/XthermPowerReport/%E4%B9%99.docx", open.getData().toString());
    }

    /** A long press on the row, then the dialog's button. */
    private static void longPress(ListView rows, int row, int button) {
        // Calls the long-click listener directly, with both position and id set to row, then
        // clicks the given button in the dialog it opens.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(row), row, row);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void aLongPressRenamesDeletesAndSharesAReport() throws Exception {
        // Row order is 甲.pdf (newest), then 乙.pdf, then 丙.docx.
        files("甲.pdf", "乙.pdf", "丙.docx");
        ListView rows = reportList().findViewById(R.id.message_center_lv);

        longPress(rows, 0, R.id.btn_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_renamecontent);
        // The first two names are refused in turn. A blank name counts as empty, and 乙 clashes
        // with the existing 乙.pdf because the old extension is kept. 丁 is accepted and becomes
        // 丁.pdf.
        String[] names = {" ", "乙", "丁"};
        String[] refusals = {rows.getContext().getString(R.string.cannotempty), rows.getContext().getString(R.string.issamename)};
        for (int i = 0; i < names.length; i++) {
            name.setText(names[i]);
            rename.findViewById(R.id.btn_enter).performClick();
            idle(100);
            // Only the refused attempts are checked inside the loop, since the dialog stays open
            // for a retry; the accepted name is checked after the loop.
            if (i < refusals.length) {
                assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
                assertTrue(rename.isShowing());
            }
        }
        assertFalse(rename.isShowing());
        assertFalse(new File(reports(), "甲.pdf").exists());
        assertTrue(new File(reports(), "丁.pdf").exists());
        assertTrue(new File(reports(), "乙.pdf").exists());
        // The renamed report keeps row 0.
        assertEquals("丁.pdf", ((TextView) rows.getChildAt(0).findViewById(R.id.filename)).getText().toString());

        // After the rename, row 1 is 乙.pdf; deleting it leaves two rows.
        longPress(rows, 1, R.id.btn_delete);
        idle(100);
        assertFalse(new File(reports(), "乙.pdf").exists());
        assertEquals(2, rows.getCount());

        longPress(rows, 1, R.id.btn_share);
        // Row 1 is now 丙.docx. Sharing starts a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.zalraNia.XthermPower.fileProvider",
                new File(reports(), "丙.docx")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
