/*
 * Tests the conversion between Word files and DC writer XML. Each test builds an XWPFDocument with
 * Apache POI, often injecting raw WordprocessingML through paragraph, writes it to bytes and
 * passes the stream to DocUtil.docxToXml. DcXmlParser then turns that XML into an XTextDocument,
 * and the body elements are checked by position. Other tests cover the unit conversion, the
 * default font read by the XTextDocument constructor, and the sample file that xmlToDoc writes.
 */
package io.gitee.dcwriter.doc;

import static io.gitee.dcwriter.TestXml.png;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.gitee.dcwriter.element.XImage;
import io.gitee.dcwriter.element.XInputField;
import io.gitee.dcwriter.element.XPageInfo;
import io.gitee.dcwriter.element.XParagraphFlag;
import io.gitee.dcwriter.element.XString;
import io.gitee.dcwriter.element.XTextDocument;
import io.gitee.dcwriter.element.XTextElement;
import io.gitee.dcwriter.element.XTextTable;
import io.gitee.dcwriter.element.XTextTableCell;
import io.gitee.dcwriter.element.style.Style;
import io.gitee.dcwriter.util.DcXmlParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import org.apache.poi.util.Units;
import org.apache.poi.wp.usermodel.HeaderFooterType;
import org.apache.poi.xwpf.usermodel.Document;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge;

class DocUtilTest {

    /**
     * Namespace declaration for the w prefix, wrapped around each injected fragment so that
     * CTP.Factory can resolve w: names.
     */
    private static final String W = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";

    /**
     * A document with the page margins and cell properties that Word writes, and a table of two
     * grid columns, 1 and 2 inches wide.
     */
    private static XWPFDocument docx() {
        XWPFDocument doc = new XWPFDocument();
        // One header paragraph, which the first test reads back as the header's first XString.
        doc.createHeader(HeaderFooterType.DEFAULT).createParagraph().createRun().setText("页眉文本");
        CTPageMar margins = doc.getDocument().getBody().getSectPr().addNewPgMar();
        // Margins are in twips, 1440 at top and bottom and 720 at left and right; the first test
        // expects 100 and 50, so margins come out in hundredths of an inch.
        margins.setTop(BigInteger.valueOf(1440));
        margins.setBottom(BigInteger.valueOf(1440));
        margins.setLeft(BigInteger.valueOf(720));
        margins.setRight(BigInteger.valueOf(720));
        return doc;
    }

    /**
     * Creates rows by gridCols.length cells and one grid column per width in twips; with no widths
     * the grid is empty, which is the case refusesATableWithoutGridColumns needs.
     */
    private static XWPFTable table(XWPFDocument doc, int rows, int... gridCols) {
        XWPFTable table = doc.createTable(rows, gridCols.length);
        for (XWPFTableRow row : table.getRows()) {
            // Every cell gets a tcPr so the tests can call getTcPr().addNewGridSpan() or
            // addNewVMerge() without a null check.
            row.getTableCells().forEach(cell -> cell.getCTTc().addNewTcPr());
        }
        table.getCTTbl().addNewTblGrid();
        for (int width : gridCols) {
            table.getCTTbl().getTblGrid().addNewGridCol().setW(BigInteger.valueOf(width));
        }
        return table;
    }

