/*
 * Tests the DOM helpers on one shared document that nests a field and a check box in a table cell,
 * puts a radio box at top level, and places field f3 inside field f2. JUnit makes a new instance
 * for each test, so each test gets a fresh document even though the insert test edits it.
 */
package io.gitee.dcwriter.util;

import static io.gitee.dcwriter.TestXml.cell;
import static io.gitee.dcwriter.TestXml.doc;
import static io.gitee.dcwriter.TestXml.dom;
import static io.gitee.dcwriter.TestXml.el;
import static io.gitee.dcwriter.TestXml.field;
import static io.gitee.dcwriter.TestXml.row;
import static io.gitee.dcwriter.TestXml.str;
import static io.gitee.dcwriter.TestXml.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.gitee.dcwriter.element.XInputField;
import io.gitee.dcwriter.element.XTextElement;
import io.gitee.dcwriter.element.XTextTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class W3cDomUtilTest {

    /**
     * An attribute named mark given to f1 and f3 only, so attribute search must find the nested f3
     * and skip f2.
     */
    private static final String ATTR = "<Attributes><Attribute><Name>mark</Name><Value>1</Value></Attribute></Attributes>";

    // indented after the radio box, as a saved document is
    private final Document doc = dom(doc(str("a") + table(row("", cell("", field("f1", "<Name>n1</Name>" + ATTR)
            + el("XTextCheckBox", "<ID>c</ID>"))), "300") + el("XTextRadioBox", "<ID>r</ID>")
            + "\n    " + field("f2", "<XElements>" + field("f3", ATTR) + "</XElements>")));

    /**
     * Maps nodes to the text of their first child element, which holds the ID in these fragments.
     */
    private static List<String> ids(List<Node> nodes) {
        return nodes.stream().map(node -> W3cDomUtil.getChildNodes(node).get(0).getTextContent()).collect(Collectors.toList());
    }

    @Test
    void findsNodesByTypeIdAndName() {
        Map<String, List<Node>> all = W3cDomUtil.getAllXmlNodes(doc);
        List<Node> byIds = new ArrayList<>();
        // getInputByIds and getByNodeName fill the given list instead of returning one, searching
        // the whole tree under the root.
        W3cDomUtil.getInputByIds(doc.getDocumentElement(), byIds, List.of("f1", "f3"));
        List<Node> names = new ArrayList<>();
        W3cDomUtil.getByNodeName(doc.getDocumentElement(), names, "Name");

        // getAllXmlNodes groups nodes by xsi type in document order, including f3 nested in f2's
        // XElements.
        assertEquals(List.of("f1", "f2", "f3"), ids(all.get("XInputField")));
        assertEquals(List.of("c"), ids(all.get("XTextCheckBox")));
        assertEquals(List.of("r"), ids(all.get("XTextRadioBox")));
        assertEquals(1, all.get("XTextTable").size());
        assertEquals(List.of("f1", "f3"), ids(byIds));
        // The first Name found is f1's, even though it is nested in a table cell.
        assertEquals("n1", names.get(0).getTextContent());
    }

    @Test
    void insertsNodesInOrderBeforeAndAfterANode() {
        // The radio box is the reference; an indentation text node and then f2 follow it, and the
        // check wants C and D between r and f2.
        Node ref = W3cDomUtil.getXmlNodeByTypeName(doc, "XTextRadioBox").get(0);
        Node a = DcStringParser.createXStringNode(doc, "A");
        Node b = DcStringParser.createXStringNode(doc, "B");
        Node c = DcStringParser.createXStringNode(doc, "C");
        Node d = DcStringParser.createXStringNode(doc, "D");

        // Each list keeps its order: A then B ahead of r, C then D after it.
        W3cDomUtil.insertBefore(List.of(a, b), ref);
        W3cDomUtil.insertAfter(List.of(c, d), ref);

        String xml = W3cDomUtil.nodeToString(doc);
        int at = xml.indexOf("<Text>A</Text>");
        // Positions in the serialized XML prove the order A, B, r, C, D, f2, and the XML is shown
        // if the check fails.
        assertTrue(at > 0 && at < xml.indexOf("<Text>B</Text>") && xml.indexOf("<Text>B</Text>") < xml.indexOf("<ID>r</ID>")
                && xml.indexOf("<ID>r</ID>") < xml.indexOf("<Text>C</Text>") && xml.indexOf("<Text>C</Text>") < xml.indexOf("<Text>D</Text>")
                && xml.indexOf("<Text>D</Text>") < xml.indexOf("<ID>f2</ID>"), xml);
    }

    @Test
    void findsModelElementsByAttributeName() {
        XTextElement body = DcXmlParser.parserToXTextDocument(doc.getDocumentElement()).getBody();
        List<XTextElement> found = new ArrayList<>();

        // findElement collects model elements that carry an attribute of that name, reaching into
        // tables and fields.
        DcXmlUtil.findElement(body, "mark", found);
        // A table whose XElements is null must be searched without adding anything or failing.
        XTextElement rowless = new XTextTable();
        rowless.setType("Table");
        ((XTextTable) rowless).setXElements(null);
        DcXmlUtil.findElement(rowless, "mark", found);

        assertEquals(List.of("f1", "f3"), found.stream().map(item -> ((XInputField) item).getId()).collect(Collectors.toList()));
        // getStyleIndex reads the node's StyleIndex XML attribute as a string.
        Node styled = W3cDomUtil.getXmlNodeByTypeName(dom(doc("<Element xsi:type=\"XString\" StyleIndex=\"2\"/>")), "XString").get(0);
        assertEquals("2", DcXmlUtil.getStyleIndex(styled));
    }
}
