/*
 * Maps integer style codes 1 to 19 to constants, each carrying a display label. resolve looks a
 * code up and returns null when none matches, while valueOf(int) wraps it and throws instead.
 */
package io.gitee.dcwriter.enums;

/**
 * 表达式样式
 */
public enum ExpressionStyleEnum {

    FourValuesGeneral(1,"通用公式"),
    FourValues(2,"月经史公式1"),
    FourValues1(3,"月经史公式2"),
    FourValues2(4,"月经史公式3"),
    ThreeValues(5,"月经史公式4"),
    Pupil(6,"瞳孔图"),
    LightPositioning(7,"光定位"),
    FetalHeart(8,"胎心图"),
    PermanentTeethBitmap(9,"恒压牙位图"),
    DeciduousTeech(10,"乳牙牙位图"),
    PainIndex(11,"疼痛指数图"),
    PDTeech(12,"PD牙位图"),
    DiseasedTeethBotton(13,"病变下牙牙位图"),
    DiseasedTeethTop(14,"病变上牙牙位图"),
    Fraction(15,"分数"),
    ElectricPulpTestingTeeth(16,"电活力测试牙位图"),
    StationaryBridgeTeeth(17,"固定桥牙位图"),
    ThreeValues2(18,"3个数值的样式"),
    StrabismusSymbol(19,"斜视符号"),
    ;

    private final int value;

    private final String msg;

    ExpressionStyleEnum(int value, String msg) {
        this.value = value;
        this.msg = msg;
    }

    public int getValue() {
        return value;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Overloads the built-in valueOf(String) by parameter type. For example, valueOf(15) gives
     * Fraction, and valueOf(0) throws IllegalArgumentException.
     */
    public static ExpressionStyleEnum valueOf(int statusCode) {
        ExpressionStyleEnum status = resolve(statusCode);
        if(status == null) {
            throw new IllegalArgumentException("没有相应的匹配常数：[" + statusCode + "]");
        }
        return status;
    }

    /**
     * Linear scan over values(); the declared codes are unique, so at most one constant can match.
     */
    public static ExpressionStyleEnum resolve(int statusCode) {
        for(ExpressionStyleEnum status : values()) {
            if(status.value == statusCode) {
                return status;
            }
        }
        return null;
    }

}
