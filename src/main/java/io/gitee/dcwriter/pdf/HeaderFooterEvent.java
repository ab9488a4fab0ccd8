/*
 * iText page event that, at the end of every page, draws header and footer phrases at positions
 * computed from a PdfSetting. onEndPage works out each starting height and passes the list to
 * writer2Header. writer2Header copies each Paragraph, substitutes page-number placeholders in the
 * copy, and lays the copies out in one column. The lists and settings are held by reference from
 * the constructor and read again on each page.
 */
package io.gitee.dcwriter.pdf;

import cn.hutool.core.collection.CollUtil;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.util.List;

/**
 * 页眉页脚事件
 *
 */
public class HeaderFooterEvent extends PdfPageEventHelper {
    private List<Phrase> headers;

    private List<Phrase> footers;

    private PdfSetting pdfSetting;

    /**
     * 构造方法
     */
    public HeaderFooterEvent(List<Phrase> headers, List<Phrase> footers, PdfSetting pdfSetting) {
        this.headers = headers;
        this.footers = footers;
        this.pdfSetting = pdfSetting;
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        PdfContentByte cb = writer.getDirectContent();
        //页面高度减去页眉距离即为页眉起始写入位置
        float headerY = document.getPageSize().getHeight() - this.pdfSetting.getHeaderDistance();
        //底部边距减去页脚距离即为页脚起始写入位置
        float footerY = document.bottomMargin() - this.pdfSetting.getFooterDistance();
        //写页眉
        writer2Header(cb, document, headers, headerY);
        //写页脚
        writer2Header(cb, document, footers, footerY);
    }

    /**
     * 写入头信息
     *
     * @param cb 写入内容
     * @param document 文档
     * @param list 需要写入的段落
     * @param yPosition 起始写入位置
     */
    private void writer2Header(PdfContentByte cb, Document document, List<Phrase> list, float yPosition) {
        if (CollUtil.isEmpty(list)) {
            return;
        }
        ColumnText ct = new ColumnText(cb);
        float firstParagraphBefore = 0.0F;
        // Entries that are not Paragraphs are ignored. firstParagraphBefore is set only when the
        // list's first entry is a Paragraph, and the column's upper edge is then lowered by that
        // paragraph's spacing-before.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof Paragraph) {
                // A copy, so the placeholders stay in the list for the next page.
                Paragraph p = new Paragraph((Paragraph) list.get(i));
                if (i == 0) {
                    firstParagraphBefore = p.getSpacingBefore();
                }
                //替换当前页码以及总页码
                replacePageNum(p, cb.getPdfWriter().getPageNumber());
                //将页眉添加进去
                ct.addElement(p);
            }
        }
        //设置写入位置
        ct.setSimpleColumn(document.leftMargin(), document.bottomMargin(), document.right(), yPosition - firstParagraphBefore);
        // 写入
        try {
            // Writes the column content; a DocumentException is rethrown unchecked, ending the
            // page event.
            ct.go();
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 在页眉页脚中找到PdfPTable对象
     */
    private PdfPTable findPdfPTable(Paragraph p) {
        // Returns the first PdfPTable found directly inside the paragraph, or null if there is
        // none.
        PdfPTable table = null;
        for (Element element : p) {
            if (element instanceof PdfPTable) {
                table = (PdfPTable) element;
                break;
            }
        }
        return table;
    }

    /**
     * 在页眉中寻找页码以及总页码位置并且替换
     */
    private void replacePageNum(Paragraph p, int pageNumber) {
        // Only direct Chunk children whose whole content equals the placeholder are replaced.
        // CurrentPageNum becomes the page's number and NumOfPages becomes "/".
        for (int i = 0; i < p.size(); i++) {
            if (p.get(i) instanceof Chunk) {
                Chunk c = (Chunk) p.get(i);
                if ("CurrentPageNum".equals(c.getContent())) {
                    p.set(i, new Chunk(String.valueOf(pageNumber)));
                }
                if ("NumOfPages".equals(c.getContent())) {
                    p.set(i, new Chunk("/"));
                }
            }
        }
    }
}
