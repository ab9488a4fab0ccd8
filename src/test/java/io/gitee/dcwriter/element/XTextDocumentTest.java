/*
 * Checks that addNewStyle deduplicates: a style equal by value to one already stored returns that
 * index instead of being added again.
 */
package io.gitee.dcwriter.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.gitee.dcwriter.element.style.ContentStyles;
import io.gitee.dcwriter.element.style.Style;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class XTextDocumentTest {

    private static Style style(String fontName, boolean bold) {
        Style style = new Style();
        style.setFontName(fontName);
        style.setFontSize("12");
        style.setBold(bold ? "true" : null);
        return style;
    }

    @Test
    void equalStylesShareOneIndex() {
        XTextDocument doc = new XTextDocument();
        // A fresh ContentStyles starts empty, so indexes begin at 0 and follow insertion order.
        doc.setContentStyles(new ContentStyles());

        assertEquals(0, doc.addNewStyle(style("宋体", false)));
        assertEquals(1, doc.addNewStyle(style("宋体", true)));
        assertEquals(0, doc.addNewStyle(style("宋体", false)));
        assertEquals(2, doc.addNewStyle(style("黑体", false)));

        assertEquals(3, doc.getContentStyles().getStyles().size());
        assertEquals("true", doc.getStyleByIndex(1).getBold());
        // An index past the three stored styles gives null rather than an exception.
        assertNull(doc.getStyleByIndex(5));
        // Two separate but equal Style objects collapse into one in a HashSet, so equals and
        // hashCode compare values.
        assertEquals(1, new HashSet<>(List.of(style("宋体", true), style("宋体", true))).size());
    }
}
