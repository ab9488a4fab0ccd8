package io.gitee.dcwriter.element;

import java.util.List;

/**
 * Contract for elements that expose their child elements as a list.
 */
public interface ITextElement {

    /**
     * 获取 XTextElement 列表
     *
     * @return XTextElement 列表
     */
    public List<XTextElement> getXElements();
}
