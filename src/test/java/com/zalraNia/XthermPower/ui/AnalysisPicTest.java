/*
 * Robolectric tests for File_AnalysisPic_Activity reached the way a user reaches it: FromViewer
 * takes a photo and opens it from the album in ShowPhoto, whose bottom_share control starts the
 * analysis screen with request code 1001. Tests drive its tools with clicks and synthetic touches
 * and read private fields by reflection (TemperatureData, shapes, model, emissValue) to check
 * region readings, drawings, notes and saving. The save popup's rows, as picked here, are report
 * (0), save as (1), replace (2) and cancel (3). Native graphics and the TextureView shadows give
 * the screen real pixels and a drawable surface.
 */
package com.zalraNia.XthermPower.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.serenegiant.MyApp;
import com.zalraNia.XthermPower.R;
import com.zalraNia.XthermPower.ablumdb.model.PicturesMsgBean;
import com.zalraNia.XthermPower.host.CanvasTextureShadow;
import com.zalraNia.XthermPower.tools.Shapes;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.zalraNia.XthermPower.ui.FromViewer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The analysis screen as the viewer's editor button opens it: measuring, drawing, notes and the save popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CanvasTextureShadow.class, CanvasTextureShadow.CanvasSurface.class})
public class AnalysisPicTest {
    // Viewer and analysis screen of the running test, set by analysis() and read by pick and the
    // assertions.
    private ShowPhoto viewer;
    private File_AnalysisPic_Activity screen;

    /** The photo just taken, in the analysis screen as the viewer's editor button opens it. */
    private File_AnalysisPic_Activity analysis() {
        viewer = photo();
        // open checks that bottom_share starts this screen with request code 1001 before building
        // it.
        return screen = open(viewer, R.id.bottom_share, File_AnalysisPic_Activity.class, 1001);
    }

    private TextView cell(RecyclerView table, int row, int id) {
        // getChildAt counts laid-out child views, not adapter positions, so row must be one that
        // is attached.
        return table.getChildAt(row).findViewById(id);
    }

    @Test
    public void pointLineAndBoxFillTheTableAndClearEmptiesIt() throws Exception {
        analysis();
        View view = screen.findViewById(R.id.edit_surface_view);
        // Each tool button sets the mode for the next gesture: a tap makes a point, a drag along y
        // 200 a line, a drag from (200,30) to (300,100) a box.
        screen.findViewById(R.id.bt_pointtemp).performClick();
        touch(view, 160, 120, 160, 120);
        screen.findViewById(R.id.bt_linetemp).performClick();
        touch(view, 20, 200, 150, 200);
        screen.findViewById(R.id.bt_rectangletemp).performClick();
        touch(view, 200, 30, 300, 100);
        // The real sleep gives work on other threads time to post its results; idle then runs what
        // reached the main looper.
        Thread.sleep(600);
        idle(1000);
        RecyclerView table = screen.findViewById(R.id.plc);
        assertEquals(3, table.getAdapter().getItemCount());
        // scale maps view pixels to the 384-column grid; a 768 px wide view gives 2, so the tap at
        // (160,120) reads row 60, column 80, index 60 * 384 + 80.
        float scale = view.getWidth() / 384f;
        float[] grid = field(screen, "TemperatureData");
        float point = grid[(int) (120 / scale) * 384 + (int) (160 / scale)];
        assertEquals("P1", cell(table, 0, R.id.tabName).getText().toString());
        // The table shows the point's grid value with one decimal and a dot, as Locale.US formats
        // it.
        assertEquals(String.format(Locale.US, "%.1f", point), cell(table, 0, R.id.tabzg).getText().toString());
        assertEquals("L1", cell(table, 1, R.id.tabName).getText().toString());
        assertEquals("R1", cell(table, 2, R.id.tabName).getText().toString());

        screen.findViewById(R.id.bt_clear).performClick();
        assertEquals(0, table.getAdapter().getItemCount());
    }

