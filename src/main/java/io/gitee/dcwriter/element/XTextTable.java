/*
 * Holds a table element's data so that JAXB, through field access, and fastjson can map it both
 * ways: an ID, child elements wrapped in XElements, column entries wrapped in Columns, and a
 * height. Both lists start empty, and their getters return the stored lists themselves.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * 表格实体类
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XTextTable extends XTextElement {

    /**
     * Named "ID" in both XML and JSON.
     */
    @JSONField(name = "ID")
    @XmlElement(name = "ID")
    private String id;

    /**
     * 子元素：表格行
     */
    @XmlElementWrapper(name = "XElements")
    @XmlElement(name = "Element")
    @JSONField(name = "XElements")
    private List<XTextElement> xElements = new ArrayList<XTextElement>();

    /**
     * 表格列。Declared as XTextElement for JAXB, so each column is written as an Element with its
     * xsi:type.
     */
    @XmlElementWrapper(name = "Columns")
    @XmlElement(name = "Element", type = XTextElement.class)
    @JSONField(name = "Columns")
    private List<XTextTableColumn> columns = new ArrayList<XTextTableColumn>();

    /**
     * With no annotation, field access makes JAXB write this as a "height" element, which is left
     * out while the value is null.
     */
    private Integer height;

    public String getId() {
        return id;
    }

    /**
     * Overrides the parent's accessor, so code that handles any XTextElement reaches this table's
     * own children.
     */
    @Override
    public List<XTextElement> getXElements() {
        return xElements;
    }

    public List<XTextTableColumn> getColumns() {
        return columns;
    }

    public Integer getHeight() {
        return height;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the given list itself in place of the current one.
     */
    public void setXElements(List<XTextElement> xElements) {
        this.xElements = xElements;
    }

    public void setColumns(List<XTextTableColumn> columns) {
        this.columns = columns;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }
}
