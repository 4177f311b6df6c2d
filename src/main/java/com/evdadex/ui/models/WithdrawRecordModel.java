/*
 * Holds one page of withdrawal log entries as record_ items, along with the total page count, so a
 * caller can page through the log.
 */
package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

import java.util.List;

/**
 * One page of the withdrawal log. money is in yuan and createTime in milliseconds.
 */
public class WithdrawRecordModel extends BaseResponse<WithdrawRecordModel> {
    private List<record_> content;
    /**
     * Reads 0 when unset, and a caller can stop requesting pages once it reaches this count.
     */
    private int totalPages;

    public List<record_> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public static class record_ {
        /**
         * An int, so it holds whole yuan only.
         */
        private int money;
        private String remark;
        /**
         * Epoch milliseconds, the unit DateUtils.getTimeOfYMDHMS takes.
         */
        private long createTime;

        public int getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
