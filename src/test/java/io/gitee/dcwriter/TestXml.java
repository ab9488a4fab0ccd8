/*
 * Builds DC writer XML for the tests by plain string concatenation. el wraps content in an Element
 * tagged with xsi:type, and str, field, dropdown, table, row and cell all nest el calls. doc puts
 * header, body and footer under the root and declares the xsi prefix that those attributes need.
 * Arguments go into the markup unescaped, so text holding < or & gives invalid XML.
 */
package io.gitee.dcwriter;

import io.gitee.dcwriter.element.XTextDocument;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.w3c.dom.Document;

/**
 * Builds the small documents the tests work on.
 */
public final class TestXml {

    /**
     * An empty paragraph-flag element, which the tests append after the inline content of header,
     * body and footer.
     */
    public static final String FLAG = "<Element xsi:type=\"XParagraphFlag\"/>";

    private TestXml() {
    }

    public static String doc(String body) {
        return doc("", body, "", "");
    }

    /**
     * A document with header, body and footer, then any other root children (PageSettings,
     * ContentStyles).
     */
    public static String doc(String header, String body, String footer, String rest) {
        // Header, body and footer always appear in that order, each with its own XElements list
        // even when empty; rest goes after the outer list, straight under the root.
        return "<XTextDocument xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><XElements>"
                + el("XTextHeader", "<XElements>" + header + "</XElements>")
                + el("XTextBody", "<XElements>" + body + "</XElements>")
                + el("XTextFooter", "<XElements>" + footer + "</XElements>")
                + "</XElements>" + rest + "</XTextDocument>";
    }

    public static String el(String type, String inner) {
        return "<Element xsi:type=\"" + type + "\">" + inner + "</Element>";
    }

    public static String str(String text) {
        return el("XString", "<Text>" + text + "</Text>");
    }

    public static String field(String id, String inner) {
        return el("XInputField", "<ID>" + id + "</ID>" + inner);
    }

    /**
     * A dropdown field with items 妇科/fk and 产科/ck from the source "dept", and any extra children.
     */
    public static String dropdown(String id, String extra) {
        // The extra children come before XElements, and InnerValue fk is the value of the first
        // item, whose text 妇科 is the one shown.
        return field(id, extra + "<XElements>" + str("妇科") + "</XElements><InnerValue>fk</InnerValue>"
                + "<FieldSettings><EditStyle>DropdownList</EditStyle><ListSource><SourceName>dept</SourceName><Items>"
                + "<Item><Text>妇科</Text><Value>fk</Value></Item><Item><Text>产科</Text><Value>ck</Value></Item>"
                + "</Items></ListSource></FieldSettings>");
    }

    /**
     * One XTextTableColumn is written per width, in the order given; the rows are placed before
     * the Columns list.
     */
    public static String table(String rows, String... widths) {
        StringBuilder columns = new StringBuilder();
        for (String width : widths) {
            columns.append(el("XTextTableColumn", "<Width>" + width + "</Width>"));
        }
        return el("XTextTable", "<XElements>" + rows + "</XElements><Columns>" + columns + "</Columns>");
    }

    public static String row(String extra, String... cells) {
        return el("XTextTableRow", extra + "<XElements>" + String.join("", cells) + "</XElements>");
    }

    public static String cell(String extra, String content) {
        return el("XTextTableCell", extra + "<XElements>" + content + "</XElements>");
    }

    public static Document dom(String xml) {
        return XTextDocument.toDocumentByXml(xml);
    }

    /**
     * Base64 of a white PNG of that size.
     */
    public static String png(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A fresh TYPE_INT_RGB image has every pixel at zero; DocUtilTest compares the output
            // of two calls, so it relies on equal sizes giving equal strings.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            // ImageIO.write declares IOException, so it is wrapped here and callers need no throws
            // clause.
            throw new UncheckedIOException(e);
        }
    }
}
