/*
 * Represents a line element in the document tree, mapped to XML through JAXB field access and to
 * JSON through fastjson; StyleIndex becomes an XML attribute while ID and Height become child
 * elements.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class HorizontalLine extends XTextElement {

    @XmlAttribute(name = "StyleIndex")
    @JSONField(name = "StyleIndex")
    private String styleIndex;

    @JSONField(name = "ID")
    @XmlElement(name = "ID")
    private String id;

    @JSONField(name = "Height")
    @XmlElement(name = "Height")
    private String height;

    /**
     * Returns null rather than an empty list because this element holds no children, so code that
     * walks getXElements must check for null before iterating.
     */
    @Override
    public List<XTextElement> getXElements() {
        return null;
    }

    public String getStyleIndex() {
        return styleIndex;
    }

    public String getId() {
        return id;
    }

    public String getHeight() {
        return height;
    }

    public void setStyleIndex(String styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHeight(String height) {
        this.height = height;
    }

}
