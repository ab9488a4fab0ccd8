/*
 * Holds page layout settings (margins, header and footer distances, orientation and a strict
 * page-size flag) that JAXB binds by field and fastjson writes under the same names. Every value,
 * including the flags, is a String, so the class does no unit handling, number parsing or range
 * check; a margin of "100" or "abc" is stored and returned unchanged.
 */
package io.gitee.dcwriter.element;

import com.alibaba.fastjson.annotation.JSONField;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class PageSettings {

    /**
     * A flag kept as text; nothing here turns it into a boolean.
     */
    @JSONField(name = "StrictUsePageSize")
    @XmlElement(name = "StrictUsePageSize")
    private String strictUsePageSize;

    /**
     * The four margins are independent strings; nothing here checks them against each other or
     * against a page size.
     */
    @JSONField(name = "RightMargin")
    @XmlElement(name = "RightMargin")
    private String rightMargin;

    @JSONField(name = "LeftMargin")
    @XmlElement(name = "LeftMargin")
    private String leftMargin;

    @JSONField(name = "TopMargin")
    @XmlElement(name = "TopMargin")
    private String topMargin;

    @JSONField(name = "BottomMargin")
    @XmlElement(name = "BottomMargin")
    private String bottomMargin;

    /**
     * Header and footer distances are stored apart from the top and bottom margins and are not
     * compared with them.
     */
    @JSONField(name = "HeaderDistance")
    @XmlElement(name = "HeaderDistance")
    private String headerDistance;

    @JSONField(name = "FooterDistance")
    @XmlElement(name = "FooterDistance")
    private String footerDistance;

    /**
     * Orientation flag kept as text, like StrictUsePageSize.
     */
    @JSONField(name = "Landscape")
    @XmlElement(name = "Landscape")
    private String landscape;

    public String getStrictUsePageSize() {
        return strictUsePageSize;
    }

    public String getRightMargin() {
        return rightMargin;
    }

    public String getLeftMargin() {
        return leftMargin;
    }

    public String getTopMargin() {
        return topMargin;
    }

    public String getBottomMargin() {
        return bottomMargin;
    }

    public String getHeaderDistance() {
        return headerDistance;
    }

    public String getFooterDistance() {
        return footerDistance;
    }

    public String getLandscape() {
        return landscape;
    }

    /**
     * Setters assign directly without checks; passing null clears the value.
     */
    public void setStrictUsePageSize(String strictUsePageSize) {
        this.strictUsePageSize = strictUsePageSize;
    }

    public void setRightMargin(String rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setLeftMargin(String leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setTopMargin(String topMargin) {
        this.topMargin = topMargin;
    }

    public void setBottomMargin(String bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setHeaderDistance(String headerDistance) {
        this.headerDistance = headerDistance;
    }

    public void setFooterDistance(String footerDistance) {
        this.footerDistance = footerDistance;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }
}
