package com.aldalix.platform;

import com.alibaba.fastjson.JSONObject;
import com.aldalix.control.PXLoginStep;

/**
 * Login steps named by the app itself (100 SDK ready, 101 engine ready), posted to the log server
 * the same way PXLoginStep posts its own.
 */
public class LoginStepUtil {

    /**
     * step is passed through unchanged; content becomes the one "content" field of the report.
     */
    public static void LogStep(String step, String content) {
        JSONObject param = new JSONObject();
        param.put("content", content);
        PXLoginStep.Ins.Report(step, param);
    }
}
