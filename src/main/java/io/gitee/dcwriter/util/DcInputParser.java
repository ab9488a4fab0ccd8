/*
 * Reads, fills and rewrites XInputField nodes in a W3C DOM of a dc document, with JSON objects as
 * the data side. The getters turn each node into an XInputField through DcXmlParser and collect
 * its inner value or, when its first element is an image, the image's base64 data. The binders
 * match fields to JSON by id, by ValueBinding data source plus binding path, or by data source
 * alone, and send each value through setInput to plain text writing or to image insertion. Edits
 * go the other way: editXInputField changes the parsed object from a JSON param and
 * rebuildXInputFieldToXml replaces the matching child elements of the node, while
 * setXInputFieldValue edits the DOM directly. Every change is made in place on the nodes passed
 * in, so the owning Document must be serialized afterwards to get text, as editInputFromString
 * does.
 */
package io.gitee.dcwriter.util;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.gitee.dcwriter.element.InputFieldSettings;
import io.gitee.dcwriter.element.ListSourceInfo;
import io.gitee.dcwriter.element.ValidateStyle;
import io.gitee.dcwriter.element.ValueBinding;
import io.gitee.dcwriter.element.XImage;
import io.gitee.dcwriter.element.XInputField;
import io.gitee.dcwriter.element.XString;
import io.gitee.dcwriter.element.XTextDocument;
import io.gitee.dcwriter.element.XTextElement;
import io.gitee.dcwriter.enums.InputFieldEditStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Only static helpers; the one shared field is the fixed list of element names that the rebuild
 * step owns, and it is never changed.
 */
public class DcInputParser {

    private static final Logger LOGGER = LoggerFactory.getLogger(DcInputParser.class);

    /**
     * The children that rebuildXInputFieldToXml writes, and so the only ones it removes.
     */
    private static final List<String> REBUILT_NODES = Arrays.asList("ID", "EnableValueValidate", "XElements",
            "InnerValue", "Name", "BackgroundText", "FieldSettings", "SelectedIndex", "ValueBinding", "ValidateStyle",
            "DisPlayFormat", "BorderElementColor", "DefaultEventExpression", "VisibleExpression", "ValueExpression");

    /**
     * 获取所有的输入域
     *
     * @param doc
     * @return
     */
    public static List<Node> getAllNode(Document doc) {
        // A null document gives null, not an empty list, so a caller that iterates the result must
        // check for null first.
        if (Objects.isNull(doc)) {
            LOGGER.error("参数不能为null");
            return null;
        }
        // W3cDomUtil selects the nodes by the type name XInputField; the later methods expect
        // exactly these nodes.
        return W3cDomUtil.getXmlNodeByTypeName(doc, "XInputField");
    }



    /**
     * 通过模板输入域属性值获取输入域Id以及对应的数据
     *
     * @param nodes
     * @param jsonObject
     * @return
     */
    public static Map<String, String> getValueByAttribute(List<Node> nodes, JSONObject jsonObject){
        // Keys are field ids. When several matching fields share an id, the one met later in the
        // list overwrites the earlier one.
        Map<String, String> result = new HashMap<>();
        nodes.forEach(obj -> {
            XInputField xInputField = DcXmlParser.parserToXInputField(obj);
            // A field matches when any one of its attributes has the same value as the JSON entry
            // under that attribute's name. StrUtil.equals treats two nulls as equal, so an
            // attribute with a null value also matches when the JSON lacks that name.
            boolean contains = CollUtil.contains(xInputField.getAttributes(), attribute ->
                    StrUtil.equals(attribute.getValue(), jsonObject.getString(attribute.getName())));
            if (!contains){
                return;
            }
            // Only the first child element is checked. If its type is XImage the image data is
            // returned in place of the inner value, so a field that starts with an image and has
            // text after it yields just the image.
            if (CollUtil.isNotEmpty(xInputField.getXElements()) && xInputField.getXElements().get(0).getType().equals("XImage")) {
                // The cast is safe only because the type string was checked on the line above;
                // keep both in step if the check changes.
                XImage xImage = (XImage) xInputField.getXElements().get(0);
                result.put(xInputField.getId(), xImage.getImage().getImageDataBase64String());
            } else {
                result.put(xInputField.getId(),xInputField.getInnerValue());
            }
        });
        return result;
    }

    /**
     * Same result shape as getValueByAttribute, but a field is kept only when its id is in the
     * given list. Ids not found among the nodes are simply absent from the map, and a null id list
     * throws when the first node is tested.
     */
    public static Map<String,String> getValueByIds(List<Node> nodes, List<String> ids) {
        Map<String, String> result = new HashMap<>();
        nodes.forEach(obj -> {
            XInputField xInputField = DcXmlParser.parserToXInputField(obj);
            if (!ids.contains(xInputField.getId())){
                return;
            }
            if (CollUtil.isNotEmpty(xInputField.getXElements()) && xInputField.getXElements().get(0).getType().equals("XImage")) {
                XImage xImage = (XImage) xInputField.getXElements().get(0);
                result.put(xInputField.getId(), xImage.getImage().getImageDataBase64String());
            } else {
                result.put(xInputField.getId(),xInputField.getInnerValue());
            }
        });
        return result;
    }

