/*
 * Holds page geometry for PDF output in points: page size, body margins, and header and footer
 * distances, with field defaults of 100 and 50. build overwrites them from a PageSettings,
 * choosing portrait or landscape A4 and converting each given value. When a value is empty, build
 * falls back to 72-point margins and 36-point distances. HeaderFooterEvent reads the header and
 * footer distances from here to place its text.
 */
package io.gitee.dcwriter.pdf;

import cn.hutool.core.util.StrUtil;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;

import io.gitee.dcwriter.element.PageSettings;
import io.gitee.dcwriter.pdf.utils.PDFUtil;

import java.util.Objects;

public class PdfSetting {
    /**
     * 主体内容左边距
     */
    private float marginLeft = 100.0F;
    /**
     * 主体内容右边距
     */
    private float marginRight = 100.0F;
    /**
     * 主体内容顶部边距
     */
    private float marginTop = 100.0F;
    /**
     * 主体内容底部边距
     */
    private float marginBottom = 100.0F;
    /**
     * 页眉距离
     */
    private float headerDistance = 50.0F;
    /**
     * 页脚距离
     */
    private float footerDistance = 50.0F;
    /**
     * 最终顶部边距
     */
    private float marginTopFinal = 100.0F;
    /**
     * 最终底部边距
     */
    private float marginBottomFinal = 100.0F;
    /**
     * 页面大小
     */
    private Rectangle pageSize;

    /**
     * A null pageSettings leaves every field unchanged, including pageSize, so pageSize stays null
     * unless it is set elsewhere. marginTopFinal and marginBottomFinal are never changed here.
     */
    public void build(PageSettings pageSettings) {
        if (Objects.nonNull(pageSettings)) {
            // Only the exact string true selects landscape; any other text, including TRUE, gives
            // portrait A4.
            if (StrUtil.isNotEmpty(pageSettings.getLandscape()) && pageSettings.getLandscape().equals("true")) {
                this.pageSize = PageSize.A4.rotate();
            } else {
                this.pageSize = PageSize.A4;
            }
            // Each margin string is passed to PDFUtil.toPoint with 100. An empty string falls back
            // to 72 points, one inch, while any non-empty value, even zero, goes to the converter.
            this.marginTop = StrUtil.isEmpty(pageSettings.getTopMargin()) ? 72F : PDFUtil.toPoint(pageSettings.getTopMargin(), 100);
            this.marginLeft = StrUtil.isEmpty(pageSettings.getLeftMargin()) ? 72F : PDFUtil.toPoint(pageSettings.getLeftMargin(), 100);
            this.marginRight = StrUtil.isEmpty(pageSettings.getRightMargin()) ? 72F : PDFUtil.toPoint(pageSettings.getRightMargin(), 100);
            this.marginBottom = StrUtil.isEmpty(pageSettings.getBottomMargin()) ? 72F : PDFUtil.toPoint(pageSettings.getBottomMargin(), 100);
            // Header and footer distances fall back to 36 points, half an inch, when empty.
            this.headerDistance = StrUtil.isEmpty(pageSettings.getHeaderDistance()) ? 36F : PDFUtil.toPoint(pageSettings.getHeaderDistance(), 100);
            this.footerDistance = StrUtil.isEmpty(pageSettings.getFooterDistance()) ? 36F : PDFUtil.toPoint(pageSettings.getFooterDistance(), 100);
        }
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setHeaderDistance(float headerDistance) {
        this.headerDistance = headerDistance;
    }

    public void setFooterDistance(float footerDistance) {
        this.footerDistance = footerDistance;
    }

    public void setMarginTopFinal(float marginTopFinal) {
        this.marginTopFinal = marginTopFinal;
    }

    public void setMarginBottomFinal(float marginBottomFinal) {
        this.marginBottomFinal = marginBottomFinal;
    }

    public void setPageSize(Rectangle pageSize) {
        this.pageSize = pageSize;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getHeaderDistance() {
        return headerDistance;
    }

    public float getFooterDistance() {
        return footerDistance;
    }

    public float getMarginTopFinal() {
        return marginTopFinal;
    }

    public float getMarginBottomFinal() {
        return marginBottomFinal;
    }

    public Rectangle getPageSize() {
        return pageSize;
    }
}
