/*
 * Is the root of the element model: a list of header, body and footer elements plus a file name,
 * body text, file format, page settings and a style table. It can be created empty for JAXB or
 * fastjson, seeded from a .docx through Apache POI so the style table starts with that file's
 * default font, or read from an XML file through hutool and DcXmlParser. addNewStyle and
 * getStyleByIndex need a style table; the no-argument constructor leaves it null. An XString's
 * style index refers to an index handed out by addNewStyle.
 */
package io.gitee.dcwriter.element;

import cn.hutool.core.util.XmlUtil;

import com.alibaba.fastjson.annotation.JSONField;

import io.gitee.dcwriter.element.style.ContentStyles;
import io.gitee.dcwriter.element.style.DocumentContentStyle;
import io.gitee.dcwriter.element.style.Style;
import io.gitee.dcwriter.util.DcXmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.w3c.dom.Document;

/**
 * 文档根元素：页眉、正文、页脚放在 XElements 中
 */
@XmlRootElement(name = "XTextDocument")
@XmlAccessorType(XmlAccessType.FIELD)
public class XTextDocument extends XTextElement {

    /**
     * .docx 未设置默认字体时使用
     */
    private static final String DEFAULT_FONT_NAME = "宋体";
    /**
     * Point size as text, used together with the font name above.
     */
    private static final String DEFAULT_FONT_SIZE = "12";

    @XmlElementWrapper(name = "XElements")
    @XmlElement(name = "Element")
    @JSONField(name = "XElements")
    private List<XTextElement> xElements = new ArrayList<>();

    @JSONField(name = "FileName")
    @XmlElement(name = "FileName")
    private String fileName;

    @JSONField(name = "BodyText")
    @XmlElement(name = "BodyText")
    private String bodyText;

    @JSONField(name = "FileFormat")
    @XmlElement(name = "FileFormat")
    private String fileFormat;

    @JSONField(name = "PageSettings")
    @XmlElement(name = "PageSettings")
    private PageSettings pageSettings;

    @JSONField(name = "ContentStyles")
    @XmlElement(name = "ContentStyles")
    private ContentStyles contentStyles;

    public XTextDocument() {
    }

    /**
     * Starts the style table with the .docx's default run font, falling back to 宋体 12 for what
     * the file leaves unset.
     */
    public XTextDocument(XWPFDocument document) {
        String fontName = DEFAULT_FONT_NAME;
        String fontSize = DEFAULT_FONT_SIZE;
        XWPFStyles styles = document.getStyles();
        // Only a positive size replaces the fallback. For example, a default of 11 gives "11",
        // while zero or a negative result keeps "12".
        if (Objects.nonNull(styles) && styles.getDefaultRunStyle().getFontSize() > 0) {
            fontSize = String.valueOf(styles.getDefaultRunStyle().getFontSize());
        }
        // The name is the ASCII font of the first rFonts entry; if there is no entry or it has no
        // ASCII name, 宋体 stays.
        CTRPr rPr = getDefaultRPr(document);
        if (Objects.nonNull(rPr) && rPr.sizeOfRFontsArray() > 0 && Objects.nonNull(rPr.getRFontsArray(0).getAscii())) {
            fontName = rPr.getRFontsArray(0).getAscii();
        }
        // Creates a new style table whose default style holds the chosen font name and size.
        this.contentStyles = new ContentStyles();
        this.contentStyles.setDcDefault(new DocumentContentStyle(fontName, fontSize));
    }

    /**
     * The document defaults' run properties, or null where the file has none.
     */
    private static CTRPr getDefaultRPr(XWPFDocument document) {
        try {
            // Any link in this chain may be missing. The catch turns any exception along the way
            // into null, so the constructor falls back to 宋体 instead of failing.
            return document.getStyle().getDocDefaults().getRPrDefault().getRPr();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解析 xml 字符串。属性按限定名查找，比如 "xsi:type"。
     */
    public static Document toDocumentByXml(String xml) {
        // Returns only a W3C DOM; unlike toXTextDocumentByLocalPath, it does not build the element
        // model.
        return XmlUtil.parseXml(xml);
    }

    /**
     * 读取本地 xml 文件并解析为文档对象
     */
    public static XTextDocument toXTextDocumentByLocalPath(String path) {
        // hutool reads and parses the file, then the root element goes to DcXmlParser to build the
        // model.
        Document document = XmlUtil.readXML(new File(path));
        return DcXmlParser.parserToXTextDocument(document.getDocumentElement());
    }

    /**
     * 新增样式：已有相同样式（不比较索引）时返回其索引，否则以下一个索引加入
     */
    public int addNewStyle(Style style) {
        // The first equal style wins, so adding the same style twice returns the first index and
        // adds nothing.
        for (Style item : contentStyles.getStyles()) {
            if (item.equals(style)) {
                return item.getIndex();
            }
        }
        // The new index is one above the highest index in use, not the count. With indexes 0, 1
        // and 5, the new style gets 6; an empty table gives 0 through orElse(-1).
        int index = contentStyles.getStyles().stream().mapToInt(Style::getIndex).max().orElse(-1) + 1;
        style.setIndex(index);
        // The index is set on the caller's own object before it is stored, so the caller's style
        // and the table entry are the same object.
        contentStyles.getStyles().add(style);
        return index;
    }

    /**
     * Returns null when no style carries the index.
     */
    public Style getStyleByIndex(int index) {
        for (Style style : contentStyles.getStyles()) {
            if (Objects.equals(style.getIndex(), index)) {
                return style;
            }
        }
        return null;
    }

    public XTextHeader getHeader() {
        // Scans xElements in order and returns the first header, or null if there is none; getBody
        // and getFooter work the same way.
        return findElement(XTextHeader.class);
    }

    public XTextBody getBody() {
        return findElement(XTextBody.class);
    }

    public XTextFooter getFooter() {
        return findElement(XTextFooter.class);
    }

    /**
     * The first of the document's elements of that class, or null.
     */
    private <T extends XTextElement> T findElement(Class<T> clazz) {
        for (XTextElement element : xElements) {
            if (clazz.isInstance(element)) {
                return clazz.cast(element);
            }
        }
        return null;
    }

    @Override
    public List<XTextElement> getXElements() {
        // Returns the live list; changes through it change the document.
        return xElements;
    }

    public String getFileName() {
        return fileName;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public PageSettings getPageSettings() {
        return pageSettings;
    }

    public ContentStyles getContentStyles() {
        return contentStyles;
    }

    public void setXElements(List<XTextElement> xElements) {
        this.xElements = xElements;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public void setPageSettings(PageSettings pageSettings) {
        this.pageSettings = pageSettings;
    }

    public void setContentStyles(ContentStyles contentStyles) {
        this.contentStyles = contentStyles;
    }
}
