package io.gitee.dcwriter.util;

import cn.hutool.core.util.StrUtil;

public class StringUtil {

    /**
     * 首字母大写，比如 "center" 变为 "Center"。null 与空串原样返回。
     */
    public static String toUpperCaseFirstLetter(String str) {
        return StrUtil.upperFirst(str);
    }
}
