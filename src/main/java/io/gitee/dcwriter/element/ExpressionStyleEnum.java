/*
 * Maps integer style codes to expression-style constants, each carrying a fixed label string.
 * Callers turn a stored code into a constant through resolve, which returns null for an unknown
 * code, or through valueOf, which wraps resolve and throws instead; getValue gives the code back
 * for storage.
 */
package io.gitee.dcwriter.element;

/**
 * @Description 表情样式
 */
public enum ExpressionStyleEnum {
    FourValuesGeneral(1, "\u95ab\u6c31\u6564\u934f\ue100\u7d21"),
    FourValues(2, "\u93c8\u5822\u7ca1\u9359\u63d2\u53d5\u5bee\ufffd1"),
    FourValues1(3, "\u93c8\u5822\u7ca1\u9359\u63d2\u53d5\u5bee\ufffd2"),
    FourValues2(4, "\u93c8\u5822\u7ca1\u9359\u63d2\u53d5\u5bee\ufffd3"),
    ThreeValues(5, "\u93c8\u5822\u7ca1\u9359\u63d2\u53d5\u5bee\ufffd4"),

    Pupil(6, "\u942c\u51b2\u74df\u9365\ufffd"),
    LightPositioning(7, "\u934f\u590a\u757e\u6d63\ufffd"),
    FetalHeart(8, "\u9473\u5ea1\u7e3e\u9365\ufffd"),
    PermanentTeethBitmap(9, "\u93ad\u6391\u5e07\u9417\u6b0e\u7d85\u9365\ufffd"),
    DeciduousTeech(10, "\u6d94\u5d07\u58ae\u9417\u6b0e\u7d85\u9365\ufffd"),
    PainIndex(11, "\u9424\u80a9\u68dd\u93b8\u56e8\u669f\u9365\ufffd"),
    PDTeech(12, "PD\u9417\u6b0e\u7d85\u9365\ufffd"),
    DiseasedTeethBotton(13, "\u9425\u546d\u5f49\u6d93\u5b2c\u58ae\u9417\u6b0e\u7d85\u9365\ufffd"),
    DiseasedTeethTop(14, "\u9425\u546d\u5f49\u6d93\u5a44\u58ae\u9417\u6b0e\u7d85\u9365\ufffd"),
    Fraction(15, "\u9352\u55d8\u669f"),
    ElectricPulpTestingTeeth(16, "\u9422\u57ab\u693f\u9354\u6d99\u7974\u7487\u66e0\u58ae\u6d63\u5d85\u6d58"),
    StationaryBridgeTeeth(17, "\u9365\u54c4\u757e\u5997\u30e7\u58ae\u6d63\u5d85\u6d58"),
    ThreeValues2(18, "3\u6d93\ue045\u669f\u934a\u80a9\u6b91\u93cd\u5cf0\u7d21"),
    StrabismusSymbol(19, "\u93c2\u6ec6\ue74b\u7ed7\ufe40\u5f7f");

    /**
     * Codes run from 1 to 19 with no repeats, so resolve matches at most one constant.
     */
    private final int value;
    private final String msg;

    ExpressionStyleEnum(int value, String msg) {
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
     * Overloads the name-based valueOf that every enum has, and an int argument selects this one.
     * For example, 19 yields StrabismusSymbol, while 0 or 20 throws an IllegalArgumentException
     * whose message ends with the code in brackets.
     */
    public static ExpressionStyleEnum valueOf(int statusCode) {
        ExpressionStyleEnum status = resolve(statusCode);
        if (status == null) {
            throw new IllegalArgumentException("\u5a0c\u2103\u6e41\u9429\u7a3f\u7c32\u9428\u52eb\u5c2e\u95b0\u5d85\u7236\u93c1\u5e2e\u7d30[" + statusCode + "]");
        } else {
            return status;
        }
    }

    /**
     * Scans the constants in declaration order and compares codes. Because values() builds a fresh
     * array on each call, every lookup costs one array copy plus up to 19 comparisons.
     */
    public static ExpressionStyleEnum resolve(int statusCode) {
        for (ExpressionStyleEnum status : values()) {
            if (status.value == statusCode) {
                return status;
            }
        }

        return null;
    }
}
