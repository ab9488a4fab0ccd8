package io.gitee.dcwriter.element;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry for JAXB in this package. Each create method returns a new default-constructed
 * instance, with no shared state and no fields set.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: io.gitee.dcwriter.element
     *
     */
    public ObjectFactory() {
    }

    /**
     * A new document has only what its no-argument constructor sets up.
     */
    public XTextDocument createXTextDocument() {
        return new XTextDocument();
    }

    /**
     * Create an instance of {@link XString }
     *
     */
    public XString createXString() {
        return new XString();
    }

    /**
     * Create an instance of {@link XImage }
     *
     */
    public XImage createXImage() {
        return new XImage();
    }

    public XTextTableRow createXTextTableRow() {
        return new XTextTableRow();
    }

    public XTextTableColumn createXTextTableColumn() {
        return new XTextTableColumn();
    }

    public XTextTableCell createXTextTableCell() {
        return new XTextTableCell();
    }

    public XTextTable createXTextTable() {
        return new XTextTable();
    }

    public XTextHeader createXTextHeader() {
        return new XTextHeader();
    }

    public XTextFooter createXTextFooter() {
        return new XTextFooter();
    }

    public XTextBody createXTextBody() {
        return new XTextBody();
    }

    public XParagraphFlag createXParagraphFlag() {
        return new XParagraphFlag();
    }

    public XInputField createXInputField() {
        return new XInputField();
    }

    public XPageInfo createXPageInfo() {
        return new XPageInfo();
    }
}