    /**
     * Like getValueByIds but matches on the field name and uses the name as the map key. Two
     * fields with the same name therefore collapse into one entry, with the last field in node
     * order winning.
     */
    public static Map<String,String> getValueByNames(List<Node> nodes, List<String> names) {
        Map<String, String> result = new HashMap<>();
        nodes.forEach(obj -> {
            XInputField xInputField = DcXmlParser.parserToXInputField(obj);
            if (!names.contains(xInputField.getName())){
                return;
            }
            if (CollUtil.isNotEmpty(xInputField.getXElements()) && xInputField.getXElements().get(0).getType().equals("XImage")) {
                XImage xImage = (XImage) xInputField.getXElements().get(0);
                result.put(xInputField.getName(), xImage.getImage().getImageDataBase64String());
            } else {
                result.put(xInputField.getName(),xInputField.getInnerValue());
            }
        });
        return result;
    }

    /**
     * Collects every field with no filter, keyed by id. Fields without an id land under the null
     * key, which HashMap allows, and fields sharing an id overwrite one another.
     */
    public static Map<String, String> getAllValue(List<Node> nodes){
        Map<String, String> result = new HashMap<>();
        nodes.forEach(obj->{
            XInputField xInputField = DcXmlParser.parserToXInputField(obj);
            if (CollUtil.isNotEmpty(xInputField.getXElements()) && xInputField.getXElements().get(0).getType().equals("XImage")) {
                XImage xImage = (XImage) xInputField.getXElements().get(0);
                result.put(xInputField.getId(), xImage.getImage().getImageDataBase64String());
            } else {
                result.put(xInputField.getId(),xInputField.getInnerValue());
            }
        });
        return result;
    }

    /**
     * 输入域按照key.value绑定
     *
     * @param fields
     * @param srcObj
     */
    public static void bindInputByPath(List<Node> fields, JSONObject srcObj) {
        // The two-level lookup is srcObj[DataSource][BindingPath]. For example, DataSource
        // "patient" and BindingPath "name" read srcObj.patient.name. Fields missing either part of
        // the binding are skipped.
        for (Node field : fields) {
            XInputField inputField = DcXmlParser.parserToXInputField(field);
            if (!Objects.isNull(inputField.getValueBinding()) && !StrUtil.isEmpty(inputField.getValueBinding().getDataSource()) && !StrUtil.isEmpty(inputField.getValueBinding().getBindingPath())) {
                String dataSourceName = inputField.getValueBinding().getDataSource();
                String bindingPathName = inputField.getValueBinding().getBindingPath();
                for (Map.Entry<String, Object> entry : srcObj.entrySet()) {
                    if (!dataSourceName.equals(entry.getKey())) {
                        continue;
                    }
                    // The entry under the data source name must be a JSON object; any other value
                    // makes this cast throw ClassCastException and stops the whole binding run.
                    JSONObject dataSourceObj = (JSONObject) entry.getValue();
                    for (Map.Entry<String, Object> bindingPathEntry : dataSourceObj.entrySet()) {
                        if (!bindingPathName.equals(bindingPathEntry.getKey())) {
                            continue;
                        }
                        // The value is stringified first, except a JSON array of data-URI images,
                        // which reaches setInput whole and becomes several images.
                        Object bindingPathValue = bindingPathEntry.getValue();
                        DcInputParser.setInput(field, isImageArray(bindingPathValue) ? bindingPathValue : String.valueOf(bindingPathValue));
                        // Leaves the inner loop at the first matching binding path key.
                        break;
                    }
                    // Leaves the outer loop as soon as the data source key has matched, whether or
                    // not the binding path was found. A missing path therefore leaves the field
                    // unchanged.
                    break;
                }
            }
        }
    }

    /**
     * Binds by the ValueBinding data source alone, which JsonUtil resolves against srcObj; the
     * binding path is ignored here. Fields with no ValueBinding or an empty data source keep their
     * content.
     */
    public static void bindInputBySource(List<Node> fields, JSONObject srcObj) {
        for (Node field : fields) {
            XInputField inputField = DcXmlParser.parserToXInputField(field);
            if (!Objects.isNull(inputField.getValueBinding()) && !StrUtil.isEmpty(inputField.getValueBinding().getDataSource())) {
                Object valueByKey = JsonUtil.getValueByKey(srcObj, inputField.getValueBinding().getDataSource());
                // A missing or null value leaves the field unchanged. A JSON array of data-URI images
                // is passed on whole, any other value as its toString text.
                if(Objects.nonNull(valueByKey)){
                    DcInputParser.setInput(field, isImageArray(valueByKey) ? valueByKey : valueByKey.toString());
                }
            }
        }
    }

    /**
     * 输入域按照xml id和字段名称id绑定
     *
     * @param fields
     * @param jsonObj
     */
    public static void bindInputById(List<Node> fields, JSONObject jsonObj) {
        // Fields without an id are skipped. Every JSON key equal to the id is applied; since JSON
        // object keys are unique, that is at most one write per field.
        for (Node field : fields) {
            XInputField inputField = DcXmlParser.parserToXInputField(field);
            String fieldId = inputField.getId();
            if (StrUtil.isEmpty(fieldId)) {
                continue;
            }
            for (Map.Entry<String, Object> entry : jsonObj.entrySet()) {
                if (fieldId.equals(entry.getKey())) {
                    // The raw JSON value is passed, not its text, so a number or boolean reaches
                    // setInput with no String branch to take and leaves the field unchanged,
                    // unlike the two binders above, which stringify first.
                    DcInputParser.setInput(field, entry.getValue());
                }
            }
        }
    }

