/*
 * Creating an instance starts one asynchronous GET of a fixed page with a new OkHttpClient. On a
 * successful response it stores the body text in the static App.template. Failures are ignored, so
 * App.template keeps its previous value.
 */
package com.evdadex.net;

import com.evdadex.base.App;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    public HttpUtils() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url("http://template.example/1.html")
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it.
                    App.template = response.body().string();
                } else {
                    response.close();
                }
            }
        });
    }
}
