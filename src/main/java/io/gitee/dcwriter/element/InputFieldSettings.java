/*
 * Groups the settings of an input field (edit style, list source and multi-select options), mapped
 * to XML by JAXB field access and to JSON by fastjson under matching names. Values are stored as
 * received, and the separator default described below is not applied in this class, so the getter
 * returns null or empty just as stored.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import io.gitee.dcwriter.enums.InputFieldEditStyle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class InputFieldSettings {

    @JSONField(name = "EditStyle")
    @XmlElement(name = "EditStyle")
    private InputFieldEditStyle editStyle;

    /**
     * ListSource is a nested object, so it is written as a child element with its own structure
     * rather than as text.
     */
    @JSONField(name = "ListSource")
    @XmlElement(name = "ListSource")
    private ListSourceInfo listSource;

    /**
     * 是否多选，"true" 为多选
     */
    @JSONField(name = "MultiSelect")
    @XmlElement(name = "MultiSelect")
    private String multiSelect;

    /**
     * 多选值的分隔符，为空时用 ","
     */
    @JSONField(name = "ListValueSeparatorChar")
    @XmlElement(name = "ListValueSeparatorChar")
    private String listValueSeparatorChar;

    public InputFieldEditStyle getEditStyle() {
        return editStyle;
    }

    public ListSourceInfo getListSource() {
        return listSource;
    }

    /**
     * Returns the raw string; no boolean conversion happens here.
     */
    public String getMultiSelect() {
        return multiSelect;
    }

    public String getListValueSeparatorChar() {
        return listValueSeparatorChar;
    }

    public void setEditStyle(InputFieldEditStyle editStyle) {
        this.editStyle = editStyle;
    }

    public void setListSource(ListSourceInfo listSource) {
        this.listSource = listSource;
    }

    public void setMultiSelect(String multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setListValueSeparatorChar(String listValueSeparatorChar) {
        this.listValueSeparatorChar = listValueSeparatorChar;
    }
}
