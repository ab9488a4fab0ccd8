package io.gitee.dcwriter.doc.domain;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

/**
 * Fields are private. Instances are created through the builder because the all-args constructor
 * is package-private. titleLevel may be null.
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@Builder
@Setter
@Getter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class StyleTextVO {
    /**
     * title level
     * <p>
     * 标题等级
     */
    Integer titleLevel;
    /**
     * Style
     * <p>
     * 样式
     */
    String style;
    /**
     * Type
     * <p>
     * 类型
     */
    String type;
    /**
     * Text
     * <p>
     * 文本
     */
    String text;
    /**
     * Content
     * <p>
     * 内容
     */
    String content;
}
