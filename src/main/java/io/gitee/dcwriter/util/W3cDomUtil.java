/*
 * Static helpers that search and edit W3C DOM trees in which elements carry an xsi:type attribute
 * and keep their nested elements inside a child element named XElements. The search methods reach
 * nested elements only through those XElements containers, and getXElementsNode finds that
 * container for the map-based and type-based walkers. The recursive walkers collect matches into a
 * list or map passed down the recursion. The editing helpers append, remove, update an attribute
 * and move nodes next to a reference node. nodeToString serializes a subtree without an XML
 * declaration.
 */
package io.gitee.dcwriter.util;

import cn.hutool.core.util.StrUtil;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class W3cDomUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(W3cDomUtil.class);

    /**
     * Only element children are passed to fun, and a null result drops that child, so fun both
     * maps and filters; for example, a fun that returns null unless the name is "ID" yields only
     * the ID children, in document order.
     */
    public static List<Node> getChildNodes(Node node, Function<Node, Node> fun) {
        NodeList childNodes = node.getChildNodes();
        List<Node> result = new ArrayList<>();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);
            Node temp;
            if (childNode.getNodeType() == Node.ELEMENT_NODE && Objects.nonNull(temp = fun.apply(childNode))) {
                result.add(temp);
            }
        }

        return result;
    }

    /**
     * With identity mapping the result is every element child in document order; whitespace text
     * and comment nodes are skipped.
     */
    public static List<Node> getChildNodes(Node node) {
        return getChildNodes(node, (childNode)->childNode);
    }

    /**
     * The element is created by the parent's owner document, so it can be appended without
     * importing. A Document has a null owner document, so pNode must be an element. A null or
     * empty value leaves the new element without text.
     */
    public static Element appendNode(Node pNode, String nodeName, String nodeVal) {
        Document ownerDocument = pNode.getOwnerDocument();
        Element node = ownerDocument.createElement(nodeName);
        if(StrUtil.isNotEmpty(nodeVal)){
            node.setTextContent(nodeVal);
        }
        pNode.appendChild(node);
        return node;
    }

    /**
     * Only the value of an attribute that already exists is changed; when the attribute is absent,
     * the call does nothing.
     */
    public static void addAttr(Node pNode, String name,String val) {
        if(pNode.hasAttributes() && Objects.nonNull(pNode.getAttributes().getNamedItem(name))){
            pNode.getAttributes().getNamedItem(name).setNodeValue(val);
        }
    }

    /**
     * The match is found first and removed after the loop, so the live NodeList is not changed
     * while it is being read. Only the first matching element child is removed, and later ones
     * with the same name stay.
     */
    public static void removeChild(Node node, String nodeName) {
        NodeList childNodes = node.getChildNodes();
        Node temp = null;
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);
            if (childNode.getNodeType() == Node.ELEMENT_NODE && nodeName.equals(childNode.getNodeName())) {
                temp = childNode;
                break;
            }
        }
        if (Objects.nonNull(temp)) {
            node.removeChild(temp);
        }
    }

    /**
     * root is added when its xsi:type is XInputField and one of its ID children has text equal to
     * an entry of inputIds. The walk then descends only through element children of XElements.
     * root must be an element, because a null attribute map would throw on the first line.
     */
    public static void getInputByIds(Node root, List<Node> result, List<String> inputIds) {
        Node typeNode = root.getAttributes().getNamedItem("xsi:type");
        NodeList nodes = root.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // The text must match exactly: ID text "f1" matches ["f1"], but " f1" does not.
                if (Objects.nonNull(typeNode) && "XInputField".equals(typeNode.getNodeValue()) && node.getNodeName().equals("ID") && inputIds.contains(node.getTextContent())) {
                    result.add(root);
                }
                if (node.getNodeName().equals("XElements")) {
                    NodeList childNodes = node.getChildNodes();
                    for (int j = 0; j < childNodes.getLength(); j++) {
                        Node childNode = childNodes.item(j);
                        if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                            getInputByIds(childNode, result, inputIds);
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches come from root's direct element children and, at any depth, from elements inside
     * XElements containers; root itself is never tested, and an XElements node is added too if
     * nodeName is "XElements".
     */
    public static void getByNodeName(Node root, List<Node> result, String nodeName) {
        NodeList nodes = root.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if (node.getNodeName().equals(nodeName)) {
                    result.add(node);
                }
                if (node.getNodeName().equals("XElements")) {
                    NodeList childNodes = node.getChildNodes();
                    for (int j = 0; j < childNodes.getLength(); j++) {
                        Node childNode = childNodes.item(j);
                        if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                            getByNodeName(childNode, result, nodeName);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取xml文档中所有nesNodes
     *
     * @return xml文档中所有nesNodes
     */
    public static Map<String, List<Node>> getAllXmlNodes(Document doc) {
        // A null document gives null rather than an empty map, so callers must check.
        if (Objects.isNull(doc)) {
            LOGGER.error("参数不能为null");
            return null;
        }
        // The four keys are created up front so that getAllNode can call map.get(...).add without
        // a null check; no other type ever becomes a key.
        Map<String, List<Node>> result = new HashMap<>();
        result.put("XInputField", new ArrayList<>());
        result.put("XTextRadioBox", new ArrayList<>());
        result.put("XTextCheckBox", new ArrayList<>());
        result.put("XTextTable", new ArrayList<>());
        Element rootElement = doc.getDocumentElement();
        getAllNode(rootElement, result);
        return result;
    }

    private static void getAllNode(Node parNode, Map<String, List<Node>> map) {
        if (Objects.isNull(parNode)) {
            return;
        }

        // Only children of the XElements container are visited; a node without one adds nothing
        // more.
        Node xElementsNode = getXElementsNode(parNode);
        if(Objects.isNull(xElementsNode)){
            return;
        }

        // 依次处理子节点
        NodeList nodeList = xElementsNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            Node attr;
            if (node.getNodeType() == Node.ELEMENT_NODE && Objects.nonNull(node.getAttributes()) && Objects.nonNull(attr = node.getAttributes().getNamedItem("xsi:type"))) {
                String attrValue = attr.getNodeValue();

                // Input fields and tables are recorded and also searched further; radio and check
                // boxes are recorded as leaves; rows, header, body, footer and cells are only
                // passed through. For example, a check box in a cell is reached through
                // XTextTable, then XTextTableRow, then XTextTableCell, while any other type stops
                // the descent.
                switch (attrValue) {
                    case "XInputField":
                        map.get("XInputField").add(node);
                        getAllNode(node, map);
                        break;
                    case "XTextRadioBox":
                        map.get("XTextRadioBox").add(node);
                        break;
                    case "XTextCheckBox":
                        map.get("XTextCheckBox").add(node);
                        break;
                    case "XTextTable":
                        map.get("XTextTable").add(node);
                        getAllNode(node, map);
                        break;
                    case "XTextTableRow":
                    case "XTextHeader":
                    case "XTextBody":
                    case "XTextFooter":
                    case "XTextTableCell":
                        getAllNode(node, map);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * 获取xml文档中所有指定xsi:type的nesNodes
     *
     * @return xml文档中所有指定xsi:type的nesNodes
     */
    public static List<Node> getXmlNodeByTypeName(Document doc, String typeName) {
        // A null document or an empty type name gives null, not an empty list.
        if (Objects.isNull(doc) ||StrUtil.isEmpty(typeName)) {
            LOGGER.error("参数不能为null");
            return null;
        }

        Element rootElement = doc.getDocumentElement();

        List<Node> result = new ArrayList<>();

        getNodeByType(rootElement, typeName, result);

        return result;
    }

    private static void getNodeByType(Node pNode, String typeName, List<Node> result) {
        if (Objects.isNull(pNode)) {
            return;
        }

        Node xElementsNode = getXElementsNode(pNode);
        if(Objects.isNull(xElementsNode)){
            return;
        }

        // 依次处理子节点
        NodeList nodeList = xElementsNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            Node attr;
            if (node.getNodeType() == Node.ELEMENT_NODE && Objects.nonNull(node.getAttributes()) && Objects.nonNull(attr = node.getAttributes().getNamedItem("xsi:type"))) {
                String attrValue = attr.getNodeValue();
                // Every typed node is searched below, so matches nested in bodies, tables and
                // fields are found too.
                if (StrUtil.equals(attrValue, typeName)){
                    result.add(node);
                }
                getNodeByType(node, typeName, result);
            }
        }
    }

    /**
     * Only direct element children are checked, and the first one named XElements wins; the result
     * is null if parNode is null or has no such child.
     */
    public static Node getXElementsNode(Node parNode) {
        if(Objects.isNull(parNode)){
            return null;
        }
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("XElements")) {
                return node;
            }
        }
        return null;
    }
    /**
     * The backward scan returns the last match. Every element in the list must carry xsi:type, or
     * getNodeValue is called on null.
     */
    public static Node getLastXParagraphFlagNode(NodeList nodeList) {
        for (int i = nodeList.getLength() - 1; i >= 0; i--) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && "XParagraphFlag".equals(node.getAttributes().getNamedItem("xsi:type").getNodeValue())) {
                return node;
            }
        }
        return null;
    }

    public static void insertBefore(List<Node> nodes, Node refNode) {
        // Each node is moved if it already sits in a tree, since DOM insertBefore detaches it from
        // its old parent first. Going forward before the same node keeps the list's order.
        for (int i = 0; i < nodes.size(); i++) {
            refNode.getParentNode().insertBefore(nodes.get(i), refNode);
        }
    }
    /**
     * When refNode has a next sibling, the nodes go before that sibling; when refNode is last,
     * they are appended to the parent in list order. Either way they end up right after refNode,
     * in list order.
     */
    public static void insertAfter(List<Node> nodes, Node refNode) {
        Node nextSibling = refNode.getNextSibling();
        if (Objects.nonNull(nextSibling)) {
            insertBefore(nodes, nextSibling);
        }else {
            Node parentNode = refNode.getParentNode();
            for (Node node : nodes) {
                parentNode.appendChild(node);
            }
        }
    }
    public static String nodeToString(Node node) {
        StringWriter writer = new StringWriter();
        try {
            // A new factory and transformer are made on each call. On a TransformerException the
            // error is logged and whatever was already written is returned, possibly an empty
            // string.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // This key is the standard omit-xml-declaration output property, so no <?xml ...?>
            // header is written before the node.
            transformer.setOutputProperty("omit-xml-declaration", "yes"); // 去掉xml头部
            transformer.transform(new DOMSource(node), new StreamResult(writer));
        } catch (TransformerException e) {
            LOGGER.error("文档转换失败",e);
        }
        return writer.toString();
    }
}
