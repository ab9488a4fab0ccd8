/*
 * Models an input field element in the document tree, mapped to XML through JAXB field access and
 * to JSON through fastjson. It carries its display text, stored value, data binding, edit
 * settings, validation rules and expressions, and keeps its own child elements in xElements. clone
 * copies the object through super.clone and then resets the child list and copies the binding, so
 * code that duplicates a field must attach children again.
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

@XmlAccessorType(XmlAccessType.FIELD)
public class XInputField extends XTextElement {

    /**
     * The only member written as an XML attribute; the rest become child elements.
     */
    @XmlAttribute(name = "StyleIndex")
    @JSONField(name = "StyleIndex")
    private String styleIndex;

    @JSONField(name = "ID")
    @XmlElement(name = "ID")
    private String id;

    /**
     * EnableValueValidate is a text flag stored apart from ValidateStyle; this class does not
     * consult it.
     */
    @JSONField(name = "EnableValueValidate")
    @XmlElement(name = "EnableValueValidate")
    private String enableValueValidate;

    @JSONField(name = "ValueBinding")
    @XmlElement(name = "ValueBinding")
    private ValueBinding valueBinding;

    /**
     * Starts as an empty list so a new field can take children at once; in XML it is wrapped as an
     * XElements element holding one Element per child.
     */
    @XmlElementWrapper(name = "XElements")
    @XmlElement(name = "Element")
    @JSONField(name = "XElements")
    private List<XTextElement> xElements = new ArrayList<>();

    @JSONField(name = "DisPlayFormat")
    @XmlElement(name = "DisPlayFormat")
    private String disPlayFormat;

    @JSONField(name = "BorderElementColor")
    @XmlElement(name = "BorderElementColor")
    private String borderElementColor;

    @JSONField(name = "Name")
    @XmlElement(name = "Name")
    private String name;

    /**
     * The Java name is innerValue, but both XML and JSON use the name Value, so search for that
     * name when matching serialised data.
     */
    @JSONField(name = "Value")
    @XmlElement(name = "Value")
    private String innerValue;

    /**
     * Text and Value are separate fields; setting one does not update the other.
     */
    @JSONField(name = "Text")
    @XmlElement(name = "Text")
    private String text;

    @JSONField(name = "BackgroundText")
    @XmlElement(name = "BackgroundText")
    private String backgroundText;

    /**
     * Index kept as a string; nothing here checks that it matches an item in the list source.
     */
    @JSONField(name = "SelectedIndex")
    @XmlElement(name = "SelectedIndex")
    private String selectedIndex;

    /**
     * The nested settings and validation objects are null until set, and their getters then return
     * null.
     */
    @JSONField(name = "FieldSettings")
    @XmlElement(name = "FieldSettings")
    private InputFieldSettings fieldSettings;

    @JSONField(name = "ValidateStyle")
    @XmlElement(name = "ValidateStyle")
    private ValidateStyle validateStyle;

    @JSONField(name = "DefaultEventExpression")
    @XmlElement(name = "DefaultEventExpression")
    private String defaultEventExpression;

    @JSONField(name = "VisibleExpression")
    @XmlElement(name = "VisibleExpression")
    private String visibleExpression;

    @JSONField(name = "ValueExpression")
    @XmlElement(name = "ValueExpression")
    private String valueExpression;

    /**
     * Starts empty; in XML each entry is an Item element inside a PropertyExpressions wrapper.
     */
    @JSONField(name = "PropertyExpressions")
    @XmlElementWrapper(name = "PropertyExpressions")
    @XmlElement(name = "Item")
    private List<PropertyExpression.Item> propertyExpressions = new ArrayList<>();

    /**
     * Kept as text with no unit or number check.
     */
    @JSONField(name = "SpecifyWidth")
    @XmlElement(name = "SpecifyWidth")
    private String specifyWidth;

    /**
     * 是否可见
     */
    @JSONField(name = "Visible")
    @XmlElement(name = "Visible")
    private String visible;

    public XInputField() {
        super();
    }

    /**
     * Drops the copied child list so the clone does not share children with the original.
     * Afterwards getXElements returns null, so set a new list before adding children. The value
     * binding is copied, so the clone's binding can change on its own.
     */
    public XInputField clone() {
        // fieldSettings, validateStyle and propertyExpressions are not touched here, so they stay
        // as super.clone returns them.
        final XInputField clone = (XInputField) super.clone();

        clone.setXElements(null);
        clone.setValueBinding(valueBinding == null ? null : valueBinding.clone());

        return clone;
    }

    public String getStyleIndex() {
        return styleIndex;
    }

    public String getId() {
        return id;
    }

    public String getEnableValueValidate() {
        return enableValueValidate;
    }

    public ValueBinding getValueBinding() {
        return valueBinding;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it adds children to this field.
     */
    public List<XTextElement> getXElements() {
        return xElements;
    }

    public String getDisPlayFormat() {
        return disPlayFormat;
    }

    public String getBorderElementColor() {
        return borderElementColor;
    }

    public String getName() {
        return name;
    }

    public String getInnerValue() {
        return innerValue;
    }

    public String getText() {
        return text;
    }

    public String getBackgroundText() {
        return backgroundText;
    }

    public String getSelectedIndex() {
        return selectedIndex;
    }

    public InputFieldSettings getFieldSettings() {
        return fieldSettings;
    }

    public ValidateStyle getValidateStyle() {
        return validateStyle;
    }

    public String getDefaultEventExpression() {
        return defaultEventExpression;
    }

    public String getVisibleExpression() {
        return visibleExpression;
    }

    public String getValueExpression() {
        return valueExpression;
    }

    /**
     * The returned list is the field itself, so changes to it change this field.
     */
    public List<PropertyExpression.Item> getPropertyExpressions() {
        return propertyExpressions;
    }

    public String getSpecifyWidth() {
        return specifyWidth;
    }

    /**
     * Visible is text and sits beside VisibleExpression; nothing here reconciles the two.
     */
    public String getVisible() {
        return visible;
    }

    public void setStyleIndex(String styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEnableValueValidate(String enableValueValidate) {
        this.enableValueValidate = enableValueValidate;
    }

    public void setValueBinding(ValueBinding valueBinding) {
        this.valueBinding = valueBinding;
    }

    /**
     * Stores the given list reference; passing null leaves the field with no list, as clone does.
     */
    public void setXElements(List<XTextElement> xElements) {
        this.xElements = xElements;
    }

    public void setDisPlayFormat(String disPlayFormat) {
        this.disPlayFormat = disPlayFormat;
    }

    public void setBorderElementColor(String borderElementColor) {
        this.borderElementColor = borderElementColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInnerValue(String innerValue) {
        this.innerValue = innerValue;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBackgroundText(String backgroundText) {
        this.backgroundText = backgroundText;
    }

    public void setSelectedIndex(String selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setFieldSettings(InputFieldSettings fieldSettings) {
        this.fieldSettings = fieldSettings;
    }

    public void setValidateStyle(ValidateStyle validateStyle) {
        this.validateStyle = validateStyle;
    }

    public void setDefaultEventExpression(String defaultEventExpression) {
        this.defaultEventExpression = defaultEventExpression;
    }

    public void setVisibleExpression(String visibleExpression) {
        this.visibleExpression = visibleExpression;
    }

    public void setValueExpression(String valueExpression) {
        this.valueExpression = valueExpression;
    }

    /**
     * Replaces the list by reference, so later changes the caller makes to it show here.
     */
    public void setPropertyExpressions(List<PropertyExpression.Item> propertyExpressions) {
        this.propertyExpressions = propertyExpressions;
    }

    public void setSpecifyWidth(String specifyWidth) {
        this.specifyWidth = specifyWidth;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
