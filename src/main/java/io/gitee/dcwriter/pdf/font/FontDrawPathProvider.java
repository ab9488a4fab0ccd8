package io.gitee.dcwriter.pdf.font;

import java.awt.geom.GeneralPath;
import java.io.IOException;

/**
 * 获取图元的绘图路径
 */
@FunctionalInterface
public interface FontDrawPathProvider {
    /**
     * 获取图字的绘图路径
     * @param glyphIndex 图形id
     * @return 绘图路径
     * @throws IOException 异常信息
     */
    GeneralPath getPath(int glyphIndex) throws IOException;

}
