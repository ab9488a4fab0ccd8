/*
 * Converts a parsed XTextDocument into a PDF. The constructor turns body, header and footer
 * elements into lists of iText phrases, reads the page settings, and measures header and footer
 * height by laying them out in a scratch PDF. Each height plus its distance from the page edge
 * replaces the configured top or bottom margin when it is larger. toPdf then opens a document with
 * those final margins, registers a page event given the header, footer and settings, and adds the
 * body phrases in order so they flow across pages.
 */
package io.gitee.dcwriter.pdf;

import cn.hutool.core.collection.CollUtil;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import io.gitee.dcwriter.element.XTextDocument;
import io.gitee.dcwriter.pdf.utils.PDFUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Xml2PdfParser {


    public static void main(String[] args) {


        // The shipped sample, resolved from the project root.
        String path = "src/main/resources/xml/出院记录-妇科.xml";
        XTextDocument xTextDocument = XTextDocument.toXTextDocumentByLocalPath(path);
        Xml2PdfParser xml2PdfParser = new Xml2PdfParser(xTextDocument);
        xml2PdfParser.toPdf();
    }


    private PdfSetting pdfSetting = new PdfSetting();
    private XTextDocument xTextDocument;
    /**
     * Header and footer phrases feed both the measurement in the constructor and the page event in
     * toPdf, while body phrases are used only in toPdf.
     */
    private List<Phrase> header;
    private List<Phrase> footer;
    private List<Phrase> body;


    public Xml2PdfParser(XTextDocument xTextDocument) {
        this.xTextDocument = xTextDocument;
        PDFUtil.build(xTextDocument);
        this.body = PDFUtil.convertXElements(xTextDocument.getBody().getXElements());
        this.header = PDFUtil.convertXElements(xTextDocument.getHeader().getXElements());
        this.footer = PDFUtil.convertXElements(xTextDocument.getFooter().getXElements());
        // Settings are built before measuring because getHeaderHeight reads the page size and
        // margins from pdfSetting.
        pdfSetting.build(xTextDocument.getPageSettings());
        float headerHeight = getHeaderHeight(this.header);
        // The footer is measured by the same routine as the header.
        float footerHeight = getHeaderHeight(this.footer);
        // Example: header distance 50 and header height 70 give max(120, 100) = 120, so the body
        // starts below the header; a 30-point header gives max(80, 100) and the margin stays 100.
        pdfSetting.setMarginTopFinal(Math.max(pdfSetting.getHeaderDistance() + headerHeight, pdfSetting.getMarginTop()));
        pdfSetting.setMarginBottomFinal(Math.max(pdfSetting.getFooterDistance() + footerHeight, pdfSetting.getMarginBottom()));
    }

    public void toPdf() {
        // 使用iTextPdf创建pdf文档
        Document document = new Document(pdfSetting.getPageSize(),
                pdfSetting.getMarginLeft(),
                pdfSetting.getMarginRight(),
                pdfSetting.getMarginTopFinal(),
                pdfSetting.getMarginBottomFinal());
        try {
            // 1. 创建PDF写入器
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream("./createSamplePDF3.pdf"));
            // 2. 打开文档
            document.open();

            // Registered before any body phrase is added, so every page that ends afterwards,
            // including the last one on close(), goes through the event.
            HeaderFooterEvent pdfPageEventHelper = new HeaderFooterEvent(this.header, this.footer, this.pdfSetting);
            writer.setPageEvent(pdfPageEventHelper);

            // document.add places each phrase in the flow within the final margins and starts new
            // pages as they fill.
            for (Phrase phrase : this.body) {
                document.add(phrase);
            }

            // 3. 关闭文档
            document.close();
        } catch (DocumentException | IOException e) {
            // Checked failures are rethrown unchecked, after the finally block closes the document
            // if it is still open.
            throw new RuntimeException(e);
        } finally {
            // Releases the output file when adding failed before the close above.
            if (document.isOpen()) {
                document.close();
            }
        }

    }

    /**
     * Measures height by laying the phrases out into a scratch PDF that is overwritten on each
     * call and closed once measured. Only Paragraph items count. An empty or null list (no header
     * or footer content) returns 0. Failures surface as RuntimeException out of the constructor.
     */
    private float getHeaderHeight(List<Phrase> list) {
        if (CollUtil.isEmpty(list)) {
            return 0;
        }
        // 使用iTextPdf创建pdf文档
        Document document = new Document(pdfSetting.getPageSize(),
                pdfSetting.getMarginLeft(),
                pdfSetting.getMarginRight(),
                pdfSetting.getMarginTop(),
                pdfSetting.getMarginBottom());
        try {
            // 1. 创建PDF写入器
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream("./createSamplePDF2.pdf"));
            // 2. 打开文档
            document.open();
            ColumnText ct = new ColumnText(writer.getDirectContent());
            float firstParagraphBefore = 0;
            for (int i = 0; i < list.size(); i++) {
                // Other phrase types are skipped, and firstParagraphBefore is taken only when
                // index 0 is a Paragraph, so a leading plain Phrase leaves it at 0.
                if (list.get(i) instanceof Paragraph) {
                    Paragraph p = (Paragraph) list.get(i);
                    if (i == 0) {
                        firstParagraphBefore = p.getSpacingBefore();
                    }
                    ct.addElement(p);
                }
            }
            // The column's top is lowered by that spacing, yet the height below is still measured
            // from top(), so the spacing counts in the result.
            ct.setSimpleColumn(document.leftMargin(), document.bottomMargin(), document.right(), document.top() - firstParagraphBefore);
            ct.go();
            // Example: top() 742, a first spacing of 6 and a last line ending at yLine 700 give
            // 742 - 700 = 42 points; content taller than the column stops at the bottom margin and
            // is not counted past it.
            float height = document.top() - ct.getYLine();
            // The page is kept even when nothing was laid out on it, so that closing succeeds.
            writer.setPageEmpty(false);
            document.close();
            return height;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same red 0.5-point outline of the margin box; saveState and restoreState keep the stroke
     * settings local to these four lines.
     */
    private static void drawMarginLines(PdfWriter writer, Document document) {
        PdfContentByte cb = writer.getDirectContent();
        cb.saveState();
        cb.setColorStroke(BaseColor.RED);
        cb.setLineWidth(0.5f);

        // 绘制上下左右辅助线
        cb.moveTo(document.left(), document.bottom());
        cb.lineTo(document.left(), document.top());
        cb.stroke();

        cb.moveTo(document.right(), document.bottom());
        cb.lineTo(document.right(), document.top());
        cb.stroke();

        cb.moveTo(document.left(), document.top());
        cb.lineTo(document.right(), document.top());
        cb.stroke();

        cb.moveTo(document.left(), document.bottom());
        cb.lineTo(document.right(), document.bottom());
        cb.stroke();

        cb.restoreState();
    }


}
