package io.gitee.dcwriter.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.pdf.BaseFont;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * iText 5 字体加载：按名称取本机字体，没有时用能显示中文的 STSong-Light
 */
public class Font5Loader {

    private static final Font5Loader INSTANCE = new Font5Loader();

    /**
     * Loaded fonts by requested name, so each font is created once.
     */
    private final Map<String, BaseFont> fonts = new ConcurrentHashMap<>();

    private Font5Loader() {
        // 注册本机字体目录，按字体名称查找
        FontFactory.registerDirectories();
    }

    public static Font5Loader getInstance() {
        return INSTANCE;
    }

    /**
     * The installed font of that name, embedded with Identity-H; otherwise itext-asian's
     * STSong-Light. A null name gets the fallback.
     */
    public BaseFont loadPDFFontSimilar(String fontName) {
        return fonts.computeIfAbsent(String.valueOf(fontName), Font5Loader::createFont);
    }

    private static BaseFont createFont(String fontName) {
        try {
            if (FontFactory.isRegistered(fontName)) {
                BaseFont baseFont = FontFactory.getFont(fontName, BaseFont.IDENTITY_H, BaseFont.EMBEDDED).getBaseFont();
                if (baseFont != null) {
                    return baseFont;
                }
            }
            return BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
        } catch (DocumentException | IOException e) {
            throw new RuntimeException(e);
        }
    }
}
