/*
 * Carries one int id from the poster to its bus subscribers.
 */
package com.evdadex.otto;

/**
 * 去抽奖游戏事件
 */

public class GoGameEvent {
    private int id;

    public GoGameEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
