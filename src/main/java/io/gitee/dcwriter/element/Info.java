/*
 * Carries document-level metadata that JAXB binds field by field and fastjson writes under the
 * same capitalised names. The times and the operator are plain strings with no parsing or format
 * check here, so the stored text is whatever the source held.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Info {
    @JSONField(name = "LicenseText")
    @XmlElement(name = "LicenseText")
    private String licenseText;
    @JSONField(name = "CreationTime")
    @XmlElement(name = "CreationTime")
    private String creationTime;
    @JSONField(name = "LastModifiedTime")
    @XmlElement(name = "LastModifiedTime")
    private String lastModifiedTime;
    @JSONField(name = "LastPrintTime")
    @XmlElement(name = "LastPrintTime")
    private String lastPrintTime;
    @JSONField(name = "Operator")
    @XmlElement(name = "Operator")
    private String operator;
    /**
     * Integer rather than int, so a missing NumOfPage stays null instead of becoming 0; callers
     * that unbox it need a null check.
     */
    @JSONField(name = "NumOfPage")
    @XmlElement(name = "NumOfPage")
    private Integer numOfPage;

    /**
     * JAXB needs a no-argument constructor to create the object before it fills the fields.
     */
    public Info() {
    }

    public String getLicenseText() {
        return licenseText;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getLastPrintTime() {
        return lastPrintTime;
    }

    public String getOperator() {
        return operator;
    }

    public Integer getNumOfPage() {
        return numOfPage;
    }

    /**
     * Setters assign without checks, so passing null clears a value.
     */
    public void setLicenseText(String licenseText) {
        this.licenseText = licenseText;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setLastPrintTime(String lastPrintTime) {
        this.lastPrintTime = lastPrintTime;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setNumOfPage(Integer numOfPage) {
        this.numOfPage = numOfPage;
    }
}
