/*
 * Holds one coin-log page as parsed from the server reply: the records of the page and the total
 * page count. Each record carries a name, a change text and a creation time.
 */
package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

import java.util.List;

/**
 * One page of the coin log. createTime is in milliseconds.
 */
public class GetRecordModel extends BaseResponse<GetRecordModel> {
    private List<record_> content;
    private int totalPages;

    public List<record_> getContent() {
        return content;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * deltaStr holds the change as the server's text rather than as a number.
     */
    public static class record_ {
        private String mName;
        private String deltaStr;
        private long createTime;

        public String getmName() {
            return mName;
        }

        public String getDeltaStr() {
            return deltaStr;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
