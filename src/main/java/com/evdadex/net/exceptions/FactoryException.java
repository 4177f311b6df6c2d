/*
 * Maps a failure to an ApiException with one of the four codes below and a fixed Chinese message
 * for the user. The checks run in order: HTTP error replies first, then connection, DNS and
 * timeout failures, then JSON parse errors, and anything else counts as unknown.
 */
package com.evdadex.net.exceptions;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Sorts a failure into an ApiException by kind: HTTP error, no connection, bad reply or unknown.
 */
public class FactoryException {
    public static final int UNKNOWN_ERROR = 1000;
    public static final int HTTP_ERROR = 1001;
    public static final int CONNECT_ERROR = 1002;
    public static final int PARSE_ERROR = 1003;

    /**
     * Each branch returns an ApiException despite the Throwable return type, and the original
     * failure is kept as its cause.
     */
    public static Throwable analysisExcetpion(Throwable e) {
        if (e instanceof HttpException) {
            return new ApiException(e, HTTP_ERROR, "网络错误");
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException) {
            return new ApiException(e, CONNECT_ERROR, "网络连接失败");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ApiException(e, PARSE_ERROR, "解析错误");
        }
        return new ApiException(e, UNKNOWN_ERROR, "未知错误");
    }
}
