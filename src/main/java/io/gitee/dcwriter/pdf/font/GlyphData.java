package io.gitee.dcwriter.pdf.font;

/**
 * 图元数据，由 GlyphDataProvider 返回
 */
public class GlyphData {
}
