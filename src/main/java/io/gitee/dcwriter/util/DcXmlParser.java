/*
 * Turns a parsed W3C DOM tree into the writer's element model. parserToXTextDocument reads the
 * document's direct children, and parserToXElements sends each typed child, by its xsi:type
 * attribute, to a parser for that type. Container parsers for body, header, footer, table, row,
 * cell and input field call back into parserToXElements, so nesting is handled by recursing down
 * the DOM, and no state is shared between calls. Each parser loops over direct child nodes, skips
 * non-element nodes and copies the text of recognised child elements into setters, ignoring
 * unknown names. A repeated child overwrites the earlier value, and input fields get a display
 * text derived after their children are read.
 */
package io.gitee.dcwriter.util;

import cn.hutool.core.collection.CollUtil;

import io.gitee.dcwriter.element.Attribute;
import io.gitee.dcwriter.element.HorizontalLine;
import io.gitee.dcwriter.element.InputFieldSettings;
import io.gitee.dcwriter.element.ListSourceInfo;
import io.gitee.dcwriter.element.PageSettings;
import io.gitee.dcwriter.element.PropertyExpression;
import io.gitee.dcwriter.element.ValidateStyle;
import io.gitee.dcwriter.element.ValueBinding;
import io.gitee.dcwriter.element.XImage;
import io.gitee.dcwriter.element.XInputField;
import io.gitee.dcwriter.element.XPageInfo;
import io.gitee.dcwriter.element.XParagraphFlag;
import io.gitee.dcwriter.element.XString;
import io.gitee.dcwriter.element.XTextBody;
import io.gitee.dcwriter.element.XTextCheckBox;
import io.gitee.dcwriter.element.XTextDocument;
import io.gitee.dcwriter.element.XTextElement;
import io.gitee.dcwriter.element.XTextFooter;
import io.gitee.dcwriter.element.XTextHeader;
import io.gitee.dcwriter.element.XTextLabelElement;
import io.gitee.dcwriter.element.XTextRadioBox;
import io.gitee.dcwriter.element.XTextTable;
import io.gitee.dcwriter.element.XTextTableCell;
import io.gitee.dcwriter.element.XTextTableColumn;
import io.gitee.dcwriter.element.XTextTableRow;
import io.gitee.dcwriter.element.style.ContentStyles;
import io.gitee.dcwriter.element.style.DocumentContentStyle;
import io.gitee.dcwriter.element.style.Style;
import io.gitee.dcwriter.enums.InputFieldEditStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * dc xml解析
 *
 */
public class DcXmlParser {

    private static final Logger LOGGER = LoggerFactory.getLogger(DcXmlParser.class);

    /**
     * Public lookup of a node's binding. It scans only direct children, parses and returns the
     * first ValueBinding element, and ignores any later ones. It returns null when parNode is null
     * or no such child exists, and unlike the typed parsers it does not need xsi:type on the node.
     */
    public static ValueBinding getValueBind(Node parNode) {

        if(Objects.isNull(parNode)) {
            return null;
        }

        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            // Child lists also hold whitespace text nodes and comments between tags; only element
            // children carry data here, and the same filter opens every loop in this class.
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if ("ValueBinding".equals(node.getNodeName())) {
                return parserToValueBinding(node);
            }
        }

