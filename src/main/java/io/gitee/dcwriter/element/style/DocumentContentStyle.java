/*
 * Default document font, holding a font name, a font size and a type tag as strings. The Style
 * constructors copy the name and size from it. The type field has no XmlElement annotation, so
 * under field access JAXB names that element after the Java field, while JSON uses Type.
 */
package io.gitee.dcwriter.element.style;

import com.alibaba.fastjson.annotation.JSONField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 文档样式
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DocumentContentStyle {

    /**
     * 类型：Default
     */
    @JSONField(name = "Type")
    private String type;
    /**
     * 字体名称
     */
    @JSONField(name = "FontName")
    @XmlElement(name = "FontName")
    private String fontName;
    /**
     * 字体大小
     */
    @JSONField(name = "FontSize")
    @XmlElement(name = "FontSize")
    private String fontSize;

    public DocumentContentStyle() {

    }

    /**
     * Fills only the font name and size; type stays unset.
     */
    public DocumentContentStyle(String fontName, String fontSize) {
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    public String getType() {
        return type;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }
}
