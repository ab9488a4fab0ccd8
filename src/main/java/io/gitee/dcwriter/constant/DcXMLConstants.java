/*
 * Holds the names of document elements and properties as shared constants, so code that handles
 * documents can refer to each name by a single field. Every String constant except FirstJsonString
 * has its own field name as its value, so a value must keep its exact case and spelling even where
 * that is not usual Java style. PPI is the only int: it is a pixel density of 96, so a width of
 * half an inch is 0.5 × 96 = 48 pixels. FirstJsonString is not a key but the start of a JSON
 * object, ending with the comma after its Type member, so it is never a complete object on its
 * own. Several names pair a container with its child, such as Elements and Element, Items and
 * Item, and Attributes and Attribute.
 */
package io.gitee.dcwriter.constant;

/**
 * <p>
 * DCWriter 模板文件 XML 节点属性名称常量
 * </p>
 */
public class DcXMLConstants {
    /**
     * Fully upper case, unlike the mixed-case names that follow, so a lookup written as Id or id
     * would not match this value.
     */
    public final static String ID = "ID";

    /**
     * A bare name with no namespace prefix, unlike W3cDomConstants.XsiType, so it matches an
     * unqualified name only.
     */
    public final static String DataSource = "DataSource";

    /**
     * Holds only the literal key; any path a document stores under this name is data, and this
     * class neither parses nor checks it.
     */
    public final static String BindingPath = "BindingPath";

    /**
     * Has no doc comment, and like the rest of this class its value equals the field name, so a
     * field can be renamed only if the string stays the same.
     */
    public final static String ProcessState = "ProcessState";

    /**
     * The capital P inside the value is part of the key, so changing it to DisplayFormat would
     * stop matching any name spelled this way.
     */
    public final static String DisPlayFormat = "DisPlayFormat";

    /**
     * 边框颜色
     */
    public final static String BorderElementColor = "BorderElementColor";

    /**
     * 元素名称
     */
    public final static String Name = "Name";

    /**
     * 内部值
     */
    public final static String InnerValue = "InnerValue";

    /**
     * 文本
     */
    public final static String Text = "Text";

    /**
     * 背景文本
     */
    public final static String BackgroundText = "BackgroundText";

    /**
     * 选择索引
     */
    public final static String SelectedIndex = "SelectedIndex";

    /**
     * 编辑样式
     */
    public final static String EditStyle = "EditStyle";

    /**
     * 列表对象
     */
    public final static String ListItems = "ListItems";

    /**
     * 值
     */
    public final static String Value = "Value";

    /**
     * 验证样式
     */
    public final static String ValidateStyle = "ValidateStyle";

    /**
     * 值名称
     */
    public final static String ValueName = "ValueName";

    /**
     * 必填字段
     */
    public final static String Required = "Required";

    /**
     * RequiredInvalidateFlag
     */
    public final static String RequiredInvalidateFlag = "RequiredInvalidateFlag";

    /**
     * 包含关键字
     */
    public final static String IncludeKeywords = "IncludeKeywords";

    /**
     * 排除关键字
     */
    public final static String ExcludeKeywords = "ExcludeKeywords";

    /**
     * 自定义提示信息
     */
    public final static String CustomMessage = "CustomMessage";

    /**
     * 验证级别
     */
    public final static String Level = "Level";

    /**
     * 值类型
     */
    public final static String ValueType = "ValueType";

    /**
     * 检查最大值
     */
    public final static String CheckMaxValue = "CheckMaxValue";

    /**
     * 检查最小值
     */
    public final static String CheckMinValue = "CheckMinValue";

    /**
     * 最大长度
     */
    public final static String MaxLength = "MaxLength";

    /**
     * 最小长度
     */
    public final static String MinLength = "MinLength";

    /**
     * 二进制字节长度
     */
    public final static String BinaryLength = "BinaryLength";

    /**
     * 最大值
     */
    public final static String MaxValue = "MaxValue";

    /**
     * 最小值
     */
    public final static String MinValue = "MinValue";

    /**
     * 检查小数位
     */
    public final static String CheckDecimalDigits = "CheckDecimalDigits";

    /**
     * 最大小数位
     */
    public final static String MaxDecimalDigits = "MaxDecimalDigits";

