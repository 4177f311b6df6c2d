/*
 * Carries the logged-in user's data in three nested parts: a profile in Base, experience progress
 * in NextLevel, and the task list as TaskList items. Every field is private, and the classes
 * expose only getters, so nothing here assigns a value and the fields are filled from outside.
 * Unset reference fields stay null and unset numbers stay 0, so callers must handle both.
 */
package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

import java.util.List;

/**
 * The logged-in user: profile, level progress and the task list.
 */
public class UserInfoModel extends BaseResponse<UserInfoModel> {
    private Base base;
    private NextLevel nextLevel;
    /**
     * Stays null when no value was set, so check for null before iterating.
     */
    private List<TaskList> mission;

    public Base getBase() {
        return base;
    }

    public NextLevel getNextLevel() {
        return nextLevel;
    }

    public List<TaskList> getMission() {
        return mission;
    }

    /**
     * Profile. wxOpenid is null until WeChat login; tel and txOpenid are null until bound.
     */
    public static class Base {
        private String nickname;
        private String avatar;
        /**
         * An int, so a missing value reads as 0 rather than failing.
         */
        private int coinRemain;
        /**
         * Held as a String, not a number, so compare it as text.
         */
        private String level;
        private String tel;
        private String wxOpenid;
        private String txOpenid;
        private int gameTimes;
        private int totalInvites;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCoinRemain() {
            return coinRemain;
        }

        public String getLevel() {
            return level;
        }

        public String getTel() {
            return tel;
        }

        public String getWxOpenid() {
            return wxOpenid;
        }

        public String getTxOpenid() {
            return txOpenid;
        }

        public int getGameTimes() {
            return gameTimes;
        }

        public int getTotalInvites() {
            return totalInvites;
        }
    }

    /**
     * Experience gathered and experience needed for the next level.
     */
    public static class NextLevel {
        /**
         * Both values read 0 when unset, so any ratio such as expMy / expNeed must first check
         * expNeed for zero; for example, 30 over 120 gives 25%.
         */
        private int expMy;
        private int expNeed;

        public int getExpMy() {
            return expMy;
        }

        public int getExpNeed() {
            return expNeed;
        }
    }

    /**
     * One task. status: 0 to do, 1 reward ready, 2 done.
     */
    public static class TaskList {
        private int id;
        private String name;
        private String missionType;
        private String introduce;
        /**
         * expMin..expMax and rewardMin..rewardMax are each a range pair; each value reads 0 when
         * unset.
         */
        private int expMin;
        private int expMax;
        private int rewardMin;
        private int rewardMax;
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMissionType() {
            return missionType;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getExpMin() {
            return expMin;
        }

        public int getExpMax() {
            return expMax;
        }

        public int getRewardMin() {
            return rewardMin;
        }

        public int getRewardMax() {
            return rewardMax;
        }

        public int getStatus() {
            return status;
        }
    }
}
