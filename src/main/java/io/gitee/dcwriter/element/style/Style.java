/*
 * Formatting style for text, paragraphs and table cells, with every value except the index held as
 * a string. The constructors seed the font name and size from a DocumentContentStyle, and
 * initCellStyle adds fixed borders and padding for cells. equals and hashCode cover all formatting
 * fields but leave out the index, so two styles that differ only in index count as the same style.
 */
package io.gitee.dcwriter.element.style;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * 样式
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Style {
    /**
     * 样式索引（仅用于作为样式引用的目标样式）
     */
    @JSONField(name = "Index")
    @XmlAttribute(name = "Index")
    private Integer index;

    /**
     * 字体名称
     */
    @JSONField(name = "FontName")
    @XmlElement(name = "FontName")
    private String fontName;
    /**
     * 字号
     */
    @JSONField(name = "FontSize")
    @XmlElement(name = "FontSize")
    private String fontSize;

    /**
     * 水平对齐
     */
    @JSONField(name = "Align")
    @XmlElement(name = "Align")
    private String align;
    /**
     * 是否粗体
     */
    @JSONField(name = "Bold")
    @XmlElement(name = "Bold")
    private String bold;
    /**
     * 是否斜体
     */
    @JSONField(name = "Italic")
    @XmlElement(name = "Italic")
    private String italic;
    /**
     * 是否下划线
     */
    @JSONField(name = "Underline")
    @XmlElement(name = "Underline")
    private String underline;
    /**
     * 字体颜色
     */
    @JSONField(name = "Color")
    @XmlElement(name = "Color")
    private String color;

    /**
     * 文本背景色
     */
    @JSONField(name = "BackgroundColor")
    @XmlElement(name = "BackgroundColor")
    private String backgroundColor;
    /**
     * 首行缩进
     */
    @JSONField(name = "FirstLineIndent")
    @XmlElement(name = "FirstLineIndent")
    private String firstLineIndent;
    /**
     * 行距样式
     */
    @JSONField(name = "LineSpacingStyle")
    @XmlElement(name = "LineSpacingStyle")
    private String lineSpacingStyle;
    /**
     * 行间距
     */
    @JSONField(name = "LineSpacing")
    @XmlElement(name = "LineSpacing")
    private String lineSpacing;
    /**
     * 段前距
     */
    @JSONField(name = "SpacingBeforeParagraph")
    @XmlElement(name = "SpacingBeforeParagraph")
    private String spacingBeforeParagraph;
    /**
     * 段后距
     */
    @JSONField(name = "SpacingAfterParagraph")
    @XmlElement(name = "SpacingAfterParagraph")
    private String spacingAfterParagraph;
    /**
     * 垂直对齐
     */
    @JSONField(name = "VerticalAlign")
    @XmlElement(name = "VerticalAlign")
    private String verticalAlign;
    /**
     * 边框粗细
     */
    @JSONField(name = "BorderWidth")
    @XmlElement(name = "BorderWidth")
    private String borderWidth;
    /**
     * 左边框
     */
    @JSONField(name = "BorderLeft")
    @XmlElement(name = "BorderLeft")
    private String borderLeft;
    /**
     * 下边框
     */
    @JSONField(name = "BorderBottom")
    @XmlElement(name = "BorderBottom")
    private String borderBottom;
    /**
     * 上边框
     */
    @JSONField(name = "BorderTop")
    @XmlElement(name = "BorderTop")
    private String borderTop;
    /**
     * 右边框
     */
    @JSONField(name = "BorderRight")
    @XmlElement(name = "BorderRight")
    private String borderRight;

    /**
     * 左内边距
     */
    @JSONField(name = "PaddingLeft")
    @XmlElement(name = "PaddingLeft")
    private String paddingLeft;
    /**
     * 上内边距
     */
    @JSONField(name = "PaddingTop")
    @XmlElement(name = "PaddingTop")
    private String paddingTop;
    /**
     * 右内边距
     */
    @JSONField(name = "PaddingRight")
    @XmlElement(name = "PaddingRight")
    private String paddingRight;
    /**
     * 下内边距
     */
    @JSONField(name = "PaddingBottom")
    @XmlElement(name = "PaddingBottom")
    private String paddingBottom;

    /**
     * No-argument constructor that JAXB needs to build instances when reading XML; every field
     * starts null.
     */
    public Style() {
    }

    /**
     * Copies only the font name and size. A null argument throws, and the index and all other
     * fields stay null.
     */
    public Style(DocumentContentStyle documentContentStyle) {
        setFontName(documentContentStyle.getFontName());
        setFontSize(documentContentStyle.getFontSize());
    }

    /**
     * Works like the font-only constructor but also sets the horizontal alignment.
     */
    public Style(String align, DocumentContentStyle documentContentStyle) {
        this.align = align;
        setFontName(documentContentStyle.getFontName());
        setFontSize(documentContentStyle.getFontSize());
    }

    /**
     * 初始化单元格样式
     */
    public void initCellStyle() {
        // Turns on all four borders at width "1" and sets the padding to 15 on the left and right
        // and 10 on the top and bottom. Fonts, alignment and index are left as they were, so call
        // this after a constructor to get a bordered cell style.
        this.borderWidth = "1";
        this.borderLeft = "true";
        this.borderBottom = "true";
        this.borderTop = "true";
        this.borderRight = "true";
        this.paddingLeft = "15";
        this.paddingTop = "10";
        this.paddingRight = "15";
        this.paddingBottom = "10";
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check; subclasses of Style also pass this test.
        if (!(obj instanceof Style)) {
            return false;
        }
        Style style = (Style) obj;
        // Each field is compared as text with a null-safe, case-sensitive check. Two nulls match,
        // but null against "" does not, and "1" against "1.0" does not. Values must therefore be
        // written in the same form to count as equal. The index is not compared.
        return StrUtil.equals(getFontName(), style.getFontName()) &&
                StrUtil.equals(getFontSize(), style.getFontSize()) &&
                StrUtil.equals(getBold(), style.getBold()) &&
                StrUtil.equals(getItalic(), style.getItalic()) &&
                StrUtil.equals(getUnderline(), style.getUnderline()) &&
                StrUtil.equals(getColor(), style.getColor()) &&
                StrUtil.equals(getBackgroundColor(), style.getBackgroundColor()) &&
                StrUtil.equals(getFirstLineIndent(), style.getFirstLineIndent()) &&
                StrUtil.equals(getLineSpacingStyle(), style.getLineSpacingStyle()) &&
                StrUtil.equals(getLineSpacing(), style.getLineSpacing()) &&
                StrUtil.equals(getSpacingBeforeParagraph(), style.getSpacingBeforeParagraph()) &&
                StrUtil.equals(getSpacingAfterParagraph(), style.getSpacingAfterParagraph()) &&
                StrUtil.equals(getVerticalAlign(), style.getVerticalAlign()) &&
                StrUtil.equals(getBorderWidth(), style.getBorderWidth()) &&
                StrUtil.equals(getBorderLeft(), style.getBorderLeft()) &&
                StrUtil.equals(getBorderBottom(), style.getBorderBottom()) &&
                StrUtil.equals(getBorderTop(), style.getBorderTop()) &&
                StrUtil.equals(getBorderRight(), style.getBorderRight()) &&
                StrUtil.equals(getPaddingLeft(), style.getPaddingLeft()) &&
                StrUtil.equals(getPaddingTop(), style.getPaddingTop()) &&
                StrUtil.equals(getPaddingRight(), style.getPaddingRight()) &&
                StrUtil.equals(getPaddingBottom(), style.getPaddingBottom()) &&
                StrUtil.equals(getAlign(), style.getAlign());
    }

    /**
     * Hashes the same fields that equals compares, so equal styles hash alike.
     */
    @Override
    public int hashCode() {
        // Objects.hash combines the fields in order and gives each null field a zero contribution.
        // Keep this list in step with the equals list when you add a field, or equal styles could
        // hash differently.
        return Objects.hash(fontName, fontSize, bold, italic, underline, color, backgroundColor, firstLineIndent,
                lineSpacingStyle, lineSpacing, spacingBeforeParagraph, spacingAfterParagraph, verticalAlign, borderWidth,
                borderLeft, borderBottom, borderTop, borderRight, paddingLeft, paddingTop, paddingRight, paddingBottom, align);
    }

    /**
     * The index is the only field that takes no part in equality or hashing.
     */
    public Integer getIndex() {
        return index;
    }

    /**
     * Font name and size are the fields the constructors copy from DocumentContentStyle, and both
     * take part in equality.
     */
    public String getFontName() {
        return fontName;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getAlign() {
        return align;
    }

    public String getBold() {
        return bold;
    }

    public String getItalic() {
        return italic;
    }

    public String getUnderline() {
        return underline;
    }

    /**
     * Colors are kept as the given text, so a named color and its numeric form compare as unequal.
     */
    public String getColor() {
        return color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getFirstLineIndent() {
        return firstLineIndent;
    }

    /**
     * Line spacing style and the line spacing value are stored and compared separately; nothing
     * here keeps them consistent.
     */
    public String getLineSpacingStyle() {
        return lineSpacingStyle;
    }

    public String getLineSpacing() {
        return lineSpacing;
    }

    public String getSpacingBeforeParagraph() {
        return spacingBeforeParagraph;
    }

    public String getSpacingAfterParagraph() {
        return spacingAfterParagraph;
    }

    public String getVerticalAlign() {
        return verticalAlign;
    }

    public String getBorderWidth() {
        return borderWidth;
    }

    public String getBorderLeft() {
        return borderLeft;
    }

    public String getBorderBottom() {
        return borderBottom;
    }

    public String getBorderTop() {
        return borderTop;
    }

    public String getBorderRight() {
        return borderRight;
    }

    public String getPaddingLeft() {
        return paddingLeft;
    }

    public String getPaddingTop() {
        return paddingTop;
    }

    public String getPaddingRight() {
        return paddingRight;
    }

    public String getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * Changing the index does not disturb a style used as a hash key, because hashing ignores the
     * index.
     */
    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * This setter, like every other formatting setter, changes the hash code, so do not call it on
     * a style while the style serves as a hash key.
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Alignment is part of equality, so two styles with the same font but different align values
     * are distinct.
     */
    public void setAlign(String align) {
        this.align = align;
    }

    /**
     * Bold, italic and underline hold text flags that equals compares literally, so "true" and
     * "True" make different styles.
     */
    public void setBold(String bold) {
        this.bold = bold;
    }

    public void setItalic(String italic) {
        this.italic = italic;
    }

    public void setUnderline(String underline) {
        this.underline = underline;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFirstLineIndent(String firstLineIndent) {
        this.firstLineIndent = firstLineIndent;
    }

    public void setLineSpacingStyle(String lineSpacingStyle) {
        this.lineSpacingStyle = lineSpacingStyle;
    }

    public void setLineSpacing(String lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setSpacingBeforeParagraph(String spacingBeforeParagraph) {
        this.spacingBeforeParagraph = spacingBeforeParagraph;
    }

    public void setSpacingAfterParagraph(String spacingAfterParagraph) {
        this.spacingAfterParagraph = spacingAfterParagraph;
    }

    public void setVerticalAlign(String verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    /**
     * Border width is stored apart from the four side flags. A width set while every flag is null
     * or "false" is kept as is, because nothing here cross-checks the two.
     */
    public void setBorderWidth(String borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setBorderLeft(String borderLeft) {
        this.borderLeft = borderLeft;
    }

    public void setBorderBottom(String borderBottom) {
        this.borderBottom = borderBottom;
    }

    public void setBorderTop(String borderTop) {
        this.borderTop = borderTop;
    }

    public void setBorderRight(String borderRight) {
        this.borderRight = borderRight;
    }

    /**
     * Padding values are plain strings with no unit or range check; initCellStyle uses 15 and 10.
     */
    public void setPaddingLeft(String paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(String paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(String paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * Like the other padding setters, this replaces the value without any check, and null is
     * allowed.
     */
    public void setPaddingBottom(String paddingBottom) {
        this.paddingBottom = paddingBottom;
    }
}
