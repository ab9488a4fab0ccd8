/*
 * Small helpers over the DOM and the parsed element tree. child does a pre-order walk that treats
 * a Table as the flat list of its cells' contents. findElement uses that walk to collect elements
 * that carry a given attribute name.
 */
package io.gitee.dcwriter.util;

import cn.hutool.core.collection.CollUtil;

import io.gitee.dcwriter.element.Attribute;
import io.gitee.dcwriter.element.XTextElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.w3c.dom.Node;

public class DcXmlUtil {

    /**
     * Returns null for a null node, for a node without an attribute map (the DOM gives non-element
     * nodes none), or when StyleIndex is absent.
     */
    public static String getStyleIndex(Node node) {
        if (Objects.isNull(node))
            return null;
        if (Objects.isNull(node.getAttributes()))
            return null;
        if (Objects.isNull(node.getAttributes().getNamedItem("StyleIndex")))
            return null;
        return node.getAttributes().getNamedItem("StyleIndex").getNodeValue();
    }

    /**
     * 遍历所有元素，收集带有指定属性的元素
     *
     * @param attr 属性名，
     *             示例：xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:type="Section"
     *             取值attr = "xsi:type"
     */
    public static void findElement(XTextElement element, String attr, List<XTextElement> result) {
        // Results are appended to the caller's list, which is not cleared first. The callback
        // returns null because child ignores the value.
        child(element, item -> {
            if (isCheckedElement(item, attr)) {
                result.add(item);
            }
            return null;
        });
    }

    // 判断当前元素是否是我们要检索的元素
    private static boolean isCheckedElement(XTextElement ele, String attr) {
        // An attribute counts when its name matches exactly; its value is not looked at.
        List<Attribute> attributes = ele.getAttributes();
        if (CollUtil.isEmpty(attributes)) {
            return false;
        }
        for (Attribute item : attributes) {
            String key = item.getName();
            if (key.equals(attr)) {
                return true;
            }
        }
        return false;
    }

    // 遍历所有子元素
    public static void child(XTextElement ele, Function<XTextElement, Void> fun) {
        if (Objects.isNull(ele)) {
            return;
        }

        List<XTextElement> arrElements;
        // For a Table, rows and cells are never passed to fun. Only the elements inside the cells
        // are visited and recursed into.
        if ("Table".equals(ele.getType())) {
            arrElements = getAllElementOfTable(ele);
        } else {
            arrElements = ele.getXElements();
        }
        if (Objects.isNull(arrElements)) {
            return;
        }
        for (XTextElement item : arrElements) {
            fun.apply(item);

            // Each element is handed to fun before its descendants, which gives pre-order.
            child(item, fun);
        }
    }

    // 获取 表格中所有元素(only use childNodes)
    // 没有考虑表格元素中还有表格元素的情况
    // getXElements() -> Row
    // getXElements() -> Cell
    // getXElements() -> 其他普通元素
    private static List<XTextElement> getAllElementOfTable(XTextElement ele) {
        List<XTextElement> result = new ArrayList<>();
        List<XTextElement> rows = ele.getXElements();
        if (CollUtil.isEmpty(rows)) {
            return result;
        }
        for (XTextElement row : rows) {
            List<XTextElement> cells = row.getXElements();
            if (CollUtil.isEmpty(cells)) {
                continue;
            }
            for (XTextElement cell : cells) {
                List<XTextElement> list = cell.getXElements();
                if (CollUtil.isEmpty(list)) {
                    continue;
                }
                result.addAll(list);
            }
        }
        return result;
    }

}
