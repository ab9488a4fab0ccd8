/*
 * Parses a document JSON string, keeps the Header, Body and Footer entries of its top-level
 * Elements array, and finds or edits nested elements of those sections in place.
 * loadDocumentFromString must run before anything else, since every other method reads the fields
 * it sets. child is the shared depth-first walk that descends into tables through rows and cells,
 * and the find and replace methods hand it a callback. toString serializes the edited tree with
 * its Type put first.
 */
package io.gitee.dcwriter.json;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * 文档json对象
 *
 */
public class JsonDocument {
    /**
     * 整个文档对象
     */
    private JSONObject document;
    /**
     * 页眉
     */
    private JSONObject header;
    /**
     * 主体
     */
    private JSONObject body;
    /**
     * 页脚
     */
    private JSONObject footer;

    /**
     * If several entries share a Type, the last one is kept; a section with no entry stays null,
     * which child then skips.
     */
    public void loadDocumentFromString(String strJson){
        JSONObject doc = JSONObject.parseObject(strJson);
        this.document = doc;
        JSONArray arrElements = doc.getJSONArray("Elements");
        for (Object item : arrElements) {
            JSONObject obj = (JSONObject) item;
            if ("Header".equals(obj.getString("Type"))){
                this.header = obj;
            }
            if ("Body".equals(obj.getString("Type"))){
                this.body = obj;
            }
            if ("Footer".equals(obj.getString("Type"))){
                this.footer = obj;
            }
        }
    }

    /**
     * Pre-order walk: fun sees each element before its children, and ele itself is never passed to
     * fun, only its descendants. A Table's children come from its cells instead of an Elements
     * key. The return of fun is ignored; the lambdas return null to fit Function<JSONObject,Void>.
     */
    public void child(JSONObject ele, Function<JSONObject,Void> fun){
        if (Objects.isNull(ele)){
            return;
        }
        // 遍历子节点
        JSONArray arrElements = null;
        if ("Table".equals(ele.getString("Type"))){
            arrElements = getAllElementOfTable(ele);
        }else {
            arrElements = ele.getJSONArray("Elements");
        }
        if (Objects.isNull(arrElements)){
            return;
        }
        for (Object item : arrElements) {
            JSONObject obj = (JSONObject) item;
            fun.apply(obj);

            child(obj,fun);
        }
    }

    /**
     * Flattens each cell's Elements in row-then-cell order. Empty cells, and a table without Rows
     * or a row without Cells, are skipped.
     */
    private JSONArray getAllElementOfTable(JSONObject ele) {
        JSONArray result = new JSONArray();
        JSONArray rows = ele.getJSONArray("Rows");
        if (CollUtil.isEmpty(rows)) {
            return result;
        }
        for (Object row : rows) {
            JSONArray cells = ((JSONObject)row).getJSONArray("Cells");
            if (CollUtil.isEmpty(cells)) {
                continue;
            }
            for (Object cell : cells) {
                JSONArray jsonArray = ((JSONObject) cell).getJSONArray("Elements");
                if (!CollUtil.isEmpty(jsonArray)){
                    result.addAll(jsonArray);
                }
            }
        }
        return result;
    }

    /**
     * 替换绑定的数据源名称和key
     *
     * @param obj   文档对象
     * @param ids   需要替换的元素ID
     */
    public void replaceValueBinding(JSONObject obj, List<String> ids,JSONObject newValueBinding) {
        // 遍历所有主体元素
        child(obj,(item)->{
            String id = item.getString("ID");
            if(ids.contains(id)){
                // Each match gets a freshly parsed copy, so matched elements never share one
                // object, and later edits to one leave the others and newValueBinding alone.
                item.put("ValueBinding",JSONObject.parseObject(newValueBinding.toString()));
            }
            return null;
        });
    }

    /**
     * 替换文档的选择项方式
     *
     * @param obj 文档对象
     * @param paramSourceName 数据源名称
     */
    public void replaceItems(JSONObject obj, String paramSourceName, JSONArray items){
        // 遍历所有主体对象
        child(obj,(item)->{
            // 检测是否为输入控件
            boolean notInput = ObjectUtil.isNull(item.getJSONObject("FieldSettings"));
            // Elements without FieldSettings, or whose FieldSettings lacks ListSource, are left
            // unchanged.
            if (notInput) {
                return null;
            }
            JSONObject fieldSettings = item.getJSONObject("FieldSettings");

            boolean noListSource = ObjectUtil.isNull(fieldSettings.getJSONObject("ListSource"));
            if (noListSource) {
                return null;
            }
            JSONObject listSource = fieldSettings.getJSONObject("ListSource");
            String sourceName = listSource.getString("SourceName");
            // Only list sources whose SourceName equals the parameter have their Items replaced,
            // each with its own parsed copy of items.
            if(paramSourceName.equals(sourceName)){
                // 替换下拉列表数据源
                listSource.put("Items",JSONObject.parseArray(items.toString()));
            }
            return null;
        });
    }

    /**
     * 从文档根元素中递归查找所有具有指定属性的元素
     *
     * @param ele  要查找的元素
     * @param attr 属性名称
     * @param result 保存结果的集合
     */
    public void findElement(JSONObject ele, String attr, JSONArray result){
        // 遍历所有子对象
        child(ele,(item)->{
            if(isCheckedElement(item, attr)){
                // Adds the live element, not a copy, so edits to the returned entries change the
                // loaded document.
                result.add(item);
            }
            return null;
        });
    }

    /**
     * True when any Attributes entry has a Name equal to attr; attribute values are not compared.
     */
    private boolean isCheckedElement(JSONObject ele, String attr){
        JSONArray attrArr = ele.getJSONArray("Attributes");
        if(Objects.isNull(attrArr)){
            return false;
        }
        for (Object item : attrArr) {
            JSONObject obj = (JSONObject) item;
            String key = obj.getString("Name");
            if (key.equals(attr)){
                return true;
            }
        }
        return false;
    }

    public JSONObject getHeader() {
        return this.header;
    }

    public JSONObject getBody() {
        return this.body;
    }

    public JSONObject getFooter() {
        return this.footer;
    }

    public JSONObject getDocument() {
        return document;
    }

    @Override
    public String toString() {
        if (Objects.isNull(this.document)){
            return null;
        }
        // Type is removed from the held document and written back as the first key by rewriting
        // the first brace. The output therefore always starts with {"Type":"DCDocument2022",
        // whatever Type the input had.
        this.document.remove("Type");
        return this.document.toString().replaceFirst("\\{","{\"Type\":\"DCDocument2022\",");
    }
}
