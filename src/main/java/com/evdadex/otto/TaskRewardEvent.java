/*
 * Carries the mission id whose task reward is to be claimed, for bus subscribers.
 */
package com.evdadex.otto;

/**
 * 领取任务奖励事件
 */

public class TaskRewardEvent {
    private int missionId;

    public TaskRewardEvent(int missionId) {
        this.missionId = missionId;
    }

    public int getMissionId() {
        return missionId;
    }
}
