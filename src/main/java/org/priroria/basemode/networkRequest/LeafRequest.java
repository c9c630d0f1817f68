/*
 * Builds InterRetrofit service instances over a given base URL, differing in response converter
 * and HTTP client. getJson and getHttpsJson decode with Jackson and getXml with Simple XML, and
 * only getHttpsJson supplies its own OkHttpClient. Each call builds a fresh Retrofit, so callers
 * that want reuse must keep the returned service.
 */
package org.priroria.basemode.networkRequest;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class LeafRequest {

    /**
     * @Use Retrofit+对象
     * @Context 获取json
     * @Context json>>JacksonConverterFactory  xml>>SimpleXmlConverterFactory
     */
    public InterRetrofit getJson(String BaseUrl) {
        // Retrofit rejects a base URL whose path does not end in '/', so BaseUrl must carry the
        // trailing slash; no client is set, so Retrofit's default OkHttpClient is used.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)//基地址(请求路径)
                .addConverterFactory(JacksonConverterFactory.create())//Json转换器
                .build();//构建retrofit对象
        InterRetrofit retrofitIMPL = retrofit.create(InterRetrofit.class);//创建接口实例
        return retrofitIMPL;
    }

    public InterRetrofit getXml(String BaseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)//基地址
                .addConverterFactory(SimpleXmlConverterFactory.create())//Xml转换器
                .build();//构建retrofit对象
        InterRetrofit retrofitIMPL = retrofit.create(InterRetrofit.class);//创建接口实例
        return retrofitIMPL;
    }

    public InterRetrofit getHttpsJson(String baseurl) {
        //关键代码，设置https
        List<ConnectionSpec> connectionSpecs = Arrays.asList(
                new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                        .allEnabledCipherSuites().build(),
                new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build());
        // Connecting and each read wait at most 10 seconds before the call fails through
        // onFailure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectionSpecs(connectionSpecs)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseurl)//基地址
                .addConverterFactory(JacksonConverterFactory.create())//json转换器
                .client(okHttpClient)
                .build();//构建retrofit对象
        InterRetrofit retrofitIMPL = retrofit.create(InterRetrofit.class);//创建接口实例
        return retrofitIMPL;
    }
}
