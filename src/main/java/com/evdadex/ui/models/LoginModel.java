/*
 * Carries the two token strings of a login reply and names itself as its BaseResponse type
 * argument, so one class serves as both response and payload type.
 */
package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

public class LoginModel extends BaseResponse<LoginModel> {
    String spToken;
    /**
     * SplashPresenter reads only this field; an empty value leads to the retry dialog.
     */
    String token;

    public String getSpToken() {
        return spToken;
    }

    public void setSpToken(String spToken) {
        this.spToken = spToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
