/*
 * Shows a PDF bundled in the app's assets full-screen under a title bar whose right-hand action is
 * hidden. A page counter below the viewer is rewritten by the viewer's page-change callback each
 * time the reader moves to another page.
 */
package com.zalraNia.XthermPower.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalraNia.XthermPower.R;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

public class Protocol_Activity extends Activity {
    private ImageView title_back;
    private TextView title_content;
    private TextView title_right;
    private TextView errorTips;
    /**
     * Kept as a field so that the anonymous page-change listener can reach it after onCreate
     * returns.
     */
    TextView TvpageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);

        title_back = (ImageView) findViewById(R.id.title_back);
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText(R.string.Tip_to_clickagree);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setText(R.string.Save);
        title_right.setVisibility(View.GONE);

        TvpageNum = findViewById(R.id.pt_pagenum);
        PDFView pdfView = findViewById(R.id.pt_pdfview);
        // The viewer opens on page 1, and the callback writes "page / pageCount", so page 3 of a
        // 12-page document shows "3 / 12".
        pdfView.fromAsset("xieyi.pdf")
                .defaultPage(1)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        TvpageNum.setText(page + " / " + pageCount);
                    }
                }).load();
    }


}