    /**
     * docxToXml reads a stream, so the document is written to memory and reopened as one.
     */
    private static InputStream bytes(XWPFDocument doc) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.write(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    private static void paragraph(XWPFDocument doc, String xml) throws Exception {
        paragraph(doc.createParagraph(), xml);
    }

    private static void paragraph(XWPFParagraph paragraph, String xml) throws Exception {
        // The fragment replaces the paragraph's whole content; wrapping it in xml-fragment with
        // the w namespace lets it hold several sibling runs and markers.
        paragraph.getCTP().set(CTP.Factory.parse("<xml-fragment " + W + ">" + xml + "</xml-fragment>"));
    }

    /**
     * A full round trip: docx to XML text, XML to DOM, DOM to XTextDocument, returning only the
     * body's element list.
     */
    private static List<XTextElement> body(XWPFDocument docx) throws IOException {
        String xml = DocUtil.docxToXml(bytes(docx), "a.docx");
        return DcXmlParser.parserToXTextDocument(XTextDocument.toDocumentByXml(xml).getDocumentElement()).getBody().getXElements();
    }

    @Test
    void convertsADocxIntoTheXmlThatTheParserReads() throws Exception {
        XWPFDocument docx = docx();
        XWPFParagraph title = docx.createParagraph();
        title.setAlignment(ParagraphAlignment.CENTER);
        XWPFRun run = title.createRun();
        run.setText("标题");
        run.setFontFamily("Arial");
        run.setFontSize(14);
        run.setBold(true);
        run.setItalic(true);
        run.setUnderline(UnderlinePatterns.SINGLE);
        XWPFRun small = title.createRun();
        small.setText("小字");
        small.setFontSize(10.5);
        XWPFTable table = table(docx, 3, 1440, 2880);
        XWPFTableCell wide = table.getRow(0).getCell(0);
        wide.setText("跨列");
        // The first row's first cell spans both grid columns and its neighbour is removed, as Word
        // writes it.
        wide.getCTTc().getTcPr().addNewGridSpan().setVal(BigInteger.TWO);
        table.getRow(0).removeCell(1);
        table.getRow(1).getCell(0).setText("跨行");
        // A vertical merge that restarts in row 1 and continues in row 2 of the first column,
        // expected back as a rowSpan of 2.
        table.getRow(1).getCell(0).getCTTc().getTcPr().addNewVMerge().setVal(STMerge.RESTART);
        table.getRow(2).getCell(0).getCTTc().getTcPr().addNewVMerge().setVal(STMerge.CONTINUE);
        // A 20 by 10 PNG placed one inch wide and half an inch high, given in EMU.
        docx.createParagraph().createRun().addPicture(new ByteArrayInputStream(Base64.getDecoder().decode(png(20, 10))),
                Document.PICTURE_TYPE_PNG, "a.png", Units.EMU_PER_INCH, Units.EMU_PER_INCH / 2);
        // An editable range for everyone around one run; it becomes an XInputField that holds that
        // run's text.
        paragraph(docx, "<w:permStart w:id=\"1\" w:edGrp=\"everyone\"/><w:r><w:t>可编辑</w:t></w:r><w:permEnd w:id=\"1\"/>");
        // A PAGE field: begin, instruction, separate, the cached text 9 and end, each in its own
        // run.
        paragraph(docx, "<w:r><w:t>第</w:t></w:r><w:r><w:fldChar w:fldCharType=\"begin\"/></w:r><w:r><w:instrText>PAGE</w:instrText></w:r>"
                + "<w:r><w:fldChar w:fldCharType=\"separate\"/></w:r><w:r><w:t>9</w:t></w:r><w:r><w:fldChar w:fldCharType=\"end\"/></w:r>");

        String xml = DocUtil.docxToXml(bytes(docx), "a.docx");

        // The grid columns must show up as XTextTableColumn elements in the XML text itself.
        assertTrue(xml.contains("<Element xsi:type=\"XTextTableColumn\">"), xml);
        XTextDocument doc = DcXmlParser.parserToXTextDocument(XTextDocument.toDocumentByXml(xml).getDocumentElement());
        assertEquals("a.docx", doc.getFileName());
        assertEquals("页眉文本", ((XString) doc.getHeader().getXElements().get(0)).getText());
        assertEquals("50", doc.getPageSettings().getLeftMargin());
        assertEquals("100", doc.getPageSettings().getTopMargin());
        assertEquals("宋体", doc.getContentStyles().getDcDefault().getFontName());
        List<XTextElement> body = doc.getBody().getXElements();

        // Each XString refers to its style by a string index, which getStyleByIndex resolves in
        // the document's ContentStyles.
        Style bold = doc.getStyleByIndex(Integer.parseInt(((XString) body.get(0)).getStyleIndex()));
        assertEquals("标题", ((XString) body.get(0)).getText());
        assertEquals("Arial", bold.getFontName());
        assertEquals("14", bold.getFontSize());
        assertEquals(List.of("true", "true", "true"), List.of(bold.getBold(), bold.getItalic(), bold.getUnderline()));
        // w:sz is in half points: 21 gives 10
        assertEquals("10", doc.getStyleByIndex(Integer.parseInt(((XString) body.get(1)).getStyleIndex())).getFontSize());
        // The paragraph alignment is kept on the paragraph flag that closes the title, not on its
        // runs.
        assertEquals("Center", doc.getStyleByIndex(Integer.parseInt(((XParagraphFlag) body.get(2)).getStyleIndex())).getAlign());

        XTextTable xTable = assertInstanceOf(XTextTable.class, body.get(3));
        // twiPsToDcXml applied to the grid: 1440 gives 300 and 2880 gives 600.
        assertEquals("300", xTable.getColumns().get(0).getWidth());
        assertEquals("600", xTable.getColumns().get(1).getWidth());
        List<XTextElement> first = xTable.getXElements().get(0).getXElements();
        // The cell removed beside the spanning cell comes back as a second cell, so the row keeps
        // one entry per grid column.
        assertEquals(2, first.size());
        assertEquals("2", ((XTextTableCell) first.get(0)).getColSpan());
        // The restart cell gets rowSpan 2 from the single continuing cell below it.
        assertEquals("2", ((XTextTableCell) xTable.getXElements().get(1).getXElements().get(0)).getRowSpan());

        XImage image = assertInstanceOf(XImage.class, body.get(4));
        // The picture bytes come back and re-encode equal to a fresh png(20, 10).
        assertEquals(png(20, 10), image.getImage().getImageDataBase64String());
        // EMU are converted to 1/300 inch, so one inch gives 300 and half an inch gives 150.
        assertEquals("300", image.getWidth());
        assertEquals("150", image.getHeight());
        // Index 5 is left unchecked; index 6 is the field made from the permission range, with the
        // range's run as its content.
        XInputField range = assertInstanceOf(XInputField.class, body.get(6));
        assertEquals("可编辑", ((XString) range.getXElements().get(0)).getText());
        assertEquals("第", ((XString) body.get(8)).getText());
        // The PAGE field turns into an XPageInfo directly after 第.
        assertInstanceOf(XPageInfo.class, body.get(9));
        // the page number's cached text and the runs without text are left out
        assertInstanceOf(XParagraphFlag.class, body.get(10));
    }

    @Test
    void keepsTheTextOfOtherFieldsAndOfAParagraphWithAShape() throws Exception {
        XWPFDocument docx = docx();
        // A DATE field, unlike PAGE, keeps its cached result 2024 as plain text.
        paragraph(docx, "<w:r><w:fldChar w:fldCharType=\"begin\"/></w:r><w:r><w:instrText> DATE \\@ \"yyyy\" </w:instrText></w:r>"
                + "<w:r><w:fldChar w:fldCharType=\"separate\"/></w:r><w:r><w:t>2024</w:t></w:r><w:r><w:fldChar w:fldCharType=\"end\"/></w:r>");
        // A run holding only a drawing is followed by a run of text; the drawing adds no element,
        // so 后文 comes directly after the first paragraph's flag.
        paragraph(docx, "<w:r><w:drawing/></w:r><w:r><w:t>后文</w:t></w:r>");

        List<XTextElement> body = body(docx);

        assertEquals("2024", ((XString) body.get(0)).getText());
        assertInstanceOf(XParagraphFlag.class, body.get(1));
        assertEquals("后文", ((XString) body.get(2)).getText());
        assertInstanceOf(XParagraphFlag.class, body.get(3));
    }

    @Test
    void mergesRowsByGridColumnAndOpensAFieldInTheFirstColumn() throws Exception {
        XWPFDocument docx = docx();
        // Two rows over three grid columns of 1440 twips each.
        XWPFTable table = table(docx, 2, 1440, 1440, 1440);
        // A range limited to column 0 through colFirst and colLast, placed in the first cell's
        // paragraph.
        paragraph(table.getRow(0).getCell(0).getParagraphs().get(0), "<w:permStart w:id=\"2\" w:edGrp=\"everyone\" w:colFirst=\"0\" w:colLast=\"0\"/>"
                + "<w:r><w:t>可改</w:t></w:r><w:permEnd w:id=\"2\"/>");
        table.getRow(0).getCell(2).getCTTc().getTcPr().addNewVMerge().setVal(STMerge.RESTART);
        // Row 1's first cell spans grid columns 0 and 1, so once its neighbour is removed the cell
        // at index 1 sits in grid column 2; its continue marker must be matched by grid column,
        // not by cell index, for row 0's third cell to get rowSpan 2.
        table.getRow(1).getCell(0).getCTTc().getTcPr().addNewGridSpan().setVal(BigInteger.TWO);
        table.getRow(1).removeCell(1);
        table.getRow(1).getCell(1).getCTTc().getTcPr().addNewVMerge().setVal(STMerge.CONTINUE);

        XTextTable xTable = (XTextTable) body(docx).get(0);

        List<XTextElement> first = xTable.getXElements().get(0).getXElements();
        // The range becomes an XInputField inside the cell's content rather than a sibling of the
        // table.
        XInputField field = assertInstanceOf(XInputField.class, first.get(0).getXElements().get(0));
        assertEquals("可改", ((XString) field.getXElements().get(0)).getText());
        assertEquals("2", ((XTextTableCell) first.get(2)).getRowSpan());
    }

    @Test
    void startsEachConversionAfresh() throws Exception {
        XWPFDocument open = docx();
        // The range is opened but never closed.
        paragraph(open, "<w:permStart w:id=\"1\" w:edGrp=\"everyone\"/><w:r><w:t>未闭合</w:t></w:r>");
        XWPFDocument next = docx();
        next.createParagraph().createRun().setText("下一份");

        // The result is ignored; this call only leaves behind whatever state the open range
        // creates.
        body(open);

        // Had the open range carried over, this text would sit inside a field, and the first body
        // element would not be an XString.
        assertEquals("下一份", ((XString) body(next).get(0)).getText());
    }

    @Test
    void takesTheDefaultFontOfTheDocx() throws IOException {
        XWPFDocument docx = docx();
        // Only the ASCII font of the document defaults is set.
        CTFonts fonts = CTFonts.Factory.newInstance();
        fonts.setAscii("Times New Roman");
        docx.createStyles().setDefaultFonts(fonts);

        // Built straight from the reread XWPFDocument, without going through docxToXml.
        XTextDocument doc = new XTextDocument(new XWPFDocument(bytes(docx)));

        assertEquals("Times New Roman", doc.getContentStyles().getDcDefault().getFontName());
        // the file sets no size, so the fallback stands
        assertEquals("12", doc.getContentStyles().getDcDefault().getFontSize());
    }

    @Test
    void refusesATableWithoutGridColumns() throws IOException {
        XWPFDocument docx = docx();
        table(docx, 1);

        // The failure message names the XTextTableColumn element, which a table with an empty grid
        // cannot supply.
        RuntimeException e = assertThrows(RuntimeException.class, () -> DocUtil.docxToXml(bytes(docx), "a.docx"));
        assertTrue(e.getMessage().contains("XTextTableColumn"), e.getMessage());
    }

    @Test
    void convertsUnits() {
        // twips (1/1440 inch) to 1/300 inch
        assertEquals("300", DocUtil.twiPsToDcXml("1440"));
        // 300 × 300 / 1440 = 62.5, and the expected 62 shows that the half is dropped, not rounded
        // up.
        assertEquals("62", DocUtil.twiPsToDcXml("300"));
    }

    @Test
    void writesTheSampleDocx(@TempDir Path dir) throws IOException {
        Path path = dir.resolve("example.docx");

        // Writes the sample file into a JUnit temporary folder.
        DocUtil.xmlToDoc(path.toString());

        try (XWPFDocument docx = new XWPFDocument(new FileInputStream(path.toFile()))) {
            // The sample has 100 body paragraphs, the last one holding the body text, plus a
            // first-page header.
            assertEquals(100, docx.getParagraphs().size());
            assertEquals("首页页眉", docx.getHeaderFooterPolicy().getFirstPageHeader().getText().trim());
            assertEquals("这是正文内容。", docx.getParagraphs().get(99).getText());
        }
        // it has no page margins and still converts
        assertTrue(DocUtil.docxToXml(new FileInputStream(path.toFile()), "example.docx").contains("<Text>这是正文内容。</Text>"));
    }
}
