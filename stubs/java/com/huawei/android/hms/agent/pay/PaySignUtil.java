// Stand-in for the Huawei HMS pay sign helper (not served by any registry): signs the request's
// fields, sorted by name as k=v joined by &, with SHA256withRSA under a Base64 PKCS#8 private key.
package com.huawei.android.hms.agent.pay;

import android.util.Base64;
import android.util.Log;

import com.huawei.hms.support.api.entity.pay.PayReq;

import java.lang.reflect.Field;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

public class PaySignUtil {

    /**
     * Returns null when the key cannot sign, such as a placeholder key.
     */
    public static String calculateSignString(PayReq req, String privateKey) {
        try {
            Map<String, String> fields = new TreeMap<>();
            for (Field field : PayReq.class.getFields()) {
                Object value = field.get(req);
                if (value != null && !"sign".equals(field.getName())) {
                    fields.put(field.getName(), String.valueOf(value));
                }
            }
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                if (content.length() > 0) {
                    content.append("&");
                }
                content.append(entry.getKey()).append("=").append(entry.getValue());
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
            signature.update(content.toString().getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w("HMSAgent", "calculateSignString: " + e);
            return null;
        }
    }
}
