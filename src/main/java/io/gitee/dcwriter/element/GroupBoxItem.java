/*
 * Holds one choice of a grouped set of options for JSON mapping through fastjson, with keys fixed
 * by @JSONField; it carries no XML annotations. It is built empty and filled by setters, or all at
 * once through the six-argument constructor, and no method here checks or converts a value.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GroupBoxItem {

    @JSONField(name = "ID")
    private String iD;

    @JSONField(name = "Caption")
    private String caption;

    @JSONField(name = "CheckedValue")
    private String checkedValue;

    /**
     * Checked is kept as text, not a boolean, so whatever string the source holds comes back
     * unchanged.
     */
    @JSONField(name = "Checked")
    private String checked;

    @JSONField(name = "ValueBinding")
    private ValueBinding valueBinding;

    // 属性标签
    @JSONField(name = "Attributes")
    private List<Attribute> attributes;

    public GroupBoxItem() {
    }

    /**
     * Stores each argument as given, including the reference to the attributes list, so later
     * changes the caller makes to that list show up in this item; a null argument leaves that
     * field null.
     */
    public GroupBoxItem(String id, String caption, String checkedValue, String checked, ValueBinding valueBinding, List<Attribute> attributes) {
        this.iD = id;
        this.caption = caption;
        this.checkedValue = checkedValue;
        this.checked = checked;
        this.valueBinding = valueBinding;
        this.attributes = attributes;
    }

    public String getID() {
        return iD;
    }

    public String getCaption() {
        return caption;
    }

    public String getCheckedValue() {
        return checkedValue;
    }

    public String getChecked() {
        return checked;
    }

    public ValueBinding getValueBinding() {
        return valueBinding;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setID(String id) {
        this.iD = id;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCheckedValue(String checkedValue) {
        this.checkedValue = checkedValue;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setValueBinding(ValueBinding valueBinding) {
        this.valueBinding = valueBinding;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }
}
