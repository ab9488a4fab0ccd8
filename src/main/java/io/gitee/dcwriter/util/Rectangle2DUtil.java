/*
 * Estimates the width of a text run from Java2D font metrics in three ways. getPoint gives EMU,
 * getPoint2 gives whole pixels, and getPoint3 gives unscaled units with letter spacing. The first
 * two treat the size as points and multiply by 1.3333 to get a pixel size at 96 per inch before
 * building the Font.
 */
package io.gitee.dcwriter.util;

import io.gitee.dcwriter.constant.DcXMLConstants;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.util.Units;

/**
 * 获取文字宽度
 */
public class Rectangle2DUtil {

    // 根据字体名称确定字体宽度
    public static long getPoint(String text, String fontName, String fontSize) {
        // The scaled size is truncated for the Font constructor. For example, 12 gives 15.9996,
        // then 15.
        double point = Double.parseDouble(fontSize) * 1.3333F;
        Font font = new Font(fontName, Font.PLAIN, (int) point);
        FontRenderContext context = new FontRenderContext(null, false, false);
        // The render context uses no transform, no antialiasing and no fractional metrics, so the
        // width comes from the font alone.
        Rectangle2D bounds = font.getStringBounds(text, context);
        double width = bounds.getWidth();
        // 按 96 DPI 换算成磅，再换算成 EMU（1磅 = 12700 EMU）
        return (long) (width * 72d * Units.EMU_PER_POINT / DcXMLConstants.PPI);
    }

    /**
     * Measures in whole pixels using the metrics of a scratch image.
     */
    public static int getPoint2(String text, String fontName, int fontSize) {
        // The scratch image only supplies a Graphics2D for metrics; nothing is drawn on it.
        Graphics2D g2d = (Graphics2D) new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB).getGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        float points = fontSize * 1.3333F;
        Font font = new Font(fontName, Font.PLAIN, (int) points);
        g2d.setFont(font);
        FontMetrics fm = g2d.getFontMetrics();
        // Integer advance width. For example, size 12 uses a font of size 15.
        return fm.stringWidth(text);
    }

    // 带字符间隔计算文字宽度
    public static double getPoint3(String text, String fontName, int fontSize) {
        // Unlike the two methods above, fontSize is used directly with no 1.3333 scaling.
        Font font = new Font(fontName, Font.PLAIN, fontSize);
        float letterSpacing = 0.2f;
        // 设置字符间隔
        Map<TextAttribute, Object> attributes = new HashMap<>();
        // Tracking adds 0.2 times the font size to each glyph advance. For example, size 10 adds 2
        // per character.
        attributes.put(TextAttribute.TRACKING, letterSpacing);
        Font spacedFont = font.deriveFont(attributes);
        FontRenderContext context = new FontRenderContext(null, false, false);

        Rectangle2D bounds = spacedFont.getStringBounds(text, context);
        return bounds.getWidth();
    }

}
