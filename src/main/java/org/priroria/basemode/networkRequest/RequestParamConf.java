/*
 * Builds the JSON request bodies for Model, mapping the arguments to the server's field names,
 * such as sn to deviceSn.
 */
package org.priroria.basemode.networkRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamConf {
    static JSONObject getMyInfo(String phone, String sn, String deviceModel, String deviceNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null argument leaves its
            // field out of the body rather than sending null.
            jsonObject.put("phone", phone);
            jsonObject.put("deviceSn", sn);
            jsonObject.put("deviceModel", deviceModel);
            jsonObject.put("deviceNo", deviceNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    static JSONObject getSaveNickName(String phone, String sn, String nickName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("deviceSn", sn);
            jsonObject.put("userName", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
