/*
 * Models the page footer: a text flag for whether it accepts the Tab key, and its child elements,
 * which JAXB writes as Element entries inside an XElements wrapper. XTextDocument.getFooter finds
 * it by class among the document's elements.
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
 * 页脚实体
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XTextFooter extends XTextElement {
    /*
     * 是否接受Tab键
     */
    @JSONField(name = "AcceptTab")
    @XmlElement(name = "AcceptTab")
    private String acceptTab;

    /**
     * 子元素
     */
    @XmlElementWrapper(name = "XElements")
    @XmlElement(name = "Element")
    @JSONField(name = "XElements")
    private List<XTextElement> xElements = new ArrayList<XTextElement>();

    public String getAcceptTab() {
        return acceptTab;
    }

    @Override
    public List<XTextElement> getXElements() {
        // Returns the live list, which is empty when the footer is created.
        return xElements;
    }

    public void setAcceptTab(String acceptTab) {
        this.acceptTab = acceptTab;
    }

    public void setXElements(List<XTextElement> xElements) {
        this.xElements = xElements;
    }

}
