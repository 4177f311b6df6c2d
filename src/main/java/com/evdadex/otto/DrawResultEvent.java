package com.evdadex.otto;

/**
 * 抽奖结果事件
 */

public class DrawResultEvent {
}
