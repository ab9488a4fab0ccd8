package io.gitee.dcwriter.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XString 节点的构建
 */
public class DcStringParser {

    /**
     * Builds the XString shape that DcXmlParser reads: an "Element" tagged xsi:type="XString" with
     * one Text child, created by the given document.
     */
    public static Element createXStringNode(Document ownerDocument, String text) {
        Element strEle = ownerDocument.createElement("Element");
        strEle.setAttribute("xsi:type", "XString");
        W3cDomUtil.appendNode(strEle, "Text", text);
        return strEle;
    }
}