    @Test
    public void anArrowIsDrawnOnThePhotoANoteIsAddedAndClearRemovesBoth() {
        analysis();
        ImageView photo = screen.findViewById(R.id.Image_show);
        screen.findViewById(R.id.bt_jiant).performClick();
        // Pressed at (50,50), moved to (200,50) and lifted there: the arrow's shaft crosses
        // (150,50), which must then be red in the photo's bitmap.
        touch(photo, 50, 50, 200, 50, 200, 50);
        List<Shapes> shapes = field(screen, "shapes");
        assertEquals(1, shapes.size());
        assertEquals(Color.RED, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(150, 50));

        screen.findViewById(R.id.bt_wenzi).performClick();
        // The note dialog is the latest dialog; its text is set and confirmed, after which the
        // note is the last child of imageArea.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.message).setText("接头过热");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        ViewGroup area = screen.findViewById(R.id.imageArea);
        TextView note = (TextView) area.getChildAt(area.getChildCount() - 1);
        assertEquals("接头过热", note.getText().toString());

        screen.findViewById(R.id.bt_clear).performClick();
        // Clear empties the same shapes list the test holds and takes the note view off its
        // parent.
        assertTrue(shapes.isEmpty());
        assertNull(note.getParent());
    }

    /** Opens the 保存图片 popup and picks the item at that position. */
    private void pick(File_AnalysisPic_Activity screen, int item) {
        screen.findViewById(R.id.title_right).performClick();
        // The popup is read from a private field to check it opened and later closed.
        PopupWindow popup = field(screen, "mpopWZ");
        assertTrue(popup.isShowing());
        // Idling lets the popup's list lay out its rows so getChildAt finds the item.
        idle(10);
        RecyclerView items = popup.getContentView().findViewById(R.id.pop_list);
        items.getChildAt(item).findViewById(R.id.pop_bean).performClick();
        // Choosing any row dismisses the popup, cancel included.
        assertFalse(popup.isShowing());
    }

