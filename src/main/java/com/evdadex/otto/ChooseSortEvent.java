/*
 * Carries the index into HomeFragment's channel list that selectSort should mark.
 */
package com.evdadex.otto;

/**
 * 选择频道事件
 */

public class ChooseSortEvent {
    private int position;

    public ChooseSortEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
