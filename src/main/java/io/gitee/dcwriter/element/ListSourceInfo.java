/*
 * Describes a dropdown's data source: a source name plus an ordered list of items, each with a
 * display text and a value. JAXB writes the items inside an Items wrapper as one Item element
 * each, while fastjson writes them as an Items array. The nested class carries its own XML type
 * name so JAXB does not confuse it with the property-expression item.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * 下拉列表数据源
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ListSourceInfo {

    /**
     * 数据源名称
     */
    @JSONField(name = "SourceName")
    @XmlElement(name = "SourceName")
    private String sourceName;

    /**
     * 列表项，位置即 SelectedIndex
     */
    @JSONField(name = "Items")
    @XmlElementWrapper(name = "Items")
    @XmlElement(name = "Item")
    private List<Item> items;

    public String getSourceName() {
        return sourceName;
    }

    /**
     * Returns the list itself, not a copy, so changes through it show up when the source is
     * serialized; it is null until set or read.
     */
    public List<Item> getItems() {
        return items;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * 列表项：显示文本与值。Its own XML type name keeps it apart from PropertyExpression.Item.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "ListSourceInfoItem")
    public static class Item {

        @JSONField(name = "Text")
        @XmlElement(name = "Text")
        private String text;

        @JSONField(name = "Value")
        @XmlElement(name = "Value")
        private String value;

        /**
         * No-argument constructor, so JAXB and fastjson can create an empty item and then fill in
         * its fields.
         */
        public Item() {
        }

        public Item(String text, String value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
