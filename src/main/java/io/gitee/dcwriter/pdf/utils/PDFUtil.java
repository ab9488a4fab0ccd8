/*
 * Turns a parsed XTextDocument element tree into iText elements for PDF output. build stores the
 * document whose styles are looked up by index. convertXElements then walks an element list,
 * gathering inline chunks until a paragraph flag closes them into a Paragraph, and hands tables,
 * input fields, check and radio boxes, images, labels and lines to their converters. Input fields
 * and table cells call convertXElements again for their children, so conversion recurses through
 * nested content. Lengths from the source are read as 1/300 inch and turned into points at 72 per
 * inch. All state is static, including a header-row counter that table conversion saves and
 * restores around each nested table.
 */
package io.gitee.dcwriter.pdf.utils;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.StrUtil;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.codec.Base64;
import com.itextpdf.text.pdf.draw.LineSeparator;

import io.gitee.dcwriter.element.XImage;
import io.gitee.dcwriter.element.XInputField;
import io.gitee.dcwriter.element.XPageInfo;
import io.gitee.dcwriter.element.XParagraphFlag;
import io.gitee.dcwriter.element.XString;
import io.gitee.dcwriter.element.XTextCheckBox;
import io.gitee.dcwriter.element.XTextDocument;
import io.gitee.dcwriter.element.XTextElement;
import io.gitee.dcwriter.element.XTextLabelElement;
import io.gitee.dcwriter.element.XTextRadioBox;
import io.gitee.dcwriter.element.XTextTable;
import io.gitee.dcwriter.element.XTextTableCell;
import io.gitee.dcwriter.element.XTextTableColumn;
import io.gitee.dcwriter.element.XTextTableRow;
import io.gitee.dcwriter.element.style.DocumentContentStyle;
import io.gitee.dcwriter.element.style.Style;
import io.gitee.dcwriter.pdf.Font5Loader;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFUtil {

    /**
     * Set by build; findFont and convertXParagraphFlag look up styles by index in it, so build has
     * to run before any conversion, and every later call uses the last document passed.
     */
    private static XTextDocument DEFAULT_X_DOCUMENT;
    /**
     * Running count of rows marked as header style in the table being converted;
     * convertXTextTableRow increments it, and convertXTextTable resets it and reads it.
     */
    private static int headerRows = 0;
    /**
     * Fixed leading in points given to every paragraph before its style is applied; the Double,
     * Exactly and Multiple spacing styles keep it as their fixed part.
     */
    private static final float defaultLeading = 15.8f;
    /**
     * Extra space in points put between the characters of each plain text chunk.
     */
    private static final float defaultCharacterSpacing = 0.1f;
    /**
     * Font for check box and radio box captions, built from BF at FONT_SIZE in the static block.
     */
    private static Font DEFAULT_FONT;
    private static BaseFont BF;
    private static final float FONT_SIZE = 12f;

    static {
        // 宋体 (simsun) where the machine has it, else Font5Loader's Chinese fallback.
        BF = Font5Loader.getInstance().loadPDFFontSimilar("宋体");
        DEFAULT_FONT = new Font(BF, FONT_SIZE);
    }

    /**
     * Every member is static, so no instance is needed.
     */
    protected PDFUtil() {
    }

    /**
     * Must be called before convertXElements, since each conversion reads the styles and the
     * default font of the stored document.
     */
    public static void build(XTextDocument xTextDocument) {
        DEFAULT_X_DOCUMENT = xTextDocument;
    }

    /**
     * Inline content gathers in list until an XParagraphFlag arrives; the flag ends the paragraph,
     * so its Paragraph receives everything collected since the previous flag. For example,
     * [XString "a", XString "b", XParagraphFlag, XString "c"] yields a Paragraph holding a and b,
     * followed by a Phrase holding c. An empty or null input gives null, and element types not
     * matched below are dropped without output.
     */
    public static List<Phrase> convertXElements(List<XTextElement> xElements) {
        if (CollUtil.isEmpty(xElements)) {
            return null;
        }
        List<Phrase> result = new ArrayList<>();
        List<Element> list = new ArrayList<>();
        for (XTextElement xElement : xElements) {
            String type = xElement.getType();
            switch (type) {
                case "XString":
                    list.add(convertXString(xElement));
                    break;
                case "XInputField":
                    CollUtil.addAll(list, convertXInputField(xElement));
                    break;
                case "XParagraphFlag":
                    Paragraph paragraph = convertXParagraphFlag(xElement);
                    if (list.isEmpty()) {// 为空段落的处理
                        // The newline gives an empty paragraph one line of height, so blank
                        // paragraphs still take vertical space.
                        paragraph.add("\n");
                    } else {
                        paragraph.addAll(list);
                    }
                    result.add(paragraph);
                    // A fresh list starts the next paragraph; the Paragraph keeps the elements
                    // already added to it.
                    list = new ArrayList<>();
                    break;
                case "XTextRadioBox":
                    CollUtil.addAll(list, convertXTextRadioBox(xElement));
                    break;
                case "XTextCheckBox":
                    CollUtil.addAll(list, convertXTextCheckBox(xElement));
                    break;
                case "XTextTable":
                    list.add(convertXTextTable(xElement));
                    break;
                case "XImage":
                    CollUtil.addAll(list, convertXImage(xElement));
                    break;
                case "XPageInfo":
                    list.add(convertXPageInfo(xElement));
                    break;
                case "XTextLabelElement":
                    CollUtil.addAll(list, convertXTextLabelElement(xElement));
                    break;
                case "HorizontalLine":
                    list.add(convertHorizontalLine(xElement));
                    break;
            }
        }
        // Content after the last paragraph flag has no closing flag, so it is wrapped in a plain
        // Phrase; when the input ends with a flag, list is already empty here and nothing more is
        // added.
        XTextElement lastElement = xElements.get(xElements.size() - 1);
        if (!(lastElement instanceof XParagraphFlag)) {
            System.out.println(">>>>>>>>>>>" + lastElement.getClass().getSimpleName());
            Phrase phrase = new Phrase();
            phrase.addAll(list);
            result.add(phrase);
        }

        return result;
    }

    private static LineSeparator convertHorizontalLine(XTextElement xElement) {
        // Draws a black rule 1 point thick across 100 percent of the available width, centred and
        // offset 10 points; no attribute of the source element is read.
        return new LineSeparator(1.0F, 100.0F, BaseColor.BLACK, Element.ALIGN_CENTER, 10);
    }

    /**
     * Each source cell becomes one PdfPCell whose content goes through convertXElements, so a cell
     * may hold paragraphs, inputs or nested tables. An empty or missing span attribute means a
     * span of 1, and a non-numeric one throws NumberFormatException.
     */
    private static List<Element> convertXTextTableCell(List<XTextElement> xElements) {
        List<Element> result = new ArrayList<>();
        for (XTextElement xElement : xElements) {
            PdfPCell cell = new PdfPCell();
            XTextTableCell xTextTableCell = (XTextTableCell) xElement;
            cell.setColspan(StrUtil.isEmpty(xTextTableCell.getColSpan()) ? 1 : Integer.parseInt(xTextTableCell.getColSpan()));
            cell.setRowspan(StrUtil.isEmpty(xTextTableCell.getRowSpan()) ? 1 : Integer.parseInt(xTextTableCell.getRowSpan()));
            List<Phrase> elements = PDFUtil.convertXElements(xTextTableCell.getXElements());
            if (CollUtil.isEmpty(elements)) {
                // A cell with no content still gets a newline paragraph so it keeps one line of
                // height.
                cell.addElement(new Paragraph("\n"));
            } else {
                elements.forEach(cell::addElement);
            }
            result.add(cell);
        }

        return result;
    }

    /**
     * Flattens the rows into one list of cells in row order. Rows whose visible attribute is
     * exactly "false" are left out, and rows whose headerStyle is exactly "true" add one to the
     * shared header count.
     */
    private static List<Element> convertXTextTableRow(List<XTextElement> xElements) {
        List<Element> result = new ArrayList<>();
        for (XTextElement xElement : xElements) {
            XTextTableRow xTextTableRow = (XTextTableRow) xElement;
            if (StrUtil.isNotEmpty(xTextTableRow.getVisible())) {
                if ("false".equals(xTextTableRow.getVisible())) {
                    // 隐藏行不输出
                    continue;
                }
            }
            if (StrUtil.isNotEmpty(xTextTableRow.getHeaderStyle())) {
                if ("true".equals(xTextTableRow.getHeaderStyle())) {
                    PDFUtil.headerRows++;
                }
            }
            CollUtil.addAll(result, convertXTextTableCell(xTextTableRow.getXElements()));
        }
        return result;
    }

    /**
     * Builds a PdfPTable with one column per source column, then drops the cells covered by spans
     * before adding the rest. The index arithmetic assumes the source lists a cell for every grid
     * slot, spans included, so the flat list holds columns.size() cells per row and the slot r
     * rows below index i is at i + r * columns.size().
     */
    private static PdfPTable convertXTextTable(XTextElement xElement) {
        XTextTable xTextTable = (XTextTable) xElement;
        List<XTextTableColumn> columns = xTextTable.getColumns();
        float[] headerWidths = new float[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            // Column widths are in 1/300 inch, so a width of 600 becomes 600 / 300 * 72 = 144
            // points.
            headerWidths[i] = Float.parseFloat(columns.get(i).getWidth()) / 300 * 72;
        }
        PdfPTable table = new PdfPTable(columns.size());
        try {
            table.setTotalWidth(headerWidths);
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
        table.setWidthPercentage(100);//宽度
        table.setSpacingBefore(1f);//前间距
        table.setSpacingAfter(1f);//后间距
        // A row that does not fit in the space left on a page starts there and is split, rather
        // than being moved whole to the next page.
        table.setSplitLate(false);
        table.setSplitRows(true);
        table.getDefaultCell().setPadding(3);
        table.getDefaultCell().setBorderWidth(2);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
        table.getDefaultCell().setBorderWidth(1);
        // The count of a table around this one is set aside while this table's rows count theirs.
        int outerHeaderRows = PDFUtil.headerRows;
        PDFUtil.headerRows = 0;
        List<Element> cells = convertXTextTableRow(xTextTable.getXElements());
        int headerRows = PDFUtil.headerRows;
        PDFUtil.headerRows = outerHeaderRows;
        if (CollUtil.isEmpty(cells)) {
            return null;
        }
        // The count was built up while the rows were converted just above, so it has to be read
        // after that call.
        table.setHeaderRows(headerRows);
        // Collects the indexes of slots covered by a span. With 3 columns, a cell at index 1 with
        // colspan 2 and rowspan 2 marks 2 to its right, 4 below it and 5 below index 2, and keeps
        // the spanning cell at index 1.
        List<Integer> needRemoves = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i) instanceof PdfPCell) {
                PdfPCell pCell = (PdfPCell) cells.get(i);

                if (pCell.getColspan() > 1 && pCell.getRowspan() > 1) {
                    int colLen = pCell.getColspan() - 1;
                    int rowLen = pCell.getRowspan() - 1;
                    horizontalMergingIndex(i, colLen, needRemoves);
                    verticalMergerIndex(i, rowLen, needRemoves, columns.size());
                    for (int j = 1; j <= colLen; j++) {
                        verticalMergerIndex(i + j, rowLen, needRemoves, columns.size());
                    }
                } else {
                    if (pCell.getColspan() > 1) {
                        horizontalMergingIndex(i, pCell.getColspan() - 1, needRemoves);
                    }
                    if (pCell.getRowspan() > 1) {
                        verticalMergerIndex(i, pCell.getRowspan() - 1, needRemoves, columns.size());
                    }
                }


            }
        }

        // Removing from the highest index down keeps the lower indexes still to be checked
        // pointing at the same cells; an index marked twice is removed once, because each position
        // is checked once.
        for (int i = cells.size() - 1; i >= 0; i--) {
            if (needRemoves.contains(i)) {
                cells.remove(i);
            }
        }
        cells.forEach(item -> {
            if (item instanceof PdfPCell) {
                table.addCell(((PdfPCell) item));
            }
        });

        return table;
    }

    /**
     * Decodes the image from Base64 and scales it to fit the element's width and height, both in
     * 1/300 inch and keeping its proportions, so a 300 by 150 element gives a 72 by 36 point box.
     * A decode or read failure becomes a RuntimeException.
     */
    private static List<Element> convertXImage(XTextElement xElement) {
        XImage xImage = ((XImage) xElement);
        List<Element> list = new ArrayList<>();
        Image img;
        try {
            img = Image.getInstance(Base64.decode(xImage.getImage().getImageDataBase64String()));
        } catch (BadElementException | IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        img.scaleToFit(Float.parseFloat(xImage.getWidth()) * 72 / 300, Float.parseFloat(xImage.getHeight()) * 72 / 300);
        // Wrapping the image in a Chunk keeps it inline with text; the last argument lets the line
        // leading grow to the image height.
        list.add(new Chunk(img, 0, 0, true));
        return list;
    }

    private static Chunk convertXPageInfo(XTextElement xElement) {
        XPageInfo xPageInfo = ((XPageInfo) xElement);
        // Emits the value type name itself as text, or "CurrentPageNum" when the value type is
        // empty.
        return new Chunk(StrUtil.isEmpty(xPageInfo.getValueType()) ? "CurrentPageNum" : xPageInfo.getValueType());
    }

    private static List<Element> convertXTextCheckBox(XTextElement xElement) {
        XTextCheckBox xTextCheckBox = ((XTextCheckBox) xElement);
        // Boolean.parseBoolean counts only "true", in any case, as checked; null or any other text
        // gives an unchecked box.
        return createCheckBox(xTextCheckBox.getCaption(), Boolean.parseBoolean(xTextCheckBox.getChecked()));
    }

    private static List<Element> convertXTextRadioBox(XTextElement xElement) {
        XTextRadioBox xTextRadioBox = ((XTextRadioBox) xElement);
        return createRadioBox(xTextRadioBox.getCaption(), Boolean.parseBoolean(xTextRadioBox.getChecked()));
    }

    /**
     * Starts from the style's font and the default leading. When a style index is present, it then
     * applies the alignment, first-line indent, line spacing and spacing before and after, each
     * only where that style attribute is set, with lengths in 1/300 inch.
     */
    private static Paragraph convertXParagraphFlag(XTextElement xElement) {
        Paragraph p = new Paragraph();
        XParagraphFlag xParagraphFlag = ((XParagraphFlag) xElement);
        p.setFont(findFont(xParagraphFlag.getStyleIndex()));
        p.setLeading(defaultLeading, 0f);
        if (StrUtil.isNotEmpty(xParagraphFlag.getStyleIndex())) {
            Style style = DEFAULT_X_DOCUMENT.getStyleByIndex(Integer.parseInt(xParagraphFlag.getStyleIndex()));
            if (StrUtil.isNotEmpty(style.getAlign())) {
                p.setAlignment(findAlignment(style.getAlign()));
            }
            if (StrUtil.isNotEmpty(style.getFirstLineIndent())) {
                p.setFirstLineIndent(toPoint(style.getFirstLineIndent(), 300));
            }
            if (StrUtil.isNotEmpty(style.getLineSpacingStyle())) {
                // iText leading is fixed plus multiplier times font size. With a 12 point font,
                // SpaceDouble gives 15.8 + 2 * 12 = 39.8 points, Space1pt5 gives 1.5 * 12 = 18,
                // and SpaceSpecify with a spacing of 75 gives 75 * 72 / 300 = 18 points; any other
                // name resets to 15.8.
                switch (style.getLineSpacingStyle()) {
                    case "SpaceSpecify":
                        p.setLeading(toPoint(style.getLineSpacing(), 300), 0f);
                        break;
                    case "Space1pt5":
                        p.setLeading(0f, 1.5f);
                        break;
                    case "SpaceDouble":
                        p.setLeading(defaultLeading, 2f);
                        break;
                    case "SpaceExactly":
                        p.setLeading(defaultLeading, 1f);
                        break;
                    case "SpaceMultiple":
                        p.setLeading(defaultLeading, Float.parseFloat(style.getLineSpacing()));
                        break;
                    default:
                        p.setLeading(defaultLeading, 0f);
                        break;
                }
            }
            if (StrUtil.isNotEmpty(style.getSpacingBeforeParagraph())) {
                p.setSpacingBefore(toPoint(style.getSpacingBeforeParagraph(), 300));
            }
            if (StrUtil.isNotEmpty(style.getSpacingAfterParagraph())) {
                p.setSpacingAfter(toPoint(style.getSpacingAfterParagraph(), 300));
            }
        }
        return p;
    }

    /**
     * Three cases. A specified width gives the field's text padded out to that width. With no
     * width and no text, background text is shown in white. Otherwise the field's child elements
     * are converted recursively and returned as phrases, and the text attribute is not used.
     */
    private static List<Element> convertXInputField(XTextElement xElement) {
        XInputField xInputField = ((XInputField) xElement);
        List<Element> elements = new ArrayList<>();
        Font font = findFont(xInputField.getStyleIndex());
        if (StrUtil.isNotEmpty(xInputField.getSpecifyWidth())) {
            float width = Float.parseFloat(xInputField.getSpecifyWidth()) * 72 / 300;
            return getSpecifyWidthInput(width, xInputField.getText(), font);
        } else {
            if (StrUtil.isEmpty(xInputField.getText())) {
                if (StrUtil.isNotEmpty(xInputField.getBackgroundText())) {
                    // findFont builds a new Font on each call, so turning this one white leaves
                    // fonts used elsewhere unchanged; the background text keeps its width on the
                    // line but is drawn in white.
                    font.setColor(BaseColor.WHITE);
                    Chunk chunk = new Chunk(xInputField.getBackgroundText(), font);
                    elements.add(chunk);
                    return elements;
                }
            }
        }
        List<Phrase> phrases = convertXElements(xElement.getXElements());
        CollUtil.addAll(elements, phrases);
        return elements;
    }

    private static Chunk convertXString(XTextElement xElement) {
        XString xString = (XString) xElement;
        // Each chunk gets its own Font built from the string's style, or from the document default
        // when it has no style index.
        Chunk chunk = new Chunk(xString.getText(), findFont(xString.getStyleIndex()));
        chunk.setCharacterSpacing(defaultCharacterSpacing);
        return chunk;
    }

    /**
     * The label width is in 1/300 inch, so a width of 300 spans 72 points. If the text measures 40
     * points, a 32 point tab space follows it, and the next content starts at the same place
     * whatever the text length. A width of 0 or less adds no padding, and text longer than the
     * width is not cut.
     */
    private static List<Element> convertXTextLabelElement(XTextElement xElement) {
        XTextLabelElement xTextLabelElement = ((XTextLabelElement) xElement);
        float width = Float.parseFloat(xTextLabelElement.getWidth()) * 72 / 300;
        List<Element> list = new ArrayList<>();
        Chunk c = new Chunk(xTextLabelElement.getText(), findFont(xTextLabelElement.getStyleIndex()));
        list.add(c);
        if (width > 0) {
            float widthPoint = c.getWidthPoint();
            if (widthPoint < width) {
                list.add(Chunk.createTabspace(width - widthPoint));
            }
        }
        return list;
    }

    /**
     * Marks the len slots directly below start, size indexes apart per row; start 1, len 2 and
     * size 3 mark 4 and 7.
     */
    private static void verticalMergerIndex(int start, int len, List<Integer> needRemoves, int size) {
        for (int i = 1; i <= len; i++) {
            needRemoves.add(start + i * size);
        }
    }

    /**
     * Marks the len slots directly to the right of start; start 1 and len 2 mark 2 and 3.
     */
    private static void horizontalMergingIndex(int start, int len, List<Integer> needRemoves) {
        for (int i = 1; i <= len; i++) {
            needRemoves.add(start + i);
        }
    }

    /**
     * Checked and unchecked boxes differ only in the bitmap chosen, and both go through createBox.
     */
    static List<Element> createCheckBox(String text, boolean checked) {
        // These are class path resources, so they are found from any working directory and from
        // a packaged jar.
        String path = checked ? "/CheckEdit.bmp" : "/CheckEdit1.bmp";
        return createBox(text, path);
    }

    static List<Element> createRadioBox(String text, boolean checked) {
        String path = checked ? "/CheckEdit11.bmp" : "/CheckEdit111.bmp";
        return createBox(text, path);
    }

    /**
     * Returns the box image scaled to fit 10 by 10 points, then the caption in DEFAULT_FONT when
     * it is not empty, then a trailing space that separates the box from the next content. A
     * BadElementException or IOException while loading the image becomes a RuntimeException.
     */
    static List<Element> createBox(String text, String path) {
        List<Element> p = new ArrayList<>();
        Image img;
        try {
            img = Image.getInstance(PDFUtil.class.getResource(path));
            img.scaleToFit(10f, 10f);
            img.setIndentationLeft(1f);
            img.setIndentationRight(1f);
        } catch (BadElementException | IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        p.add(new Chunk(img, 0, 0, true));
        if (StrUtil.isNotEmpty(text)) {
            p.add(new Chunk(text, DEFAULT_FONT));
        }
        p.add(new Chunk(" "));
        return p;
    }

    private static int findAlignment(String align) {
        if (StrUtil.isEmpty(align)) {
            return Element.ALIGN_LEFT;
        }
        int s = Element.ALIGN_LEFT;
        // Any value other than "Center" or "Right" yields ALIGN_LEFT.
        switch (align) {
            case "Center":
                s = Element.ALIGN_CENTER;
                break;
            case "Right":
                s = Element.ALIGN_RIGHT;
                break;
        }
        return s;
    }

    /**
     * Converts a length given in units of 1/unit inch to points at 72 per inch, so toPoint("150",
     * 300) is 36. Non-numeric text throws NumberFormatException.
     */
    public static float toPoint(String length, int unit) {
        return Float.parseFloat(length) * 72 / unit;
    }

    /**
     * Without a style index, the document's default content style supplies only the font name and
     * size, and no bold, italic, underline or colour is set. With an index, each flag is OR'd in
     * only when its attribute is exactly "true", so bold and underline give BOLD | UNDERLINE. The
     * colour is decoded from the style's hex string, and black is used when it is empty.
     */
    private static Font findFont(String styleIndex) {
        if (StrUtil.isEmpty(styleIndex)) {
            DocumentContentStyle dcDefault = DEFAULT_X_DOCUMENT.getContentStyles().getDcDefault();
            float fontSize = Float.parseFloat(dcDefault.getFontSize());
            BaseFont baseFont = Font5Loader.getInstance().loadPDFFontSimilar(dcDefault.getFontName());
            return new Font(baseFont, fontSize);
        }
        int fontStyle = Font.NORMAL;
        Style style = DEFAULT_X_DOCUMENT.getStyleByIndex(Integer.parseInt(styleIndex));
        float fontSize = Float.parseFloat(style.getFontSize());
        if (StrUtil.isNotEmpty(style.getBold())) {
            if ("true".equals(style.getBold())) {
                fontStyle |= Font.BOLD;
            }
        }
        if (StrUtil.isNotEmpty(style.getItalic())) {
            if ("true".equals(style.getItalic())) {
                fontStyle |= Font.ITALIC;
            }
        }
        if (StrUtil.isNotEmpty(style.getUnderline())) {
            if ("true".equals(style.getUnderline())) {
                fontStyle |= Font.UNDERLINE;
            }
        }
        BaseColor bc = BaseColor.BLACK;
        if (StrUtil.isNotEmpty(style.getColor())) {
            Color color = HexUtil.decodeColor(style.getColor());
            bc = new BaseColor(color.getRed(), color.getGreen(), color.getBlue());
        }
        BaseFont baseFont = Font5Loader.getInstance().loadPDFFontSimilar(style.getFontName());
        return new Font(baseFont, fontSize, fontStyle, bc);
    }

    /**
     * Writes the text, or an empty chunk when the text is null or empty, and pads it with tab
     * space up to width points; with a width of 144 and text 100 points wide, 44 points of space
     * are added.
     */
    private static List<Element> getSpecifyWidthInput(float width, String text, Font font) {
        List<Element> list = new ArrayList<>();
        if (StrUtil.isEmpty(text)) {
            text = "";
        }
        Chunk c = new Chunk(text, font);
        list.add(c);
        if (width > 0) {
            float widthPoint = c.getWidthPoint();
            if (widthPoint < width) {
                list.add(Chunk.createTabspace(width - widthPoint));
            }
        }
        return list;
    }

    /**
     * Sums the widths of the given chunks and appends padding up to width into the same list it
     * received; any element that is not a Chunk throws a RuntimeException.
     */
    private static List<Element> getSpecifyWidthInput(float width, List<Element> elements, Font font) {
        if (width > 0) {
            float widthPoint = 0;
            Chunk chunk;
            for (Element element : elements) {
                if (element instanceof Chunk) {
                    chunk = (Chunk) element;
                    widthPoint += chunk.getWidthPoint();
                } else {
                    throw new RuntimeException("输入域内包含未处理元素：" + element.getClass().getSimpleName());
                }
            }
            if (widthPoint < width) {
                elements.add(Chunk.createTabspace(width - widthPoint));
            }
        }
        return elements;
    }

    /**
     * Places the elements in a single bordered cell 20 points high inside a one-column table
     * locked at width points; an empty or null list gets a newline paragraph instead.
     */
    private static PdfPTable getSpecifyWidthInput(float width, List<Element> elements) {
        PdfPTable table = new PdfPTable(1);
        Paragraph p;
        if (CollUtil.isEmpty(elements)) {
            p = new Paragraph("\n");
        } else {
            p = new Paragraph();
            p.addAll(elements);
        }
        PdfPCell cell = new PdfPCell(p);
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setFixedHeight(20);
        cell.setBorderColor(BaseColor.BLUE);
        table.addCell(cell); //将单元格加入表格中
        table.setTotalWidth(width);
        table.setLockedWidth(true);   //设置表格宽度固定
        table.setSpacingAfter(1.0f);  //表格前后间距
        table.setSpacingBefore(1.0f);
        return table;
    }

}
