package com.evdadex.otto;

/**
 * 获取抽奖次数
 */

public class TaskDrawEvent {
}
