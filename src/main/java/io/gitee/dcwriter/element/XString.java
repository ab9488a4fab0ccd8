/*
 * Represents a run of text with an optional style index that points into the document's style
 * table. The index is written as an XML attribute and the text as a child element.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * 文本元素
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XString extends XTextElement {

    /**
     * 样式索引
     */
    @XmlAttribute(name = "StyleIndex")
    @JSONField(name = "StyleIndex")
    private String styleIndex;

    /**
     * 文本
     */
    @JSONField(name = "Text")
    @XmlElement(name = "Text")
    private String text;

    /**
     * Needed by JAXB, which creates an empty instance and then sets its fields.
     */
    public XString() {
    }

    public XString(String text) {
        this.text = text;
    }

    public XString(String styleIndex, String text) {
        this.styleIndex = styleIndex;
        this.text = text;
    }

    /**
     * Convenience for numeric indexes, such as those returned by XTextDocument.addNewStyle: 3
     * becomes "3" before the string constructor runs.
     */
    public XString(int styleIndex, String text) {
        this(String.valueOf(styleIndex), text);
    }

    /**
     * A string holds no child elements.
     */
    @Override
    public List<XTextElement> getXElements() {
        return null;
    }

    public String getStyleIndex() {
        return styleIndex;
    }

    public String getText() {
        return text;
    }

    public void setStyleIndex(String styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setText(String text) {
        this.text = text;
    }
}
