/*
 * Renders a fixed sample into 33.pdf on A4: a paragraph, a 5-column table with one header row and
 * five content rows, and a second paragraph. All three are laid out once through a ColumnText
 * whose box runs from the bottom margin up to the page's top edge. Before the content goes in, red
 * lines mark the margin box of the first page. The static margins size the Document, and the
 * nested page event uses them to place boxed header tables, borderless footer tables and centred
 * single-line text by absolute coordinates.
 */
package io.gitee.dcwriter.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;

public class Test {

    /**
     * The four margins are in points; on A4 (595 x 842) they leave a content box from x 50 to 545
     * and y 100 to 742, which drawMarginLines traces.
     */
    private static float marginLeft = 50;
    private static float marginRight = 50;
    private static float marginTop = 100;
    private static float marginBottom = 100;
    private static float headerDistance = 50;
    private static float footerDistance = 50;
    /**
     * Static initializers run in declaration order, so this copies marginTop's 100 at class load,
     * and later changes to marginTop do not reach it; marginBottomFinal works the same way.
     */
    private static float marginTopFinal = marginTop;
    private static float marginBottomFinal = marginBottom;

    public static void main(String[] args) {

        // 此处使用本地路径
        String path = "D:\\IdeaWork\\dc_work\\dc-xml-parse\\dcxml-parser\\src\\main\\resources\\xml\\出院记录-妇科.xml";
        // 使用iTextPdf创建pdf文档
        Document document = new Document(PageSize.A4, marginLeft, marginRight, marginTop, marginBottom);
        try {
            // 1. 创建PDF写入器
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream("33.pdf"));


            // 2. 打开文档
            document.open();

            // Drawn after open() so the lines land on the first page's direct content, and only
            // that page gets them.
            drawMarginLines(writer, document);
            // This is absolute layout on the direct content: unlike document.add, nothing here
            // starts new pages, so the column box set below is all the space there is.
            ColumnText ct = new ColumnText(writer.getDirectContent());
            float firstParagraphBefore = 0;
            // Five columns mean a row completes after every fifth cell; the loops add 5 header and
            // 25 content cells, giving six full rows, since iText leaves out an unfinished last
            // row.
            PdfPTable table = new PdfPTable(5);
            // Inside a ColumnText the percentage is taken of the column width, which is 545 - 50 =
            // 495 points here.
            table.setWidthPercentage(100); // 设置表格宽度为页面宽度的100%
            table.setSpacingBefore(1);
            // With splitLate false and splitRows true, a row that does not fit in the remaining
            // height is split where it stands instead of being moved whole past the break.
            table.setSplitLate(false);
            table.setSplitRows(true);

            // 3. 添加表头
            Font headerFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 12, Font.BOLD);
            for (int i = 1; i <= 5; i++) {
                PdfPCell cell = new PdfPCell(new Phrase("Header " + i, headerFont));
                cell.setBackgroundColor(BaseColor.LIGHT_GRAY);
                table.addCell(cell);
            }

            // 4. 添加表格内容
            Font contentFont = FontFactory.getFont(FontFactory.HELVETICA, 10);
            for (int i = 1; i <= 5; i++) {
                for (int j = 1; j <= 5; j++) {
                    PdfPCell cell = new PdfPCell(new Phrase("Row " + i + ", Col " + j, contentFont));
                    // Each content row is at least 50 points tall, so the five rows take at least
                    // 250 points plus the header row.
                    cell.setMinimumHeight(50);
                    table.addCell(cell);
                }
            }

            ct.addElement(new Paragraph("111111"));
            ct.addElement(table);
            ct.addElement(new Paragraph("2222222"));
            // With firstParagraphBefore 0 the box is llx 50, lly 100, urx 545 and ury top() +
            // topMargin() = 742 + 100 = 842, so content starts at the page's top edge, above the
            // red margin line, and stops at the bottom margin.
            ct.setSimpleColumn(document.leftMargin(), document.bottomMargin(), document.right(), document.top() + document.topMargin() - firstParagraphBefore);
            // go() is called once, so anything that does not fit in the box stays queued in ct and
            // is never written.
            ct.go();

            // 5. 关闭文档
            document.close();
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strokes the rectangle between left(), right(), bottom() and top(), the page minus its
     * margins, as four separate 0.5-point red lines; saveState and restoreState keep the colour
     * and width from carrying over to later content on the same direct content.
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


    /**
     * Adds through the document's own flow, so unlike the ColumnText in main the text keeps to the
     * margins and moves to a new page when one fills.
     */
    private static void addTable(Document document) throws DocumentException {
        document.add(new Paragraph("11111"));
        document.add(new Paragraph("22222"));
    }


