/*
 * Holds lower-case image and table attribute keys, plus one prefixed key, as shared string
 * constants.
 */
package io.gitee.dcwriter.constant;

public class AttributeConstants {
    /**
     * 图片属性：imagesize
     */
    public final static String image_size = "imagesize";
    /**
     * 图片宽度：width
     */
    public final static String image_width = "width";
    /**
     * 图片高度：height
     */
    public final static String image_height = "height";

    /**
     * 表格id：tableid
     */
    public final static String table_id = "tableid";

public final static String table_rowindex = "rowindex";

    /**
     * The only key here with a prefix and underscore, and its value is all lower case, unlike the
     * field's camel case.
     */
    public final static String doc_tableToMobile = "dc_tabletomobile";
}
