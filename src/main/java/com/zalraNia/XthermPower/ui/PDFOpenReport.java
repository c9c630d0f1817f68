/*
 * Shows a PDF file whose path arrives in the "pdfUrl" intent extra. getIntentData builds that
 * intent, and onCreate reads it back. Without the extra, Objects.requireNonNull throws a
 * NullPointerException. The viewer opens at page 1 with horizontal swiping, and the page, load and
 * draw callbacks do nothing. The save button is hidden, and back is the only action handled.
 */
package com.zalraNia.XthermPower.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalraNia.XthermPower.R;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.util.Objects;

public class PDFOpenReport extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener,View.OnClickListener {
    private PDFView pdfView;
    private TextView errorTips;
    private ImageView title_back;
    private TextView title_content;
    private TextView title_right;
    private Button bt_back;
    /**
     * Callers should start this screen through this method so the extra key matches what onCreate
     * reads.
     */
    public static Intent getIntentData(Context context, String pdfUrl) {
        Intent intent = new Intent(context, PDFOpenReport.class);
        intent.putExtra("pdfUrl", pdfUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pdf_open_report);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText(R.string.seePDFReport);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setOnClickListener(this);
        title_right.setText(R.string.Save);
        title_right.setVisibility(View.GONE);
        Intent intent = getIntent();
        String pdfUrl = intent.getStringExtra("pdfUrl");
        displayFromAssets(new File(Objects.requireNonNull(pdfUrl)));
    }

    /**
     * Despite its name, this method loads from a file path, not from assets.
     */
    public void displayFromAssets(File fileUrl) {
        pdfView.fromFile(fileUrl)
                .defaultPage(1)
                .onPageChange(this)
                .onLoad(this)
                .onDraw(this)
                .showMinimap(false)
                .swipeVertical(false)
                .enableSwipe(true)
                .load();
    }

    @Override
    public void loadComplete(int nbPages) {
    }


    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; the title_right button is hidden and falls through to
        // default.
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }
}
