/*
 * Radio-box element that only narrows clone's return type from XTextBox.
 */
package io.gitee.dcwriter.element;

/**
 * 单选框
 */
public class XTextRadioBox extends XTextBox {

    @Override
    public XTextRadioBox clone() {
        return (XTextRadioBox) super.clone();
    }
}