    /**
     * 时间最大值
     */
    public final static String DateTimeMaxValue = "DateTimeMaxValue";

    /**
     * 允许最小时间值
     */
    public final static String DateTimeMinValue = "DateTimeMinValue";

    /**
     * 正则表达式
     */
    public final static String RegExpression = "RegExpression";


    /**
     * 验证事件
     */
    public final static String DefaultEventExpression = "DefaultEventExpression";

    /**
     * 可见值
     */
    public final static String VisibleExpression = "VisibleExpression";

    /**
     * 值表达式
     */
    public final static String ValueExpression = "ValueExpression";

    /**
     * 组名称
     */
    public final static String GroupName = "GroupName";

    /**
     * 值绑定列表
     */
    public final static String ValueBinding = "ValueBinding";

    /**
     * 域标题
     */
    public final static String Caption = "Caption";

    /**
     * 启用值验证
     */
    public final static String EnableValueValidate = "EnableValueValidate";

    /**
     * Differs from Elements only by the leading X, so the two are distinct keys and must not be
     * merged.
     */
    public final static String XElements = "XElements";
    /**
     * Has the same value as W3cDomConstants.Element, but the two classes hold separate fields, so
     * editing one leaves the other unchanged.
     */
    public final static String Element = "Element";
    /**
     * The plural of Element on the line above; together they name a container and its child.
     */
    public final static String Elements = "Elements";
    /**
     * Has no doc comment; its value is the bare field name, like the names in the list-related
     * block that follows.
     */
    public final static String FieldSettings = "FieldSettings";
    /**
     * Begins a group with SourceName, Items and Item, names that sit together in this block.
     */
    public final static String ListSource = "ListSource";
    /**
     * A separate key from Name further down, so a lookup by Name does not match a SourceName
     * entry.
     */
    public final static String SourceName = "SourceName";
    /**
     * A container name whose child name is Item on the next line.
     */
    public final static String Items = "Items";
    /**
     * The singular of Items; matching is by exact string, so Item and Items never match each
     * other.
     */
    public final static String Item = "Item";

    /**
     * The first of the X-prefixed type names; each value keeps its prefix, so a name without it,
     * such as InputField, does not match.
     */
    public final static String XInputField = "XInputField";
    /**
     * An X-prefixed name with no Text part, unlike the XText names further down; it must be used
     * exactly as spelled.
     */
    public final static String XString = "XString";
    /**
     * Distinct from Image on the next line, because the X prefix makes the two separate keys.
     */
    public final static String XImage = "XImage";
    /**
     * The unprefixed name next to XImage; code that checks for one does not match the other.
     */
    public final static String Image = "Image";
    /**
     * The class stores only this key and does no Base64 encoding or decoding of any value kept
     * under it.
     */
    public final static String ImageDataBase64String = "ImageDataBase64String";
    /**
     * Names only the element type; Checked and CheckedValue further down are separate property
     * keys.
     */
    public final static String XTextRadioBox = "XTextRadioBox";
    /**
     * Shares the XText prefix with the radio box name above, so the two differ only after XText.
     */
    public final static String XTextCheckBox = "XTextCheckBox";
    /**
     * Header also exists further down without the XText prefix, as a separate key with a different
     * value.
     */
    public final static String XTextHeader = "XTextHeader";
    /**
     * Body also exists further down as a separate unprefixed key, so the two do not match each
     * other.
     */
    public final static String XTextBody = "XTextBody";
    /**
     * Footer also exists further down as a separate unprefixed key.
     */
    public final static String XTextFooter = "XTextFooter";
    /**
     * A test on the prefix XTextTable alone would also match XTextTableRow and XTextTableCell,
     * because both begin with this value, so use an exact comparison.
     */
    public final static String XTextTable = "XTextTable";
    /**
     * Starts with the full value of XTextTable, so a prefix check for the table name would also
     * accept a row.
     */
    public final static String XTextTableRow = "XTextTableRow";
    /**
     * Like the row name, starts with XTextTable; only an exact match tells a cell from a table.
     */
    public final static String XTextTableCell = "XTextTableCell";
    /**
     * A container name whose child name is XTextTableColumn on the next line; this class defines
     * no singular Column.
     */
    public final static String Columns = "Columns";
    /**
     * The column type name that goes with the Columns container above.
     */
    public final static String XTextTableColumn = "XTextTableColumn";
    /**
     * Uses the X prefix without Text, unlike the XText names above, so it must be matched with
     * this exact spelling.
     */
    public final static String XParagraphFlag = "XParagraphFlag";





