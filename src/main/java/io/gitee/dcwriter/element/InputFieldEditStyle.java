/*
 * Maps integer edit-style codes for an input field to constants that each carry a label string.
 * Lookup by code either returns null through resolve or throws through valueOf.
 */
package io.gitee.dcwriter.element;

/**
 * @Description 输入域编辑样式
 */
public enum InputFieldEditStyle {
    Text(0, "\u93c2\u56e8\u6e70"),
    DropdownList(1, "\u6d93\u5b2b\u5aba\u9352\u6944\u3003\u93c2\u7470\u7d21"),
    Date(2, "\u93c3\u30e6\u6e61\u7eeb\u8bf2\u7037"),
    DateTime(3, "\u93c3\u5815\u68ff\u93c3\u30e6\u6e61\u7eeb\u8bf2\u7037"),
    DateTimeWithoutSecond(4, "\u9358\u7ed8\u5e00\u7ec9\u6393\u669f\u9428\u52ec\u6902\u95c2\u5b58\u68e9\u93c8\u71ba\u88ab\u9368\ufffd"),
    Time(5, "\u93c3\u5815\u68ff\u7eeb\u8bf2\u7037"),
    Numeric(6, "\u93c1\u677f\ufffd\u714e\u7037");

    /**
     * Codes run from 0 to 6 without gaps or repeats, so 0 is a valid code here (Text) rather than
     * a missing value.
     */
    private final int value;
    private final String msg;

    InputFieldEditStyle(int value, String msg) {
        this.value = value;
        this.msg = msg;
    }

    public int getValue() {
        return this.value;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Delegates to resolve and rejects a null result. For example, 6 gives Numeric, while 7 or -1
     * throws an IllegalArgumentException that carries the code.
     */
    public static InputFieldEditStyle valueOf(int statusCode) {
        InputFieldEditStyle status = resolve(statusCode);
        if (status == null) {
            throw new IllegalArgumentException("\u5a0c\u2103\u6e41\u9429\u7a3f\u7c32\u9428\u52eb\u5c2e\u95b0\u5d85\u7236\u93c1\u5e2e\u7d30[" + statusCode + "]");
        } else {
            return status;
        }
    }

    public static InputFieldEditStyle resolve(int statusCode) {
        for (InputFieldEditStyle status : values()) {
            if (status.value == statusCode) {
                return status;
            }
        }

        return null;
    }
}
