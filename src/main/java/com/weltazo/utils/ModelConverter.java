package com.weltazo.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltazo.model.ReportInfo;

import java.util.HashMap;
import java.util.Map;

public class ModelConverter {

    /**
     * The bean's readable properties as strings, in a map the reporter may add its routing key
     * to; properties that are null are left out.
     */
    public static <T extends ReportInfo> Map<String, String> toMap(T model) {
        Map<String, String> map = new HashMap<>();
        // The cast holds for beans, which fastjson turns into a JSONObject.
        JSONObject json = (JSONObject) JSON.toJSON(model);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (entry.getValue() != null) {
                // Numbers and booleans become plain text (12, true); nested objects and lists
                // become JSON text.
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return map;
    }
}
