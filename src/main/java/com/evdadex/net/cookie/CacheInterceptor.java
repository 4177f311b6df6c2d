/*
 * Runs the request, then rewrites the reply's Cache-Control header to no-cache, replacing any
 * value the server sent.
 */
package com.evdadex.net.cookie;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that marks every reply as not cacheable.
 */
public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .header("Cache-Control", "no-cache")
                .build();
    }
}
