/*
 * Label element that keeps its style index, id, deletable flag, name, size and text as strings
 * exactly as read. The style index travels as an XML attribute and the rest as child elements,
 * with fastjson using matching names. Unlike the container elements, it holds no children.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * 标签元素
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XTextLabelElement extends XTextElement {

    /**
     * 样式索引
     */
    @XmlAttribute(name = "StyleIndex")
    @JSONField(name = "StyleIndex")
    private String styleIndex;

    /**
     * 元素id，格式：元素类型_唯一id，比如Label_e963f972-ca02-434c-818a-aa1b0a0e87b2
     * 元素id中类型区分大小写
     */
    @JSONField(name = "ID")
    @XmlElement(name = "ID")
    private String id;

    /**
     * 是否可以删除
     */
    @JSONField(name = "Deleteable")
    @XmlElement(name = "Deleteable")
    private String deleteable;

    /**
     * 字段名
     */
    @JSONField(name = "Name")
    @XmlElement(name = "Name")
    private String name;

    /**
     * 宽度
     */
    @JSONField(name = "Width")
    @XmlElement(name = "Width")
    private String width;

    /**
     * 高度
     */
    @JSONField(name = "Height")
    @XmlElement(name = "Height")
    private String height;

    /**
     * 标签文本
     */
    @JSONField(name = "Text")
    @XmlElement(name = "Text")
    private String text;

    @Override
    public List<XTextElement> getXElements() {
        // Returns null rather than an empty list, so code that walks the element tree must check
        // for null before iterating a label's children.
        return null;
    }

    /**
     * Holds the text form of a style index; nothing here checks that it is numeric or that a
     * matching style exists.
     */
    public String getStyleIndex() {
        return styleIndex;
    }

    public String getId() {
        return id;
    }

    public String getDeleteable() {
        return deleteable;
    }

    public String getName() {
        return name;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }

    public void setStyleIndex(String styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDeleteable(String deleteable) {
        this.deleteable = deleteable;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Width and height are stored as given, with no parsing or unit handling.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Text is stored as plain characters, and JAXB escapes markup characters when it writes XML.
     */
    public void setText(String text) {
        this.text = text;
    }
}
