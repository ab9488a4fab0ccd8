/*
 * Check box form of the text box, with clone returning its own type.
 */
package io.gitee.dcwriter.element;

/*
 * 文档对象模型（共享、母子、节点）-- 文档对象组件-文本输入框-复选框
 */
public class XTextCheckBox extends XTextBox {

	@Override
	public XTextCheckBox clone() {
		return (XTextCheckBox) super.clone();
	}
}
