/*
 * Holds what radio boxes and check boxes have in common: an identifier, a group name, a caption,
 * the value a checked box stands for, the checked flag and an optional value binding. The parser
 * reads these fields from a box's child elements and can change the flag. clone gives each copy
 * its own binding, while the string fields stay shared.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 单选框、复选框的公共部分
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class XTextBox extends XTextElement {

    @JSONField(name = "ID")
    @XmlElement(name = "ID")
    private String id;

    /**
     * 组名称，同组的框互相关联
     */
    @JSONField(name = "GroupName")
    @XmlElement(name = "GroupName")
    private String groupName;

    /**
     * 标题
     */
    @JSONField(name = "Caption")
    @XmlElement(name = "Caption")
    private String caption;

    /**
     * 选中时的值
     */
    @JSONField(name = "CheckedValue")
    @XmlElement(name = "CheckedValue")
    private String checkedValue;

    /**
     * 是否选中，"true" 为选中
     */
    @JSONField(name = "Checked")
    @XmlElement(name = "Checked")
    private String checked;

    /**
     * Optional link to outside data; it may be null, and clone handles that case.
     */
    @JSONField(name = "ValueBinding")
    @XmlElement(name = "ValueBinding")
    private ValueBinding valueBinding;

    /**
     * The binding is cloned, so the copy shares no mutable part with this box.
     */
    @Override
    public XTextBox clone() {
        // Starts from the field-by-field copy made by XTextElement.clone; the string fields can
        // stay shared because String is immutable.
        XTextBox clone = (XTextBox) super.clone();
        // Without this step both boxes would point to the same ValueBinding, and a change through
        // either one would show up in the other; a null binding stays null.
        clone.setValueBinding(valueBinding == null ? null : valueBinding.clone());
        return clone;
    }

    /**
     * A box holds no child elements.
     */
    @Override
    public List<XTextElement> getXElements() {
        return null;
    }

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCaption() {
        return caption;
    }

    public String getCheckedValue() {
        return checkedValue;
    }

    /**
     * The flag is text, not a boolean: "true" marks a checked box, and in the test a box set to
     * unchecked reads back as null.
     */
    public String getChecked() {
        return checked;
    }

    public ValueBinding getValueBinding() {
        return valueBinding;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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
}
