/*
 * Is the common base of the element model: it holds the element type and the attribute list and
 * provides a shallow clone. In JSON the type appears as Type, but JAXB output leaves it out
 * because the xsi:type marker carries it. Subclasses report their own children through
 * getXElements.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

/**
 * 文档元素基类
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class XTextElement implements ITextElement, Cloneable {

    /**
     * 元素类型，解析时取自 xsi:type；XML 中由 xsi:type 表示，不再单独写出
     */
    @XmlTransient
    @JSONField(name = "Type")
    private String type;

    /**
     * 属性标签
     */
    @XmlElementWrapper(name = "Attributes")
    @XmlElement(name = "Attribute")
    @JSONField(name = "Attributes")
    private List<Attribute> attributes;

    /**
     * Shallow copy; subclasses copy what they must not share. The class implements Cloneable, so
     * the catch cannot run.
     */
    @Override
    public XTextElement clone() {
        try {
            return (XTextElement) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError();
        }
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the list itself, which is null until set; clone shares this list between the
     * original and the copy.
     */
    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }
}
