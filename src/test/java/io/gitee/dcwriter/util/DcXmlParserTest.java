/*
 * Loads a complete document through the file entry point and checks the parsed model: header, body
 * and footer content, input-field text, table columns and cell spans, content styles and page
 * settings. A second test reads a field's ValueBinding both straight from the node and through the
 * full field parser.
 */
package io.gitee.dcwriter.util;

import static io.gitee.dcwriter.TestXml.FLAG;
import static io.gitee.dcwriter.TestXml.cell;
import static io.gitee.dcwriter.TestXml.doc;
import static io.gitee.dcwriter.TestXml.dom;
import static io.gitee.dcwriter.TestXml.dropdown;
import static io.gitee.dcwriter.TestXml.field;
import static io.gitee.dcwriter.TestXml.row;
import static io.gitee.dcwriter.TestXml.str;
import static io.gitee.dcwriter.TestXml.table;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.gitee.dcwriter.element.XInputField;
import io.gitee.dcwriter.element.XString;
import io.gitee.dcwriter.element.XTextDocument;
import io.gitee.dcwriter.element.XTextTable;
import io.gitee.dcwriter.element.XTextTableCell;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Node;

class DcXmlParserTest {

    /**
     * Page settings and content styles passed as the document's fourth part; the default style and
     * style index 0 use different fonts so each lookup can be told apart.
     */
    private static final String STYLES = "<PageSettings><LeftMargin>80</LeftMargin></PageSettings><ContentStyles>"
            + "<Default xsi:type=\"DocumentContentStyle\"><FontName>宋体</FontName><FontSize>10.5</FontSize></Default>"
            + "<Styles><Style Index=\"0\"><FontName>黑体</FontName><FontSize>12</FontSize><Bold>true</Bold></Style></Styles>"
            + "</ContentStyles>";

    @Test
    void loadsAFileIntoTheElementModel(@TempDir Path dir) throws Exception {
        // Body of five elements: a string, the FLAG fragment, a plain field, a dropdown and a
        // two-column table whose only cell spans both columns.
        String body = str("正文") + FLAG + field("plain", "<InnerValue>v1</InnerValue>") + dropdown("dept", "")
                + table(row("", cell("<ColSpan>2</ColSpan>", str("格"))), "300", "600");
        Path file = dir.resolve("doc.xml");
        // Written as UTF-8 so the Chinese text reads back as written.
        Files.write(file, doc(str("页眉") + FLAG, body, str("页脚"), STYLES).getBytes(StandardCharsets.UTF_8));

        XTextDocument doc = XTextDocument.toXTextDocumentByLocalPath(file.toString());

        assertEquals("页眉", ((XString) doc.getHeader().getXElements().get(0)).getText());
        assertEquals("页脚", ((XString) doc.getFooter().getXElements().get(0)).getText());
        List<?> elements = doc.getBody().getXElements();
        assertEquals(5, elements.size());
        // a plain field shows its InnerValue, a dropdown the text of its XString
        assertEquals("v1", ((XInputField) elements.get(2)).getText());
        assertEquals("妇科", ((XInputField) elements.get(3)).getText());
        XTextTable table = (XTextTable) elements.get(4);
        // Column widths follow the order passed to table, 300 then 600.
        assertEquals("600", table.getColumns().get(1).getWidth());
        XTextTableCell cell = (XTextTableCell) table.getXElements().get(0).getXElements().get(0);
        assertEquals("2", cell.getColSpan());
        // Style lookup goes by the Index attribute, apart from the Default style read on the next
        // line.
        assertEquals("黑体", doc.getStyleByIndex(0).getFontName());
        assertEquals("10.5", doc.getContentStyles().getDcDefault().getFontSize());
        assertEquals("80", doc.getPageSettings().getLeftMargin());
    }

    @Test
    void readsTheValueBindingOfANode() {
        Node field = DcInputParser.getAllNode(dom(doc(field("f", "<ValueBinding><DataSource>p</DataSource>"
                + "<BindingPath>name</BindingPath></ValueBinding>")))).get(0);

        assertEquals("name", DcXmlParser.getValueBind(field).getBindingPath());
        assertEquals("p", DcXmlParser.parserToXInputField(field).getValueBinding().getDataSource());
    }
}