    /**
     * Page event that, once registered with a writer, draws header and footer as each page ends,
     * all at absolute coordinates on the direct content.
     */
    static class HeaderFooterEvent extends PdfPageEventHelper {

        public HeaderFooterEvent() {
        }

        public void onEndPage(PdfWriter writer, Document document) {
            try {
                PdfContentByte cb = writer.getDirectContent();

                //设置表格外的页眉
                PdfPTable headerTable = new PdfPTable(1);
                // A total width must be set before getTotalHeight and writeSelectedRows can lay a
                // table out absolutely; here it is 595 - 50 - 50 = 495.
                headerTable.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
                // 单元格显示四周边框
                headerTable.getDefaultCell().setBorder(PdfPCell.BOX);


                PdfPTable innerHeaderTable = new PdfPTable(2);
                innerHeaderTable.setWidthPercentage(100);
                // 内部表格单元格显示四周边框
                innerHeaderTable.getDefaultCell().setBorder(PdfPCell.BOX);
                innerHeaderTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                innerHeaderTable.addCell(new Phrase("Header Left", FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD)));
                innerHeaderTable.addCell(new Phrase("Header Right", FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD)));

                headerTable.addCell(new Phrase("Header", FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD)));

                // This uses the static marginTop, not document.topMargin(). writeSelectedRows
                // takes y as the table's top edge, so with A4 this is 842, the page's top edge.
                float headerHeight = headerTable.getTotalHeight();
                // 写入表格并紧贴顶部写入
                headerTable.writeSelectedRows(0, -1,
                        document.leftMargin(),
                        document.top() + marginTop,
                        cb);

                // 设置页眉的位置和对齐方式，页眉在页面顶部居中
                Paragraph headerParagraph = new Paragraph("This is a header paragraph.This is a header paragraph.This is a header paragraph.This is a header paragraph.This is a header paragraph.This is a header paragraph.This is a header paragraph.This is a header paragraph.This is a header paragraph.This is a header paragraph.This is a header paragraph.", FontFactory.getFont(FontFactory.HELVETICA, 10));
                // x is (545 - 50) / 2 + 50 = 297.5, the centre of A4, and y is 742 + 100 - 10 =
                // 832; showTextAligned writes one line without wrapping, so the long text spreads
                // equally to both sides of x.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, headerParagraph, (document.right() - document.left()) / 2 + document.leftMargin(), document.top() + document.topMargin() - 10, 0);


                PdfPTable footerTable = new PdfPTable(1);
                footerTable.setTotalWidth(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin());
                // 关键设置：隐藏所有单元格边框
                footerTable.getDefaultCell().setBorder(PdfPCell.NO_BORDER);


                PdfPTable innerFooterTable = new PdfPTable(1);
                innerFooterTable.setWidthPercentage(100);
                // 隐藏内部表格边框
                innerFooterTable.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
                innerFooterTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                // Called at the end of a page, getPageNumber gives the number of the page being
                // finished.
                innerFooterTable.addCell(new Phrase("Page " + writer.getPageNumber(), FontFactory.getFont(FontFactory.HELVETICA, 10)));

                // The inner table sits as a single cell, and with both default borders off nothing
                // frames the page number.
                footerTable.addCell(innerFooterTable);

                float footerHeight = footerTable.getTotalHeight();
                // Its top edge is footerHeight above the page's bottom edge, so it sits on that edge.
                footerTable.writeSelectedRows(0, -1, document.leftMargin(), document.bottom() - document.bottomMargin() + footerHeight, cb);
                // 设置页脚的位置和对齐方式，页脚在页面底部居中
                Paragraph footerParagraph = new Paragraph("This is a footer paragraph.This is a footer paragraph.This is a footer paragraph.This is a footer paragraph.This is a footer paragraph.This is a footer paragraph.This is a footer paragraph.This is a footer paragraph.This is a footer paragraph.This is a footer paragraph.This is a footer paragraph.", FontFactory.getFont(FontFactory.HELVETICA, 10));
                // The baseline is bottom() - bottomMargin() + 3 = 100 - 100 + 3 = 3 points above
                // the page's bottom edge, inside the band from 0 to footerHeight that the footer
                // table fills.
                ColumnText.showTextAligned(cb, Element.ALIGN_CENTER, footerParagraph, (document.right() - document.left()) / 2 + document.leftMargin(), document.bottom() - document.bottomMargin() + 3, 0);

            } catch (Exception e) {
                // Errors are printed and swallowed, so a failed header or footer does not
                // propagate out of the page event.
                e.printStackTrace();
            }
        }
    }

}