        return null;
    }

    /**
     * Derives a dropdown's shown text from the field's own XElements child. That subtree is parsed
     * with parserToXElements, and the first element's text is returned only when that element is
     * an XString. For XElements holding [XString "Yes"] this yields "Yes"; an empty list, a
     * non-string first element or no XElements child gives null. parNode must be non-null.
     */
    private static String getSelectedItemText(Node parNode) {
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            // With only one case and no break, the case body simply ends; if one XElements child
            // yields no string, the loop goes on to any later XElements sibling.
            switch (node.getNodeName()) {
                case "XElements":
                    List<XTextElement> elements = parserToXElements(node);
                    // CollUtil.isEmpty treats null and an empty list alike, so get(0) runs only on
                    // a non-empty list.
                    if(!CollUtil.isEmpty(elements) && (elements.get(0) instanceof XString)) {
                        return ((XString) elements.get(0)).getText();
                    }
            }
        }

        return null;
    }

    /**
     * Central dispatcher for mixed content. Each element child is routed by its xsi:type value to
     * the matching parser, and results are added in document order, so list index follows source
     * order. Children without xsi:type, and types not listed below, are dropped without notice. It
     * returns null for a null node and an empty list when nothing matches; container types recurse
     * back here, so stack depth grows with XML nesting.
     */
    private static List<XTextElement> parserToXElements(Node parNode) {
        if(Objects.isNull(parNode)) {
            return null;
        }


        List<XTextElement> result = new ArrayList<>();

        Node node;
        Node attr;

        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            // Non-element nodes are already excluded, so the guard that skips a child is in
            // practice a missing attribute. getNamedItem matches the literal name "xsi:type", so
            // the attribute must be written with that exact prefix. The assignment inside the
            // condition keeps the attribute for use below.
            if (node.getNodeType() != Node.ELEMENT_NODE ||
                    Objects.isNull(node.getAttributes()) ||
                    Objects.isNull(attr = node.getAttributes().getNamedItem("xsi:type"))) {
                continue;
            }

            String attrValue = attr.getNodeValue();
            // The string switch is case-sensitive: a value such as "xstring" matches no case, and
            // that child is skipped rather than reported.
            switch (attrValue) {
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
                case "XTextHeader":
                    result.add(parserToXTextHeader(node));
                    break;
                case "XTextFooter":
                    result.add(parserToXTextFooter(node));
                    break;
                case "XTextTable":
                    result.add(parserToXTextTable(node));
                    break;
                // Rows and cells also come through this dispatcher, because the table and row
                // parsers read their own XElements child with it.
                case "XTextTableRow":
                    result.add(parserToXTextTableRow(node));
                    break;
                case "XTextTableCell":
                    result.add(parserToXTextTableCell(node));
                    break;
                case "XInputField":
                    result.add(parserToXInputField(node));
                    break;
                case "XImage":
                    result.add(parserToXImage(node));
                    break;
                case "XParagraphFlag":
                    result.add(parserToXParagraphFlag(node));
                    break;
                case "XPageInfo":
                    result.add(parserToXPageInfo(node));
                    break;
                case "XTextLabelElement":
                    result.add(parserToXTextLabelElement(node));
                    break;
                case "HorizontalLine":
                    result.add(parserToHorizontalLine(node));
                    break;
            }
        }

        return result;
    }

    /**
     * Parses a paragraph marker: it records the type and style index and reads only the AutoCreate
     * child, passing its raw text, such as "true", to the setter unconverted.
     */
    private static XParagraphFlag parserToXParagraphFlag(Node parNode) {

        if(Objects.isNull(parNode)) {
            return null;
        }

        XParagraphFlag result = new XParagraphFlag();
        Node node;
        NodeList nodeList = parNode.getChildNodes();
        // Precondition shared by the typed parsers: the node must carry xsi:type, since
        // getNamedItem returns null otherwise and the chained getNodeValue throws
        // NullPointerException. Nodes handed over by parserToXElements always pass, because it
        // skips children without that attribute.
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        result.setStyleIndex(DcXmlUtil.getStyleIndex(parNode));

        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "AutoCreate":
                    result.setAutoCreate(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Reads the size and value-type settings of a page-info element. Unlike the paragraph flag, no
     * style index is taken, and Width, Height and AutoHeight are kept as the text found in the
     * XML.
     */
    private static XPageInfo parserToXPageInfo(Node parNode) {

        if(Objects.isNull(parNode)) {
            return null;
        }

        XPageInfo result = new XPageInfo();
        Node node;
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());

        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "Width":
                    result.setWidth(node.getTextContent());
                    break;
                case "Height":
                    result.setHeight(node.getTextContent());
                    break;
                case "AutoHeight":
                    result.setAutoHeight(node.getTextContent());
                    break;
                case "ValueType":
                    result.setValueType(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Parses a cell. Its content comes from its XElements child through the recursive dispatcher,
     * so a cell may itself hold a nested table. ColSpan and RowSpan stay as text, for example "2",
     * and nothing here checks that spans fit the table.
     */
    public static XTextTableCell parserToXTextTableCell(Node parNode) {

        if(Objects.isNull(parNode)) {
            return null;
        }

        XTextTableCell result = new XTextTableCell();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "ValueBinding":
                    // This is the cell's own binding, kept apart from any bindings on the elements
                    // inside the cell.
                    result.setValueBinding(parserToValueBinding(node));
                    break;
                case "XElements":
                    result.setXElements(parserToXElements(node));
                    break;
                case "ColSpan":
                    result.setColSpan(node.getTextContent());
                    break;
                case "RowSpan":
                    result.setRowSpan(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Parses a row. Cells arrive through the row's XElements child, parsed by the dispatcher, so
     * they appear as generic XTextElement entries in source order. SpecifyHeight, HeaderStyle and
     * Visible are kept as the text given.
     */
    public static XTextTableRow parserToXTextTableRow(Node parNode) {
        if(Objects.isNull(parNode)) {
            return null;
        }

        XTextTableRow result = new XTextTableRow();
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
                case "SpecifyHeight":
                    result.setSpecifyHeight(node.getTextContent());
                    break;
                case "HeaderStyle":
                    result.setHeaderStyle(node.getTextContent());
                    break;
                case "Visible":
                    result.setVisible(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Body, header and footer share one shape: the xsi:type, plus content from whichever node
     * W3cDomUtil.getXElementsNode selects, handed to parserToXElements. No other children are
     * read. Should the helper yield null, parserToXElements passes null through, so the list is
     * null rather than empty.
     */
    private static XTextBody parserToXTextBody(Node parNode) {
        if(Objects.isNull(parNode)) {
            return null;
        }

        XTextBody result = new XTextBody();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        result.setXElements(parserToXElements(W3cDomUtil.getXElementsNode(parNode)));

        return result;
    }

    /**
     * Same flow as parserToXTextBody, producing a header element.
     */
    private static XTextHeader parserToXTextHeader(Node parNode) {
        if(Objects.isNull(parNode)) {
            return null;
        }

        XTextHeader result = new XTextHeader();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        result.setXElements(parserToXElements(W3cDomUtil.getXElementsNode(parNode)));

        return result;
    }

    /**
     * Same flow as parserToXTextBody, producing a footer element.
     */
    private static XTextFooter parserToXTextFooter(Node parNode) {
        if(Objects.isNull(parNode)) {
            return null;
        }

        XTextFooter result = new XTextFooter();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        result.setXElements(parserToXElements(W3cDomUtil.getXElementsNode(parNode)));

        return result;
    }

    /**
     * Parses a table. Columns come from the Columns child and rows from XElements, and the two
     * lists are filled independently, so nothing here checks that row cells match the column
     * count. There is no null guard at the top, so parNode must be non-null.
     */
    public static XTextTable parserToXTextTable(Node parNode) {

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
                    // Rows read here end up as XTextElement values in the element list, while
                    // columns go into their own typed list.
                    result.setXElements(parserToXElements(node));
                    break;
                case "Columns":
                    result.setColumns(parserToColumns(node));
                    break;
            }
        }

        return result;
    }

    /**
     * Collects only children whose xsi:type is exactly XTextTableColumn, keeping their order so
     * that list index i is the i-th column in the XML. Other typed or untyped children are
     * skipped, and an empty Columns element gives an empty list.
     */
    private static List<XTextTableColumn> parserToColumns(Node parNode) {

        List<XTextTableColumn> result = new ArrayList<>();

        Node node;
        Node attr;

        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE ||
                    Objects.isNull(node.getAttributes()) ||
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
     * Width is the only child read; its text is stored as given, and if it is repeated the last
     * Width wins.
     */
    private static XTextTableColumn parserToXTextTableColumn(Node parNode) {

        XTextTableColumn result = new XTextTableColumn();
        Node node;
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());

        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if (node.getNodeName().equals("Width")) {
                result.setWidth(node.getTextContent());
            }

        }

        return result;
    }

    /**
     * Parses a radio box: identity, group, caption and checked state are copied as text. Checked
     * holds the raw value, such as "true", and CheckedValue the value recorded for the checked
     * state. This parser does not relate boxes that share a GroupName.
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
                case "Attributes":
                    result.setAttributes(parserToAttributes(node));
                    break;
            }
        }

        return result;
    }

    /**
     * Reads exactly the same child names as the radio-box parser, but into an XTextCheckBox. The
     * two switches are kept in step by hand, so a tag added to one is not read by the other.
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
                case "Attributes":
                    result.setAttributes(parserToAttributes(node));
                    break;
            }
        }

        return result;
    }

    /**
     * Parses an image element. Size, offsets, compression mode and z-order style are stored as
     * text, and the picture data comes from the nested Image child via parserToImage. No value is
     * converted here, so units are whatever the XML holds.
     */
    public static XImage parserToXImage(Node parNode) {
        XImage result = new XImage();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "Image":
                    result.setImage(parserToImage(node));
                    break;
                case "ID":
                    result.setId(node.getTextContent());
                    break;
                case "Height":
                    result.setHeight(node.getTextContent());
                    break;
                case "Width":
                    result.setWidth(node.getTextContent());
                    break;
                case "CompressSaveMode":
                    result.setCompressSaveMode(node.getTextContent());
                    break;
                case "ZOrderStyle":
                    result.setZOrderStyle(node.getTextContent());
                    break;
                case "OffsetX":
                    result.setOffsetX(node.getTextContent());
                    break;
                case "OffsetY":
                    result.setOffsetY(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Returns an Image holding the text of the ImageDataBase64String child unchanged; it is not
     * decoded here, so malformed Base64 passes straight through. With no such child the object is
     * still returned, but its setter is never called.
     */
    public static XImage.Image parserToImage(Node parNode) {

        XImage.Image result = new XImage.Image();
        NodeList nodeList = parNode.getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if (node.getNodeName().equals("ImageDataBase64String")) {
                result.setImageDataBase64String(node.getTextContent());
            }
        }

        return result;
    }

    /**
     * Parses an input field. It copies the text settings, then parses nested content, validation
     * rules, field settings, property expressions and attributes through their own helpers. After
     * the loop it derives the display text, which depends on the edit style. That style is read
     * again from parNode by getInputFieldEditStyle, not taken from the settings the loop stored,
     * so FieldSettings is parsed twice.
     */
    public static XInputField parserToXInputField(Node parNode) {
        XInputField result = new XInputField();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        result.setStyleIndex(DcXmlUtil.getStyleIndex(parNode));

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
                    // Recursion point: the field's inner content goes through the dispatcher, and
                    // getSelectedItemText later parses the same XElements subtree again.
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
                case "BackgroundText":
                    result.setBackgroundText(node.getTextContent());
                    break;
                case "InnerValue":
                    // 这里对应了文本框的编辑后的文字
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
                case "BorderElementColor":
                    result.setBorderElementColor(node.getTextContent());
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
                case "Attributes":
                    result.setAttributes(parserToAttributes(node));
                    break;
                case "SpecifyWidth":
                    result.setSpecifyWidth(node.getTextContent());
                    break;
            }
        }

        // 如果编辑模式是下拉框，需要设置text内容为选中项的文本，来实现替换下拉框文本的目的
        InputFieldEditStyle editStyle = getInputFieldEditStyle(parNode);
        // Example: EditStyle DropdownList with XElements [XString "Yes"] and InnerValue "1" gives
        // the text "Yes". Any other style, or no FieldSettings at all (treated as Text), copies
        // whatever getInnerValue holds. The nonNull check covers settings whose EditStyle child
        // was missing.
        if (Objects.nonNull(editStyle) && editStyle.equals(InputFieldEditStyle.DropdownList)) {
            result.setText(getSelectedItemText(parNode));
        } else {
            result.setText(result.getInnerValue());
        }

        return result;
    }

    /**
     * Builds one item per element child, named from that child's Name attribute, in source order.
     * The value is set only when the child's tag is Item, so other tags yield items with a name
     * but no value. Each child must carry a Name attribute, or the chained getNodeValue throws
     * NullPointerException.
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

            if (node.getNodeName().equals("Item")) {
                // getTextContent joins the text of all descendants, so markup nested inside an
                // Item is flattened into one string.
                item.setValue(node.getTextContent());
            }
        }

        return result;
    }

    /**
     * Copies validation rules from a ValidateStyle element as raw text, for example MaxLength "10"
     * or a RegExpression pattern. Nothing is parsed into numbers, dates or patterns here, so
     * malformed values are carried through unchanged.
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
            }
        }

        return result;
    }

    /**
     * Finds the first FieldSettings child and returns its edit style, ignoring any later
     * FieldSettings siblings. With no FieldSettings at all it answers Text, which makes a plain
     * field the default. Being package-private, it lets classes in this package learn a field's
     * style without building a full XInputField.
     */
    static InputFieldEditStyle getInputFieldEditStyle(Node parNode) {
        NodeList nodeList = parNode.getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if (node.getNodeName().equals("FieldSettings")) {
                // A FieldSettings child without EditStyle returns whatever getEditStyle holds on a
                // fresh InputFieldSettings; parserToXInputField checks that result for null.
                return parserToFieldSettings(node).getEditStyle();
            }
        }

        return InputFieldEditStyle.Text;
    }

    /**
     * Reads an input field's edit mode, list source, multi-select flag and list separator.
     * EditStyle is the only converted value: the enum's valueOf matches the constant name exactly.
     * So "DropdownList" maps to InputFieldEditStyle.DropdownList, while an unknown or differently
     * cased name, or surrounding whitespace, throws IllegalArgumentException, which nothing in
     * this class catches.
     */
    public static InputFieldSettings parserToFieldSettings(Node parNode) {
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
                case "ListSource":
                    result.setListSource(parserToListSource(node));
                    break;
                case "MultiSelect":
                    result.setMultiSelect(node.getTextContent());
                    break;
                case "ListValueSeparatorChar":
                    result.setListValueSeparatorChar(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Parses a dropdown's list source: Items gives the fixed entries via parserToItems, and
     * SourceName is kept as text without being looked up here. Both may be present, and each is
     * stored independently.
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
            }
        }

        return result;
    }

    /**
     * Keeps only Item children, in order, so list position follows the XML; other element names
     * inside Items are skipped.
     */
    private static List<ListSourceInfo.Item> parserToItems(Node parNode) {
        List<ListSourceInfo.Item> result = new ArrayList<>();

        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);

            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if (node.getNodeName().equals("Item")) {
                result.add(parserToListSourceInfoItem(node));
            }
        }

        return result;
    }

    /**
     * Each item pairs a display Text with a stored Value. A missing child leaves that part unset,
     * and an item with neither is still added by parserToItems.
     */
    private static ListSourceInfo.Item parserToListSourceInfoItem(Node parNode) {

        ListSourceInfo.Item result = new ListSourceInfo.Item();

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
            }
        }

        return result;
    }

    /**
     * Collects Attribute children into a list in source order. Duplicate names are all kept, since
     * nothing here merges them. The document, radio box, check box, input field and label parsers
     * all call it.
     */
    private static List<Attribute> parserToAttributes(Node parNode) {
        List<Attribute> result = new ArrayList<>();

        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);

            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if ("Attribute".equals(node.getNodeName())) {
                result.add(parserToAttribute(node));
            }
        }

        return result;
    }

    /**
     * Name and Value come from child elements, not XML attributes, and a repeated child overwrites
     * the earlier text.
     */
    private static Attribute parserToAttribute(Node parNode) {
        Attribute result = new Attribute();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);

            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "Name":
                    result.setName(node.getTextContent());
                    break;
                case "Value":
                    result.setValue(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Public entry point: reads the direct children of the given element into an XTextDocument.
     * Content goes through parserToXElements, while page settings, content styles and attributes
     * have their own helpers. Any other child element is ignored, and an element with no
     * recognised children yields a document on which no setter was called.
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
                case "PageSettings":
                    result.setPageSettings(parserToPageSettings(node));
                    break;
                case "ContentStyles":
                    result.setContentStyles(parserToContentStyles(node));
                    break;
                case "Attributes":
                    result.setAttributes(parserToAttributes(node));
                    break;
            }
        }
        return result;
    }

    /**
     * Splits a ContentStyles element into the default style and the indexed style list. The two
     * are parsed independently, so a missing Default still leaves the list filled, and the
     * reverse.
     */
    private static ContentStyles parserToContentStyles(Node parNode) {

        ContentStyles result = new ContentStyles();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "Default":
                    result.setDcDefault(parserToDefault(node));
                    break;
                case "Styles":
                    result.setStyles(parserToStyles(node));
                    break;
            }
        }

        return result;
    }

    /**
     * Keeps Style children in document order, while each style's Index comes from its own
     * attribute. A document listing Index 2 before Index 0 keeps that order here, so list position
     * and Index are not interchangeable.
     */
    private static List<Style> parserToStyles(Node parNode) {
        List<Style> result = new ArrayList<>();
        NodeList nodeList = parNode.getChildNodes();
        Node node;
        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if (node.getNodeName().equals("Style")) {
                result.add(parserToStyle(node));
            }

        }

        return result;
    }

    /**
     * Copies font, alignment, spacing, border and padding settings as raw text; only Index is
     * converted.
     */
    private static Style parserToStyle(Node parNode) {
        Style result = new Style();
        // Index must be present and decimal: Integer.valueOf turns "3" into 3, while a missing
        // attribute throws NullPointerException and text such as "a" throws NumberFormatException.
        result.setIndex(Integer.valueOf(parNode.getAttributes().getNamedItem("Index").getNodeValue()));
        NodeList nodeList = parNode.getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "FontName":
                    result.setFontName(node.getTextContent());
                    break;
                case "FontSize":
                    result.setFontSize(node.getTextContent());
                    break;
                case "Align":
                    result.setAlign(node.getTextContent());
                    break;
                case "Bold":
                    result.setBold(node.getTextContent());
                    break;
                case "Italic":
                    result.setItalic(node.getTextContent());
                    break;
                case "Underline":
                    result.setUnderline(node.getTextContent());
                    break;
                case "Color":
                    result.setColor(node.getTextContent());
                    break;
                case "BackgroundColor":
                    result.setBackgroundColor(node.getTextContent());
                    break;
                case "FirstLineIndent":
                    result.setFirstLineIndent(node.getTextContent());
                    break;
                case "LineSpacingStyle":
                    result.setLineSpacingStyle(node.getTextContent());
                    break;
                case "LineSpacing":
                    result.setLineSpacing(node.getTextContent());
                    break;
                case "SpacingBeforeParagraph":
                    result.setSpacingBeforeParagraph(node.getTextContent());
                    break;
                case "SpacingAfterParagraph":
                    result.setSpacingAfterParagraph(node.getTextContent());
                    break;
                case "VerticalAlign":
                    result.setVerticalAlign(node.getTextContent());
                    break;
                case "BorderWidth":
                    result.setBorderWidth(node.getTextContent());
                    break;
                case "BorderLeft":
                    result.setBorderLeft(node.getTextContent());
                    break;
                case "BorderBottom":
                    result.setBorderBottom(node.getTextContent());
                    break;
                case "BorderTop":
                    result.setBorderTop(node.getTextContent());
                    break;
                case "BorderRight":
                    result.setBorderRight(node.getTextContent());
                    break;
                case "PaddingLeft":
                    result.setPaddingLeft(node.getTextContent());
                    break;
                case "PaddingTop":
                    result.setPaddingTop(node.getTextContent());
                    break;
                case "PaddingRight":
                    result.setPaddingRight(node.getTextContent());
                    break;
                case "PaddingBottom":
                    result.setPaddingBottom(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Parses the document's default style. It needs xsi:type on the Default node and reads only
     * FontName and FontSize, with the size kept as text such as "12"; other children of Default
     * are skipped.
     */
    private static DocumentContentStyle parserToDefault(Node parNode) {

        DocumentContentStyle result = new DocumentContentStyle();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "FontName":
                    result.setFontName(node.getTextContent());
                    break;
                case "FontSize":
                    result.setFontSize(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Copies margins, header and footer distances, Landscape and StrictUsePageSize as text. No
     * unit conversion or default filling happens here, so an absent child simply leaves its setter
     * uncalled on the new object.
     */
    private static PageSettings parserToPageSettings(Node parNode) {

        PageSettings result = new PageSettings();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "TopMargin":
                    result.setTopMargin(node.getTextContent());
                    break;
                case "RightMargin":
                    result.setRightMargin(node.getTextContent());
                    break;
                case "BottomMargin":
                    result.setBottomMargin(node.getTextContent());
                    break;
                case "LeftMargin":
                    result.setLeftMargin(node.getTextContent());
                    break;
                case "StrictUsePageSize":
                    result.setStrictUsePageSize(node.getTextContent());
                    break;
                case "HeaderDistance":
                    result.setHeaderDistance(node.getTextContent());
                    break;
                case "FooterDistance":
                    result.setFooterDistance(node.getTextContent());
                    break;
                case "Landscape":
                    result.setLandscape(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Parses a run of text: its type, its style index and the content of its Text child.
     * getTextContent joins all descendant text, so any whitespace inside Text is kept as the DOM
     * holds it.
     */
    private static XString parserToXString(Node parNode) {

        XString result = new XString();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        result.setStyleIndex(DcXmlUtil.getStyleIndex(parNode));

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
     * Parses a label element. Like the other leaf parsers it copies ID, Name, size and Text as
     * strings and gathers Attributes, and Deleteable is passed on as raw text.
     */
    private static XTextLabelElement parserToXTextLabelElement(Node parNode) {

        XTextLabelElement result = new XTextLabelElement();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        result.setStyleIndex(DcXmlUtil.getStyleIndex(parNode));

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "ID":
                    result.setId(node.getTextContent());
                    break;
                case "Deleteable":
                    result.setDeleteable(node.getTextContent());
                    break;
                case "Name":
                    result.setName(node.getTextContent());
                    break;
                case "Width":
                    result.setWidth(node.getTextContent());
                    break;
                case "Height":
                    result.setHeight(node.getTextContent());
                    break;
                case "Text":
                    result.setText(node.getTextContent());
                    break;
                case "Attributes":
                    result.setAttributes(parserToAttributes(node));
                    break;
            }
        }

        return result;
    }

    /**
     * Parses a horizontal rule: besides type and style index, only ID and Height are read.
     */
    private static HorizontalLine parserToHorizontalLine(Node parNode) {

        HorizontalLine result = new HorizontalLine();
        NodeList nodeList = parNode.getChildNodes();
        result.setType(parNode.getAttributes().getNamedItem("xsi:type").getNodeValue());
        result.setStyleIndex(DcXmlUtil.getStyleIndex(parNode));

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "ID":
                    result.setId(node.getTextContent());
                    break;
                case "Height":
                    result.setHeight(node.getTextContent());
                    break;
            }
        }

        return result;
    }

    /**
     * Shared by getValueBind and by the row, cell, radio box, check box and input field parsers;
     * it copies DataSource, BindingPath and the Enabled flag as text. No xsi:type is needed here,
     * so any element node can be passed in.
     */
    private static ValueBinding parserToValueBinding(Node parNode) {
        ValueBinding result = new ValueBinding();
        NodeList nodeList = parNode.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            switch (node.getNodeName()) {
                case "DataSource":
                    result.setDataSource(node.getTextContent());
                    break;
                case "BindingPath":
                    result.setBindingPath(node.getTextContent());
                    break;
                case "Enabled":
                    result.setEnabled(node.getTextContent());
                    break;
            }
        }

        return result;
    }
}
