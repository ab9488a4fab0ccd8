/*
 * Checks data-URI image prefixes, reads pixel sizes from base64 image data and scales lengths from
 * the DcXMLConstants.PPI screen density to 300 per inch.
 */
package io.gitee.dcwriter.util;

import io.gitee.dcwriter.constant.DcXMLConstants;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImgUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ImgUtil.class);

    private static final String[] ImgType = new String[]{"png", "gif", "jfif", "pjpeg", "jpeg", "pjp", "jpg", "bmp"};

    private static final String headFormat = "data:image/%s;base64,";

    // 是否支持的图片类型
    public static boolean isSupport(String base64String) {
        for (String imgFormat : ImgType) {
            // The whole head must match, so "data:image/png;base64,..." passes while a bare base64
            // string or an unlisted type such as webp does not.
            if (base64String.startsWith(String.format(headFormat, imgFormat))) {
                return true;
            }
        }
        return false;
    }

    // 获取图片的宽和高
    public static Map<String, Integer> getWidthAndHeight(String base64String) {
        Map<String, Integer> result = new HashMap<>();
        // The input must be bare base64, meaning the text after SPLIT_STR_BASE64, because the ':'
        // and ',' of a data-URI head are outside the base64 alphabet and make the decoder throw.
        byte[] imageBytes = Base64.getDecoder().decode(base64String);
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(imageBytes)) {
            BufferedImage image = ImageIO.read(inputStream);
            // No installed reader understands the bytes: the size stays unknown.
            if (image == null) {
                return result;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            result.put("Width", width);
            result.put("Height", height);
        } catch (IOException e) {
            // On read failure the error is logged and the map is returned without Width and
            // Height.
            LOGGER.error(e.getMessage(), e);
        }
        return result;
    }

    public static final String SPLIT_STR_BASE64 = ";base64,";

    /**
     * 图片压缩20%
     */
    public final static double img_compress_percent = 0.2;

    /**
     * 默认用96
     */
    public static int getLocalDPI() {
        return DcXMLConstants.PPI;
    }

    /**
     * 计算大小
     */
    public static double calculateSize(double len) {
        // Example: if PPI is 96, a length of 96 gives 96 / 96 * 300 = 300.
        return len / getLocalDPI() * 300;
    }
}
