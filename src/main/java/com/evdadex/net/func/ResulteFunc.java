package com.evdadex.net.func;

import com.evdadex.base.BaseResponse;

import rx.functions.Func1;

/**
 * Hands each reply on unchanged; BaseSubscriber reads code and msg itself.
 */
public class ResulteFunc implements Func1<BaseResponse, BaseResponse> {
    @Override
    public BaseResponse call(BaseResponse response) {
        return response;
    }
}
