/*
 * Gathers radio or check boxes that share a group name into one element whose items are plain
 * GroupBoxItem values, not elements. Callers build it with the group name and the box type, then
 * add items one at a time. Its own fields carry only fastjson names.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组框：同一 GroupName 的单选框或复选框合成一组，Type 为组内框的类型
 */
public class XGroupBox extends XTextElement {

    @JSONField(name = "GroupName")
    private String groupName;

    @JSONField(name = "Items")
    private List<GroupBoxItem> items = new ArrayList<>();

    public XGroupBox(String groupName, String type) {
        this.groupName = groupName;
        setType(type);
    }

    /**
     * Items keep their call order; no setter replaces the list, so the list returned by getItems
     * is the one this method appends to.
     */
    public void addItem(String id, String caption, String checkedValue, String checked, ValueBinding valueBinding, List<Attribute> attributes) {
        items.add(new GroupBoxItem(id, caption, checkedValue, checked, valueBinding, attributes));
    }

    /**
     * The items are not elements, so a group box has no child elements.
     */
    @Override
    public List<XTextElement> getXElements() {
        return null;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<GroupBoxItem> getItems() {
        return items;
    }
}