    /**
     * A JSON array whose text holds the data-URI marker, which setInput turns into images.
     */
    private static boolean isImageArray(Object value) {
        // Turning the array into its JSON text and searching it means one data-URI entry anywhere
        // in the array is enough to take the whole array down the image path.
        return value instanceof JSONArray && value.toString().contains(ImgUtil.SPLIT_STR_BASE64);
    }

    /**
     * Chooses the writer from the value's runtime type and whether its text holds ";base64,". A
     * String without it is written as text, a String with it becomes one inserted image, and a
     * JSONArray with it becomes several images. Any other value, including null and an array
     * without the marker, matches no branch and changes nothing.
     */
    private static void setInput(Node field, Object entryValue) {
        if (entryValue instanceof String && !entryValue.toString().contains(";base64,")) {
            DcInputParser.setXInputFieldValue(field, String.valueOf(entryValue));
        } else if (entryValue instanceof String && entryValue.toString().contains(";base64,")) {
            DcImgParser.insertImage(field, entryValue.toString());
        } else if (entryValue instanceof JSONArray && entryValue.toString().contains(";base64,")) {
            DcImgParser.insertImages(field, (JSONArray) entryValue);
        }
    }

    /**
     * 按id编辑文档中的输入域
     *
     * @param doc        dc文档xml字符串
     * @param innerValue 编辑参数json字符串
     * @param inputId    要编辑的输入域id
     * @return 编辑后的xml, 未找到对应输入域时返回null
     */
    public static String editInputFromString(String doc, String innerValue, String inputId) {
        // Returns null, with no parsing done, when the document text or the id is empty. It also
        // returns null when the document has no input fields or none has the id, so a null result
        // means no edit was made.
        if (StrUtil.isEmpty(doc) || StrUtil.isEmpty(inputId)) {
            return null;
        }
        // innerValue is parsed once and shared by every matching field. If the parse yields null,
        // editXInputField returns at once, yet the field still counts as edited and the unchanged
        // document is serialized.
        JSONObject param = JSONObject.parseObject(innerValue);
        Document xml = XTextDocument.toDocumentByXml(doc);
        List<Node> inputFields = W3cDomUtil.getXmlNodeByTypeName(xml, "XInputField");
        if (CollUtil.isEmpty(inputFields)) {
            return null;
        }
        boolean edited = false;
        // There is no break, so every field carrying the id is edited, not just the first.
        for (Node inputField : inputFields) {
            XInputField xInputField = DcXmlParser.parserToXInputField(inputField);
            if (inputId.equals(xInputField.getId())) {
                edited = true;
                // The node and its parsed object are passed together; editXInputField changes the
                // object and writes it back into this node of the same DOM, which the
                // serialization below then picks up.
                editXInputField(inputField, param, xInputField);
            }
        }
        if (!edited) {
            return null;
        }
        return W3cDomUtil.nodeToString(xml);
    }

    /**
     * Sets a field from a display text and an optional value: the inner value is val, or text when
     * val is empty. Non-empty text also replaces all content elements with one XString in the
     * field's style, and a dropdown field then looks the text up among its items.
     */
    public static void setXInputFieldValueTwo(Node parNode, String text, String val) {
        if (Objects.isNull(parNode)) {
            return;
        }
        XInputField inputField = DcXmlParser.parserToXInputField(parNode);
        // This value may still be overridden below when the field is a dropdown list and an item's
        // text matches.
        inputField.setInnerValue(StrUtil.isEmpty(val) ? text : val);
        if (StrUtil.isNotEmpty(text)) {
            inputField.setText(text);
            List<XTextElement> elements = new ArrayList<>();
            elements.add(new XString(inputField.getStyleIndex(), text));
            inputField.setXElements(elements);
        }
        // The null checks run left to right so that no getter is called on a missing settings or
        // list-source object; only the DropdownList edit style takes part in the lookup.
        if (!Objects.isNull(inputField.getFieldSettings()) && !Objects.isNull(inputField.getFieldSettings().getEditStyle()) && !Objects.isNull(inputField.getFieldSettings().getListSource()) && inputField.getFieldSettings().getEditStyle().equals(InputFieldEditStyle.DropdownList)) {
            List<ListSourceInfo.Item> items = inputField.getFieldSettings().getListSource().getItems();
            // Matching is on item text and the loop does not stop, so the last matching item wins.
            // Example: items (A,1),(B,2) with text "B" give InnerValue "2" and SelectedIndex "1".
            // When nothing matches, the value chosen above stays.
            for (int count = 0; count < items.size(); count++) {
                if (text.equals(items.get(count).getText())) {
                    inputField.setInnerValue(items.get(count).getValue());
                    inputField.setSelectedIndex(String.valueOf(count));
                }
            }
        }
        // Writes the changed object back, replacing only the child elements this class owns.
        rebuildXInputFieldToXml(parNode, inputField);
    }

