package com.evdadex.base;

/**
 * The server's reply envelope. code 0 means success; otherwise msg says what went wrong.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
