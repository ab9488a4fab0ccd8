/*
 * Table row element with an optional formula binding, a height-specified flag, a header style and
 * a visibility flag, all held as text, plus its child elements. clone deep-copies the binding and
 * each child through their own clone methods, so a copied row can be edited without touching the
 * source row.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * 表格行实体类
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XTextTableRow extends XTextElement {

    /**
     * 公式对象
     */
    @JSONField(name = "ValueBinding")
    @XmlElement(name = "ValueBinding")
    private ValueBinding valueBinding;

    /**
     * 是否指定行高
     */
    @JSONField(name = "SpecifyHeight")
    @XmlElement(name = "SpecifyHeight")
    private String specifyHeight;

    /**
     * 标题行样式，和普通样式一样，比如：
     *   <HeaderStyle>
     * 		<FontName>宋体</FontName>
     * 		<FontSize>12</FontSize>
     * 		<Align>Center</Align>
     * 		<Bold>true</Bold>
     * 		<Italic>false</Italic>
     * 		<Underline>false</Underline>
     * 		<Color>Black</Color>
     * 		<FirstLineIndent>0</FirstLineIndent>
     * 		<LineSpacingStyle>30</LineSpacingStyle>
     * 		<LineSpacing>30.0</LineSpacing>
     * 		<SpacingBeforeParagraph>0</SpacingBeforeParagraph>
     * 		<SpacingAfterParagraph>0</SpacingAfterParagraph>
     * 		<VerticalAlign>Middle</VerticalAlign>
     * 	</HeaderStyle>
     */
    @JSONField(name = "HeaderStyle")
    @XmlElement(name = "HeaderStyle")
    private String headerStyle;

    /**
     * 是否可见
     */
    @JSONField(name = "Visible")
    @XmlElement(name = "Visible")
    private String visible;

    /**
     * 子元素
     */
    @XmlElementWrapper(name = "XElements")
    @XmlElement(name = "Element")
    @JSONField(name = "XElements")
    private List<XTextElement> xElements = new ArrayList<XTextElement>();

    @Override
    public XTextTableRow clone() {
        // The binding and children are replaced after the superclass copy, so the returned row
        // owns its own binding and child objects.
        XTextTableRow clone = (XTextTableRow) super.clone();
        clone.setValueBinding(valueBinding == null ? null : valueBinding.clone());
        List<XTextElement> list = new ArrayList<XTextElement>();
        // Child order is kept, and each child's own clone decides how deep its copy goes. A null
        // list or a null entry stops the copy with an exception.
        for (XTextElement xTextElement : xElements) {
            list.add(xTextElement.clone());
        }
        clone.setXElements(list);
        return clone;
    }

    public ValueBinding getValueBinding() {
        return valueBinding;
    }

    public String getSpecifyHeight() {
        return specifyHeight;
    }

    /**
     * The header style is held as one opaque string; nothing in this class parses or validates it.
     */
    public String getHeaderStyle() {
        return headerStyle;
    }

    /**
     * Visibility is kept as text, and no boolean conversion happens here.
     */
    public String getVisible() {
        return visible;
    }

    @Override
    public List<XTextElement> getXElements() {
        // Returns the live list, so callers change the row's children in place.
        return xElements;
    }

    public void setValueBinding(ValueBinding valueBinding) {
        this.valueBinding = valueBinding;
    }

    public void setSpecifyHeight(String specifyHeight) {
        this.specifyHeight = specifyHeight;
    }

    public void setHeaderStyle(String headerStyle) {
        this.headerStyle = headerStyle;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * Setting the list to null makes a later clone fail, because clone iterates over it.
     */
    public void setXElements(List<XTextElement> xElements) {
        this.xElements = xElements;
    }
}
