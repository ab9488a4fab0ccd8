/*
 * Reads and edits an XML document already parsed into a DOM, in which content sits in XElements
 * containers whose children say what they are through an xsi:type attribute. getXmlNodes walks the
 * live tree and sorts input-field, radio-box and check-box nodes into lists in a map the caller
 * supplies. The parserTo methods turn nodes into element objects; parserToXTextDocument builds the
 * whole tree from the root. setXInputFieldValue parses a field node, changes its value and
 * rewrites that same node's children, and the two status setters toggle a Checked child in place.
 * The class keeps no mutable state of its own: everything it changes lives in the Document and map
 * passed in.
 */
package io.gitee.dcwriter;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import io.gitee.dcwriter.element.InputFieldSettings;
import io.gitee.dcwriter.element.ListSourceInfo;
import io.gitee.dcwriter.element.ListSourceInfo.Item;
import io.gitee.dcwriter.element.PropertyExpression;
import io.gitee.dcwriter.element.ValidateStyle;
import io.gitee.dcwriter.element.ValueBinding;
import io.gitee.dcwriter.element.XInputField;
import io.gitee.dcwriter.element.XString;
import io.gitee.dcwriter.element.XTextBody;
import io.gitee.dcwriter.element.XTextCheckBox;
import io.gitee.dcwriter.element.XTextDocument;
import io.gitee.dcwriter.element.XTextElement;
import io.gitee.dcwriter.element.XTextRadioBox;
import io.gitee.dcwriter.element.XTextTable;
import io.gitee.dcwriter.element.XTextTableCell;
import io.gitee.dcwriter.element.XTextTableColumn;
import io.gitee.dcwriter.element.XTextTableRow;
import io.gitee.dcwriter.enums.InputFieldEditStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DcXmlParser {

    private static final Logger LOGGER = LoggerFactory.getLogger(DcXmlParser.class);

    /**
     * The children that rebuildXInputFieldToXml writes, and so the only ones it removes.
     */
    private static final List<String> REBUILT_NODES = Arrays.asList("ID", "EnableValueValidate", "XElements",
            "InnerValue", "Name", "BackgroundText", "FieldSettings", "SelectedIndex", "ValueBinding", "ValidateStyle",
            "Visible", "ValueExpression", "VisibleExpression", "DefaultEventExpression", "PropertyExpressions");

    /**
     * Collects live DOM nodes, not copies, so a node found here can be handed straight to
     * setXInputFieldValue or a status setter to edit the same document. The map must already hold
     * a mutable list under each of the keys "XInputField", "XTextRadioBox" and "XTextCheckBox"; a
     * missing key makes map.get return null and the add throws. Lists are appended to and never
     * cleared, so a second call with the same map adds every node again. Nodes are added in
     * document order, a parent field before any field nested inside it.
     */
    public static void getXmlNodes(Document doc, Map<String, List<Node>> map) {
        // Logs an error and returns with the map untouched when either argument is null; nothing
        // is thrown.
        if (Objects.isNull(doc) || Objects.isNull(map)) {
            LOGGER.error("\u9359\u509b\u669f\u6d93\u5d88\u5158\u6d93\u7c04ull");
            return;
        }
        // Descent starts at the root element, which is not itself checked for an xsi:type.
        Element rootElement = doc.getDocumentElement();
        getXTextDocumentNode(rootElement, map);
    }

    /**
     * Only direct children of the root named XElements are descended into; other root children
     * such as file metadata are passed over.
     */
    private static void getXTextDocumentNode(Element parNode, Map<String, List<Node>> map) {
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            // Whitespace text, comments and other non-element children are skipped here and in
            // every loop below that makes the same test.
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "XElements":
                    getXElementsNode(node, map);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dispatches each typed child of an XElements container. An XInputField node is recorded and
     * then searched for fields nested inside it. Radio and check boxes are recorded but not
     * descended into. Body, table, row and cell nodes are not recorded, only searched. Any other
     * type, XString among them, is ignored.
     */
    private static void getXElementsNode(Node parNode, Map<String, List<Node>> map) {
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);

            Node attr;
            // The attribute is looked up by its literal qualified name "xsi:type", so it must be
            // written with exactly that prefix. Children with no such attribute are skipped, and
            // the assignment inside the condition keeps the attribute for the switch below.
            if (node.getNodeType() != Node.ELEMENT_NODE || Objects.isNull(node.getAttributes()) ||
                    Objects.isNull(attr = node.getAttributes().getNamedItem("xsi:type"))) {
                continue;
            }

            String attrValue = attr.getNodeValue();
            switch (attrValue) {
                case "XInputField":
                    map.get("XInputField").add(node);
                    // The field is added before its own XElements is searched, so a nested field
                    // follows its enclosing field in the list.
                    getXInputFieldNode(node, map);
                    break;
                case "XTextRadioBox":
                    map.get("XTextRadioBox").add(node);
                    break;
                case "XTextCheckBox":
                    map.get("XTextCheckBox").add(node);
                    break;
                case "XTextBody":
                case "XTextTable":
                case "XTextTableRow":
                case "XTextTableCell":
                    // All four container types share one descent, because each holds its content
                    // in an XElements child.
                    getXTextBodyNode(node, map);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks only for XElements children and hands them back to getXElementsNode, which is how
     * fields nested inside a field's content are reached.
     */
    private static void getXInputFieldNode(Node parNode, Map<String, List<Node>> map) {
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "XElements":
                    getXElementsNode(node, map);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same descent as for input fields. It serves the body, table, row and cell containers, so
     * fields inside table cells at any depth are found.
     */
    private static void getXTextBodyNode(Node parNode, Map<String, List<Node>> map) {
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "XElements":
                    getXElementsNode(node, map);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the field's value and writes the result back into the same DOM node. For a
     * DropdownList, the text is matched against item values, not item text, and the display text
     * becomes the matched item's text. If no item matches, text, value and SelectedIndex end up
     * empty. The rebuild then leaves out the XElements, InnerValue and SelectedIndex children.
     */
    public static void setXInputFieldValue(Node parNode, String text) {
        // The field object is built from the node's current children. Everything the rebuild later
        // writes comes from this object, so parsed values such as ID, Name and ValidateStyle pass
        // through unchanged.
        XInputField inputField = parserToXInputField(parNode);

        InputFieldSettings fieldSettings = inputField.getFieldSettings();
        // The dropdown branch is taken only when FieldSettings exists and its EditStyle is
        // DropdownList. A field with no FieldSettings, or with a null EditStyle, takes the plain
        // branch below.
        if (Objects.nonNull(inputField.getFieldSettings()) && Objects.nonNull(fieldSettings.getEditStyle())
                && fieldSettings.getEditStyle().equals(InputFieldEditStyle.DropdownList)) {
            //dropdown
            List<Item> items = fieldSettings.getListSource().getItems();
            // SelectedIndex starts as null, so a text that matches no item leaves it null, and the
            // rebuild then omits the SelectedIndex child.
            inputField.setSelectedIndex(null);

            String tempText = "";
            String tempVal = "";
            // Worked case for multi-select with items valued A, B, C and texts Alpha, Beta, Gamma,
            // text "\"A\",\"C\"" and no separator set. A and C match, tempText becomes
            // ",Alpha,Gamma" and tempVal ",A,C", which the strip below turns into "Alpha,Gamma"
            // and "A,C". In multi-select mode an item whose quoted value is absent still reaches
            // the exact-equality branch; if the whole text equals that item's value, its text and
            // value replace what was gathered and the loop stops.
            for (int count = 0; count < items.size(); count++) {
                Item currItem = items.get(count);
                // Multi-select holds only when MultiSelect equals "true" ignoring case. The value
                // is matched with its surrounding double quotes, so for text "\"10\"" the value
                // "1" does not match through the substring "1".
                if (StrUtil.isNotEmpty(fieldSettings.getMultiSelect()) && fieldSettings.getMultiSelect().equalsIgnoreCase("true") && text.contains(String.format("\"%s\"", currItem.getValue()))) {
                    //multi select
                    String split = StrUtil.isEmpty(fieldSettings.getListValueSeparatorChar()) ? "," : fieldSettings.getListValueSeparatorChar();
                    tempText = tempText.concat(split).concat(currItem.getText());
                    tempVal = tempVal.concat(split).concat(currItem.getValue());
                    // In multi-select mode each match overwrites the index, so SelectedIndex ends
                    // as the position of the last matched item.
                    inputField.setSelectedIndex(String.valueOf(count));
                } else if (text.equals(currItem.getValue())) {
                    // Single-select matching needs the whole text to equal the item value. Only
                    // the first equal item counts, since the loop breaks after it.
                    inputField.setSelectedIndex(String.valueOf(count));
                    tempText = currItem.getText();
                    tempVal = currItem.getValue();
                    break;
                }
            }

            // Each multi-select match prepends the separator, so exactly one leading separator is
            // removed from each string. When the separator was set explicitly, its full length is
            // cut off, whatever that length is.
            if (StrUtil.isNotEmpty(fieldSettings.getMultiSelect()) && fieldSettings.getMultiSelect().equalsIgnoreCase("true")) {
                String split = StrUtil.isEmpty(fieldSettings.getListValueSeparatorChar()) ? "," : fieldSettings.getListValueSeparatorChar();
                if (tempText.startsWith(split)) {
                    tempText = tempText.substring(split.length());
                }
                if (tempVal.startsWith(split)) {
                    tempVal = tempVal.substring(split.length());
                }
            }
            // The display text becomes the item text and the inner value the item value. With no
            // match both are empty, and the rebuild leaves out XElements and InnerValue.
            inputField.setText(tempText);
            inputField.setInnerValue(tempVal);
            List<XTextElement> elements = new ArrayList<>();
            // The object's content list is replaced by a single XString. The rebuild writes
            // XElements from getText, not from this list, so the list only keeps the object
            // consistent.
            elements.add(new XString(inputField.getText()));
            inputField.setXElements(elements);
        } else {
            // Outside dropdowns the given text is stored unchanged as both display text and inner
            // value. A null or empty text leaves XElements and InnerValue out of the rebuilt node.
            inputField.setText(text);
            inputField.setInnerValue(text);
            List<XTextElement> elements = new ArrayList<>();
            elements.add(new XString(text));
            inputField.setXElements(elements);
        }

        //write the updated field back into the node
        rebuildXInputFieldToXml(parNode, inputField);
    }

    /**
     * Rebuilds the node's children from the object. The children written below are removed first
     * and added back after the others, in this fixed order: ID, EnableValueValidate, XElements,
     * InnerValue, Name, BackgroundText, FieldSettings, SelectedIndex, ValueBinding, ValidateStyle,
     * Visible, ValueExpression, VisibleExpression, DefaultEventExpression, PropertyExpressions. Any
     * other child of the original node stays as it was.
     */
    private static void rebuildXInputFieldToXml(Node parNode, XInputField inputField) {
        // Both arguments are required; a null throws a NullPointerException with no message
        // instead of being ignored.
        if (Objects.isNull(parNode) || Objects.isNull(inputField)) {
            throw new NullPointerException();
        }

        //remove the child nodes that are written again below
        for (int j = parNode.getChildNodes().getLength() - 1; j >= 0; j--) {
            // Removes from the end because the child NodeList is live. Removing from the front
            // would shift the indexes and skip every other node. The whitespace between children
            // goes too.
            Node child = parNode.getChildNodes().item(j);
            // Only plain text nodes and the rebuilt names are removed. Comment and CDATA children,
            // and elements such as DisPlayFormat that are parsed but never written, keep their
            // place.
            if (child.getNodeType() == Node.TEXT_NODE || REBUILT_NODES.contains(child.getNodeName())) {
                parNode.removeChild(child);
            }
        }

        // New elements must come from the node's own Document, since DOM refuses to append nodes
        // created by another document.
        Document ownerDocument = parNode.getOwnerDocument();
        // Plain string children are written only when non-empty, so a child that was present but
        // empty, such as an empty Name, disappears after a rebuild.
        if (StrUtil.isNotEmpty(inputField.getId())) {
            Element element = ownerDocument.createElement("ID");
            element.setTextContent(inputField.getId());
            parNode.appendChild(element);
        }

        if (StrUtil.isNotEmpty(inputField.getEnableValueValidate())) {
            Element element = ownerDocument.createElement("EnableValueValidate");
            element.setTextContent(inputField.getEnableValueValidate());
            parNode.appendChild(element);
        }

        // XElements is rewritten as one XString holding the display text. Anything else the
        // original XElements held, nested fields included, is not carried over.
        if (StrUtil.isNotEmpty(inputField.getText())) {
            Element element = ownerDocument.createElement("XElements");
            element.appendChild(createXStringNode(ownerDocument, inputField.getText()));
            parNode.appendChild(element);
        }

        if (StrUtil.isNotEmpty(inputField.getInnerValue())) {
            Element element = ownerDocument.createElement("InnerValue");
            element.setTextContent(inputField.getInnerValue());
            parNode.appendChild(element);
        }

        if (StrUtil.isNotEmpty(inputField.getName())) {
            Element element = ownerDocument.createElement("Name");
            element.setTextContent(inputField.getName());
            parNode.appendChild(element);
        }

        if (StrUtil.isNotEmpty(inputField.getBackgroundText())) {
            Element element = ownerDocument.createElement("BackgroundText");
            element.setTextContent(inputField.getBackgroundText());
            parNode.appendChild(element);
        }

        InputFieldSettings fieldSettings = inputField.getFieldSettings();
        // FieldSettings is written whenever the object exists, even with no inner children. Its
        // inner children are checked only for null, not for emptiness, so an empty MultiSelect or
        // separator survives the round trip.
        if (Objects.nonNull(inputField.getFieldSettings())) {
            Element element = ownerDocument.createElement("FieldSettings");
            parNode.appendChild(element);
            if (Objects.nonNull(fieldSettings.getEditStyle())) {
                Element editStyle = ownerDocument.createElement("EditStyle");
                // The enum constant name is written, which is the exact form Enum.valueOf in
                // parserToFieldSettings accepts when the node is read again.
                editStyle.setTextContent(fieldSettings.getEditStyle().name());
                element.appendChild(editStyle);
            }

            if (Objects.nonNull(fieldSettings.getMultiSelect())) {
                Element multiSelect = ownerDocument.createElement("MultiSelect");
                multiSelect.setTextContent(fieldSettings.getMultiSelect());
                element.appendChild(multiSelect);
            }

            if (Objects.nonNull(fieldSettings.getListValueSeparatorChar())) {
                Element listValueSeparatorChar = ownerDocument.createElement("ListValueSeparatorChar");
                listValueSeparatorChar.setTextContent(fieldSettings.getListValueSeparatorChar());
                element.appendChild(listValueSeparatorChar);
            }

            if (Objects.nonNull(fieldSettings.getListSource())) {
                Element listSource = ownerDocument.createElement("ListSource");
                element.appendChild(listSource);
                if (Objects.nonNull(fieldSettings.getListSource().getSourceName())) {
                    Element sourceName = ownerDocument.createElement("SourceName");
                    sourceName.setTextContent(fieldSettings.getListSource().getSourceName());
                    listSource.appendChild(sourceName);
                }
                // An Items element is written only for a non-empty list, and each Item always gets
                // both a Text and a Value child, even when one of them is null.
                if (!CollUtil.isEmpty(fieldSettings.getListSource().getItems())) {
                    Element items = ownerDocument.createElement("Items");
                    listSource.appendChild(items);
                    for (Item temp : fieldSettings.getListSource().getItems()) {
                        Element item = ownerDocument.createElement("Item");
                        items.appendChild(item);
                        Element itemText = ownerDocument.createElement("Text");
                        itemText.setTextContent(temp.getText());
                        item.appendChild(itemText);

                        Element itemValue = ownerDocument.createElement("Value");
                        itemValue.setTextContent(temp.getValue());
                        item.appendChild(itemValue);
                    }
                }
            }
        }

        // SelectedIndex is omitted when null or empty. That is the dropdown no-match case and
        // every non-dropdown field whose node carried none.
        if (StrUtil.isNotEmpty(inputField.getSelectedIndex())) {
            Element element = ownerDocument.createElement("SelectedIndex");
            element.setTextContent(inputField.getSelectedIndex());
            parNode.appendChild(element);
        }

        // Once a binding exists, DataSource and BindingPath are both always written, so an unset
        // part comes out as an empty element.
        if (Objects.nonNull(inputField.getValueBinding())) {
            Element element = ownerDocument.createElement("ValueBinding");
            parNode.appendChild(element);

            Element dataSource = ownerDocument.createElement("DataSource");
            element.appendChild(dataSource);

            Element bindingPath = ownerDocument.createElement("BindingPath");
            element.appendChild(bindingPath);

            dataSource.setTextContent(inputField.getValueBinding().getDataSource());
            bindingPath.setTextContent(inputField.getValueBinding().getBindingPath());
        }

        // The ValidateStyle element appears whenever the object is non-null, but each rule inside
        // it only when non-empty. A style whose values are all empty is rewritten as an empty
        // ValidateStyle element.
        if (Objects.nonNull(inputField.getValidateStyle())) {
            Element element = ownerDocument.createElement("ValidateStyle");
            parNode.appendChild(element);

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getValueName())) {
                Element node = ownerDocument.createElement("ValueName");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getValueName());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getLevel())) {
                Element node = ownerDocument.createElement("Level");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getLevel());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getRequired())) {
                Element node = ownerDocument.createElement("Required");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getRequired());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getRequiredInvalidateFlag())) {
                Element node = ownerDocument.createElement("RequiredInvalidateFlag");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getRequiredInvalidateFlag());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getIncludeKeywords())) {
                Element node = ownerDocument.createElement("IncludeKeywords");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getIncludeKeywords());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getExcludeKeywords())) {
                Element node = ownerDocument.createElement("ExcludeKeywords");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getExcludeKeywords());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getCustomMessage())) {
                Element node = ownerDocument.createElement("CustomMessage");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getCustomMessage());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getCheckMaxValue())) {
                Element node = ownerDocument.createElement("CheckMaxValue");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getCheckMaxValue());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getCheckMinValue())) {
                Element node = ownerDocument.createElement("CheckMinValue");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getCheckMinValue());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getValueType())) {
                Element node = ownerDocument.createElement("ValueType");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getValueType());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getMaxLength())) {
                Element node = ownerDocument.createElement("MaxLength");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getMaxLength());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getMinLength())) {
                Element node = ownerDocument.createElement("MinLength");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getMinLength());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getBinaryLength())) {
                Element node = ownerDocument.createElement("BinaryLength");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getBinaryLength());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getMaxValue())) {
                Element node = ownerDocument.createElement("MaxValue");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getMaxValue());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getMinValue())) {
                Element node = ownerDocument.createElement("MinValue");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getMinValue());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getCheckDecimalDigits())) {
                Element node = ownerDocument.createElement("CheckDecimalDigits");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getCheckDecimalDigits());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getMaxDecimalDigits())) {
                Element node = ownerDocument.createElement("MaxDecimalDigits");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getMaxDecimalDigits());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getDateTimeMaxValue())) {
                Element node = ownerDocument.createElement("DateTimeMaxValue");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getDateTimeMaxValue());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getDateTimeMinValue())) {
                Element node = ownerDocument.createElement("DateTimeMinValue");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getDateTimeMinValue());
            }

            if (StrUtil.isNotEmpty(inputField.getValidateStyle().getRegExpression())) {
                Element node = ownerDocument.createElement("RegExpression");
                element.appendChild(node);
                node.setTextContent(inputField.getValidateStyle().getRegExpression());
            }
        }

        // The last four string children follow the same non-empty rule as the first ones and are
        // appended in this order, after ValidateStyle.
        if (StrUtil.isNotEmpty(inputField.getVisible())) {
            Element visible = ownerDocument.createElement("Visible");
            visible.setTextContent(inputField.getVisible());
            parNode.appendChild(visible);
        }

        if (StrUtil.isNotEmpty(inputField.getValueExpression())) {
            Element valueExpression = ownerDocument.createElement("ValueExpression");
            valueExpression.setTextContent(inputField.getValueExpression());
            parNode.appendChild(valueExpression);
        }

        if (StrUtil.isNotEmpty(inputField.getVisibleExpression())) {
            Element node = ownerDocument.createElement("VisibleExpression");
            node.setTextContent(inputField.getVisibleExpression());
            parNode.appendChild(node);
        }

        if (StrUtil.isNotEmpty(inputField.getDefaultEventExpression())) {
            Element node = ownerDocument.createElement("DefaultEventExpression");
            node.setTextContent(inputField.getDefaultEventExpression());
            parNode.appendChild(node);
        }

        // Each entry is written as one Item with a Name attribute and the value as its text. An
        // empty list writes nothing.
        if (CollUtil.isNotEmpty(inputField.getPropertyExpressions())) {
            Element propertyExpressions = ownerDocument.createElement("PropertyExpressions");
            parNode.appendChild(propertyExpressions);

            for (PropertyExpression.Item temp : inputField.getPropertyExpressions()) {
                Element item = ownerDocument.createElement("Item");
                propertyExpressions.appendChild(item);
                // The Name attribute written here is the one parserToPropertyExpressions requires
                // on every child when the node is read again.
                item.setAttribute("Name", temp.getName());
                item.setTextContent(temp.getValue());
            }
        }
    }

    /**
     * Builds an Element child typed XString with one Text child, the shape parserToXString and
     * getSelectedItemText read back. The attribute is set by its literal name, matching the
     * getNamedItem("xsi:type") lookups elsewhere.
     */
    private static Element createXStringNode(Document ownerDocument, String text) {
        Element strEle = ownerDocument.createElement("Element");
        strEle.setAttribute("xsi:type", "XString");
        Element txtEle = ownerDocument.createElement("Text");
        txtEle.setTextContent(text);
        strEle.appendChild(txtEle);
        return strEle;
    }

    /**
     * Turns an XElements container into element objects in document order. The container parsers
     * recurse through this method, so a body, table, row or cell comes back with its full subtree.
     * Children with an unknown type or no type are dropped, so the list can be shorter than the
     * element count.
     */
    private static List<XTextElement> parserToXElements(Node parNode) {
        List<XTextElement> result = new ArrayList<>();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);

            Node attr;
            if (node.getNodeType() != Node.ELEMENT_NODE || Objects.isNull(node.getAttributes()) ||
                    Objects.isNull(attr = node.getAttributes().getNamedItem("xsi:type"))) {
                continue;
            }

            String attrValue = attr.getNodeValue();
            switch (attrValue) {
                case "XInputField":
                    // An input field here is parsed with the same method setXInputFieldValue uses,
                    // so its display text follows the same dropdown rule.
                    result.add(parserToXInputField(node));
                    break;
                case "XString":
                    result.add(parserToXString(node));
                    break;
                case "XTextRadioBox":
                    result.add(parserToXTextRadioBox(node));
                    break;
                case "XTextCheckBox":
                    result.add(parserToXTextCheckBox(node));
                    break;
                case "XTextBody":
                    result.add(parserToXTextBody(node));
                    break;
                case "XTextTable":
                    result.add(parserToXTextTable(node));
                    break;
                case "XTextTableRow":
                    result.add(parserToXTextTableRow(node));
                    break;
                case "XTextTableCell":
                    result.add(parserToXTextTableCell(node));
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * The typed parsers below read the xsi:type attribute without a null check. They rely on
     * parserToXElements, which only dispatches nodes that carry it. A cell keeps only its nested
     * content.
     */
    private static XTextElement parserToXTextTableCell(Node parNode) {
        XTextTableCell result = new XTextTableCell();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "XElements":
                    result.setXElements(parserToXElements(node));
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Rows keep only their XElements, which normally hold the row's cells.
     */
    private static XTextTableRow parserToXTextTableRow(Node parNode) {
        XTextTableRow result = new XTextTableRow();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "XElements":
                    result.setXElements(parserToXElements(node));
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Besides content, a table keeps its ID and column list. If an element appears more than once,
     * the last occurrence wins.
     */
    private static XTextTable parserToXTextTable(Node parNode) {
        XTextTable result = new XTextTable();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "ID":
                    result.setId(node.getTextContent());
                    break;
                case "XElements":
                    result.setXElements(parserToXElements(node));
                    break;
                case "Columns":
                    result.setColumns(parserToColumns(node));
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Only children typed XTextTableColumn become columns; other or untyped children of Columns
     * are skipped.
     */
    private static List<XTextTableColumn> parserToColumns(Node parNode) {
        List<XTextTableColumn> result = new ArrayList<>();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);

            Node attr;
            if (node.getNodeType() != Node.ELEMENT_NODE || Objects.isNull(node.getAttributes()) ||
                    Objects.isNull(attr = node.getAttributes().getNamedItem("xsi:type"))) {
                continue;
            }

            String attrValue = attr.getNodeValue();
            if (attrValue.equals("XTextTableColumn")) {
                result.add(parserToXTextTableColumn(node));
            }

        }
        return result;
    }

    /**
     * Width is stored as the raw text, with no unit handling or number parsing.
     */
    private static XTextTableColumn parserToXTextTableColumn(Node parNode) {
        XTextTableColumn result = new XTextTableColumn();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "Width":
                    result.setWidth(node.getTextContent());
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * A body keeps only its content.
     */
    private static XTextBody parserToXTextBody(Node parNode) {
        XTextBody result = new XTextBody();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "XElements":
                    result.setXElements(parserToXElements(node));
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Public, so callers can parse a node from getXmlNodes directly. The node must carry an
     * xsi:type attribute, or reading it throws. Checked is kept as the raw string; the status
     * setters mark unchecked by leaving the child out, so an absent child leaves it unset.
     */
    public static XTextRadioBox parserToXTextRadioBox(Node parNode) {
        XTextRadioBox result = new XTextRadioBox();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "ValueBinding":
                    result.setValueBinding(parserToValueBinding(node));
                    break;
                case "ID":
                    result.setId(node.getTextContent());
                    break;
                case "GroupName":
                    result.setGroupName(node.getTextContent());
                    break;
                case "Caption":
                    result.setCaption(node.getTextContent());
                    break;
                case "CheckedValue":
                    result.setCheckedValue(node.getTextContent());
                    break;
                case "Checked":
                    result.setChecked(node.getTextContent());
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Reads exactly the same children as the radio-box parser, into a check-box object.
     */
    public static XTextCheckBox parserToXTextCheckBox(Node parNode) {
        XTextCheckBox result = new XTextCheckBox();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "ValueBinding":
                    result.setValueBinding(parserToValueBinding(node));
                    break;
                case "ID":
                    result.setId(node.getTextContent());
                    break;
                case "GroupName":
                    result.setGroupName(node.getTextContent());
                    break;
                case "Caption":
                    result.setCaption(node.getTextContent());
                    break;
                case "CheckedValue":
                    result.setCheckedValue(node.getTextContent());
                    break;
                case "Checked":
                    result.setChecked(node.getTextContent());
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Copies each known child into the object and ignores the rest. Text is not read from any one
     * child: it is derived after the loop. For a dropdown it is the text of the first XString in
     * XElements, otherwise InnerValue. A field with InnerValue "5" and no FieldSettings therefore
     * gets text "5".
     */
    public static XInputField parserToXInputField(Node parNode) {
        XInputField result = new XInputField();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "ValueBinding":
                    result.setValueBinding(parserToValueBinding(node));
                    break;
                case "XElements":
                    result.setXElements(parserToXElements(node));
                    break;
                case "ID":
                    result.setId(node.getTextContent());
                    break;
                case "EnableValueValidate":
                    result.setEnableValueValidate(node.getTextContent());
                    break;
                case "ValidateStyle":
                    result.setValidateStyle(parserToValidateStyle(node));
                    break;
                case "Name":
                    result.setName(node.getTextContent());
                    break;
                case "Visible":
                    result.setVisible(node.getTextContent());
                    break;
                case "BackgroundText":
                    result.setBackgroundText(node.getTextContent());
                    break;
                case "InnerValue":
                    result.setInnerValue(node.getTextContent());
                    break;
                case "SelectedIndex":
                    result.setSelectedIndex(node.getTextContent());
                    break;
                case "FieldSettings":
                    result.setFieldSettings(parserToFieldSettings(node));
                    break;
                case "DisPlayFormat":
                    result.setDisPlayFormat(node.getTextContent());
                    break;
                case "DefaultEventExpression":
                    result.setDefaultEventExpression(node.getTextContent());
                    break;
                case "VisibleExpression":
                    result.setVisibleExpression(node.getTextContent());
                    break;
                case "ValueExpression":
                    result.setValueExpression(node.getTextContent());
                    break;
                case "PropertyExpressions":
                    result.setPropertyExpressions(parserToPropertyExpressions(node));
                    break;
                default:
                    break;
            }
        }
        // FieldSettings is found and parsed a second time only to get its EditStyle. A field
        // without FieldSettings counts as Text here.
        InputFieldEditStyle editStyle = parserEditStyleFromInputField(parNode);
        if (Objects.nonNull(editStyle) && editStyle.equals(InputFieldEditStyle.DropdownList)) {
            // Can be null when XElements is absent, empty or starts with something other than an
            // XString.
            result.setText(getSelectedItemText(parNode));
        } else {
            result.setText(result.getInnerValue());
        }
        return result;
    }

    /**
     * Every element child becomes an entry, so each must carry a Name attribute or the lookup
     * throws. Only children named Item get a value; any other element is kept with its name and an
     * unset value.
     */
    private static List<PropertyExpression.Item> parserToPropertyExpressions(Node parNode) {
        List<PropertyExpression.Item> result = new ArrayList<>();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            PropertyExpression.Item item = new PropertyExpression.Item(node.getAttributes().getNamedItem("Name").getNodeValue());
            result.add(item);

            switch (node.getNodeName()) {
                case "Item":
                    item.setValue(node.getTextContent());
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Each rule is copied as raw text with no conversion. Unknown children are ignored, and rules
     * that are absent stay unset, which the rebuild then leaves out.
     */
    private static ValidateStyle parserToValidateStyle(Node parNode) {
        ValidateStyle result = new ValidateStyle();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "ValueName":
                    result.setValueName(node.getTextContent());
                    break;
                case "Level":
                    result.setLevel(node.getTextContent());
                    break;
                case "Required":
                    result.setRequired(node.getTextContent());
                    break;
                case "RequiredInvalidateFlag":
                    result.setRequiredInvalidateFlag(node.getTextContent());
                    break;
                case "IncludeKeywords":
                    result.setIncludeKeywords(node.getTextContent());
                    break;
                case "ExcludeKeywords":
                    result.setExcludeKeywords(node.getTextContent());
                    break;
                case "CustomMessage":
                    result.setCustomMessage(node.getTextContent());
                    break;
                case "CheckMaxValue":
                    result.setCheckMaxValue(node.getTextContent());
                    break;
                case "CheckMinValue":
                    result.setCheckMinValue(node.getTextContent());
                    break;
                case "ValueType":
                    result.setValueType(node.getTextContent());
                    break;
                case "MaxLength":
                    result.setMaxLength(node.getTextContent());
                    break;
                case "MinLength":
                    result.setMinLength(node.getTextContent());
                    break;
                case "BinaryLength":
                    result.setBinaryLength(node.getTextContent());
                    break;
                case "MaxValue":
                    result.setMaxValue(node.getTextContent());
                    break;
                case "MinValue":
                    result.setMinValue(node.getTextContent());
                    break;
                case "CheckDecimalDigits":
                    result.setCheckDecimalDigits(node.getTextContent());
                    break;
                case "MaxDecimalDigits":
                    result.setMaxDecimalDigits(node.getTextContent());
                    break;
                case "DateTimeMaxValue":
                    result.setDateTimeMaxValue(node.getTextContent());
                    break;
                case "DateTimeMinValue":
                    result.setDateTimeMinValue(node.getTextContent());
                    break;
                case "RegExpression":
                    result.setRegExpression(node.getTextContent());
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Returns the EditStyle of the first FieldSettings child, which is null when that
     * FieldSettings has no EditStyle. Returns Text only when there is no FieldSettings child at
     * all.
     */
    private static InputFieldEditStyle parserEditStyleFromInputField(Node parNode) {
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "FieldSettings":
                    return parserToFieldSettings(node).getEditStyle();
                default:
                    break;
            }
        }
        return InputFieldEditStyle.Text;
    }

    /**
     * The EditStyle text must be an exact, case-sensitive InputFieldEditStyle constant name with
     * no surrounding whitespace; Enum.valueOf throws IllegalArgumentException for anything else,
     * and that failure escapes every parse of the field.
     */
    private static InputFieldSettings parserToFieldSettings(Node parNode) {
        InputFieldSettings result = new InputFieldSettings();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "EditStyle":
                    result.setEditStyle(InputFieldEditStyle.valueOf(node.getTextContent()));
                    break;
                case "MultiSelect":
                    result.setMultiSelect(node.getTextContent());
                    break;
                case "ListValueSeparatorChar":
                    result.setListValueSeparatorChar(node.getTextContent());
                    break;
                case "ListSource":
                    result.setListSource(parserToListSource(node));
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Reads the source name and item list of a dropdown. Without an Items child the list stays
     * unset, and the dropdown branch of setXInputFieldValue depends on it.
     */
    private static ListSourceInfo parserToListSource(Node parNode) {
        ListSourceInfo result = new ListSourceInfo();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "Items":
                    result.setItems(parserToItems(node));
                    break;
                case "SourceName":
                    result.setSourceName(node.getTextContent());
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Only Item children count, in document order. That order is what the indexes stored in
     * SelectedIndex refer to.
     */
    private static List<Item> parserToItems(Node parNode) {
        List<Item> result = new ArrayList<>();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "Item":
                    result.add(parserToListSourceInfoItem(node));
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Text is what is shown and Value is what setXInputFieldValue matches against. A missing child
     * leaves that part unset.
     */
    private static Item parserToListSourceInfoItem(Node parNode) {
        Item result = new Item();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "Text":
                    result.setText(node.getTextContent());
                    break;
                case "Value":
                    result.setValue(node.getTextContent());
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Builds a detached object tree from the root element. Unlike getXmlNodes, changes to the
     * result do not reach the DOM. If XElements occurs more than once, only the last one is kept.
     */
    public static XTextDocument parserToXTextDocument(Element parNode) {
        XTextDocument result = new XTextDocument();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "XElements":
                    result.setXElements(parserToXElements(node));
                    break;
                case "FileName":
                    result.setFileName(node.getTextContent());
                    break;
                case "BodyText":
                    result.setBodyText(node.getTextContent());
                    break;
                case "FileFormat":
                    result.setFileFormat(node.getTextContent());
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * The string's content is the text of its Text child. With several Text children the last one
     * wins.
     */
    private static XString parserToXString(Node parNode) {
        XString result = new XString();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if ("Text".equals(node.getNodeName())) {
                result.setText(node.getTextContent());
            }
        }

        return result;
    }

    /**
     * Children other than DataSource and BindingPath are ignored; an absent part stays unset.
     */
    private static ValueBinding parserToValueBinding(Node parNode) {
        ValueBinding result = new ValueBinding();
        NodeList nodeList = parNode.getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if ("DataSource".equals(node.getNodeName())) {
                result.setDataSource(node.getTextContent());
            } else if ("BindingPath".equals(node.getNodeName())) {
                result.setBindingPath(node.getTextContent());
            }
        }

        return result;
    }

    /**
     * Unchecked is expressed by the absence of a Checked child, never by "false". All Checked
     * children are removed, iterating backwards because the list is live. A new one is appended
     * last only when status is true. Only this node changes; other boxes sharing its GroupName
     * keep their state.
     */
    public static void setXTextRadioBoxStatus(Node parNode, boolean status) {
        // Non-element children, including whitespace text, are left in place; only elements named
        // Checked are removed.
        NodeList nodeList = parNode.getChildNodes();
        for (int i = nodeList.getLength() - 1; i >= 0; i--) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if ("Checked".equals(node.getNodeName())) {
                parNode.removeChild(node);
            }
        }

        if (status) {
            Element chkEle = parNode.getOwnerDocument().createElement("Checked");
            // The literal "true" is the only value ever written. Parsing reads it back as a
            // string, not a boolean.
            chkEle.setTextContent("true");
            parNode.appendChild(chkEle);
        }
    }

    /**
     * Same rule as for radio boxes: every Checked child is removed, and "true" is appended only
     * when status is true.
     */
    public static void setXTextCheckBoxStatus(Node parNode, boolean status) {
        // Works on the node passed in exactly as the radio-box setter does, with no checking of
        // the node's xsi:type.
        NodeList nodeList = parNode.getChildNodes();
        for (int i = nodeList.getLength() - 1; i >= 0; i--) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if ("Checked".equals(node.getNodeName())) {
                parNode.removeChild(node);
            }
        }

        if (status) {
            Element chkEle = parNode.getOwnerDocument().createElement("Checked");
            chkEle.setTextContent("true");
            parNode.appendChild(chkEle);
        }
    }

    /**
     * Finds the first XElements child whose parsed content is non-empty and starts with an
     * XString, and returns that string's text. The whole subtree is parsed only to make this test.
     * For XElements holding one XString "Alpha", the result is "Alpha"; with none found, it is
     * null.
     */
    private static String getSelectedItemText(Node parNode) {
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            List<XTextElement> elements;
            if (node.getNodeName().equals("XElements") && !CollUtil.isEmpty(elements = parserToXElements(node)) && elements.get(0) instanceof XString) {
                return ((XString) elements.get(0)).getText();
            }
        }
        return null;
    }
}
