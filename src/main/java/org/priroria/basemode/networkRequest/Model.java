/*
 * Sends the two user requests asynchronously and reports their text bodies through ReqState. Each
 * method builds a JSON body from RequestParamConf, gets a Jackson service from LeafRequest for
 * BASEURL and enqueues the call. Non-empty text goes to onSuccess and network failures go to
 * onError, while a missing or empty body only shows a Toast, so the caller then hears nothing.
 */
package org.priroria.basemode.networkRequest;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Model {
    /**
     * The base URL can be overridden with the basemode.baseUrl system property, and it needs the
     * trailing slash that Retrofit requires.
     */
    private String BASEURL = System.getProperty("basemode.baseUrl", "https://www.api-host.example/api/");

    void getMyInfo(final Context context, String phone, String sn, String deviceModel, String deviceNo, final ReqState reqState) {
        // The JSONObject is serialized with toString and sent as an application/json body.
        Call<ResponseBody> call = new LeafRequest().getJson(BASEURL).MyInfo(RequestBody.create(MediaType.parse("application/json"),
                RequestParamConf.getMyInfo(phone, sn, deviceModel, deviceNo).toString()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // body() is null for non-2xx responses, which leads to the Toast branch below.
                ResponseBody responseBody = response.body();
                String result = null;
                if (responseBody != null) {
                    try {
                        // string() reads and closes the whole body, so it can be called only once.
                        result = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read error ends here through onError, so neither a Toast nor onSuccess
                        // follows.
                        reqState.onError(e.toString());
                        return;
                    }
                    if (!TextUtils.isEmpty(result)) {
                        reqState.onSuccess(result);
                    } else {
                        Toast.makeText(context, "result为空", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "获取个人信息数据失败,responseBody为空", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Connection errors and timeouts arrive here as the Throwable's text.
                reqState.onError(t.toString());
            }
        });
    }

    void getSaveNickName(final Context context, String phone, String sn, String nickName, final ReqState reqState) {
        Call<ResponseBody> call = new LeafRequest().getJson(BASEURL).SaveNickName(RequestBody.create(MediaType.parse("application/json"),
                RequestParamConf.getSaveNickName(phone, sn, nickName).toString()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                String result = null;
                if (responseBody != null) {
                    try {
                        // Unlike getMyInfo, a read error here leaves result null and falls through
                        // to the empty-result Toast without calling onError.
                        result = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        reqState.onSuccess(result);
                    } else {
                        Toast.makeText(context, "result为空", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "保存昵称失败,responseBody为空", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                reqState.onError(t.toString());
            }
        });
    }
}
