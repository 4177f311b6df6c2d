/*
 * Serializes the parameter map with a new Gson into a UTF-8 JSON body, e.g. a map holding page 1
 * becomes {"page":1}.
 */
package com.evdadex.net;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns request parameters into a JSON request body.
 */
public class ReqBodyUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody create(Map<String, Object> params) {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
