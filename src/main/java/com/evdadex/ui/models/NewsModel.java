/*
 * Holds a news page as Gson parses it: the article list and the has_more flag that HomeFragment
 * reads. Each article carries its texts, a cover and a cover list, its source, a coin amount, an
 * index and behot_time.
 */
package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news for a channel. has_more tells whether older news can be loaded.
 */
public class NewsModel extends BaseResponse<NewsModel> {
    private List<Records> records;
    private boolean has_more;

    public List<Records> getRecords() {
        return records;
    }

    public boolean getHas_more() {
        return has_more;
    }

    /**
     * One article of the list; handed to DetailActivity as a Serializable extra.
     */
    public static class Records implements Serializable {
        private String id;
        private String title;
        private String abstractInfo;
        private String cover;
        private List<coverList> cover_list;
        private Source source;
        private int addCoin;
        private int index;
        /**
         * HomeFragment takes the largest and smallest of these values across the list to request
         * newer and older pages.
         */
        private long behot_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAbstractInfo() {
            return abstractInfo;
        }

        public String getCover() {
            return cover;
        }

        public List<coverList> getCover_list() {
            return cover_list;
        }

        public Source getSource() {
            return source;
        }

        public int getAddCoin() {
            return addCoin;
        }

        public int getIndex() {
            return index;
        }

        public long getBehot_time() {
            return behot_time;
        }

        /**
         * The nested types also implement Serializable, because serializing a Records writes its
         * cover_list and source with it and would fail on a field that is not serializable.
         */
        public static class coverList implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class Source implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
