/*
 * Shares DOM names, including the namespaced xsi:type attribute key.
 */
package io.gitee.dcwriter.constant;

/**
 * W3C DOM 规范 元素属性定义
 */
public class W3cDomConstants {
    public final static String Element = "Element";
    public final static String XsiType = "xsi:type";
    public final static String Type = "Type";
}
