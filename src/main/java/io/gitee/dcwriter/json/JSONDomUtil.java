/*
 * Static helpers that take a document JSON string, load it into a JsonDocument and run one
 * operation over its header, body and footer sections. The operations collect elements carrying a
 * named attribute, replace dropdown list items for a source name, or replace value bindings for
 * given element IDs. Each call builds its own JsonDocument, so nothing is shared between calls.
 * The two replace methods return the re-serialized document, or null when an argument is empty or
 * null.
 */
package io.gitee.dcwriter.json;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.io.resource.ClassPathResource;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * JSON处理文件
 *
 */
public class JSONDomUtil {
    private static String getStrFromLocal() {
        // 从类路径读取JSON文件
        ClassPathResource classPathResource = new ClassPathResource("20240821165141.json");
        return classPathResource.readStr(StandardCharsets.UTF_8);
    }

    /**
     * Matches are appended body first, then header, then footer, each section in pre-order; a
     * section the document lacks is null and adds nothing.
     */
    public static JSONArray getByAttr(String jsonStr, String attr) {

        // 加载文档
        JsonDocument doc = new JsonDocument();
        doc.loadDocumentFromString(jsonStr);
        // 遍历所有属性为attr的元素
        JSONArray result = new JSONArray();
        // 遍历主体、页眉和页脚是否存在元素属性
        doc.findElement(doc.getBody(), attr, result);
        doc.findElement(doc.getHeader(), attr, result);
        doc.findElement(doc.getFooter(), attr, result);
        return result;
    }

    /**
     * 替换输入控件的选择项方式中的 items
     * @param items 新的items节点
     * @param paramSourceName 数据源名称
     * @return 替换后的完整json
     */
    public static String replaceInputItemsFromString(String jsonStr,JSONArray items, String paramSourceName) {
        // Returns null rather than the input JSON when the JSON, items or source name is empty or
        // null, so callers must handle a null result.
        if (StrUtil.isEmpty(jsonStr) || ObjectUtil.isNull(items) || StrUtil.isEmpty(paramSourceName)) {
            return null;
        }
        // 加载文档
        JsonDocument doc = new JsonDocument();
        doc.loadDocumentFromString(jsonStr);
        doc.replaceItems(doc.getHeader(), paramSourceName, items);
        doc.replaceItems(doc.getBody(), paramSourceName, items);
        doc.replaceItems(doc.getFooter(), paramSourceName, items);
        return doc.toString();
    }

    public static String replaceInputValueBindingFromString(String jsonStr,List<String> inputIds, JSONObject jsonObject) {
        if (StrUtil.isEmpty(jsonStr) || ObjectUtil.isNull(jsonObject) || CollUtil.isEmpty(inputIds)) {
            return null;
        }

        // 加载文档
        JsonDocument doc = new JsonDocument();
        doc.loadDocumentFromString(jsonStr);
        doc.replaceValueBinding(doc.getHeader(), inputIds, jsonObject);
        doc.replaceValueBinding(doc.getBody(), inputIds, jsonObject);
        doc.replaceValueBinding(doc.getFooter(), inputIds, jsonObject);
        return doc.toString();
    }
}
