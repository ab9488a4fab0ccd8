/*
 * Paragraph marker element mapped to XML and JSON, with StyleIndex as an attribute and AutoCreate
 * as a child element. The int constructor stores a style index only when it is not negative.
 * Height has no name annotation, so it is written under its default field name.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/*
 * 段落标记
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XParagraphFlag extends XTextElement {

	@XmlAttribute(name = "StyleIndex")
	@JSONField(name = "StyleIndex")
	private String styleIndex;

	@JSONField(name = "AutoCreate")
	@XmlElement(name = "AutoCreate")
	private String autoCreate;

	private Double height;

	public XParagraphFlag() {
		super();
	}

	public XParagraphFlag(String styleIndex) {
		super();
		this.styleIndex = styleIndex;
	}

	/*
	 * 负数索引不设置样式
	 */
	public XParagraphFlag(int styleIndex) {
		super();
		// Example: -1 leaves styleIndex null, so no StyleIndex is written, while 0 gives "0".
		if (styleIndex >= 0)
			this.styleIndex = String.valueOf(styleIndex);
	}

	@Override
	public List<XTextElement> getXElements() {
		// A leaf with no children: it returns null, not an empty list.
		return null;
	}

	public String getStyleIndex() {
		return styleIndex;
	}

	public String getAutoCreate() {
		return autoCreate;
	}

	public Double getHeight() {
		return this.height;
	}

	public void setStyleIndex(String styleIndex) {
		this.styleIndex = styleIndex;
	}

	public void setAutoCreate(String autoCreate) {
		this.autoCreate = autoCreate;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

}
