/*
 * Tests check and radio boxes in three ways. The first test replaces a whole group named by
 * GroupName with boxes built from JSON, and the second toggles the Checked flag. Both edit DOM
 * nodes and reparse them with DcXmlParser. The last test folds boxes of one group into an
 * XGroupBox, working only on parsed XTextBody objects.
 */
package io.gitee.dcwriter.util;

import static io.gitee.dcwriter.TestXml.cell;
import static io.gitee.dcwriter.TestXml.doc;
import static io.gitee.dcwriter.TestXml.dom;
import static io.gitee.dcwriter.TestXml.el;
import static io.gitee.dcwriter.TestXml.row;
import static io.gitee.dcwriter.TestXml.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.gitee.dcwriter.element.XGroupBox;
import io.gitee.dcwriter.element.XTextBody;
import io.gitee.dcwriter.element.XTextCheckBox;
import io.gitee.dcwriter.element.XTextElement;
import io.gitee.dcwriter.element.XTextRadioBox;
import io.gitee.dcwriter.element.XTextTable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

class DcTextBoxParserTest {

    /**
     * Builds one box of the given type whose ID doubles as its Caption, so captions show which
     * boxes remain after an edit.
     */
    private static String box(String type, String id, String group) {
        return el(type, "<ID>" + id + "</ID><GroupName>" + group + "</GroupName><Caption>" + id + "</Caption>");
    }

    @Test
    void replacesACheckBoxGroupFromJson() {
        // Group g has two boxes inside a table cell, while b1 belongs to another group outside it,
        // so the edit must find nested boxes and leave other groups alone.
        String xml = doc(table(row("", cell("", box("XTextCheckBox", "a1", "g") + box("XTextCheckBox", "a2", "g"))), "300")
                + box("XTextCheckBox", "b1", "other"));
        String json = "{\"Type\":\"XTextCheckBox\",\"ID\":\"new\",\"GroupName\":\"g\",\"DataSource\":\"ds\","
                + "\"ListItems\":[{\"Caption\":\"是\",\"CheckedValue\":\"1\"},{\"Caption\":\"否\",\"CheckedValue\":\"0\"}]}";

        // Each ListItems entry becomes a box with its Caption and CheckedValue, and the top-level
        // GroupName and DataSource go onto the new boxes, as checked on the first two.
        String edited = DcTextBoxParser.editTextBoxFromString(xml, json, "g");

        List<XTextCheckBox> boxes = W3cDomUtil.getXmlNodeByTypeName(dom(edited), "XTextCheckBox").stream()
                .map(DcXmlParser::parserToXTextCheckBox).collect(Collectors.toList());
        // The new boxes take the old group's place, ahead of b1 in document order.
        assertEquals(List.of("是", "否", "b1"), boxes.stream().map(XTextCheckBox::getCaption).collect(Collectors.toList()));
        assertEquals("g", boxes.get(1).getGroupName());
        assertEquals("0", boxes.get(1).getCheckedValue());
        assertEquals("ds", boxes.get(0).getValueBinding().getDataSource());
        // A group name that matches no box yields null.
        assertNull(DcTextBoxParser.editTextBoxFromString(xml, json, "nogroup"));
        // an item may leave out its CheckedValue
        String noValue = DcTextBoxParser.editTextBoxFromString(xml, json.replace(",\"CheckedValue\":\"0\"", ""), "g");
        assertNull(DcXmlParser.parserToXTextCheckBox(W3cDomUtil.getXmlNodeByTypeName(dom(noValue), "XTextCheckBox").get(1)).getCheckedValue());
    }

    @Test
    void setsAndClearsTheCheckedState() {
        Node box = W3cDomUtil.getXmlNodeByTypeName(dom(doc(box("XTextRadioBox", "r", "g"))), "XTextRadioBox").get(0);

        // true writes Checked as true; false removes it, so it reads back as null rather than
        // false.
        DcTextBoxParser.setXTextBoxStatus(box, true);
        assertEquals("true", DcXmlParser.parserToXTextRadioBox(box).getChecked());
        DcTextBoxParser.setXTextBoxStatus(box, false);
        assertNull(DcXmlParser.parserToXTextRadioBox(box).getChecked());
    }

    @Test
    void groupsBoxesOfOneGroupNameIntoAGroupBox() {
        // r1, c1 and alone sit at top level with a table between c1 and alone whose cell holds r2;
        // all but alone are in group g.
        XTextBody body = DcXmlParser.parserToXTextDocument(dom(doc(box("XTextRadioBox", "r1", "g")
                + box("XTextCheckBox", "c1", "g") + table(row("", cell("", box("XTextRadioBox", "r2", "g"))), "300")
                + box("XTextRadioBox", "alone", ""))).getDocumentElement()).getBody();
        XTextTable table = (XTextTable) body.getXElements().get(2);
        // The candidates are every top-level element plus r2, reached through table, row and cell.
        List<XTextElement> radios = new ArrayList<>(body.getXElements());
        radios.add(table.getXElements().get(0).getXElements().get(0).getXElements().get(0));

        // c1 shares group g but is a check box, so passing XTextRadioBox keeps it out of the
        // group.
        DcTextBoxParser.assembleXTextBox(body, radios, new ArrayList<>(), XTextRadioBox.class);

        XGroupBox group = assertInstanceOf(XGroupBox.class, body.getXElements().get(0));
        assertEquals("XTextRadioBox", group.getType());
        // The group lists r2 before r1 and stands where r1 stood in the body.
        assertEquals(List.of("r2", "r1"), group.getItems().stream().map(item -> item.getID()).collect(Collectors.toList()));
        assertInstanceOf(XTextCheckBox.class, body.getXElements().get(1));
        // Four top-level elements remain: the group, c1, the table and alone, since r1 is folded
        // into the group.
        assertEquals(4, body.getXElements().size());
        // the nested box of a group already assembled is removed
        assertEquals(0, table.getXElements().get(0).getXElements().get(0).getXElements().size());
    }
}
