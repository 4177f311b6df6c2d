package com.evdadex.otto;

/**
 * 微信登录，微信绑定事件
 */

public class LoginWechatEvent {

}
