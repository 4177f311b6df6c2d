package com.evdadex.otto;

/**
 * 分享事件
 */

public class TaskShareEvent {
}
