/*
 * Wraps one OkHttpClient that has timeouts set, redirects turned off and no cache, and sends
 * requests described by NorleTiaRequest objects. Every call passes first through TokenInterceptor,
 * which has the credential provider add signed headers for the target host, and then through a
 * logger that records full bodies. The helpers build the URL from the request's endpoint (or the
 * configured one) and its path, and encode the request's fields as JSON, query parameters,
 * multipart or form data. Each then hands its builder to progress, which runs the call on the
 * calling thread, checks the HTTP status and any JSON success flag, and returns the raw body for
 * fastjson to parse into the caller's type.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.NorleTiaLog;
import com.norletia.cloud.asr.config.NorleTiaHttpConfig;
import com.norletia.cloud.asr.exception.NorleTiaClientException;
import com.norletia.cloud.asr.exception.ClientExceptionType;
import com.norletia.cloud.asr.exception.SimpleResultMessage;
import com.norletia.cloud.asr.model.NorleTiaRequest;
import com.norletia.cloud.asr.model.NorleTiaUserInfo;
import com.norletia.cloud.asr.model.CloudResp;
import com.norletia.cloud.asr.utils.MapBeanUtils;
import com.norletia.cloud.asr.utils.ZAssert;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class NorleTiaClient {

    private static final String TAG = "NorleTiaClient";

    /**
     * One client is built per instance and reused for every call, so the timeouts and interceptors
     * apply to all requests.
     */
    public final OkHttpClient client;

    // token
    public final TokenInterceptor tokenInterceptor;

    private final NorleTiaUserInfo engineConfig;

    private final NorleTiaCredentialProvider provider;

    public NorleTiaClient(NorleTiaUserInfo clientConfig, NorleTiaHttpConfig httpConfig, NorleTiaCredentialProvider provider) {
        this.engineConfig = clientConfig;
        this.provider = provider;
        // The BODY level logs the full request and response bodies. Redacting Authorization keeps
        // the signature out of the log.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> NorleTiaLog.info(TAG, message));
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        logging.redactHeader("Authorization");
        tokenInterceptor = new TokenInterceptor(clientConfig, provider);

        //构建client
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(tokenInterceptor)
                .addInterceptor(logging)
                .connectTimeout(httpConfig.getHttpConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(httpConfig.getHttpReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(httpConfig.getHttpWriteTimeout(), TimeUnit.MILLISECONDS);


        // With redirects turned off, a 3xx reply is returned as is; isSuccessful covers only 2xx,
        // so progress reports it as an error.
        builder.followRedirects(false)//禁止OkHttp的重定向操作
                .followSslRedirects(false)//禁止OkHttp的ssl重定向操作
                .retryOnConnectionFailure(true)//错误重连
                .cache(null);//不使用cache缓存

        //设置以上参数获取okhttp实例
        client = builder.build();
    }

    /**
     * Blocks the calling thread, and try-with-resources closes the response on every path. A
     * non-2xx status raises its numeric code as a string with the status message. An IOException
     * is mapped to NETWORK_FAILED.
     */
    private String progress(Request.Builder builder) throws NorleTiaClientException {
        try (Response response = client.newCall(builder.build()).execute()) {
            ZAssert.isTrue(response.isSuccessful(), SimpleResultMessage.create(String.valueOf(response.code()), response.message()));
            // The body stream can be read only once, so it is kept in respStr for both the success
            // check and the return value.
            String respStr = response.body().string();
            try {
                // The body is parsed here only to read the success flag. A body that is not JSON
                // throws JSONException, which is ignored, so the raw text is still returned.
                CloudResp resp = JSON.parseObject(respStr, CloudResp.class);
                if (resp != null && !resp.getSuccess()) {
                    ZAssert.throwResult(SimpleResultMessage.create(resp.getCode(), resp.getMsg()));
                }
            } catch (JSONException e) {
                //ignore
            }
            return respStr;
        } catch (IOException e) {
            // 网络异常
            ZAssert.throwResult(e, ClientExceptionType.NETWORK_FAILED);
            ZAssert.throwResult(ClientExceptionType.NETWORK_FAILED);
        }
        return null;
    }


    /**
     * okhttp请求拦截器
     */
    public static class TokenInterceptor implements Interceptor {

        private NorleTiaUserInfo engineConfig;
        private NorleTiaCredentialProvider provider;

        public TokenInterceptor(NorleTiaUserInfo engineConfig, NorleTiaCredentialProvider provider) {
            this.engineConfig = engineConfig;
            this.provider = provider;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            //添加自定义header
            Request original = chain.request();
            Request.Builder request = original.newBuilder();
            // The host is taken from the final URL, so an endpoint override changes the signed
            // scope. Headers go on a copy of the request, leaving the original unchanged.
            provider.doAuthRequest(original.url().host(), request, engineConfig);
            return chain.proceed(request.build());
        }
    }


    public static String requestBodyToString(RequestBody requestBody) throws IOException {
        Buffer buffer = new Buffer();
        // Writes the whole body into an in-memory okio Buffer and decodes it as UTF-8, so a file
        // body is read in full.
        requestBody.writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * Sets only the URL; the HTTP method and body are set by the callers.
     */
    private void wrapBuild(Request.Builder builder, NorleTiaRequest request) {
        builder.url(buildUrl(request));
    }

    public String buildUrl(NorleTiaRequest request) {
        String endpoint = request.endpoint();
        return String.format("https://%s%s", endpoint == null ? engineConfig.getEndpoint() : endpoint, request.path());
    }

    public static final String JSON_BODY = "application/json";

    public <T> T postJson(NorleTiaRequest request, TypeReference<T> result) throws NorleTiaClientException {
        Request.Builder builder = new Request.Builder();
        wrapBuild(builder, request);
        // Every field that fastjson serializes from the request object becomes part of the JSON
        // payload.
        builder.post(RequestBody.create(MediaType.parse(JSON_BODY), JSON.toJSONString(request)));
        String str = progress(builder);
        return JSON.parseObject(str, result);
    }

    public <T> T delMapping(NorleTiaRequest request, TypeReference<T> result) throws NorleTiaClientException {
        Request.Builder builder = new Request.Builder();
        wrapBuild(builder, request);
        // DELETE is sent with no body or query string; only the endpoint and path of the request
        // are used.
        builder.delete();
        String str = progress(builder);
        return JSON.parseObject(str, result);
    }

    public <T> T get(NorleTiaRequest request, TypeReference<T> result) throws NorleTiaClientException {
        Request.Builder builder = new Request.Builder();
        String url = buildUrl(request);
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        // Each field of the request, under its custom key, becomes one query parameter with its
        // toString value.
        Map<String, Object> param = MapBeanUtils.bean2MapCustomKey(request);
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue().toString());
        }

        // wrapBuild sets the plain URL first, and the next line replaces it with the URL that
        // carries the query. Swapping the two lines would drop the parameters.
        wrapBuild(builder, request);
        builder.get().url(urlBuilder.build());
        return JSON.parseObject(progress(builder), result);
    }

    public OkHttpClient getClient() {
        return client;
    }

    public <T> T multipart(NorleTiaRequest request, TypeReference<T> result) throws NorleTiaClientException {
        Request.Builder builder = new Request.Builder();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, Object> param = MapBeanUtils.bean2MapCustomKey(request);
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            // File values become file parts named after the file, with no media type. Other
            // non-null values become text parts.
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                RequestBody fileBody = RequestBody.create(file, null);
                multipartBuilder.addFormDataPart(entry.getKey(), file.getName(), fileBody);
            } else {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue().toString());
            }
        }
        builder.post(multipartBuilder.build());
        wrapBuild(builder, request);
        return JSON.parseObject(progress(builder), result);
    }

    public <T> T postForm(NorleTiaRequest request, TypeReference<T> result) throws NorleTiaClientException {
        final FormBody.Builder formbuilder = new FormBody.Builder();
        Map<String, Object> param = MapBeanUtils.bean2MapCustomKey(request);
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (entry.getValue() != null) {
                // addEncoded sends names and values as given, with no further percent-encoding, so
                // they must already be encoded. Null values are skipped.
                formbuilder.addEncoded(entry.getKey(), entry.getValue().toString());
            }
        }

        Request.Builder builder = new Request.Builder().post(formbuilder.build());
        wrapBuild(builder, request);
        return JSON.parseObject(progress(builder), result);
    }


}
