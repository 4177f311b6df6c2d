package com.evdadex.ui.models;

import com.evdadex.base.BaseResponse;

/**
 * Startup configuration: share and video links, the WeChat binding page and login settings,
 * support contacts, and an optional app update (null when there is none).
 */
public class UploadModel extends BaseResponse<UploadModel> {
    private String share_url;
    private String movie_url;
    private String wx_grant_url;
    private String qq;
    private String wechat;
    private WxAuth wxAuth;
    private Upload app_update;

    public String getShare_url() {
        return share_url;
    }

    public String getMovie_url() {
        return movie_url;
    }

    public String getWx_grant_url() {
        return wx_grant_url;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public WxAuth getWxAuth() {
        return wxAuth;
    }

    public Upload getApp_update() {
        return app_update;
    }

    /**
     * What a WeChat login request needs.
     */
    public static class WxAuth {
        private String appid;
        private String scope;
        private String state;

        public String getAppid() {
            return appid;
        }

        public String getScope() {
            return scope;
        }

        public String getState() {
            return state;
        }
    }

    /**
     * An available app version. is_forced 1 lets the user decline it.
     */
    public static class Upload {
        private int version_code;
        private int is_forced;
        private String content;
        private String update_url;

        public int getVersion_code() {
            return version_code;
        }

        public int getIs_forced() {
            return is_forced;
        }

        public String getContent() {
            return content;
        }

        public String getUpdate_url() {
            return update_url;
        }
    }
}
