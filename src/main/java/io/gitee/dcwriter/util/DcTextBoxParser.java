/*
 * Replaces one group of check-box nodes in a DcWriter XML document with new boxes built from JSON,
 * and folds same-group boxes in a parsed element tree into XGroupBox items. editTextBoxFromString
 * parses both inputs, finds the check-box nodes and calls createXTextBoxes once per matching
 * group. assembleXTextBox works only on the object tree and relies on findAndRmvBoxByGroupName and
 * isAssembled. The `assembled` list is shared by the recursive calls, so a group name seen
 * anywhere in the tree counts as done for every later level. setXTextBoxStatus edits the Checked
 * child of one box node.
 */
package io.gitee.dcwriter.util;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.gitee.dcwriter.element.XGroupBox;
import io.gitee.dcwriter.element.XTextBox;
import io.gitee.dcwriter.element.XTextCheckBox;
import io.gitee.dcwriter.element.XTextDocument;
import io.gitee.dcwriter.element.XTextElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DcTextBoxParser {

    /**
     * Returns the serialized document, or null when any input is empty, the document has no check
     * boxes, or no box has GroupName equal to `name`. Only the first match gets the new boxes,
     * anchored at its own node before it is detached. Every match is then removed from the DOM.
     * Example: three "sex" boxes and two ListItems leave two new boxes where the first "sex" box
     * was.
     */
    public static String editTextBoxFromString(String strXml, String strBox, String name) {
        if (StrUtil.isEmpty(strXml) || StrUtil.isEmpty(name) || StrUtil.isEmpty(strBox)) {
            return null;
        }
        JSONObject jsonBox = JSONObject.parseObject(strBox);
        Document doc = XTextDocument.toDocumentByXml(strXml);
        List<Node> boxes = W3cDomUtil.getXmlNodeByTypeName(doc, XTextCheckBox.class.getSimpleName());
        if (CollUtil.isEmpty(boxes)) {
            return null;
        }
        boolean edited = false; // 是否编辑，如果没有编辑直接返回null

        Iterator<Node> iterator = boxes.iterator();
        while (iterator.hasNext()) {
            Node next = iterator.next();
            XTextCheckBox checkBox = DcXmlParser.parserToXTextCheckBox(next);
            // Each node is parsed only to read its group name; the DOM node itself is what gets
            // moved or removed.
            if (name.equals(checkBox.getGroupName())) {
                if (!edited) {
                    edited = true;
                    List<Node> xTextBoxes = createXTextBoxes(doc, jsonBox);
                    W3cDomUtil.insertBefore(xTextBoxes, next);
                }
                // Detaching from the parent is what changes the output; removing from the list
                // only drops the node from the local copy.
                next.getParentNode().removeChild(next);
                iterator.remove();
            }
        }

        if (!edited) {
            return null;
        }
        return W3cDomUtil.nodeToString(doc);
    }

    /**
     * Walks the children of xTextElement and keeps the first box of each named group in place, to
     * be swapped for an XGroupBox. Later boxes of that group are removed from the tree, and every
     * same-group box is pulled out of `list`. Classes are compared by exact type name, so
     * subclasses of clazz fall through to the recursion branch. Boxes with an empty group name
     * stay untouched.
     */
    public static <T extends XTextBox> void assembleXTextBox(XTextElement xTextElement, List<XTextElement> list, List<T> assembled, Class<T> clazz) {
        if (Objects.isNull(xTextElement) || CollUtil.isEmpty(xTextElement.getXElements()))
            return;

        Iterator<XTextElement> iterator = xTextElement.getXElements().iterator();
        Map<String, XGroupBox> map = new HashMap<>();
        while (iterator.hasNext()) {
            XTextElement next = iterator.next();
            // 额外判断：name 不为空时，转换成 xTextRadioBox ，收集 checkbox，在替换后面重新拼装好的xTextCheckBox
            if (next.getClass().getTypeName().equals(clazz.getTypeName())) {
                T box = (T) next;
                if (StrUtil.isEmpty(box.getGroupName())) {
                    continue;
                } else {
                    // A group already claimed here or at another level is dropped from this child
                    // list, so at most one box per group survives.
                    if (isAssembled(box, assembled)) {
                        iterator.remove();
                        continue;
                    } else {
                        assembled.add(box);
                    }
                }

                // The items come back in reverse `list` order. For example, boxes a, b, c in
                // `list` give group items c, b, a.
                List<T> checkBoxList = findAndRmvBoxByGroupName(box.getGroupName(), list, clazz);
                XGroupBox groupBox = new XGroupBox(box.getGroupName(), box.getType());
                // 把同组的框加入分组
                for (T cBox : checkBoxList) {
                    groupBox.addItem(cBox.getId(), cBox.getCaption(), cBox.getCheckedValue(), cBox.getChecked(),
                            cBox.getValueBinding(), cBox.getAttributes());
                }
                map.put(box.getGroupName(), groupBox);
            } else if (!CollUtil.isEmpty(next.getXElements())) {
                // Non-box children with their own children are searched depth-first with the same
                // `list` and `assembled`.
                assembleXTextBox(next, list, assembled, clazz);
            }
        }
        if (MapUtil.isEmpty(map))
            return;

        // Only the surviving first box of each group matches here, because the later ones were
        // removed during the walk.
        for (Map.Entry<String, XGroupBox> entry : map.entrySet()) {
            xTextElement.getXElements().replaceAll(item -> {
                if (item.getClass().getTypeName().equals(clazz.getTypeName())) {
                    T checkBox = (T) item;
                    if (StrUtil.isNotEmpty(checkBox.getGroupName())) {
                        if (entry.getKey().equals(checkBox.getGroupName())) {
                            return entry.getValue();
                        }
                    }
                }
                return item;
            });
        }
    }

    /**
     * Scans from the end so that each removal shifts only indices that have already been visited.
     */
    private static <T extends XTextBox> List<T> findAndRmvBoxByGroupName(String groupName, List<XTextElement> list, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            T box;
            if (list.get(i).getClass().getTypeName().equals(clazz.getTypeName())
                    && groupName.equals((box = (T) list.get(i)).getGroupName())) {
                result.add(box);
                list.remove(list.get(i));
            }
        }
        return result;
    }

    /**
     * Linear scan by group name. Boxes with an empty group name never count as assembled.
     */
    private static <T extends XTextBox> boolean isAssembled(T radioBox, List<T> assembled) {
        if (StrUtil.isEmpty(radioBox.getGroupName())) {
            return false;
        }

        for (T xTextRadioBox : assembled) {
            if (radioBox.getGroupName().equals(xTextRadioBox.getGroupName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置复选框 选中状态
     *
     * @param parNode checkBox Node
     * @param status  状态，true：选中
     */
    public static void setXTextBoxStatus(Node parNode, boolean status) {
        // 先删除已经选中的
        NodeList nodeList = parNode.getChildNodes();
        // Walk backwards because the NodeList from getChildNodes is live, and a removal shifts the
        // later items.
        for (int i = nodeList.getLength() - 1; i >= 0; i--) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                if ("Checked".equals(node.getNodeName())) {
                    // Every Checked element is removed, so repeated calls leave at most one.
                    parNode.removeChild(node);
                }
            }
        }

        // 设置选中
        if (status) {
            Element chkEle = parNode.getOwnerDocument().createElement("Checked");
            chkEle.setTextContent("true");
            parNode.appendChild(chkEle);
        }
    }

    /**
     * Builds one unattached element per ListItem, each typed by the JSON "Type" value through an
     * xsi:type attribute. A template holds the fields shared by all items: ID, Name and GroupName
     * (both set to GroupName), and ValueBinding with whichever of DataSource and BindingPath are
     * present. Each item deep-clones the template and adds its own Caption and CheckedValue. The
     * template itself is never returned.
     */
    public static List<Node> createXTextBoxes(Document document, JSONObject jsonBox) {
        List<Node> result = new ArrayList<>();
        Element tempResult = document.createElement("Element");
        tempResult.setAttribute("xsi:type", jsonBox.getString("Type"));
        String id = jsonBox.getString("ID");
        if (StrUtil.isNotEmpty(id)) {
            Element element = document.createElement("ID");
            tempResult.appendChild(element);
            element.setTextContent(id);
        }
        String groupName = jsonBox.getString("GroupName");
        if (StrUtil.isNotEmpty(groupName)) {
            Element nameEle = document.createElement("Name");
            Element groupNameEle = document.createElement("GroupName");
            tempResult.appendChild(nameEle);
            tempResult.appendChild(groupNameEle);
            nameEle.setTextContent(groupName);
            groupNameEle.setTextContent(groupName);
        }
        String dataSource = jsonBox.getString("DataSource");
        String bindingPath = jsonBox.getString("BindingPath");
        if (StrUtil.isNotEmpty(dataSource) || StrUtil.isNotEmpty(bindingPath)) {
            Element element = document.createElement("ValueBinding");
            tempResult.appendChild(element);
            if (StrUtil.isNotEmpty(dataSource)) {
                Element dataSourceEle = document.createElement("DataSource");
                element.appendChild(dataSourceEle);
                dataSourceEle.setTextContent(dataSource);
            }
            if (StrUtil.isNotEmpty(bindingPath)) {
                Element bindingPathEle = document.createElement("BindingPath");
                element.appendChild(bindingPathEle);
                bindingPathEle.setTextContent(bindingPath);
            }
        }
        // Caption
        JSONArray listItems = jsonBox.getJSONArray("ListItems");
        for (Object item : listItems) {
            // The deep clone keeps per-item Caption and CheckedValue out of the shared template.
            Node node = tempResult.cloneNode(true);
            result.add(node);
            JSONObject jsonItem = (JSONObject) item;
            String caption = jsonItem.getString("Caption");
            if (StrUtil.isNotEmpty(caption)) {
                Element element = document.createElement("Caption");
                node.appendChild(element);
                element.setTextContent(caption);
            }
            // CheckedValue
            String checkedValue = jsonItem.getString("CheckedValue");
            if (StrUtil.isNotEmpty(checkedValue)) {
                Element element = document.createElement("CheckedValue");
                node.appendChild(element);
                element.setTextContent(checkedValue);
            }
        }
        return result;
    }

}
