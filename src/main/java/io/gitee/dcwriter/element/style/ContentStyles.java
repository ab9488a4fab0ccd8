/*
 * Container for content styles: one default font style plus a list of formatting styles, which
 * JAXB writes as Style entries inside a Styles wrapper. fastjson uses the names Default and
 * Styles.
 */
package io.gitee.dcwriter.element.style;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

@XmlAccessorType(XmlAccessType.FIELD)
public class ContentStyles {
    /**
     * 默认样式
     */
    @JSONField(name = "Default")
    @XmlElement(name = "Default")
    private DocumentContentStyle dcDefault;

    /**
     * 样式
     */
    @JSONField(name = "Styles")
    @XmlElementWrapper(name = "Styles")
    @XmlElement(name = "Style")
    private List<Style> styles = new ArrayList<>();

    public DocumentContentStyle getDcDefault() {
        return dcDefault;
    }

    /**
     * Returns the live list, so appending styles here changes what gets serialized.
     */
    public List<Style> getStyles() {
        return styles;
    }

    public void setDcDefault(DocumentContentStyle dcDefault) {
        this.dcDefault = dcDefault;
    }

    /**
     * Replaces the list wholesale instead of copying entries into the existing one.
     */
    public void setStyles(List<Style> styles) {
        this.styles = styles;
    }
}