    @Test
    public void saveAsWritesAPhotoThatReadsBackTheViewerShowsItAndTheAlbumListsIt() {
        analysis();
        String original = path(viewer);
        String model = field(screen, "model");
        float emissivity = field(screen, "emissValue");
        float ambient = field(screen, "ambientTemperatureValue");
        float[] grid = field(screen, "TemperatureData");
        // A copy is taken so the comparison after readFromFile cannot pass just by the screen
        // writing into the same array.
        grid = grid.clone();
        pick(screen, 1);
        idle(3000);
        assertTrue(screen.isFinishing());
        // Saving as finishes the screen with result code 2 and the new path in imgUrl; the path
        // differs from the original, which is kept on disk.
        assertEquals(2, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        String saved = data.getStringExtra("imgUrl");
        assertNotEquals(original, saved);
        assertTrue(new File(original).exists());

        // readFromFile loads the saved file into this screen's fields, so equal values show the
        // file stores model, emissivity, ambient temperature and the whole grid.
        screen.readFromFile(saved);
        assertEquals(model, field(screen, "model"));
        assertEquals(emissivity, (float) field(screen, "emissValue"), 0);
        assertEquals(ambient, (float) field(screen, "ambientTemperatureValue"), 0);
        assertArrayEquals(grid, field(screen, "TemperatureData"), 0);

        // Delivering the result to the viewer, as on returning to it, switches it to the new path
        // and shows an image.
        shadowOf(viewer).receiveResult(screen.getIntent(), 2, data);
        assertEquals(saved, field(viewer, "imgUrl"));
        assertNotNull(((ImageView) viewer.findViewById(R.id.large_image)).getDrawable());

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        boolean listed = false;
        for (PicturesMsgBean row : MyApp.getDaoSession().getPicturesMsgBeanDao().loadAll()) {
            // listed becomes true only if some album row has the saved path and today's date as
            // yyyy-MM-dd.
            listed |= row.getPhotoFolderUrl().equals(saved) && row.getVideoDate().equals(today);
        }
        assertTrue(listed);
    }

    @Test
    public void aPhotoSavedFromTheOtherModelsReadsBack() {
        String[] models = {"DX200", "DX600"};
        String[] grids = {"TemperatureData1", "TemperatureData2"};
        for (int m = 0; m < models.length; m++) {
            // usbcamera.product picks the simulated camera model before analysis() builds a new
            // chain; DX200 and DX600 keep their grids in TemperatureData1 and TemperatureData2.
            System.setProperty("usbcamera.product", models[m]);
            analysis();
            float[] grid = FromViewer.<float[]>field(screen, grids[m]).clone();
            pick(screen, 1);
            idle(3000);
            screen.readFromFile(shadowOf(screen).getResultIntent().getStringExtra("imgUrl"));
            assertEquals(models[m], field(screen, "model"));
            // 0.98 is the emissivity each model's saved photo must read back with.
            assertEquals(0.98f, (float) field(screen, "emissValue"), 0);
            assertArrayEquals(grid, field(screen, grids[m]), 0);
        }
    }

    @After
    public void clearDevice() {
        // Cleared after each test so a model set here does not reach later tests in the same
        // process.
        System.clearProperty("usbcamera.product");
    }

    @Test
    public void replaceDeletesTheOriginalAndCancelOnlyCloses() {
        analysis();
        pick(screen, 3);
        // Cancel only closes the popup and leaves the screen running, so the popup can be opened
        // again for replace.
        assertFalse(screen.isFinishing());
        pick(screen, 2);
        idle(3000);
        // Replace removes the file behind the viewer's original path and writes a new one.
        assertFalse(new File(path(viewer)).exists());
        assertTrue(new File(shadowOf(screen).getResultIntent().getStringExtra("imgUrl")).exists());
    }

    @Test
    public void afterReplaceTheAlbumListsOnlyTheNewPhotoAndTheViewerAnalysesIt() {
        analysis();
        String original = path(viewer);
        pick(screen, 2);
        idle(3000);
        Intent data = shadowOf(screen).getResultIntent();
        List<String> listed = new ArrayList<>();
        for (PicturesMsgBean row : MyApp.getDaoSession().getPicturesMsgBeanDao().loadAll()) listed.add(row.getPhotoFolderUrl());
        // After replace the album holds exactly one row, the new path.
        assertEquals(List.of(data.getStringExtra("imgUrl")), listed);
        shadowOf(viewer).receiveResult(screen.getIntent(), 2, data);
        // Opening the editor again from the viewer shows it now passes the new path as imageUri.
        screen = open(viewer, R.id.bottom_share, File_AnalysisPic_Activity.class, 1001);
        assertEquals(data.getStringExtra("imgUrl"), screen.getIntent().getStringExtra("imageUri"));
        assertNotEquals(original, screen.getIntent().getStringExtra("imageUri"));
    }

    @Test
    public void saveAsReportFillsTheWordTemplate() throws Exception {
        analysis();
        pick(screen, 0);
        idle(5000);
        // the photo put in the report is a temporary file, deleted once the report is written
        File temp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "XthermPower/Linshi");
        // reports().list() is null until the report folder exists; polling every 100 ms for up to
        // 100 tries waits at most about 10 s for the report and the emptied temporary folder.
        for (int i = 0; i < 100 && (reports().list() == null || temp.list().length > 0); i++) {
            Thread.sleep(100);
        }
        assertEquals(0, temp.list().length);
        File[] reports = reports().listFiles();
        assertEquals(1, reports.length);
        assertTrue(reports[0].getName().endsWith(".docx"));
        XWPFDocument doc = new XWPFDocument(new FileInputStream(reports[0]));
        String text = doc.getTables().get(0).getText();
        // The table must contain model DX300, emissivity 0.98 and 25.0°C, and no "$" may remain in
        // it, taken as every template field having been replaced.
        assertTrue(text, text.contains("DX300") && text.contains("0.98") && text.contains("25.0°C"));
        assertFalse(text.contains("$"));
        // Exactly one picture is embedded in the report.
        assertEquals(1, doc.getAllPictures().size());
    }
}