    /**
     * 宽度
     */
    public final static String Width = "Width";

    /**
     * 高度
     */
    public final static String Height = "Height";

    /**
     * 压缩保存模式
     */
    public final static String CompressSaveMode = "CompressSaveMode";

    /**
     * 选择值。组件的Value属性
     */
    public final static String CheckedValue = "CheckedValue";

    /**
     * XCheckBox选定属性
     */
    public final static String Checked = "Checked";

    /**
     * 属性表达式
     */
    public final static String PropertyExpressions = "PropertyExpressions";

    /**
     * 指定宽度
     */
    public final static String SpecifyWidth = "SpecifyWidth";

    /**
     * 文件名
     */
    public final static String FileName = "FileName";

    /**
     * 文件格式
     */
    public final static String FileFormat = "FileFormat";

    /**
     * 正文字符
     */
    public final static String BodyText = "BodyText";

    /**
     * 属性
     */
    public final static String Attributes = "Attributes";

    /**
     * 属性
     */
    public final static String Attribute = "Attribute";

    /**
     * 每英寸像素数
     */
    public final static int PPI = 96;

    /**
     * 页眉
     */
    public final static String Header = "Header";

    /**
     * 内容
     */
    public final static String Body = "Body";

    /**
     * 页脚
     */
    public final static String Footer = "Footer";

    /**
     * 类型
     */
    public final static String Type = "Type";
    /**
     * 表格
     */
    public final static String Table = "Table";
    /**
     * 行
     */
    public final static String Rows = "Rows";
    /**
     * 单元格
     */
    public final static String Cells = "Cells";
    /**
     * DC2022文档开头的json字符串
     */
    public final static String FirstJsonString = "{\"Type\":\"DCDocument2022\",";

    /**
     * 接受用户键入的TAB键
     */
    public final static String AcceptTab = "AcceptTab";

    /**
     * 是否自动创建单元格
     */
    public final static String AutoCreate = "AutoCreate";

    /**
     * 段落样式在样式数据中的位置
     */
    public final static String StyleIndex = "StyleIndex";

    /**
     * 表格行数
     */
    public final static String NumOfRows = "NumOfRows";

    /**
     * 表格列数
     */
    public final static String NumOfColumns = "NumOfColumns";

    /**
     * 列跨度
     */
    public final static String ColSpan = "ColSpan";

    /**
     * 行跨度
     */
    public final static String RowSpan = "RowSpan";

    /**
     * XGroupBox
     */
    public final static String XGroupBox = "XGroupBox";

    /**
     * 字体名称
     */
    public final static String FontName = "FontName";

    /**
     * 字号大小
     */
    public final static String FontSize = "FontSize";

    /**
     * 索引
     */
    public final static String Index = "Index";

    /**
     * 对齐方式
     */
    public final static String Align = "Align";

    /**
     * 默认
     */
    public final static String Default = "Default";

    /**
     * 样式列表
     */
    public final static String Styles = "Styles";

    /**
     * 样式
     */
    public final static String Style = "Style";

    /**
     * 内容样式
     */
    public final static String ContentStyles = "ContentStyles";

    /**
     * XML
     */
    public final static String XML = "XML";

    /**
     * 页面数量
     */
    public final static String NumOfPage = "NumOfPage";

    /**
     * 操作员
     */
    public final static String Operator = "Operator";

    /**
     * LastPrintTime
     */
    public final static String LastPrintTime = "LastPrintTime";

    /**
     * 最新文档修改时间
     */
    public final static String LastModifiedTime = "LastModifiedTime";

    /**
     * 创建时间
     */
    public final static String CreationTime = "CreationTime";

    /**
     * LicenseText
     */
    public final static String LicenseText = "LicenseText";

    /**
     * 文档信息
     */
    public final static String Info = "Info";

    /**
     * 本地配置
     */
    public final static String LocalConfig = "LocalConfig";

