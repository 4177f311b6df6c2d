/*
 * Types a response whose payload is a String; DetailPresenter passes that string to the view.
 */
package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

public class NewsDetailModel extends BaseResponse<String> {

}
