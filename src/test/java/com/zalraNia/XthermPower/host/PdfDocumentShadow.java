/*
 * Robolectric shadow for PdfDocument that keeps each page as a bitmap and writes them out as a
 * minimal PDF. startPage makes a white bitmap of the page size and a Page whose canvas draws on
 * it, and finishPage appends that bitmap, so each startPage must be followed by its finishPage.
 * writeTo numbers objects in the order it writes them: catalog 1, page tree 2, then three per page
 * (page dictionary, content stream, JPEG image). It ends with a cross-reference table of the byte
 * offsets.
 */
package com.zalraNia.XthermPower.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, like CanvasSurfaceShadow: a device's PdfDocument renders pages into a PDF, which
 * Robolectric's native graphics lacks. Here each page's canvas draws on a white bitmap of the page
 * size, and writeTo writes a plain PDF with each page as a JPEG image.
 */
@Implements(PdfDocument.class)
public class PdfDocumentShadow {
    private final List<Bitmap> pages = new ArrayList<>();
    /**
     * Bitmap of the page last started; finishPage adds this field and ignores its Page argument.
     */
    private Bitmap current;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        current = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        current.eraseColor(Color.WHITE);
        // Page's constructor is not public, so it is called by reflection with a canvas over the
        // page bitmap and the given info.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(current)), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // Pages are kept in finishing order, which becomes their order in the written PDF.
        pages.add(current);
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // The whole file is built in memory first because the cross-reference table needs every
        // object's byte offset.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        // Page i's dictionary is object 3 + 3i, matching the numbers object() hands out below; for
        // two pages kids reads "3 0 R 6 0 R ".
        for (int i = 0; i < pages.size(); i++) kids.append(3 + 3 * i).append(" 0 R ");
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            // n is this page's object number, its content stream is n + 1 and its image n + 2;
            // pages 0 and 1 get 3, 4, 5 and 6, 7, 8.
            int w = page.getWidth(), h = page.getHeight(), n = 3 + 3 * i;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            page.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // The content stream scales the unit image square to w by h points at the origin and
            // paints image Im; q and Q save and restore the graphics state around it.
            byte[] draw = ("q " + w + " 0 0 " + h + " 0 0 cm /Im Do Q").getBytes(StandardCharsets.US_ASCII);
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Contents " + (n + 1)
                    + " 0 R /Resources << /XObject << /Im " + (n + 2) + " 0 R >> >> >>", null);
            object(pdf, offsets, "<< /Length " + draw.length + " >>", draw);
            // DCTDecode declares the stream as JPEG data, so the compressed bytes are embedded as
            // they are, with Length set to their count.
            object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>", jpeg.toByteArray());
        }
        // Byte offset of the xref keyword, written after startxref so a reader can find the table.
        int xref = pdf.size();
        // Entry 0 is the free-list head the format requires, so the count is objects plus one; one
        // page makes 5 objects and the line "0 6".
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        // Each entry is exactly 20 bytes (ten-digit offset, space, generation 00000, space, n,
        // space, newline), since the table uses fixed-width entries.
        for (int offset : offsets) tail.append(String.format("%010d 00000 n \n", offset));
        tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        pdf.write(tail.toString().getBytes(StandardCharsets.US_ASCII));
        pdf.writeTo(out);
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dict, byte[] stream) throws IOException {
        // The header goes before the first object so every recorded offset counts from the start
        // of the file, header included.
        if (pdf.size() == 0) pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        // The offset is recorded before the object is written, and the object number is the list
        // size after adding, so numbers start at 1 and follow call order.
        offsets.add(pdf.size());
        pdf.write(((offsets.size()) + " 0 obj\n" + dict + "\n").getBytes(StandardCharsets.US_ASCII));
        if (stream != null) {
            pdf.write("stream\n".getBytes(StandardCharsets.US_ASCII));
            pdf.write(stream);
            pdf.write("\nendstream\n".getBytes(StandardCharsets.US_ASCII));
        }
        pdf.write("endobj\n".getBytes(StandardCharsets.US_ASCII));
    }
}
