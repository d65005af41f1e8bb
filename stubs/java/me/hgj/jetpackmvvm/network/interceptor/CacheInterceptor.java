/*
 * Stands in for JetpackMvvm's CacheInterceptor (me.hgj.jetpackmvvm.network.interceptor, not served by
 * the Maven registry). The app's client has no cache for it to steer, so requests pass through.
 */
package me.hgj.jetpackmvvm.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
