/*
 * Serves as the namespace for Item, one entry in an element's list of property expressions. In XML
 * the property name becomes the Name attribute and the expression becomes the element's text.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 属性表达式
 */
public class PropertyExpression {

    /**
     * 属性表达式项：Name 属性为属性名，文本为表达式。Its own XML type name keeps it apart from
     * ListSourceInfo.Item.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "PropertyExpressionItem")
    public static class Item {

        @XmlAttribute(name = "Name")
        @JSONField(name = "Name")
        private String name;

        /**
         * Because of XmlValue, the expression is the element's own text in XML rather than a child
         * element; in JSON it still appears under a Value key.
         */
        @XmlValue
        @JSONField(name = "Value")
        private String value;

        /**
         * For JAXB, which needs a no-argument constructor.
         */
        public Item() {
        }

        public Item(String name) {
            this.name = name;
        }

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
}
