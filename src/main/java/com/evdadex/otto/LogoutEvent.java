package com.evdadex.otto;

/**
 * 退出登录事件
 */

public class LogoutEvent {
}
