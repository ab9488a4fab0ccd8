/*
 * Converts a .docx opened with Apache POI into this library's XTextDocument element tree and
 * marshals it with JAXB into an XML string. docxToXml clears the shared static state, appends a
 * header, a body and a footer in that order, reads the page margins, then marshals and renames
 * tags. Body paragraphs and cell paragraphs go through parseParagraph, which walks each w:p's
 * child nodes and turns runs into XString, XImage and XPageInfo elements, then closes the
 * paragraph with an XParagraphFlag. Tables go through parseTable, which builds columns, rows and
 * cells and calls parseParagraph for each cell paragraph. Static fields carry state between these
 * calls: an open permission input field, field-code skipping flags, vertical-merge anchors and
 * pending cell permissions; xmlToDoc separately writes a small sample .docx.
 */
package io.gitee.dcwriter.doc;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import io.gitee.dcwriter.element.PageSettings;
import io.gitee.dcwriter.element.XImage;
import io.gitee.dcwriter.element.XInputField;
import io.gitee.dcwriter.element.XPageInfo;
import io.gitee.dcwriter.element.XParagraphFlag;
import io.gitee.dcwriter.element.XString;
import io.gitee.dcwriter.element.XTextBody;
import io.gitee.dcwriter.element.XTextDocument;
import io.gitee.dcwriter.element.XTextElement;
import io.gitee.dcwriter.element.XTextFooter;
import io.gitee.dcwriter.element.XTextHeader;
import io.gitee.dcwriter.element.XTextTable;
import io.gitee.dcwriter.element.XTextTableCell;
import io.gitee.dcwriter.element.XTextTableColumn;
import io.gitee.dcwriter.element.XTextTableRow;
import io.gitee.dcwriter.element.style.Style;
import io.gitee.dcwriter.util.Rectangle2DUtil;
import io.gitee.dcwriter.util.StringUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ooxml.POIXMLException;
import org.apache.poi.ooxml.POIXMLTypeLoader;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.util.Units;
import org.apache.poi.wp.usermodel.HeaderFooterType;
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFFooter;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;
import org.openxmlformats.schemas.drawingml.x2006.picture.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGridCol;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTVMerge;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, and the conversion state sits in static fields, so docxToXml is the
 * method that resets it before each run.
 */
