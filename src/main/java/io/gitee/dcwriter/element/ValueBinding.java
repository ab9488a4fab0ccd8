/*
 * Links a field to a data source and a path inside it, mapped to XML by JAXB field access and to
 * JSON by fastjson, and copyable through clone.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class ValueBinding implements Cloneable {
    @JSONField(name = "BindingPath")
    @XmlElement(name = "BindingPath")
    private String bindingPath;
    @JSONField(name = "DataSource")
    @XmlElement(name = "DataSource")
    private String dataSource;
    @JSONField(name = "Enabled")
    @XmlElement(name = "Enabled")
    private String enabled;

    public ValueBinding() {
    }

    /**
     * Takes the data source first and the path second; Enabled stays null.
     */
    public ValueBinding(String dataSource, String bindingPath) {
        this.dataSource = dataSource;
        this.bindingPath = bindingPath;
    }

    /**
     * Object.clone gives a shallow copy, and since all three fields are Strings the copy can be
     * changed without affecting the original; the class implements Cloneable, so the catch branch
     * cannot run.
     */
    public ValueBinding clone() {
        try {
            return (ValueBinding) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError();
        }
    }

    public String getBindingPath() {
        return bindingPath;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setBindingPath(String bindingPath) {
        this.bindingPath = bindingPath;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }
}
