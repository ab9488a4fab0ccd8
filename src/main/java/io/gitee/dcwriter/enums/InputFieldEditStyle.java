/*
 * Maps integer edit-style codes 0 to 6 to input field kinds with labels, using the same lookup
 * pair: resolve returns null for an unknown code and valueOf(int) throws IllegalArgumentException.
 */
package io.gitee.dcwriter.enums;

public enum InputFieldEditStyle {
    Text(0,"文本"),
    DropdownList(1,"下拉列表方式"),
    Date(2,"日期类型"),
    DateTime(3,"时间日期类型"),
    DateTimeWithoutSecond(4,"去掉秒数的时间日期类型"),
    Time(5,"时间类型"),
    Numeric(6,"数值型");

    private final int value;

    private final String msg;

    InputFieldEditStyle(int value, String msg) {
        this.value = value;
        this.msg = msg;
    }

    public int getValue() {
        return value;
    }

    public String getMsg() {
        return msg;
    }

    public static InputFieldEditStyle valueOf(int statusCode) {
        InputFieldEditStyle status = resolve(statusCode);
        if(status == null) {
            throw new IllegalArgumentException("没有相应的匹配常数：[" + statusCode + "]");
        }
        return status;
    }

    /**
     * Scans values() in declaration order; resolve(6) gives Numeric and resolve(7) gives null.
     */
    public static InputFieldEditStyle resolve(int statusCode) {
        for(InputFieldEditStyle status : values()) {
            if(status.value == statusCode) {
                return status;
            }
        }
        return null;
    }

}
