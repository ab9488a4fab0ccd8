package io.gitee.dcwriter.doc.domain;

import lombok.Data;

import java.util.List;

/**
 * Word table VO
 * <p>
 * Word表格VO
 */
@Data
public class WordTableVO {
    /**
     * Number of rows
     * <p>
     * 行数
     */
    private int rowCnt;
    /**
     * Number of columns
     * <p>
     * 列数
     */
    private int colCnt;
    /**
     * Table head list
     * <p>
     * 表头列表
     */
    private List<String> titleList;
    /**
     * Table content
     * <p>
     * 表格内容
     */
    private List<List<String>> contentTable;
}
