/* Stand-in for the PDF viewer library (not served by any registry): see PDFView. */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