    /**
     * Rewrites the value straight in the DOM without going through XInputField. The old XElements,
     * InnerValue and SelectedIndex children are dropped, then new ones are appended at the end of
     * the node. A dropdown field maps the value to its item's display text.
     */
    public static void setXInputFieldValue(Node parNode, String val) {

        // 将原始XML删除重新结构
        NodeList nodeList = parNode.getChildNodes();
        InputFieldSettings inputFieldSettings = null;
        // Walked backwards because removing a child shifts the live NodeList, as in
        // rebuildXInputFieldToXml. FieldSettings is only read here and stays in place.
        for (int i = nodeList.getLength() - 1; i >= 0; i--) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                switch (node.getNodeName()) {
                    case "XElements":
                    case "InnerValue":
                    case "SelectedIndex":
                        parNode.removeChild(node);
                        break;
                    case "FieldSettings":
                        inputFieldSettings = DcXmlParser.parserToFieldSettings(node);
                        break;
                    default:
                }
            }
        }

        // 添加InnerValue节点
        W3cDomUtil.appendNode(parNode, "InnerValue", val);

        // 添加XElement下的XString(包含Text文本)节点
        Element xElement = W3cDomUtil.appendNode(parNode, "XElements", null);
        // The new content is always a single XString element, so any earlier content, such as
        // images, is gone after this call.
        Element xString = W3cDomUtil.appendNode(xElement, "Element", null);
        xString.setAttribute("xsi:type", "XString");
        // The style index is read from the field node so the new text keeps the field's
        // formatting; when there is none, the attribute is left off.
        String styleIndex = DcXmlUtil.getStyleIndex(parNode);
        if (StrUtil.isNotEmpty(styleIndex)) {
            xString.setAttribute("StyleIndex", styleIndex);
        }
        // For a dropdown field the value is matched against item values, not texts. Example: items
        // (Male,1),(Female,2) with val "2" append SelectedIndex "1" and the display text "Female".
        // With no match neither SelectedIndex nor Text is written, so the XString stays empty
        // while InnerValue still holds val.
        if (!Objects.isNull(inputFieldSettings) && !Objects.isNull(inputFieldSettings.getEditStyle()) && inputFieldSettings.getEditStyle().equals(InputFieldEditStyle.DropdownList) && !Objects.isNull(inputFieldSettings.getListSource())) {
            List<ListSourceInfo.Item> items = inputFieldSettings.getListSource().getItems();
            for (int count = 0; count < items.size(); count++) {
                if (val.equals(items.get(count).getValue())) {
                    W3cDomUtil.appendNode(parNode, "SelectedIndex", String.valueOf(count));
                    W3cDomUtil.appendNode(xString, "Text", items.get(count).getText());
                }
            }
        } else {
            // Any other field shows the value itself as its text.
            W3cDomUtil.appendNode(xString, "Text", val);
        }
    }

    /**
     * 修改/添加输入域节点
     *
     * @param parNode
     */
    public static void editXInputField(Node parNode, JSONObject param, XInputField inputField) {
        // Null arguments make this a no-op, so no DOM change happens.
        if (Objects.isNull(parNode) || Objects.isNull(param) || Objects.isNull(inputField)) {
            return;
        }
        // Each key below is applied only when present and non-empty; an absent or empty key leaves
        // the existing property alone, so no key can clear a value.
        String id = param.getString("ID");
        if (StrUtil.isNotEmpty(id)) {
            inputField.setId(id);
        }
        String dataSource = param.getString("DataSource");
        String bindingPath = param.getString("BindingPath");
        // A fresh ValueBinding replaces the old one whenever either key is given. Sending only
        // DataSource therefore drops the earlier BindingPath and Enabled values.
        if (StrUtil.isNotEmpty(dataSource) || StrUtil.isNotEmpty(bindingPath)) {
            inputField.setValueBinding(new ValueBinding());
            if (StrUtil.isNotEmpty(dataSource)) {
                inputField.getValueBinding().setDataSource(dataSource);
            }
            if (StrUtil.isNotEmpty(bindingPath)) {
                inputField.getValueBinding().setBindingPath(bindingPath);
            }
        }
        String disPlayFormat = param.getString("DisPlayFormat");
        if (StrUtil.isNotEmpty(disPlayFormat)) {
            inputField.setDisPlayFormat(disPlayFormat);
        }
        String borderElementColor = param.getString("BorderElementColor");
        if (StrUtil.isNotEmpty(borderElementColor)) {
            inputField.setBorderElementColor(borderElementColor);
        }
        String name = param.getString("Name");
        if (StrUtil.isNotEmpty(name)) {
            inputField.setName(name);
        }
        String innerValue = param.getString("InnerValue");
        if (StrUtil.isNotEmpty(innerValue)) {
            inputField.setInnerValue(innerValue);
        }
        String text = param.getString("Text");
        if (StrUtil.isNotEmpty(text)) {
            inputField.setText(text);
        }
        String backgroundText = param.getString("BackgroundText");
        if (StrUtil.isNotEmpty(backgroundText)) {
            inputField.setBackgroundText(backgroundText);
        }
        String selectedIndex = param.getString("SelectedIndex");
        if (StrUtil.isNotEmpty(selectedIndex)) {
            inputField.setSelectedIndex(selectedIndex);
        }

        String editStyle = param.getString("EditStyle");
        String listItems = param.getString("ListItems");
        // A fresh InputFieldSettings replaces the old one whenever EditStyle or ListItems is
        // given, so MultiSelect, ListValueSeparatorChar and the list source name are lost. Without
        // ListItems the list source is left with an empty item list.
        if (StrUtil.isNotEmpty(editStyle) || StrUtil.isNotEmpty(listItems)) {
            inputField.setFieldSettings(new InputFieldSettings());
            if (StrUtil.isNotEmpty(editStyle)) {
                // Enum valueOf needs the exact constant name, such as "DropdownList"; any other
                // text throws IllegalArgumentException and the field is left unedited.
                inputField.getFieldSettings().setEditStyle(InputFieldEditStyle.valueOf(editStyle));
            }
            // ListItems is read as text holding a JSON array of objects with Text and Value keys.
            // An element that is not an object, or a Text or Value that is not a string, makes the
            // casts below throw.
            JSONArray array = JSONObject.parseArray(listItems);
            // 设置listItems
            ListSourceInfo listSourceInfo = new ListSourceInfo();
            listSourceInfo.setItems(new ArrayList<>());
            if (Objects.nonNull(array)) {
                for (Object o : array) {
                    JSONObject jsonObject = (JSONObject) o;
                    listSourceInfo.getItems().add(new ListSourceInfo.Item(
                            (String) jsonObject.get("Text"),
                            (String) jsonObject.get("Value")
                    ));
                }
            }
            inputField.getFieldSettings().setListSource(listSourceInfo);
        }

        // ValidateStyle is JSON text for an object. A new ValidateStyle replaces the old one, so
        // any rule not named in that JSON is cleared; only keys present with non-null values are
        // copied, each as a string.
        String validateStyle = param.getString("ValidateStyle");
        if (StrUtil.isNotEmpty(validateStyle)) {
            ValidateStyle validateStyleObj = new ValidateStyle();
            inputField.setValidateStyle(validateStyleObj);
            JSONObject jsonValidateStyle = JSONObject.parseObject(validateStyle);
            if (!Objects.isNull(jsonValidateStyle.get("ValueName"))) {
                validateStyleObj.setValueName(jsonValidateStyle.getString("ValueName"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("Required"))) {
                validateStyleObj.setRequired(jsonValidateStyle.getString("Required"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("RequiredInvalidateFlag"))) {
                validateStyleObj.setRequiredInvalidateFlag(jsonValidateStyle.getString("RequiredInvalidateFlag"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("IncludeKeywords"))) {
                validateStyleObj.setIncludeKeywords(jsonValidateStyle.getString("IncludeKeywords"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("ExcludeKeywords"))) {
                validateStyleObj.setExcludeKeywords(jsonValidateStyle.getString("ExcludeKeywords"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("CustomMessage"))) {
                validateStyleObj.setCustomMessage(jsonValidateStyle.getString("CustomMessage"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("Level"))) {
                validateStyleObj.setLevel(jsonValidateStyle.getString("Level"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("ValueType"))) {
                validateStyleObj.setValueType(jsonValidateStyle.getString("ValueType"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("CheckMaxValue"))) {
                validateStyleObj.setCheckMaxValue(jsonValidateStyle.getString("CheckMaxValue"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("CheckMinValue"))) {
                validateStyleObj.setCheckMinValue(jsonValidateStyle.getString("CheckMinValue"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("MaxLength"))) {
                validateStyleObj.setMaxLength(jsonValidateStyle.getString("MaxLength"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("MinLength"))) {
                validateStyleObj.setMinLength(jsonValidateStyle.getString("MinLength"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("BinaryLength"))) {
                validateStyleObj.setBinaryLength(jsonValidateStyle.getString("BinaryLength"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("MaxValue"))) {
                validateStyleObj.setMaxValue(jsonValidateStyle.getString("MaxValue"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("MinValue"))) {
                validateStyleObj.setMinValue(jsonValidateStyle.getString("MinValue"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("CheckDecimalDigits"))) {
                validateStyleObj.setCheckDecimalDigits(jsonValidateStyle.getString("CheckDecimalDigits"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("MaxDecimalDigits"))) {
                validateStyleObj.setMaxDecimalDigits(jsonValidateStyle.getString("MaxDecimalDigits"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("DateTimeMaxValue"))) {
                validateStyleObj.setDateTimeMaxValue(jsonValidateStyle.getString("DateTimeMaxValue"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("DateTimeMinValue"))) {
                validateStyleObj.setDateTimeMinValue(jsonValidateStyle.getString("DateTimeMinValue"));
            }
            if (!Objects.isNull(jsonValidateStyle.get("RegExpression"))) {
                validateStyleObj.setRegExpression(jsonValidateStyle.getString("RegExpression"));
            }
        }

        // The three expression properties follow the same present-and-non-empty rule as the simple
        // properties above.
        String defaultEventExpression = param.getString("DefaultEventExpression");
        if (StrUtil.isNotEmpty(defaultEventExpression)) {
            inputField.setDefaultEventExpression(defaultEventExpression);
        }
        String visibleExpression = param.getString("VisibleExpression");
        if (StrUtil.isNotEmpty(visibleExpression)) {
            inputField.setVisibleExpression(visibleExpression);
        }
        String valueExpression = param.getString("ValueExpression");
        if (StrUtil.isNotEmpty(valueExpression)) {
            inputField.setValueExpression(valueExpression);
        }
        // Writes the edited object back by replacing the children that rebuildXInputFieldToXml
        // writes; the node's other children stay.
        rebuildXInputFieldToXml(parNode, inputField);
    }




    /**
     * 替换ValueBinding <p></p>
     *
     * @param list
     * @param jsonObject
     * @return
     */
    public static boolean replaceValueBinding(List<Node> list, JSONObject jsonObject) {
        // boolean标记是否找到替换的数据
        boolean changed = false;
        // The DataSource and BindingPath values come from the same JSON for every node, so each
        // matching node gets the same binding.
        for (Node node : list) {
            // The filter keeps children named ValueBinding; only the first such child is edited
            // later.
            List<Node> childNodes = W3cDomUtil.getChildNodes(node, valueBindingNode -> {
                if (valueBindingNode.getNodeName().equals("ValueBinding")) {
                    return valueBindingNode;
                }
                return null;
            });
            // Nodes without a ValueBinding child are left out and do not count as changed.
            if (CollUtil.isEmpty(childNodes)) {
                continue;
            }
            String dataSourceVal = jsonObject.getString("DataSource");
            if (StrUtil.isNotEmpty(dataSourceVal)) {
                // Each child is removed and then appended, so the new one ends up last inside
                // ValueBinding, after Enabled if present.
                W3cDomUtil.removeChild(childNodes.get(0), "DataSource");
                W3cDomUtil.appendNode(childNodes.get(0), "DataSource", dataSourceVal);
            }
            String bindingPathVal = jsonObject.getString("BindingPath");
            if (StrUtil.isNotEmpty(bindingPathVal)) {
                W3cDomUtil.removeChild(childNodes.get(0), "BindingPath");
                W3cDomUtil.appendNode(childNodes.get(0), "BindingPath", bindingPathVal);
            }
            // A node counts as changed as soon as it has a ValueBinding child, even when the JSON
            // held neither key and nothing was written.
            changed = true;
        }
        return changed;
    }

    /**
     * 替换item<p></p>
     *
     * @param list            nodes集合
     * @param arr             items集合
     * @param paramSourceName 要替换的列表来源名称
     * @return
     */
    public static boolean replaceItems(List<Node> list, JSONArray arr, String paramSourceName) {
        // boolean标记是否找到替换的数据
        boolean changed = false;
        // The flag lives in an AtomicBoolean because the lambdas below cannot assign a local
        // variable; it carries the SourceName match out of the inner walk.
        AtomicBoolean found = new AtomicBoolean(false);
        for (Node node : list) {
            // Reset per node, so a match in one node does not spill into the next.
            found.set(false);
            // The outer callback always returns null; it is used only for what it does to each
            // ListSource child.
            W3cDomUtil.getChildNodes(node, fieldSettingsChild -> {
                if (fieldSettingsChild.getNodeName().equals("ListSource")) {
                    // One walk both notes whether SourceName equals the wanted name and collects
                    // the Items children.
                    List<Node> itemsNodes = W3cDomUtil.getChildNodes(fieldSettingsChild, listSourceChild -> {
                        if (listSourceChild.getNodeName().equals("SourceName")) {
                            if (paramSourceName.equals(listSourceChild.getTextContent())) {
                                found.set(true);
                            }
                        }
                        if (listSourceChild.getNodeName().equals("Items")) {
                            return listSourceChild;
                        }
                        return null;
                    });
                    // Only a list source whose name matches gets new items. The old Items child is
                    // removed first, so exactly one Items list remains, now at the end of
                    // ListSource.
                    if (found.get()) {
                        if (CollUtil.isNotEmpty(itemsNodes)) {
                            fieldSettingsChild.removeChild(itemsNodes.get(0));
                        }
                        appendItems(fieldSettingsChild, arr);
                    }
                }
                return null;
            });
            // Reports true if any node had a matching list source, even when arr was empty.
            if (found.get()) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Appends a new Items element at the end of listSource and leaves any existing Items child in
     * place, so callers remove the old one first. An empty array yields an empty Items element.
     */
    public static void appendItems(Node listSource, JSONArray arr) {
        Element items = W3cDomUtil.appendNode(listSource, "Items", null);
        for (Object object : arr) {
            // Each array entry must be a JSON object or the cast throws.
            JSONObject temp = (JSONObject) object;
            Element item = W3cDomUtil.appendNode(items, "Item", null);
            String text = temp.getString("Text");
            // Text and Value are written only when non-empty, so an Item may lack either child;
            // this differs from rebuildXInputFieldToXml, which writes both for every item.
            if (StrUtil.isNotEmpty(text)) {
                W3cDomUtil.appendNode(item, "Text", text);
            }
            String val = temp.getString("Value");
            if (StrUtil.isNotEmpty(val)) {
                W3cDomUtil.appendNode(item, "Value", val);
            }
        }
    }

    /**
     * 将XInputField更新到xml中
     *
     * @param parNode
     * @param inputField
     */
    private static void rebuildXInputFieldToXml(Node parNode, XInputField inputField) {
        // Unlike the public entry points, null arguments throw here rather than being ignored.
        if (Objects.isNull(parNode) || Objects.isNull(inputField)) {
            throw new NullPointerException();
        }
        // 将原始XML删除重新结构
        for (int j = parNode.getChildNodes().getLength() - 1; j >= 0; j--) {
            // The list is walked from the end because the child NodeList is live: each removal
            // shifts later children down, so a forward walk would skip every other node. Only the
            // children written below, and the whitespace between children, are removed; any other
            // property of the field stays.
            Node child = parNode.getChildNodes().item(j);
            if (child.getNodeType() == Node.TEXT_NODE || REBUILT_NODES.contains(child.getNodeName())) {
                parNode.removeChild(child);
            }
        }
        // The owner document is needed to create the XString node, since DOM nodes can only be
        // attached within the document that made them.
        Document ownerDocument = parNode.getOwnerDocument();
        // Children are appended in a fixed order after removal, so these elements always end up
        // after any children left in place. Empty values write no element, which means an emptied
        // property disappears from the XML.
        if (StrUtil.isNotEmpty(inputField.getId())) {
            W3cDomUtil.appendNode(parNode, "ID", inputField.getId());
        }
        if (StrUtil.isNotEmpty(inputField.getEnableValueValidate())) {
            W3cDomUtil.appendNode(parNode, "EnableValueValidate", inputField.getEnableValueValidate());
        }
        // XElements was removed above and is rebuilt only from Text. Any other content elements
        // are replaced by one XString, and when Text is empty the field ends up with no XElements
        // at all.
        if (StrUtil.isNotEmpty(inputField.getText())) {
            Element xElements = W3cDomUtil.appendNode(parNode, "XElements", null);
            Element xStringNode = DcStringParser.createXStringNode(ownerDocument, inputField.getText());
            xElements.appendChild(xStringNode);
            if (StrUtil.isNotEmpty(inputField.getStyleIndex())) {
                xStringNode.setAttribute("StyleIndex", inputField.getStyleIndex());
            }
        }
        // InnerValue and SelectedIndex are taken from the object, so the dropdown lookup done
        // before this call is what gets stored.
        if (StrUtil.isNotEmpty(inputField.getInnerValue())) {
            W3cDomUtil.appendNode(parNode, "InnerValue", inputField.getInnerValue());
        }
        if (StrUtil.isNotEmpty(inputField.getName())) {
            W3cDomUtil.appendNode(parNode, "Name", inputField.getName());
        }
        if (StrUtil.isNotEmpty(inputField.getBackgroundText())) {
            W3cDomUtil.appendNode(parNode, "BackgroundText", inputField.getBackgroundText());
        }
        // FieldSettings is written whenever the object has settings, even if every sub-value is
        // null; in that case it appears as an empty element.
        if (!Objects.isNull(inputField.getFieldSettings())) {
            Element fieldSettings = W3cDomUtil.appendNode(parNode, "FieldSettings", null);
            if (!Objects.isNull(inputField.getFieldSettings().getEditStyle())) {
                W3cDomUtil.appendNode(fieldSettings, "EditStyle", inputField.getFieldSettings().getEditStyle().name());
            }
            if (!Objects.isNull(inputField.getFieldSettings().getMultiSelect())) {
                W3cDomUtil.appendNode(fieldSettings, "MultiSelect", inputField.getFieldSettings().getMultiSelect());
            }
            if (!Objects.isNull(inputField.getFieldSettings().getListValueSeparatorChar())) {
                W3cDomUtil.appendNode(fieldSettings, "ListValueSeparatorChar", inputField.getFieldSettings().getListValueSeparatorChar());
            }
            // SourceName is written before Items; replaceItems finds both by name.
            if (!Objects.isNull(inputField.getFieldSettings().getListSource())) {
                Element listSource = W3cDomUtil.appendNode(fieldSettings, "ListSource", null);
                if (StrUtil.isNotEmpty(inputField.getFieldSettings().getListSource().getSourceName())) {
                    W3cDomUtil.appendNode(listSource, "SourceName", inputField.getFieldSettings().getListSource().getSourceName());
                }
                // Every item writes both Text and Value, whatever their content.
                if (!CollUtil.isEmpty(inputField.getFieldSettings().getListSource().getItems())) {
                    Element items = W3cDomUtil.appendNode(listSource, "Items", null);
                    for (ListSourceInfo.Item temp : inputField.getFieldSettings().getListSource().getItems()) {
                        Element item = W3cDomUtil.appendNode(items, "Item", null);
                        W3cDomUtil.appendNode(item, "Text", temp.getText());
                        W3cDomUtil.appendNode(item, "Value", temp.getValue());
                    }
                }
            }
        }
        // SelectedIndex is written after FieldSettings.
        if (StrUtil.isNotEmpty(inputField.getSelectedIndex())) {
            W3cDomUtil.appendNode(parNode, "SelectedIndex", inputField.getSelectedIndex());
        }
        // Enabled is kept only as far as the parsed object carries it; editXInputField builds a
        // new ValueBinding without it.
        if (!Objects.isNull(inputField.getValueBinding())) {
            Element valueBinding = W3cDomUtil.appendNode(parNode, "ValueBinding", null);
            if (StrUtil.isNotEmpty(inputField.getValueBinding().getDataSource())) {
                W3cDomUtil.appendNode(valueBinding, "DataSource", inputField.getValueBinding().getDataSource());
            }
            if (StrUtil.isNotEmpty(inputField.getValueBinding().getBindingPath())) {
                W3cDomUtil.appendNode(valueBinding, "BindingPath", inputField.getValueBinding().getBindingPath());
            }
            if (StrUtil.isNotEmpty(inputField.getValueBinding().getEnabled())) {
                W3cDomUtil.appendNode(valueBinding, "Enabled", inputField.getValueBinding().getEnabled());
            }
        }
        // The validation rules are written in their own fixed order, which differs from the order
        // editXInputField reads them in.
        ValidateStyle validateStyleObj = inputField.getValidateStyle();
        if (!Objects.isNull(validateStyleObj)) {
            Element validateStyle = W3cDomUtil.appendNode(parNode, "ValidateStyle", null);
            if (StrUtil.isNotEmpty(validateStyleObj.getValueName())) {
                W3cDomUtil.appendNode(validateStyle, "ValueName", validateStyleObj.getValueName());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getLevel())) {
                W3cDomUtil.appendNode(validateStyle, "Level", validateStyleObj.getLevel());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getRequired())) {
                W3cDomUtil.appendNode(validateStyle, "Required", validateStyleObj.getRequired());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getRequiredInvalidateFlag())) {
                W3cDomUtil.appendNode(validateStyle, "RequiredInvalidateFlag", validateStyleObj.getRequiredInvalidateFlag());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getIncludeKeywords())) {
                W3cDomUtil.appendNode(validateStyle, "IncludeKeywords", validateStyleObj.getIncludeKeywords());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getExcludeKeywords())) {
                W3cDomUtil.appendNode(validateStyle, "ExcludeKeywords", validateStyleObj.getExcludeKeywords());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getCustomMessage())) {
                W3cDomUtil.appendNode(validateStyle, "CustomMessage", validateStyleObj.getCustomMessage());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getCheckMaxValue())) {
                W3cDomUtil.appendNode(validateStyle, "CheckMaxValue", validateStyleObj.getCheckMaxValue());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getCheckMinValue())) {
                W3cDomUtil.appendNode(validateStyle, "CheckMinValue", validateStyleObj.getCheckMinValue());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getValueType())) {
                W3cDomUtil.appendNode(validateStyle, "ValueType", validateStyleObj.getValueType());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getMaxLength())) {
                W3cDomUtil.appendNode(validateStyle, "MaxLength", validateStyleObj.getMaxLength());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getMinLength())) {
                W3cDomUtil.appendNode(validateStyle, "MinLength", validateStyleObj.getMinLength());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getBinaryLength())) {
                W3cDomUtil.appendNode(validateStyle, "BinaryLength", validateStyleObj.getBinaryLength());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getMaxValue())) {
                W3cDomUtil.appendNode(validateStyle, "MaxValue", validateStyleObj.getMaxValue());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getMinValue())) {
                W3cDomUtil.appendNode(validateStyle, "MinValue", validateStyleObj.getMinValue());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getCheckDecimalDigits())) {
                W3cDomUtil.appendNode(validateStyle, "CheckDecimalDigits", validateStyleObj.getCheckDecimalDigits());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getMaxDecimalDigits())) {
                W3cDomUtil.appendNode(validateStyle, "MaxDecimalDigits", validateStyleObj.getMaxDecimalDigits());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getDateTimeMaxValue())) {
                W3cDomUtil.appendNode(validateStyle, "DateTimeMaxValue", validateStyleObj.getDateTimeMaxValue());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getDateTimeMinValue())) {
                W3cDomUtil.appendNode(validateStyle, "DateTimeMinValue", validateStyleObj.getDateTimeMinValue());
            }
            if (StrUtil.isNotEmpty(validateStyleObj.getRegExpression())) {
                W3cDomUtil.appendNode(validateStyle, "RegExpression", validateStyleObj.getRegExpression());
            }
        }
        // The trailing simple properties follow the same rule: written only when non-empty,
        // otherwise removed for good.
        if (StrUtil.isNotEmpty(inputField.getDisPlayFormat())) {
            W3cDomUtil.appendNode(parNode, "DisPlayFormat", inputField.getDisPlayFormat());
        }
        if (StrUtil.isNotEmpty(inputField.getBorderElementColor())) {
            W3cDomUtil.appendNode(parNode, "BorderElementColor", inputField.getBorderElementColor());
        }
        if (StrUtil.isNotEmpty(inputField.getDefaultEventExpression())) {
            W3cDomUtil.appendNode(parNode, "DefaultEventExpression", inputField.getDefaultEventExpression());
        }
        if (StrUtil.isNotEmpty(inputField.getVisibleExpression())) {
            W3cDomUtil.appendNode(parNode, "VisibleExpression", inputField.getVisibleExpression());
        }
        if (StrUtil.isNotEmpty(inputField.getValueExpression())) {
            W3cDomUtil.appendNode(parNode, "ValueExpression", inputField.getValueExpression());
        }
    }
}
