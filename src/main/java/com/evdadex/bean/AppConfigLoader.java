/*
 * Keeps one static list of QueryAppResult entries behind a lazily created singleton; each entry
 * pairs an Android package name with an identifier string. loadDefaultProData appends a fixed set
 * of fifteen entries, and laodProData appends a supplied list. Neither method clears or
 * deduplicates, so calling loadDefaultProData twice leaves thirty entries. getProListData returns
 * the live list, so a change any caller makes is seen by all.
 */
package com.evdadex.bean;

import java.util.ArrayList;
import java.util.List;

public class AppConfigLoader {
    private static volatile AppConfigLoader instance = null;
    public final static String BUNDATA = "bundata";
    /**
     * Static, so every access through the singleton shares this one ArrayList, which has no
     * synchronization of its own.
     */
    private static List<QueryAppResult> mProListData = new ArrayList<>();
    public List<QueryAppResult> getProListData() {
        return mProListData;
    }
    private AppConfigLoader() {
    }
    public static AppConfigLoader getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built object, and the second check inside the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (AppConfigLoader.class) {
                if (instance == null) {
                    instance = new AppConfigLoader();
                }
            }
        }
        return instance;
    }
    public void loadDefaultProData() {
        mProListData.add(new QueryAppResult("com.tencent.mobileqq", "WECHAT_APP_ID_1"));
        mProListData.add(new QueryAppResult("com.jingdong.app.mall", "WECHAT_APP_ID_2"));
        mProListData.add(new QueryAppResult("com.sina.weibo", "WECHAT_APP_ID_3"));
        mProListData.add(new QueryAppResult("com.ss.android.article.news", "WECHAT_APP_ID_4"));
        mProListData.add(new QueryAppResult("com.tencent.news", "WECHAT_APP_ID_5"));
        mProListData.add(new QueryAppResult("com.tencent.mtt", "WECHAT_APP_ID_6"));
        mProListData.add(new QueryAppResult("com.UCMobile", "WECHAT_APP_ID_7"));
        mProListData.add(new QueryAppResult("com.UCMobile.love", "WECHAT_APP_ID_8"));
        mProListData.add(new QueryAppResult("com.UCMobile.x86.x86", "WECHAT_APP_ID_9"));
        mProListData.add(new QueryAppResult("com.UCMobile.dev", "WECHAT_APP_ID_10"));
        mProListData.add(new QueryAppResult("com.UCMobile.ac", "WECHAT_APP_ID_11"));
        mProListData.add(new QueryAppResult("com.sankuai.meituan", "WECHAT_APP_ID_12"));
        mProListData.add(new QueryAppResult("com.sankuai.meituan.takeoutnew", "WECHAT_APP_ID_13"));
        mProListData.add(new QueryAppResult("com.xunmeng.pinduoduo", "WECHAT_APP_ID_14"));
        mProListData.add(new QueryAppResult("com.qihoo.browser", "WECHAT_APP_ID_15"));
    }
    /**
     * Adds the entries in their given order after those already present; a null list makes addAll
     * throw.
     */
    public void laodProData(List<QueryAppResult> list) {
        mProListData.addAll(list);
    }
}
