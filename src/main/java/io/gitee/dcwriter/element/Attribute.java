/*
 * Holds one name/value pair from an element's Attributes list. The annotations give both fields
 * the same key in JSON and XML, Name and Value, and the accessors only read and write the fields.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 属性标签：名称与值
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Attribute {

    @JSONField(name = "Name")
    @XmlElement(name = "Name")
    private String name;

    @JSONField(name = "Value")
    @XmlElement(name = "Value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
