package io.gitee.dcwriter.pdf.font;

import java.io.IOException;

/**
 * 获取字体的图元数据
 *
 */
@FunctionalInterface
public interface GlyphDataProvider {
    /**
     * 获取图元的数据
     * @param glyphIndex 图元id
     * @return 返回图元数据
     * @throws IOException 异常
     */
    GlyphData getGlyph(int glyphIndex) throws IOException;

}
