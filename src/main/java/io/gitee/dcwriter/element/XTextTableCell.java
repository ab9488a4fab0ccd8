/*
 * Table cell element carrying a style index attribute, an optional formula binding, row and column
 * spans as strings, and nested child elements. clone gives a copy whose binding and children are
 * fresh clones, so edits to the copy's content leave the source cell alone.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * 表格单元格元素类
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XTextTableCell extends XTextElement {
    /**
     * 样式索引
     */
    @XmlAttribute(name = "StyleIndex")
    @JSONField(name = "StyleIndex")
    private String styleIndex;

    /**
     * 公式对象
     */
    @JSONField(name = "ValueBinding")
    @XmlElement(name = "ValueBinding")
    private ValueBinding valueBinding;

    /**
     * 子元素 、 占位元素
     */
    @XmlElementWrapper(name = "XElements")
    @XmlElement(name = "Element")
    @JSONField(name = "XElements")
    private List<XTextElement> xElements = new ArrayList<XTextElement>();

    /**
     * 列合并数
     */
    @JSONField(name = "ColSpan")
    @XmlElement(name = "ColSpan")
    private String colSpan;

    /**
     * 行合并数
     */
    @JSONField(name = "RowSpan")
    @XmlElement(name = "RowSpan")
    private String rowSpan;


    public XTextTableCell() {

    }

    /**
     * Converts the int to its decimal text, so 3 is stored as "3"; the spans and binding stay
     * unset.
     */
    public XTextTableCell(int styleIndex) {
        this.styleIndex = String.valueOf(styleIndex);
    }

    @Override
    public XTextTableCell clone() {
        // Starts from the superclass copy, then replaces the binding and the child list so the
        // copy does not point at this cell's objects.
        XTextTableCell clone = (XTextTableCell) super.clone();
        clone.setValueBinding(valueBinding == null ? null : valueBinding.clone());
        // Each child is cloned in order. A null list or a null entry throws here, so xElements
        // must not be null when clone is called.
        List<XTextElement> list = new ArrayList<XTextElement>();
        for (XTextElement xTextElement : xElements) {
            list.add(xTextElement.clone());
        }
        clone.setXElements(list);
        return clone;
    }

    public String getStyleIndex() {
        return styleIndex;
    }

    public ValueBinding getValueBinding() {
        return valueBinding;
    }

    @Override
    public List<XTextElement> getXElements() {
        // Returns the live list; adding to it changes this cell's content directly.
        return xElements;
    }

    public String getColSpan() {
        return colSpan;
    }

    public String getRowSpan() {
        return rowSpan;
    }

    public void setStyleIndex(String styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setValueBinding(ValueBinding valueBinding) {
        this.valueBinding = valueBinding;
    }

    public void setXElements(List<XTextElement> xElements) {
        this.xElements = xElements;
    }

    public void setColSpan(String colSpan) {
        this.colSpan = colSpan;
    }

    public void setRowSpan(String rowSpan) {
        this.rowSpan = rowSpan;
    }
}
