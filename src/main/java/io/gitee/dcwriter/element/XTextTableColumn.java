/*
 * Holds one table column's width as text; for example, "600" is two inches at 1/300 inch per unit.
 * A column has no children.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 表格列，宽度以 1/300 英寸为单位
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XTextTableColumn extends XTextElement {

    @JSONField(name = "Width")
    @XmlElement(name = "Width")
    private String width;

    public XTextTableColumn() {
    }

    /**
     * Stores the width as given, with no check; null or non-numeric text passes through unchanged.
     */
    public XTextTableColumn(String width) {
        this.width = width;
    }

    /**
     * A column holds no child elements.
     */
    @Override
    public List<XTextElement> getXElements() {
        return null;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
