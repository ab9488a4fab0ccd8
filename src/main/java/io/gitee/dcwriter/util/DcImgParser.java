package io.gitee.dcwriter.util;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 向输入域插入图片
 */
public class DcImgParser {

    /**
     * 输入域内容替换为一张图片，data URI 形如 data:image/png;base64,...
     */
    public static void insertImage(Node field, String dataUri) {
        JSONArray dataUris = new JSONArray();
        dataUris.add(dataUri);
        insertImages(field, dataUris);
    }

    /**
     * Replaces the field's XElements content with one XImage per supported data URI, in order.
     * Unsupported URIs, and those whose image no reader can size, are skipped; when none is left
     * the field is left as it was.
     */
    public static void insertImages(Node field, JSONArray dataUris) {
        List<String> images = dataUris.stream().map(String::valueOf).filter(ImgUtil::isSupport)
                .filter(dataUri -> !ImgUtil.getWidthAndHeight(StrUtil.subAfter(dataUri, ImgUtil.SPLIT_STR_BASE64, false)).isEmpty())
                .collect(Collectors.toList());
        if (images.isEmpty()) {
            return;
        }
        W3cDomUtil.removeChild(field, "XElements");
        Element xElements = W3cDomUtil.appendNode(field, "XElements", null);
        for (String dataUri : images) {
            String base64 = StrUtil.subAfter(dataUri, ImgUtil.SPLIT_STR_BASE64, false);
            Map<String, Integer> size = ImgUtil.getWidthAndHeight(base64);
            Element xImage = W3cDomUtil.appendNode(xElements, "Element", null);
            xImage.setAttribute("xsi:type", "XImage");
            // 宽高由像素换算为 1/300 英寸
            W3cDomUtil.appendNode(xImage, "Width", String.valueOf(Math.round(ImgUtil.calculateSize(size.get("Width")))));
            W3cDomUtil.appendNode(xImage, "Height", String.valueOf(Math.round(ImgUtil.calculateSize(size.get("Height")))));
            Element image = W3cDomUtil.appendNode(xImage, "Image", null);
            W3cDomUtil.appendNode(image, "ImageDataBase64String", base64);
        }
    }
}
