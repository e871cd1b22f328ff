/*
 * Builds and caches one Retrofit PGApi per resolved base URL, all sharing a single OkHttp client
 * and Gson. Each getApi variant passes a fixed base through localUrl, which swaps the scheme, host
 * and port, and then api() reuses or creates the client for that URL. Every request passes through
 * the token interceptor. Every response passes through EnvelopeConverterFactory, which returns the
 * unwrapped data or throws ApiException, so callers never see the envelope.
 */
package com.velrodex.easy.wahu.nets;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.constant.Constant;
import com.yuyh.library.nets.exceptions.ApiException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络请求的 Retrofit 实例. 服务器地址只有一个设置: 系统属性 "wahu.server"
 * (默认 http://127.0.0.1:8686), 它替换每个根路径的 scheme/host/port, 路径保持不变.
 * 每次取接口时读取, 按地址缓存. 请求头 "token" 带上 App.token.
 */
public class PGNets {
    public static final String SERVER = "wahu.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8686";
    /** 服务器返回成功时的 code */
    public static final int SUCCESS = 1;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static PGNets sInstance;
    /**
     * Keyed by the URL after localUrl, so two bases that differ only in host share one entry and
     * one client.
     */
    private final Map<String, PGApi> apis = new ConcurrentHashMap<>();
    /** 请求头 token 带上登录时得到的 App.token, 服务器据此认出没有 userId 参数的请求的用户 */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws java.io.IOException {
                    Request request = chain.request();
                    // When no token is set, the request goes out without the header rather than
                    // with an empty value.
                    if (App.token != null && !App.token.isEmpty()) {
                        // header() replaces any token header already on the request instead of
                        // adding a second one.
                        request = request.newBuilder().header("token", App.token).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();
    private final Gson gson = new Gson();

    private PGNets() {
    }

    /**
     * synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized PGNets getInstance() {
        if (sInstance == null) {
            sInstance = new PGNets();
        }
        return sInstance;
    }

    public PGApi getApi() {
        return api(Constant.BASE);
    }

    public PGApi getApiP() {
        return api(PGApi.getPayPalUrl);
    }

    public PGApi getApiW() {
        return api(PGApi.getTextFanYi);
    }

    public PGApi getApiWP() {
        return api(PGApi.getWchatPay);
    }

    public PGApi getApiPhoto() {
        // Cuts UPLOADPIC just before its first "chat/" segment, so a base ending in /a/chat/up
        // becomes /a/. If "chat/" is absent, indexOf gives -1 and substring throws.
        return api(PGApi.UPLOADPIC.substring(0, PGApi.UPLOADPIC.indexOf("chat/")));
    }

    /** 当前服务器地址 (无结尾的 /) */
    public static String server() {
        // Uses DEFAULT_SERVER when the property is unset.
        String s = System.getProperty(SERVER, DEFAULT_SERVER);
        // Strips one trailing slash so that a path starting with / can be appended; for "x//" one
        // slash stays.
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    /** 把代码里写死的地址 (203.0.113.10, *.example 等) 换成设置的服务器, 保留路径和参数 */
    public static String localUrl(String url) {
        if (url == null) {
            return null;
        }
        // Without "://" the URL counts as relative and is returned unchanged.
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return server() + (path < 0 ? "/" : url.substring(path));
    }

    private PGApi api(String base) {
        String url = localUrl(base);
        PGApi api = apis.get(url);
        if (api == null) {
            // Retrofit rejects a base URL that does not end in "/", so every base given here must
            // keep its trailing slash through localUrl.
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(new EnvelopeConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(PGApi.class);
            // Cached so later calls for the same URL reuse the same client and converter.
            apis.put(url, api);
        }
        return api;
    }

    /**
     * 解析信封 {"code":1,"data":…}: 成功时给出 data (String 结果: 字符串原样, 对象/数组为 JSON 文本, 缺省为 ""),
     * 其它 code 抛出 ApiException(code, 原始响应体).
     */
    private class EnvelopeConverterFactory extends Converter.Factory {
        /**
         * Returns a converter for every response type, so every PGApi reply must use the envelope.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws java.io.IOException {
                    // The whole body is read once; raw is passed to the exception so the caller
                    // can read the full failure reply.
                    String raw = body.string();
                    // Throws if the body is not a JSON object, such as a bare array or an HTML
                    // error page.
                    JsonObject envelope = new JsonParser().parse(raw).getAsJsonObject();
                    JsonElement code = envelope.get("code");
                    // A missing code counts as failure with code -1. For example,
                    // {"code":0,"data":"x"} throws ApiException(0, raw).
                    if (code == null || code.getAsInt() != SUCCESS) {
                        throw new ApiException(code == null ? -1 : code.getAsInt(), raw);
                    }
                    JsonElement data = envelope.get("data");
                    // String results skip Gson so text comes back without quotes: "data":"ok"
                    // gives ok, "data":{"a":1} gives {"a":1}, and a missing or null data gives "".
                    if (type == String.class) {
                        if (data == null || data.isJsonNull()) {
                            return "";
                        }
                        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
                    }
                    // Other types go through Gson; with data missing, fromJson returns null.
                    return gson.fromJson(data, type);
                }
            };
        }
    }
}
