/*
 * Models a picture placed in the document: an identifier, its width and height, its stacking and
 * offset options, and a nested Image that holds the picture's Base64 text. Each value is stored as
 * the exact string read or written, with no parsing or unit checks. The annotations give JSON and
 * XML the same element names. getXElements returns null here, so code walking the element tree
 * must check for null before iterating.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * 图片元素，宽高以 1/300 英寸为单位
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XImage extends XTextElement {

    @JSONField(name = "ID")
    @XmlElement(name = "ID")
    private String id;

    /**
     * Stored as text; DcImgParser writes the pixel size rounded after conversion, so a value of
     * 300 here is one inch.
     */
    @JSONField(name = "Width")
    @XmlElement(name = "Width")
    private String width;

    /**
     * Uses the same 1/300-inch units as the width; for example, 150 is half an inch.
     */
    @JSONField(name = "Height")
    @XmlElement(name = "Height")
    private String height;

    /**
     * 压缩保存模式
     */
    @JSONField(name = "CompressSaveMode")
    @XmlElement(name = "CompressSaveMode")
    private String compressSaveMode;

    /**
     * 层叠顺序样式，比如 InFrontOfText
     */
    @JSONField(name = "ZOrderStyle")
    @XmlElement(name = "ZOrderStyle")
    private String zOrderStyle;

    /**
     * Offsets are kept as raw strings, like the size; this class neither reads nor converts them.
     */
    @JSONField(name = "OffsetX")
    @XmlElement(name = "OffsetX")
    private String offsetX;

    @JSONField(name = "OffsetY")
    @XmlElement(name = "OffsetY")
    private String offsetY;

    /**
     * 图片数据
     */
    @JSONField(name = "Image")
    @XmlElement(name = "Image")
    private Image image;

    /**
     * An image holds no child elements.
     */
    @Override
    public List<XTextElement> getXElements() {
        return null;
    }

    public String getId() {
        return id;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getCompressSaveMode() {
        return compressSaveMode;
    }

    public String getZOrderStyle() {
        return zOrderStyle;
    }

    public String getOffsetX() {
        return offsetX;
    }

    public String getOffsetY() {
        return offsetY;
    }

    /**
     * Returns the nested holder itself, not a copy; it is null until set or read.
     */
    public Image getImage() {
        return image;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setCompressSaveMode(String compressSaveMode) {
        this.compressSaveMode = compressSaveMode;
    }

    public void setZOrderStyle(String zOrderStyle) {
        this.zOrderStyle = zOrderStyle;
    }

    public void setOffsetX(String offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(String offsetY) {
        this.offsetY = offsetY;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * 图片数据，Base64 文本原样保存
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Image {

        /**
         * The text of the XML's ImageDataBase64String element. When DcImgParser inserts an image,
         * this is only the part after the data URI's Base64 separator, without the
         * data:image/...;base64, prefix.
         */
        @JSONField(name = "ImageDataBase64String")
        @XmlElement(name = "ImageDataBase64String")
        private String imageDataBase64String;

        /**
         * Needed by JAXB and fastjson to create an empty holder before they fill it.
         */
        public Image() {
        }

        public Image(String imageDataBase64String) {
            this.imageDataBase64String = imageDataBase64String;
        }

        public String getImageDataBase64String() {
            return imageDataBase64String;
        }

        public void setImageDataBase64String(String imageDataBase64String) {
            this.imageDataBase64String = imageDataBase64String;
        }
    }
}
