/*
 * Pulls values out of nested fastjson objects, either every array two levels down or one value by
 * a dotted key path.
 */
package io.gitee.dcwriter.util;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Objects;

public class JsonUtil {

    // 获取表格数据
    public static JSONObject getArray(JSONObject srcObj) {
        // Every top-level value must be a JSONObject, or the cast throws. Arrays with the same key
        // under different parents collapse into one entry, keeping whichever is put last.
        JSONObject result = new JSONObject();

        for (Map.Entry<String, Object> entry : srcObj.entrySet()) {
            JSONObject first = (JSONObject) entry.getValue();
            for (Map.Entry<String, Object> lvOneEntry : first.entrySet()) {
                if (lvOneEntry.getValue() instanceof JSONArray) {
                    result.put(lvOneEntry.getKey(), lvOneEntry.getValue());
                }
            }
        }
        return result;
    }

    /**
     * 获取key的value：标题.父级 类型的key
     *
     * @param srcObj 源数据
     * @param key    key
     */
    public static Object getValueByKey(JSONObject srcObj, String key) {
        // Example: "a.b" on {"a":{"b":5}} returns 5. A missing final key returns null. A
        // non-object midway, such as "a.b.c" here, throws "参数错误". A path that ends on an object,
        // such as "a", finishes the loop and throws "未知错误".
        if (Objects.isNull(srcObj) || StrUtil.isEmpty(key))
            return null;
        JSONObject current = (JSONObject) srcObj.clone();
        String[] keys = key.split("\\.");

        for (int i = 0; i < keys.length; i++) {
            Object temp = current.get(keys[i]);

            if (temp instanceof JSONObject) {
                current = (JSONObject) temp;
                continue;
            }

            if (i == keys.length - 1) {
                return temp;
            } else {
                throw new RuntimeException("---------------参数错误，key:" + key + ";数据：" + srcObj.toJSONString());
            }
        }

        throw new RuntimeException("---------------未知错误，key:" + key + ";数据：" + srcObj.toJSONString());
    }

}
