/*
 * Page settings held as a text element with no children, mapped to XML by field and to JSON by the
 * same capitalized names. StyleIndex is written as an XML attribute, and Width, Height, AutoHeight
 * and ValueType as child elements, all kept as strings. Only the int constructor fills defaults;
 * the other constructors leave them null.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class XPageInfo extends XTextElement {

	@XmlAttribute(name = "StyleIndex")
	@JSONField(name = "StyleIndex")
	private String styleIndex;

	@JSONField(name = "Width")
	@XmlElement(name = "Width")
	private String width;

	@JSONField(name = "Height")
	@XmlElement(name = "Height")
	private String height;

	@JSONField(name = "AutoHeight")
	@XmlElement(name = "AutoHeight")
	private String autoHeight;

	@JSONField(name = "ValueType")
	@XmlElement(name = "ValueType")
	private String valueType;

	public XPageInfo() {
	}

	public XPageInfo(String styleIndex) {
		super();
		this.styleIndex = styleIndex;
	}

	/*
	 * 以样式索引创建，默认宽度 100 并自动高度
	 */
	public XPageInfo(int styleIndex) {
		super();
		// Example: styleIndex 3 gives "3", width "100" and autoHeight "true", while height and
		// valueType stay null.
		this.styleIndex = String.valueOf(styleIndex);
		width = "100";
		autoHeight = "true";
	}

	@Override
	public List<XTextElement> getXElements() {
		// This is a leaf, so it returns null rather than an empty list, and callers walking the
		// tree must check for null.
		return null;
	}

	public String getStyleIndex() {
		return styleIndex;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getAutoHeight() {
		return autoHeight;
	}

	public String getValueType() {
		return valueType;
	}

	public void setStyleIndex(String styleIndex) {
		this.styleIndex = styleIndex;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setAutoHeight(String autoHeight) {
		this.autoHeight = autoHeight;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

}
