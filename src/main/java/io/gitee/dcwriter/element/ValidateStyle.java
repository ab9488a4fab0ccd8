/*
 * Describes validation rules for an input field: a required flag, keyword lists, numeric, length,
 * decimal and date-time bounds, a regular expression and a message. Only fastjson names are set
 * here; there are no JAXB annotations. Every rule value is a String, and the class holds them
 * without parsing or cross-checking, so a MinLength of "10" with a MaxLength of "5" is kept
 * exactly as given; nothing here applies the rules.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

public class ValidateStyle {

    @JSONField(name = "ValueName")
    private String valueName;

    /**
     * Required and RequiredInvalidateFlag are two separate strings; setting one does not change
     * the other.
     */
    @JSONField(name = "Required")
    private String required;

    @JSONField(name = "RequiredInvalidateFlag")
    private String requiredInvalidateFlag;

    /**
     * Include and exclude keyword lists are each held as one string; this class does not split
     * them into separate keywords.
     */
    @JSONField(name = "IncludeKeywords")
    private String includeKeywords;

    @JSONField(name = "ExcludeKeywords")
    private String excludeKeywords;

    @JSONField(name = "CustomMessage")
    private String customMessage;

    /**
     * Level and ValueType are free text with no enum behind them, so an unknown value is stored
     * without error.
     */
    @JSONField(name = "Level")
    private String level;

    @JSONField(name = "ValueType")
    private String valueType;

    /**
     * The CheckMaxValue and CheckMinValue flags are stored apart from MaxValue and MinValue;
     * nothing here ties a flag to its bound or checks that the minimum is not above the maximum.
     */
    @JSONField(name = "CheckMaxValue")
    private String checkMaxValue;

    @JSONField(name = "CheckMinValue")
    private String checkMinValue;

    /**
     * Length bounds are strings too, so "5" and "05" are different stored values even though they
     * read as the same number.
     */
    @JSONField(name = "MaxLength")
    private String maxLength;
    @JSONField(name = "MinLength")
    private String minLength;
    /**
     * BinaryLength is stored independently of MaxLength and MinLength.
     */
    @JSONField(name = "BinaryLength")
    private String binaryLength;

    @JSONField(name = "MaxValue")
    private String maxValue;
    @JSONField(name = "MinValue")
    private String minValue;
    /**
     * CheckDecimalDigits and MaxDecimalDigits follow the same pattern: a flag and a limit kept
     * apart with no check between them.
     */
    @JSONField(name = "CheckDecimalDigits")
    private String checkDecimalDigits;
    @JSONField(name = "MaxDecimalDigits")
    private String maxDecimalDigits;

    /**
     * Date-time bounds are kept as text with no date parsing, so their format is whatever the
     * source supplied.
     */
    @JSONField(name = "DateTimeMaxValue")
    private String dateTimeMaxValue;
    @JSONField(name = "DateTimeMinValue")
    private String dateTimeMinValue;

    /**
     * The pattern is not compiled here, so an invalid expression is stored without error.
     */
    @JSONField(name = "RegExpression")
    private String regExpression;

    public String getValueName() {
        return valueName;
    }

    public String getRequired() {
        return required;
    }

    public String getRequiredInvalidateFlag() {
        return requiredInvalidateFlag;
    }

    public String getIncludeKeywords() {
        return includeKeywords;
    }

    public String getExcludeKeywords() {
        return excludeKeywords;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public String getLevel() {
        return level;
    }

    public String getValueType() {
        return valueType;
    }

    public String getCheckMaxValue() {
        return checkMaxValue;
    }

    public String getCheckMinValue() {
        return checkMinValue;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public String getMinLength() {
        return minLength;
    }

    public String getBinaryLength() {
        return binaryLength;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getCheckDecimalDigits() {
        return checkDecimalDigits;
    }

    public String getMaxDecimalDigits() {
        return maxDecimalDigits;
    }

    public String getDateTimeMaxValue() {
        return dateTimeMaxValue;
    }

    public String getDateTimeMinValue() {
        return dateTimeMinValue;
    }

    public String getRegExpression() {
        return regExpression;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setRequiredInvalidateFlag(String requiredInvalidateFlag) {
        this.requiredInvalidateFlag = requiredInvalidateFlag;
    }

    public void setIncludeKeywords(String includeKeywords) {
        this.includeKeywords = includeKeywords;
    }

    public void setExcludeKeywords(String excludeKeywords) {
        this.excludeKeywords = excludeKeywords;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public void setCheckMaxValue(String checkMaxValue) {
        this.checkMaxValue = checkMaxValue;
    }

    public void setCheckMinValue(String checkMinValue) {
        this.checkMinValue = checkMinValue;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public void setMinLength(String minLength) {
        this.minLength = minLength;
    }

    public void setBinaryLength(String binaryLength) {
        this.binaryLength = binaryLength;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setCheckDecimalDigits(String checkDecimalDigits) {
        this.checkDecimalDigits = checkDecimalDigits;
    }

    public void setMaxDecimalDigits(String maxDecimalDigits) {
        this.maxDecimalDigits = maxDecimalDigits;
    }

    public void setDateTimeMaxValue(String dateTimeMaxValue) {
        this.dateTimeMaxValue = dateTimeMaxValue;
    }

    public void setDateTimeMinValue(String dateTimeMinValue) {
        this.dateTimeMinValue = dateTimeMinValue;
    }

    public void setRegExpression(String regExpression) {
        this.regExpression = regExpression;
    }
}
