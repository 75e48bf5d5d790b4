/*
 * Contract for a scroll handle bound to a PDFView, tracking page number, scroll position and
 * visibility.
 */
package app.pdf;

import com.github.barteksc.pdfviewer.PDFView;

public interface PdfScrollHandle {

	void setupLayout(PDFView pdfView);

	void destroyLayout();

	void setPageNum(int pageNum);

	boolean shown();

	void show();

	void hide();

	void hideDelayed();

	void setScroll(float position);

}
