package com.evdadex.bean;

/**
 * A package name paired with the WeChat app id used when that package is installed.
 */
public class QueryAppResult {
    private String packageName;
    private String appid;

    public QueryAppResult(String packageName, String appid) {
        this.packageName = packageName;
        this.appid = appid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppid() {
        return appid;
    }
}
