/*
 * Checks the measuring helpers: text width grows with length in all three measuring methods, image
 * support goes by the data URI's type, PNG pixel size is read from base64, and pixels convert to
 * document units.
 */
package io.gitee.dcwriter.util;

import static io.gitee.dcwriter.TestXml.png;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class MeasureTest {

    @Test
    void measuresTextAndImages() {
        assertTrue(Rectangle2DUtil.getPoint("abcdef", "Serif", "12") > Rectangle2DUtil.getPoint("abc", "Serif", "12"));
        assertTrue(Rectangle2DUtil.getPoint2("abcdef", "Serif", 12) > Rectangle2DUtil.getPoint2("abc", "Serif", 12));
        assertTrue(Rectangle2DUtil.getPoint3("abcdef", "Serif", 12) > Rectangle2DUtil.getPoint3("abc", "Serif", 12));

        assertTrue(ImgUtil.isSupport("data:image/jpeg;base64,AAAA"));
        assertFalse(ImgUtil.isSupport("data:image/webp;base64,AAAA"));
        assertEquals(Map.of("Width", 40, "Height", 30), ImgUtil.getWidthAndHeight(png(40, 30)));
        // 48 px at 96 DPI is half an inch, which is 150 units of 1/300 inch.
        assertEquals(150.0, ImgUtil.calculateSize(48));

        assertEquals("Center", StringUtil.toUpperCaseFirstLetter("center"));
    }
}