    /**
     * 严格使用页面大小
     */
    public final static String StrictUsePageSize = "StrictUsePageSize";

    /**
     * 页面设置
     */
    public final static String PageSettings = "PageSettings";

    /**
     * 层叠顺序样式
     */
    public final static String ZOrderStyle = "ZOrderStyle";

    /**
     * 水平偏移
     */
    public final static String OffsetX = "OffsetX";

    /**
     * 垂直偏移
     */
    public final static String OffsetY = "OffsetY";

    /**
     * 是否加粗
     */
    public final static String Bold = "Bold";

    /**
     * 是否斜体
     */
    public final static String Italic = "Italic";

    /**
     * 是否加下滑线
     */
    public final static String Underline = "Underline";

    /**
     * 文字颜色
     */
    public final static String Color = "Color";

    /**
     * 背景颜色
     */
    public final static String BackgroundColor = "BackgroundColor";

    /**
     * 第一行缩进
     */
    public final static String FirstLineIndent = "FirstLineIndent";

    /**
     * 行距样式。
     */
    public final static String LineSpacingStyle = "LineSpacingStyle";

    /**
     * 行距。
     */
    public final static String LineSpacing = "LineSpacing";

    /**
     * 段落前间隔
     */
    public final static String SpacingBeforeParagraph = "SpacingBeforeParagraph";

    /**
     * 段落后间隔
     */
    public final static String SpacingAfterParagraph = "SpacingAfterParagraph";

    /**
     * 指定高度
     */
    public final static String SpecifyHeight = "SpecifyHeight";

    /**
     * 标题样式
     */
    public final static String HeaderStyle = "HeaderStyle";

    /**
     * 垂直对齐
     */
    public final static String VerticalAlign = "VerticalAlign";
    /**
     * 单元格边框宽度
     */
    public final static String BorderWidth = "BorderWidth";

    /**
     * 左边框
     */
    public final static String BorderLeft = "BorderLeft";

    /**
     * 底边框
     */
    public final static String BorderBottom = "BorderBottom";

    /**
     * 顶边框
     */
    public final static String BorderTop = "BorderTop";

    /**
     * 右边框
     */
    public final static String BorderRight = "BorderRight";
    /**
     * PaddingLeft
     */
    public final static String PaddingLeft = "PaddingLeft";


    /**
     * The only one of the four padding keys without a doc comment; PaddingLeft, PaddingRight and
     * PaddingBottom sit beside it.
     */
    public final static String PaddingTop = "PaddingTop";

    /**
     * PaddingRight
     */
    public final static String PaddingRight = "PaddingRight";

    /**
     * PaddingBottom
     */
    public final static String PaddingBottom = "PaddingBottom";

    /**
     * DCWriter 版本字符串
     */
    public final static String EditorVersionString = "EditorVersionString";

    /**
     * 页面信息
     */
    public final static String XPageInfo = "XPageInfo";

    /**
     * 自动高度
     */
    public final static String AutoHeight = "AutoHeight";

    /**
     * 右边距
     */
    public final static String RightMargin = "RightMargin";

    /**
     * 左边距
     */
    public final static String LeftMargin = "LeftMargin";

    /**
     * 上边距
     */
    public final static String TopMargin = "TopMargin";

    /**
     * 下边距
     */
    public final static String BottomMargin = "BottomMargin";

    /**
     * HeaderDistance
     */
    public final static String HeaderDistance = "HeaderDistance";

    /**
     * 页脚距离
     */
    public final static String FooterDistance = "FooterDistance";

    /**
     * 是否横向
     */
    public final static String Landscape = "Landscape";

    /**
     * 可删除
     */
    public final static String Deleteable = "Deleteable";

    /**
     * 标签元素
     */
    public final static String XTextLabelElement = "XTextLabelElement";

    /**
     * 可见属性
     */
    public final static String Visible = "Visible";

    /**
     * 水平线
     */
    public final static String HorizontalLine = "HorizontalLine";

    /**
     * 当前页数
     */
    public final static String CurrentPageNum = "CurrentPageNum";

    /**
     * 页面总数
     */
    public final static String NumOfPages = "NumOfPages";

    /**
     * 是否启用
     */
    public final static String Enabled = "Enabled";
}
