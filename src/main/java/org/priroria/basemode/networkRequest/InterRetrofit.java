/*
 * Declares the Retrofit endpoints, each a POST to a path relative to the base URL of whatever
 * Retrofit instance creates the service.
 */
package org.priroria.basemode.networkRequest;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.priroria.basemode.reqxml.XmlLogin;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface InterRetrofit {
    /**
     * Sends the map as form fields and expects a body that the Simple XML converter from getXml
     * can turn into XmlLogin.
     */
    @POST("UserLogin")
    @FormUrlEncoded
    Call<XmlLogin> login(@FieldMap() Map<String, String> map);

    @POST("getUserByPhoneAndSn")
    Call<ResponseBody> MyInfo(@Body RequestBody body);

    @POST("updateUserName")
    Call<ResponseBody> SaveNickName(@Body RequestBody body);

    /**
     * Extra request headers come from the map passed on each call.
     */
    @POST("getPhoneCode")
    Call<ResponseBody> yzm(@HeaderMap() Map<String, String> header, @Body RequestBody body);
}