public class DocUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(DocUtil.class);

    /**
     * These fields are static, so docxToXml is synchronized and sets all of them afresh at its
     * start; nothing carries over from one call, finished or failed, to the next.
     */
    private static XTextDocument XML_DOC;
    /**
     * Maps a grid column index to the cell that began a vertical merge in that column. It is
     * cleared only at the start of docxToXml, so it persists across rows and across tables within
     * one conversion.
     */
    private static Map<Integer, XTextTableCell> ROW_SPAN_MAP = new HashMap<>();
    /**
     * When non-null, putToXElement puts new elements into this field instead of the paragraph's
     * container. It is not reset between paragraphs, so a range opened by permStart keeps
     * collecting later paragraphs until permEnd or the end of a permission cell.
     */
    private static XInputField INPUT_FIELD = null;
    /**
     * True while run text is being skipped inside a field: set at the field's begin, kept after
     * separate only for a PAGE field, cleared at end.
     */
    private static boolean pageNumFlag = false;
    /**
     * Records whether the instruction of the current field starts with PAGE; read at the separate
     * marker.
     */
    private static boolean pageField = false;
    /**
     * Maps a permStart's colFirst, as a decimal string, to its id. parseParagraph removes an entry
     * when a cell with a matching index opens an input field, so each entry opens at most one
     * field.
     */
    private static Map<String, String> CELL_PERMISSIONS = new HashMap<>();

    /**
     * Writes the sample document to example.docx in the working directory.
     */
    public static void main(String[] args) {
        DocUtil.xmlToDoc("./example.docx");
    }

    /****
     * 生成示例Docx文档（首页页眉+正文）
     * @param path
     */
    public static void xmlToDoc(String path) {

        // 创建一个新的Word文档
        XWPFDocument document = new XWPFDocument();

        // 创建首页页眉
        XWPFHeader firstHeader = document.createHeader(HeaderFooterType.FIRST);
        // 添加标题到页头
        XWPFParagraph firstHeaderParagraph = firstHeader.createParagraph();
        // Only a first-page header is created, so a document built here has no default header, and
        // docxToXml turns it into an empty XTextHeader.
        firstHeaderParagraph.setAlignment(ParagraphAlignment.CENTER);
        XWPFRun firstHeaderRun = firstHeaderParagraph.createRun();
        firstHeaderRun.setText("首页页眉");



        // 创建正文
        for (int i = 0; i < 100; i++) {
            // Each pass adds a new paragraph holding a single run with the same sentence.
            XWPFParagraph bodyParagraph = document.createParagraph();
            XWPFRun bodyRun = bodyParagraph.createRun();
            bodyRun.setText("这是正文内容。");
        }

        // 保存文档
        try (FileOutputStream out = new FileOutputStream(path)) {
            document.write(out);
        } catch (IOException e) {
            // On a write failure the error is logged and the method returns without printing the
            // success line.
            LOGGER.error(e.getMessage(), e);
            return;
        }

        System.out.println("Document created successfully.");
    }

    /****
     * 本地DocX文档转换为XML
     * @param path
     * @param fileName
     */
    public static void docxToXmlFromLocal(String path, String fileName) {
        // The path is only used to open the stream; fileName is passed on unchanged and recorded
        // as the output's file name.
        try (FileInputStream fis = new FileInputStream(path)) {
            // 将FileInputStream传递给已存在的docxToXml方法  
            String xmlContent = docxToXml(fis, fileName);

            // docxToXml wraps its own IO errors in RuntimeException, so the catch below only sees
            // failures from opening or closing the file stream.
            System.out.println(xmlContent);
        } catch (IOException e) {
            LOGGER.error("读取文件失败，{}", e.getMessage(), e);
        }
    }

    /**
     * Synchronized on the class because every step reads and writes the static fields; without the
     * lock, two conversions would mix their tables, merges and input fields.
     */
    public static synchronized String docxToXml(InputStream is, String fileName) {
        try (XWPFDocument document = new XWPFDocument(is)) {
            // The reset has to come first, since a previous conversion that threw can leave merge
            // anchors, an open input field or pending permissions behind.
            ROW_SPAN_MAP.clear();
            INPUT_FIELD = null;
            pageNumFlag = false;
            pageField = false;
            CELL_PERMISSIONS.clear();
            // Every helper appends to XML_DOC and registers its styles through
            // XML_DOC.addNewStyle, so it must exist before the header is parsed.
            XML_DOC = new XTextDocument(document);
            XML_DOC.setFileFormat("XML");
            XML_DOC.setFileName(fileName);

            // Only the default header and footer are read; the order of the three calls fixes the
            // order of the elements in the output.
            XWPFHeaderFooterPolicy headerFooterPolicy = document.getHeaderFooterPolicy();
            xmlHead(headerFooterPolicy.getDefaultHeader());
            xmlBody(document);
            xmlFoot(headerFooterPolicy.getDefaultFooter());

            // 页面尺寸
            CTSectPr sectPr = document.getDocument().getBody().getSectPr();
            PageSettings pageSettings = new PageSettings();
            XML_DOC.setPageSettings(pageSettings);
            pageSettings.setStrictUsePageSize("false");
            // A docx without page margins, such as the sample that xmlToDoc writes, keeps the
            // PDF's default margins.
            if (Objects.nonNull(sectPr.getPgMar())) {
                // 页边距由twips转为dcXml单位：先转为Pt再除72
                long left = (Long.parseLong(sectPr.getPgMar().xgetLeft().getStringValue()) * 100 / 20) / 72;
                // The same formula applies to all four sides. For 1440 twips: 1440*100/20 = 7200,
                // then /72 = 100, a hundredth of an inch. Integer division truncates, so 1134
                // twips gives 78.
                long right = (Long.parseLong(sectPr.getPgMar().xgetRight().getStringValue()) * 100 / 20) / 72;
                long top = (Long.parseLong(sectPr.getPgMar().xgetTop().getStringValue()) * 100 / 20) / 72;
                long bottom = (Long.parseLong(sectPr.getPgMar().xgetBottom().getStringValue()) * 100 / 20) / 72;
                pageSettings.setLeftMargin(String.valueOf(left));
                pageSettings.setRightMargin(String.valueOf(right));
                pageSettings.setTopMargin(String.valueOf(top));
                pageSettings.setBottomMargin(String.valueOf(bottom));
            }

            // The context is built from the element package on every call, so each conversion pays
            // the cost of creating it.
            JAXBContext context = JAXBContext.newInstance("io.gitee.dcwriter.element");
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "");
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, false);
            marshaller.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION, "");

            StringWriter writer = new StringWriter();
            // Marshals the whole tree that the header, body, footer and page settings were added
            // to.
            marshaller.marshal(XML_DOC, writer);

            String xmlContent = writer.toString();

            // JAXB names these elements after their lower-camel properties; renaming restores the
            // capitalised tags. The patterns are plain substrings, so "xTextTable" also renames
            // xTextTableRow, xTextTableCell and xTextTableColumn. The default style gets the
            // xsi:type that DcXmlParser reads from it.
            xmlContent = xmlContent.replaceAll("xTextHeader", "XTextHeader")
                    .replaceAll("xTextBody", "XTextBody")
                    .replaceAll("xTextFooter", "XTextFooter")
                    .replaceAll("xParagraphFlag", "XParagraphFlag")
                    .replaceAll("xImage", "XImage")
                    .replaceAll("xString", "XString")
                    .replaceAll("xTextTable", "XTextTable")
                    .replaceAll("xPageInfo", "XPageInfo")
                    .replaceAll("xInputField", "XInputField")
                    .replaceAll("<Default>", "<Default xsi:type=\"DocumentContentStyle\">");

            // Each replaceAll runs over the whole output, so text content and attribute values
            // containing these words are rewritten as well as tag names; none of the patterns
            // contains a regex metacharacter.
            return xmlContent;
        } catch (IOException | JAXBException e) {
            // Both checked failures reach the caller as an unchecked RuntimeException that wraps
            // the cause.
            throw new RuntimeException(e);
        }
    }
    
    private static void xmlFoot(XWPFFooter defaultFooter) {
        XTextFooter xTextFooter = new XTextFooter();
        // The footer is added before the null check, so an absent or empty default footer still
        // yields an empty XTextFooter element.
        XML_DOC.getXElements().add(xTextFooter);

        if (Objects.isNull(defaultFooter) || CollUtil.isEmpty(defaultFooter.getParagraphs())) {
            return;
        }

        // Footer paragraphs use permission index 0, so only permStart nodes without column
        // attributes can open input fields here.
        defaultFooter.getParagraphs().forEach(item -> parseParagraph(item, xTextFooter));
    }

    private static void xmlHead(XWPFHeader defaultHeader) {
        XTextHeader xTextHeader = new XTextHeader();

        // As with the footer, the header is added to the document even when there is nothing to
        // parse into it.
        XML_DOC.getXElements().add(xTextHeader);

        if (Objects.isNull(defaultHeader) || CollUtil.isEmpty(defaultHeader.getParagraphs())) {
            return;
        }

        defaultHeader.getParagraphs().forEach(item -> parseParagraph(item, xTextHeader));
    }

    private static void xmlBody(XWPFDocument document) {
        XTextBody xTextBody = new XTextBody();
        XML_DOC.getXElements().add(xTextBody);

        // Body elements are visited in document order, and each table or paragraph is appended to
        // the body as it is reached.
        Iterator<IBodyElement> bodyElementsIterator = document.getBodyElementsIterator();
        while (bodyElementsIterator.hasNext()) {
            IBodyElement next = bodyElementsIterator.next();
            switch (next.getElementType()) {
                case PARAGRAPH:
                    parseParagraph((XWPFParagraph) next, xTextBody);
                    break;
                case TABLE:
                    parseTable(next, xTextBody);
                    break;
                // Content controls are only logged; their content does not reach the output, and
                // the default case likewise drops any other element type.
                case CONTENTCONTROL:
                    LOGGER.info(">>>>>>>>>>>>内容控件");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one XTextTable, fills its columns from the table grid, then fills each row with cells
     * whose paragraphs go through parseParagraph. Column spans are padded with empty cells so that
     * the row's element index matches the grid column, and vertical merges are counted up on the
     * starting cell through ROW_SPAN_MAP. The table height is derived from the paragraph flag
     * heights of its cells.
     */
    private static void parseTable(IBodyElement next, XTextElement element) {
        XTextTable xTextTable = new XTextTable();
        element.getXElements().add(xTextTable);

        XWPFTable table = (XWPFTable) next;

        // 表格列
        List<CTTblGridCol> gridColList = table.getCTTbl().getTblGrid().getGridColList();
        // A table without grid columns stops the whole conversion with an exception.
        if(CollUtil.isEmpty(gridColList)){
            throw new RuntimeException("解析表格，未获取到XTextTableColumn");
        }
        // One column per w:gridCol in grid order; getWidth(CTTblGridCol) converts the width to
        // units of 300 per inch.
        gridColList.forEach(gridCol -> xTextTable.getColumns().add(new XTextTableColumn(getWidth(gridCol))));


        // 表格行
        List<XWPFTableRow> rows = table.getRows();
        // Accumulates, for each row, the tallest cell's paragraph heights; it is doubled when
        // stored on the table.
        int tableHeight = 0;
        for (int i = 0; i < rows.size(); i++) {
            XTextTableRow xTextTableRow = new XTextTableRow();
            xTextTable.getXElements().add(xTextTableRow);

            XWPFTableRow row = rows.get(i);
            // Only the first w:trHeight is used; twiPsToDcXml converts it, so 720 twips becomes
            // 150.
            if(Objects.nonNull(row.getCtRow().getTrPr()) && CollUtil.isNotEmpty( row.getCtRow().getTrPr().getTrHeightList())){
                xTextTableRow.setSpecifyHeight(twiPsToDcXml(row.getCtRow().getTrPr().getTrHeightArray(0).getVal().toString()));
            }


            // 表格单元格
            List<XWPFTableCell> cells = row.getTableCells();
            // Restarts at 0 for each row and grows by one per cell only while CELL_PERMISSIONS has
            // an entry; parseParagraph compares it with a permStart's colFirst. Example: a
            // permStart with colFirst 2 read in cell 0 leaves the entry "2", cells 1 and 2 get
            // indexes 1 and 2, and cell 2 opens the input field.
            AtomicInteger cellPermissionIndex = new AtomicInteger(0);
            int rowHeight = 0;
            for (int j = 0; j < cells.size(); j++) {
                XWPFTableCell cell = cells.get(j);

                // 表格单元格样式
                Style cellStyle = tcPrToStyle(cell.getCTTc().getTcPr());
                XTextTableCell xTextTableCell = new XTextTableCell(XML_DOC.addNewStyle(cellStyle));
                xTextTableRow.getXElements().add(xTextTableCell);

                if(!CELL_PERMISSIONS.isEmpty()){
                    cellPermissionIndex.getAndIncrement();
                }

                // 解析单元格内的段落+run
                int finalCellPermissionIndex = cellPermissionIndex.get();
                cell.getParagraphs().forEach(cellParagraph -> parseParagraph(cellParagraph, xTextTableCell, finalCellPermissionIndex));
                
                // 计算单元格高度
                int cellHeight = 0;
                // Only flags that are direct children of the cell are counted; paragraphs routed
                // into an XInputField sit inside that field and add nothing here. Two 12pt
                // paragraphs give 24 + 24 = 48.
                for(XTextElement item : xTextTableCell.getXElements()){
                    if(item instanceof XParagraphFlag){
                        XParagraphFlag paragraphFlag = (XParagraphFlag)item;
                        cellHeight += paragraphFlag.getHeight();
                    }
                }

                if(cellHeight > rowHeight){
                    rowHeight = cellHeight;
                }

                // 单元格权限
                if(cellPermissionIndex.get() > 0){
                    INPUT_FIELD = null;
                    XTextElement lastElement = xTextTableCell.getXElements().get(xTextTableCell.getXElements().size() - 1);
                    if(!Objects.isNull(lastElement) && lastElement instanceof XInputField){
                        XInputField lastInput = (XInputField) lastElement;
                        XTextElement tmpPFlag = lastInput.getXElements().get(lastInput.getXElements().size() - 1);

                        // 移除单元格最后出现的多余段落
                        if(!Objects.isNull(tmpPFlag) && tmpPFlag instanceof XParagraphFlag){
                            lastInput.getXElements().remove(lastInput.getXElements().size() - 1);
                        }    
                    }
                }

                // 列合并
                CTDecimalNumber cellSpan = cell.getCTTc().getTcPr().getGridSpan();
                if(!Objects.isNull(cellSpan) && cellSpan.getVal().compareTo(BigInteger.ZERO) > 0){
                    xTextTableCell.setColSpan(cellSpan.getVal().toString());

                    // 占用正确的cell，需新增空的cell，弥补dcxml与docx结构差异
                    int colSpan = Integer.parseInt(cellSpan.getVal().toString());
                    // Adds colSpan - 1 empty cells, capped at the grid size minus one. A span of 3
                    // in a 5-column grid adds 2 cells; a span of 7 adds 4.
                    for(int spanIndex = 0, max = Math.min(colSpan, gridColList.size()) - 1; spanIndex < max; spanIndex++){
                         XTextTableCell tmpCell = new XTextTableCell();
                         xTextTableRow.getXElements().add(tmpCell);
                    }

                }

                // 行合并
                CTVMerge vMerge = cell.getCTTc().getTcPr().getVMerge();
                // Vertical merges use the cell's grid position (see below), so a row with
                // different spans still finds the starting cell of its column.
                if(Objects.nonNull(vMerge)){
                    STMerge.Enum val = vMerge.getVal();
                    // The cell's grid column: its place among the row's cells and the placeholders
                    // added for column spans.
                    int gridIndex = xTextTableRow.getXElements().indexOf(xTextTableCell);
                    // 有两种情况，一种是行合并场景下的起始行，一种是被合并的后续行
                    switch (val.intValue()){
                        case STMerge.INT_RESTART:
                            // 合并起始行，记录该列的单元格，rowSpan初始为1
                            xTextTableCell.setRowSpan("1");
                            // Keyed by grid column, so rows whose cells span differently still
                            // meet. The entry is overwritten by the next restart in that column.
                            ROW_SPAN_MAP.put(gridIndex, xTextTableCell);
                            break;
                        case STMerge.INT_CONTINUE:
                            // 被合并的后续行，取出该列起始单元格，将其rowSpan加1
                            if(ROW_SPAN_MAP.isEmpty()){
                                throw new RuntimeException("row合并异常，未发现restart，row="+i + "cell=" + j);
                            }
                            // Worked through: a restart in row 0 sets "1", and continues in rows 1
                            // and 2 raise it to "2" and then "3".
                            int rowSpan = Integer.parseInt(ROW_SPAN_MAP.get(gridIndex).getRowSpan()) + 1;
                            ROW_SPAN_MAP.get(gridIndex).setRowSpan(String.valueOf(rowSpan));
                            break;
                        default:
                            break;
                    }
                }

            }
            // Doubling happens once, after all rows: rows 24 and 30 high give a table height of
            // (24 + 30) * 2 = 108.
            tableHeight += rowHeight;
        }
        // 设置表格高度
        xTextTable.setHeight(tableHeight * 2);
    }

    /**
     * Used for the header, the footer and the body, where no cell permission index applies.
     */
    private static void parseParagraph(XWPFParagraph paragraph, XTextElement element) {
        parseParagraph(paragraph, element, 0);
    }

    /**
     * Turns one w:p into elements appended to the given container, or to INPUT_FIELD while a
     * permission range is open. Child nodes are handled in order: permStart and permEnd open and
     * close input fields, field characters switch page-number skipping, drawings become XImage,
     * and text runs become XString. A paragraph flag styled from w:pPr comes last, so it always
     * follows the paragraph's content.
     */
    private static void parseParagraph(XWPFParagraph paragraph, XTextElement element, int cellPermissionIndex) {
        // A permission recorded earlier for this cell's index opens an input field before any of
        // the paragraph's content, and its entry is removed so it opens only once.
        if(cellPermissionIndex > 0 && !Objects.isNull(CELL_PERMISSIONS.get(String.valueOf(cellPermissionIndex)))){
            INPUT_FIELD = new XInputField();
            element.getXElements().add(INPUT_FIELD);
            CELL_PERMISSIONS.remove(String.valueOf(cellPermissionIndex));
        }

        CTP ctp = paragraph.getCTP();
        CTPPr ctpPr = paragraph.getCTPPr();

         // Only direct children of w:p are visited, so runs wrapped in another element such as
         // w:hyperlink produce no output.
         try (XmlCursor c = ctp.newCursor()) {
            c.selectPath("child::*");
            while (c.toNextSelection()) {
                XmlObject o = c.getObject();

                // 仅支持permStart/permEnd权限范围，其他权限如范围、复选框等并未支持
                if(o instanceof  CTPermStart && "w:permStart".equals(o.getDomNode().getNodeName())){
                    // permStart表示权限范围开始节点，permEnd表示范围结束节点，一般是成对出现
                    CTPermStart permStart = (CTPermStart) o;
                    // A permStart with both colFirst and colLast is treated as a permission on a
                    // single table cell.
                    if(!Objects.isNull(permStart.getColFirst()) && !Objects.isNull(permStart.getColLast())){
                        // 单元格权限判断，不支持跨单元格
                        if(permStart.getColFirst().compareTo(permStart.getColLast()) != 0){
                            throw new RuntimeException("跨单元格设置权限");
                        }
                        String colFirst = permStart.getColFirst().toString();
                        // The colFirst is stored so that a later cell whose permission index
                        // matches can open the field.
                        CELL_PERMISSIONS.put(colFirst, permStart.getId());
                        // A permission on the cell being parsed, such as the first column's,
                        // opens its input field here.
                        if(element instanceof XTextTableCell && String.valueOf(cellPermissionIndex).equals(colFirst)){
                            INPUT_FIELD = new XInputField();
                            element.getXElements().add(INPUT_FIELD);
                            CELL_PERMISSIONS.remove(colFirst);
                        }
                    }else if(!Objects.isNull(permStart.getColFirst()) || !Objects.isNull(permStart.getColLast())){
                        throw new RuntimeException("异常情况：ColFirst、ColLast只有一个有值");
                    }else{
                        // A permStart without column attributes opens a field at this point in the
                        // text, which stays open across paragraphs until a permEnd is reached.
                        INPUT_FIELD = new XInputField();
                        element.getXElements().add(INPUT_FIELD);
                    }
                }
                // After permEnd, new elements go back to the container passed in.
                if(o instanceof  CTPerm && "w:permEnd".equals(o.getDomNode().getNodeName())){
                    // permEnd表示范围结束节点
                    INPUT_FIELD = null;
                }

                // w:r //w:r即含图片，也含  <w:t xml:space="preserve">这是正文内容。</w:t>
                if (o instanceof CTR) {
                    CTR run = (CTR) o;

                    // w:fldChar 起始标志
                    if(CollUtil.isNotEmpty(run.getFldCharList()) && "begin".equals(run.getFldCharArray(0).getFldCharType().toString())){
                        // The field code is skipped up to the "separate" field char. A PAGE field
                        // stays skipped until its "end", so its cached page number is left out
                        // and only the XPageInfo built from instrText is emitted; any other field
                        // keeps its displayed text.
                        pageNumFlag = true;
                        // Cleared at each begin so that a previous PAGE field does not make a
                        // later field's result disappear.
                        pageField = false;
                    }

                    // w:instrText 页码配置样式
                    if(CollUtil.isNotEmpty(run.getInstrTextList()) && "PAGE".equals(run.getInstrTextArray(0).getStringValue().trim().split("\\s+")[0])){
                        pageField = true;
                        Style pageInfoStyle = rPrToStyle(run.getRPr());
                        XPageInfo xPageInfo = new XPageInfo(XML_DOC.addNewStyle(pageInfoStyle));

                        // The XPageInfo takes the style of the instrText run and stands in for the
                        // page number in the output.
                        putToXElement(element, xPageInfo);
                    }

                    // w:fldChar separate标记
                    if(CollUtil.isNotEmpty(run.getFldCharList()) && "separate".equals(run.getFldCharArray(0).getFldCharType().toString())){
                        // At separate, skipping goes on only for a PAGE field; for other fields it
                        // stops, so their displayed result text is emitted.
                        pageNumFlag = pageField;
                    }

                    // w:fldChar end 结束标志
                    if(CollUtil.isNotEmpty(run.getFldCharList()) && "end".equals(run.getFldCharArray(0).getFldCharType().toString())){
                        pageNumFlag = false;
                    }


                    // 解析图片
                    List<CTDrawing> drawingList = run.getDrawingList();
                    if (!CollUtil.isEmpty(drawingList)) {
                        List<CTPicture> ctPictures = getCTPictures(run);
                        if (CollUtil.isEmpty(ctPictures)) {
                            // A drawing without a picture, such as a shape or text box, is
                            // skipped; the paragraph's other runs go on.
                            continue;
                        }

                        XImage image = new XImage();
                        putToXElement(element, image);

                        // 如果是浮于文字上方类型
                        if (CollUtil.isNotEmpty(drawingList.get(0).getAnchorList())) {
                            int posHOffset = drawingList.get(0).getAnchorArray(0).getPositionH().getPosOffset();
                            int posVOffset = drawingList.get(0).getAnchorArray(0).getPositionV().getPosOffset();

                            long currentElementX = getCurrentElementX(paragraph, run, ctPictures.get(0).getSpPr().getXfrm().getExt().getCx());
                            // The horizontal offset is taken relative to the content before the
                            // picture and converted to 300 per inch: posOffset 914400 and
                            // currentElementX 457200 give (457200*300)/914400 = 150.
                            long x = ((posHOffset - currentElementX) * 300) / Units.EMU_PER_INCH;  // 调整为x方向需要
                            // A posOffset of 1828800 EMU gives 600.
                            long y = (posVOffset * 300) / Units.EMU_PER_INCH;
                            image.setZOrderStyle("InFrontOfText");
                            image.setOffsetX(String.valueOf((int) x));
                            image.setOffsetY(String.valueOf(y));
                        }

                        // The relationship id of the first picture becomes the image's id and is
                        // also the key for finding its data.
                        String embed = ctPictures.get(0).getBlipFill().getBlip().getEmbed();
                        image.setId(embed);
                        // Both sizes are in 300 per inch: a picture 914400 EMU wide gives 300.
                        image.setWidth(getWidth(ctPictures.get(0)));
                        image.setHeight(getDepth(ctPictures.get(0)));
                        image.setCompressSaveMode("false");

                        // The lookup uses the paragraph's own part, so pictures in the header and
                        // footer resolve against those parts' relationships.
                        POIXMLDocumentPart relatedPart = paragraph.getPart().getRelationById(embed);
                        if(relatedPart instanceof XWPFPictureData){
                            // 图片base64
                            XWPFPictureData pictureData = (XWPFPictureData)relatedPart;
                            byte[] data = pictureData.getData();
                            // When the relation is not picture data, the image is emitted with no
                            // embedded data.
                            image.setImage(new XImage.Image(Base64.getEncoder().encodeToString(data)));
                        }
                    } else {
                        // 解析文字
                        if(pageNumFlag || run.sizeOfTArray() == 0){
                            // 页码过程中的占位文字跳过; so is a run with no w:t, such as a field
                            // char, which would give an XString without text
                            continue;
                        }

                        // Only the first w:t of a run is read.
                        String s = run.getTArray(0).getStringValue();
                        // Each run registers its own style built from w:rPr, falling back to the
                        // default style's values.
                        Style strStyle = rPrToStyle(run.getRPr());
                        XString xString = new XString(XML_DOC.addNewStyle(strStyle), s);
                        putToXElement(element, xString);
                    }
                }
            }
         }

        // 段落样式
        Style style = pPrToStyle(ctpPr);
        // The w:jc value becomes the paragraph's alignment after passing through
        // StringUtil.toUpperCaseFirstLetter.
        if(Objects.nonNull(ctpPr.getJc())){
            style.setAlign(StringUtil.toUpperCaseFirstLetter(ctpPr.getJc().getVal().toString()));
            // For right alignment, a final XString consisting only of spaces is dropped: "
            // ".split(" ") has length 0, while "" and "a b" give at least one part and are kept.
            if("right".equals(ctpPr.getJc().getVal().toString()) && !element.getXElements().isEmpty()){
                XTextElement lastEle = element.getXElements().get(element.getXElements().size() - 1);
                if(lastEle instanceof  XString && ((XString) lastEle).getText() != null){
                    XString lastStrEle = (XString) lastEle;
                    String[] split = lastStrEle.getText().split(" ");
                    if(split.length == 0){
                        element.getXElements().remove(lastStrEle);
                    }
                }

            }
        }
        // The flag height is twice the font size: w:sz 24 gives "12", hence 24. Cell heights and
        // getCurrentElementY add these heights up.
        XParagraphFlag xParagraphFlag = new XParagraphFlag(XML_DOC.addNewStyle(style));
        xParagraphFlag.setHeight(Double.parseDouble(style.getFontSize()) * 2);
        putToXElement(element, xParagraphFlag);
    }

    /****
     * 获取当前正文部分的Y轴位置
     * @return
     */
    private static int getCurrentElementY(){
        // Adds up the heights of paragraph flags and tables that are direct children of the body;
        // elements inside input fields are not counted.
        int result = 0;
        XTextBody body = XML_DOC.getBody();
        for(XTextElement xElement : body.getXElements()){
            if(xElement instanceof  XParagraphFlag){
                // 段落标记要素，高度即当前正文内容已占有的高度
                result += ((XParagraphFlag)xElement).getHeight();
                continue;
            }

            if(xElement instanceof  XTextTable){
                // 表格类型要素，高度为表格高度
                result += ((XTextTable)xElement).getHeight().intValue();
            }
        }

        return result;
    }

    /****
     * 获取图片左上角x坐标
     * @return
     */
    private static long getCurrentElementX(XWPFParagraph paragraph, CTR picRun, long elementWidth){
        // The sum is in EMU for inline pictures plus Rectangle2DUtil.getPoint values for text,
        // taken over the runs before the picture.
        long elementX = 0;

        CTP ctp = paragraph.getCTP();
        try (XmlCursor c = ctp.newCursor()) {
            c.selectPath("child::*");
            // This sums the runs before the picture's own run. Anchored drawings add no width;
            // only inline pictures and text do.
            while (c.toNextSelection()) {
                XmlObject o = c.getObject();
                // The loop stops at the picture's own run, which is matched by object identity.
                if (o == picRun) {
                    break;
                }

                if (o instanceof CTR) {
                    CTR run = (CTR) o;

                    // 解析图片
                    List<CTDrawing> drawingList = run.getDrawingList();
                    if (!CollUtil.isEmpty(drawingList) && !CollUtil.isEmpty(drawingList.get(0).getInlineList())) {
                        // 图片
                        // 获取图片数据
                        List<CTPicture> ctPictures = getCTPictures(run);
                        if (!CollUtil.isEmpty(ctPictures)) {
                            elementX += ctPictures.get(0).getSpPr().getXfrm().getExt().getCx();
                        }
                    } else {
                        // 解析文字
                        String s = run.sizeOfTArray() == 0 ? null : run.getTArray(0).getStringValue();
                        Style strStyle = rPrToStyle(run.getRPr());
                        if(!StrUtil.isEmpty(s)){
                            long point = Rectangle2DUtil.getPoint(s, strStyle.getFontName(), strStyle.getFontSize());
                            elementX += point;
                        }
                    }
                }
            }
        }


        CTPPr ctpPr = paragraph.getCTPPr();

        // 获取页面宽度
        CTSectPr sectPr = paragraph.getDocument().getDocument().getBody().getSectPr();
        // Twips become EMU by *12700/20, that is 635 per twip: a page width of 12240 gives
        // 7772400, and margins of 1440 give 914400 each.
        long pgW = Long.parseLong(sectPr.getPgSz().xgetW().getStringValue()) * Units.EMU_PER_POINT / 20;
        long left = Long.parseLong(sectPr.getPgMar().xgetLeft().getStringValue()) * Units.EMU_PER_POINT / 20;
        long right = Long.parseLong(sectPr.getPgMar().xgetRight().getStringValue()) * Units.EMU_PER_POINT / 20;

        long cW = pgW - left - right;
        // With those numbers the content width is 5943600, so content 6000000 wide wraps to 56400
        // on the next line.
        elementX = elementX % cW;

        // 如果右对齐
        if( Objects.nonNull(ctpPr.getJc()) && "right".equals(ctpPr.getJc().getVal().toString())){
            elementX += elementWidth;
            elementX = cW - elementX;
        }
        return elementX;
    }


    /****
     * 单元格样式映射
     * @param tcPr
     * @return
     */
    private static Style tcPrToStyle(CTTcPr tcPr) {
        // The style is built from the document's default style and then given the cell defaults by
        // initCellStyle.
        Style style = new Style(XML_DOC.getContentStyles().getDcDefault());
        style.initCellStyle();

        // 垂直方向对齐方式
        if( Objects.nonNull(tcPr.getVAlign()) && Objects.nonNull(tcPr.getVAlign().getVal())){
            String val = tcPr.getVAlign().getVal().toString();
            // "top" and any other value leave the vertical alignment that initCellStyle set.
            switch (val){
                case "center":
                    style.setVerticalAlign("Middle");
                    break;
                case "bottom":
                    style.setVerticalAlign("Bottom");
                    break;
            }
        }

        // 背景色
        if( Objects.nonNull(tcPr.getShd()) && Objects.nonNull(tcPr.getShd().xgetFill())){
            // The fill is prefixed with '#', so FF0000 becomes #FF0000.
            style.setBackgroundColor(String.format("#%s", tcPr.getShd().xgetFill().getStringValue()));
        }
        return style;
    }

    /****
     * 段落样式映射
     * @param ppr
     * @return
     */
    private static Style pPrToStyle(CTPPr ppr) {
        Style style = new Style(XML_DOC.getContentStyles().getDcDefault());

        // 段落首行缩进
        if(Objects.nonNull(ppr.getInd()) && Objects.nonNull(ppr.getInd().getFirstLine())){
            // The first-line indent is in twips and goes through twiPsToDcXml, so 420 twips gives
            // 87.
            style.setFirstLineIndent(twiPsToDcXml(ppr.getInd().getFirstLine().toString()));
        }

        CTParaRPr pr = ppr.getRPr();
        // The font comes from the paragraph mark's run properties; without them the default font
        // size also drives the flag height.
        if (Objects.isNull(pr)) {
            return style;
        }

        // 字体
        if (CollUtil.isNotEmpty(pr.getRFontsList())
                && StrUtil.isNotEmpty(pr.getRFontsArray(0).getAscii())) {
            style.setFontName(pr.getRFontsArray(0).getAscii());
        }

        // 字号
        if (CollUtil.isNotEmpty(pr.getSzList())
                && Objects.nonNull(pr.getSzArray(0).getVal())) {
            // Size is in half-points: w:sz 21 gives "10", because the division truncates.
            style.setFontSize(halfPointsToPt(pr.getSzArray(0).getVal()));
        }

        return style;
    }

    private static Style rPrToStyle(CTRPr pr) {
        Style style = new Style(XML_DOC.getContentStyles().getDcDefault());

        // A run without w:rPr gets the default style unchanged.
        if (Objects.isNull(pr)) {
            return style;
        }

        // 字体
        if (CollUtil.isNotEmpty(pr.getRFontsList())
                && StrUtil.isNotEmpty(pr.getRFontsArray(0).getAscii())) {
            style.setFontName(pr.getRFontsArray(0).getAscii());
        }

        // 字号
        if (CollUtil.isNotEmpty(pr.getSzList())
                && Objects.nonNull(pr.getSzArray(0).getVal())) {
            style.setFontSize(halfPointsToPt(pr.getSzArray(0).getVal()));
        }

        // 加粗
        if (CollUtil.isNotEmpty(pr.getBList())
                && Objects.nonNull(pr.getBArray(0))) {
            // The presence of w:b alone sets bold; its w:val is not read, and w:i is handled the
            // same way below.
            style.setBold("true");
        }

        // 斜体
        if (CollUtil.isNotEmpty(pr.getIList())
                && Objects.nonNull(pr.getIArray(0))) {
            style.setItalic("true");
        }

        // 下划线
        if (CollUtil.isNotEmpty(pr.getUList())
                && Objects.nonNull(pr.getUArray(0).getVal())) {
            // Any w:val on w:u sets underline; the value itself is not compared.
            style.setUnderline("true");
        }

        return style;
    }


    /**
     * Accepts only BigInteger, whose integer division truncates; any other type stops the
     * conversion with an exception.
     */
    private static String halfPointsToPt(Object val) {
        if (val instanceof BigInteger) {
            return ((BigInteger) val).divide(new BigInteger("2")).toString();
        }
        throw new RuntimeException("FontSize不是int类型：" + val.getClass().getSimpleName());
    }

    private static void putToXElement(XTextElement element, XTextElement newElement) {
        // While a permission range is open, every new element goes into that input field instead
        // of the container.
        if(!Objects.isNull(INPUT_FIELD)){
            INPUT_FIELD.getXElements().add(newElement);
            return;
        }
        element.getXElements().add(newElement);
    }

    /**
     * Twips to 300 per inch in int arithmetic: 1440 gives 1440*300/20/72 = 300, and 100 gives 20
     * (20.83 truncated); non-numeric input throws NumberFormatException.
     */
    public static String twiPsToDcXml(String twiPs) {
        return String.valueOf(Integer.parseInt(twiPs) * 300 / 20 / 72);
    }

    /**
     * EMU to 300 per inch: cx 1828800 gives 600. The long multiplier keeps the product from
     * overflowing int.
     */
    public static String getWidth(CTPicture ctPic) {
        return String.valueOf(ctPic.getSpPr().getXfrm().getExt().getCx() * 300L / Units.EMU_PER_INCH);
    }

    public static String getDepth(CTPicture ctPic) {
        return String.valueOf(ctPic.getSpPr().getXfrm().getExt().getCy() * 300L / Units.EMU_PER_INCH);
    }

    /**
     * parseLength returns EMU, so a grid column of 1440 twips (914400 EMU) gives 300.
     */
    public static String getWidth(CTTblGridCol gridCol) {
        return String.valueOf(POIXMLUnits.parseLength(gridCol.xgetW()) * 300L / Units.EMU_PER_INCH);
    }

    /**
     * 通过解析工具获取run中的pic:pic图片节点
     * @param r
     * @return
     */
    private static List<CTPicture> getCTPictures(CTR r) {
        List<XmlObject> pictTextObjs = new ArrayList<>();
        // Both legacy w:pict and w:drawing children are searched, each for pic:pic at any depth.
        pictTextObjs.addAll(Arrays.asList(r.getPictArray()));
        pictTextObjs.addAll(Arrays.asList(r.getDrawingArray()));

        List<CTPicture> pictures = new ArrayList<>();
        for (XmlObject o : pictTextObjs) {
            // The namespace is taken from CTPicture's schema type, so the path matches the same
            // element type that the cast below expects.
            XmlObject[] picts = o.selectPath("declare namespace pic='" + CTPicture.type.getName().getNamespaceURI() + "' .//pic:pic");
            for (XmlObject pict : picts) {
                if (pict instanceof XmlAnyTypeImpl) {
                    try {
                        // 节点可能被解析为XmlAnyType，此时尝试重新解析为CTPicture
                        pict = CTPicture.Factory.parse(pict.toString(), POIXMLTypeLoader.DEFAULT_XML_OPTIONS);
                    } catch (XmlException e) {
                        throw new POIXMLException(e);
                    }
                }
                if (pict instanceof CTPicture) {
                    pictures.add((CTPicture) pict);
                }
            }
        }

        return pictures;
    }


}
