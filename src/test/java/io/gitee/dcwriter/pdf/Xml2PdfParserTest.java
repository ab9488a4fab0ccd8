/*
 * Checks the PDF that Xml2PdfParser writes from a parsed XTextDocument. convert builds the XML
 * with TestXml, with a page-number header and a footer in style 0, parses it with DcXmlParser and
 * calls toPdf. toPdf writes createSamplePDF3.pdf in the working directory, which is then reopened
 * with iText's PdfReader so its text or colours can be read per page. Every test writes that same
 * file, so they must not run in parallel.
 */
package io.gitee.dcwriter.pdf;

import static io.gitee.dcwriter.TestXml.FLAG;
import static io.gitee.dcwriter.TestXml.cell;
import static io.gitee.dcwriter.TestXml.dom;
import static io.gitee.dcwriter.TestXml.el;
import static io.gitee.dcwriter.TestXml.field;
import static io.gitee.dcwriter.TestXml.row;
import static io.gitee.dcwriter.TestXml.str;
import static io.gitee.dcwriter.TestXml.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import io.gitee.dcwriter.TestXml;
import io.gitee.dcwriter.util.DcXmlParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class Xml2PdfParserTest {

    /**
     * Page settings whose Landscape flag is filled in by String.format, a default style of 宋体
     * 10.5, and one style at index 0 that is bold, 12 point and centred.
     */
    private static final String REST = "<PageSettings><Landscape>%s</Landscape></PageSettings><ContentStyles>"
            + "<Default xsi:type=\"DocumentContentStyle\"><FontName>宋体</FontName><FontSize>10.5</FontSize></Default>"
            + "<Styles><Style Index=\"0\"><FontName>宋体</FontName><FontSize>12</FontSize><Bold>true</Bold>"
            + "<Align>Center</Align></Style></Styles></ContentStyles>";

    private static PdfReader convert(String body, String landscape) throws IOException {
        // The header reads 页眉第 followed by the page number, so page n should show 页眉第n.
        String xml = TestXml.doc(str("页眉第") + el("XPageInfo", "") + FLAG, body,
                "<Element xsi:type=\"XString\" StyleIndex=\"0\"><Text>页脚</Text></Element>" + FLAG, String.format(REST, landscape));
        new Xml2PdfParser(DcXmlParser.parserToXTextDocument(dom(xml).getDocumentElement())).toPdf();
        return new PdfReader("createSamplePDF3.pdf");
    }

    private static String text(PdfReader reader, int page) throws IOException {
        return PdfTextExtractor.getTextFromPage(reader, page);
    }

    @Test
    void writesHeaderBodyAndFooterToEveryPage() throws IOException {
        PdfReader reader = convert(str("正文") + field("f", "<InnerValue>张三</InnerValue><XElements>" + str("张三") + "</XElements>")
                + "<Element xsi:type=\"XParagraphFlag\" StyleIndex=\"0\"/>" + el("XTextCheckBox", "<Caption>选项</Caption>")
                + el("HorizontalLine", "") + FLAG, "false");

        String page = text(reader, 1);
        // The field's value follows the plain text with no gap.
        assertTrue(page.contains("正文张三"), page);
        assertTrue(page.contains("选项"), page);
        assertTrue(page.contains("页眉第1"), page);
        assertTrue(page.contains("页脚"), page);
        // Landscape false gives a page that is taller than it is wide.
        assertTrue(reader.getPageSize(1).getHeight() > reader.getPageSize(1).getWidth());
        // the scratch file the heights are measured in is closed, so it is a whole PDF
        assertEquals(1, new PdfReader("createSamplePDF2.pdf").getNumberOfPages());
    }

    @Test
    void convertsADocumentWithoutHeaderOrFooterContent() throws IOException {
        // The header and footer lists are empty, and toPdf must handle that.
        String xml = TestXml.doc("", str("只有正文") + FLAG, "", String.format(REST, "false"));

        new Xml2PdfParser(DcXmlParser.parserToXTextDocument(dom(xml).getDocumentElement())).toPdf();

        assertTrue(text(new PdfReader("createSamplePDF3.pdf"), 1).contains("只有正文"));
    }

    @Test
    void dropsCoveredSlotsAndHiddenRowsAndRepeatsHeaderRows() throws IOException {
        // The first row is marked as a header, the second spans both columns with an empty covered
        // cell after it, and the third is hidden.
        StringBuilder rows = new StringBuilder(row("<HeaderStyle>true</HeaderStyle>", cell("", str("表头")), cell("", str("列2")))
                + row("", cell("<ColSpan>2</ColSpan>", str("合并")), cell("", ""))
                + row("<Visible>false</Visible>", cell("", str("隐藏")), cell("", str("隐藏")))
                + row("", cell("", str("左")), cell("", str("右"))));
        // Eighty more rows push the table onto a second page.
        for (int i = 0; i < 80; i++) {
            rows.append(row("", cell("", str("行" + i)), cell("", "")));
        }

        // Column widths of 300 and 600 in 1/300 inch.
        PdfReader reader = convert(table(rows.toString(), "300", "600"), "false");

        String first = text(reader, 1);
        assertTrue(first.contains("合并"), first);
        // with the covered slot left in, 左 and 右 would land in different rows
        assertTrue(first.contains("左 右"), first);
        assertFalse(first.contains("隐藏"), first);
        assertTrue(reader.getNumberOfPages() > 1);
        // The header row repeats at the top of the table on page 2, and the page number has moved
        // on to 2.
        assertTrue(text(reader, 2).contains("表头"), text(reader, 2));
        assertTrue(text(reader, 2).contains("页眉第2"), text(reader, 2));
    }

    @Test
    void turnsThePageForLandscapeSettings() throws IOException {
        PdfReader reader = convert(str("横向") + FLAG, "true");

        // getPageSizeWithRotation takes the page rotation into account, so the wider result holds
        // whether the page is rotated or given a wide media box.
        assertTrue(reader.getPageSizeWithRotation(1).getWidth() > reader.getPageSizeWithRotation(1).getHeight());
    }

    @Test
    void drawsTheBackgroundTextOfAnEmptyFieldInWhite() throws IOException {
        // The field has no value, only background text.
        PdfReader reader = convert(str("日期：") + field("d", "<BackgroundText>请输入</BackgroundText>") + FLAG, "false");
        Map<String, BaseColor> colors = new HashMap<>();

        new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
            public void renderText(TextRenderInfo info) {
                // Records the fill colour of each text chunk, with the last one winning, so the
                // check depends on 请输入 being drawn as a single chunk.
                colors.put(info.getText(), info.getFillColor());
            }

            public void beginTextBlock() {
            }

            public void endTextBlock() {
            }

            public void renderImage(ImageRenderInfo info) {
            }
        });

        assertEquals(BaseColor.WHITE, colors.get("请输入"));
        // Ordinary text must not be white, so the white comes from the field and not from a colour
        // applied to the whole page.
        assertFalse(BaseColor.WHITE.equals(colors.get("日期：")));
    }

    @Test
    void reusesLoadedFontsAndFallsBackToAChineseFont() {
        Font5Loader loader = Font5Loader.getInstance();

        // The loader caches fonts by name and returns the same font object on a second request.
        assertSame(loader.loadPDFFontSimilar("无此字体"), loader.loadPDFFontSimilar("无此字体"));
        // An unknown name falls back to the Chinese font STSong-Light.
        assertEquals("STSong-Light", loader.loadPDFFontSimilar("无此字体").getPostscriptFontName());
    }
}
