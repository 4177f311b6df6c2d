package com.evdadex.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.evdadex.bean.AppConfigLoader;
import com.evdadex.ui.models.UploadModel;
import com.evdadex.ui.models.UserInfoModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application. Holds the state shared by the screens: the login token, the current user, the
 * startup configuration and the WeChat API. Nothing here touches the network.
 */
public class App extends Application {
    private static final String PREFS = "app";
    private static final String KEY_FIRST = "first";

    private static Context context;
    private static UserInfoModel model;
    private static String token = "";
    private static UploadModel uploadModel;

    public static String template;
    public static int count;
    public static boolean isopen;
    public static String shareUrl = "";
    public static String videoUrl = "";
    public static UploadModel.WxAuth wxAuth;
    public static int type;
    public static int missionId, missionId_invite, missionId_read;
    public static float currentProgress;
    public static int StickPosition = -1;
    public static String WX_APP_ID = "WECHAT_APP_ID";
    public static String packageName = "";
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        AppConfigLoader.getInstance().loadDefaultProData();
        initWeChat();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Registers the app with the WeChat open SDK under the current WX_APP_ID.
     */
    public static void initWeChat() {
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static UserInfoModel getModel() {
        return model;
    }

    public static void setModel(UserInfoModel model) {
        App.model = model;
    }

    /**
     * Never null: an empty string until a login stores a token.
     */
    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        App.token = token == null ? "" : token;
    }

    public static UploadModel getUploadModel() {
        return uploadModel;
    }

    public static void setUploadModel(UploadModel uploadModel) {
        App.uploadModel = uploadModel;
    }

    /**
     * True on the first launch only: the stored flag is cleared by the call that reads it.
     */
    public static boolean getFirst() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean first = sp.getBoolean(KEY_FIRST, true);
        if (first) {
            sp.edit().putBoolean(KEY_FIRST, false).apply();
        }
        return first;
    }
}
