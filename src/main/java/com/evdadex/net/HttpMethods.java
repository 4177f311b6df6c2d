/*
 * Builds a Retrofit client for RetrofitServices and offers one method per server endpoint. Each
 * endpoint method puts its arguments and a time field into a map and wraps it with
 * getRequestBodys. It then passes the resulting Observable to toSubscribe. toSubscribe adds
 * retrying and error and result mapping, runs the call on the io scheduler and delivers to the
 * BaseSubscriber on the Android main thread. getInstance builds a new object on every call, and
 * each constructor replaces the static mService. So every instance sends requests through the
 * client built last, with that client's token.
 */
package com.evdadex.net;

import android.content.Context;
import android.util.Log;

import com.evdadex.base.BaseResponse;
import com.evdadex.base.BaseSubscriber;
import com.evdadex.bean.Info;
import com.evdadex.net.cookie.CacheInterceptor;
import com.evdadex.net.exceptions.RetryWhenNetworkException;
import com.evdadex.net.func.ExceptionFunc;
import com.evdadex.net.func.ResulteFunc;
import com.evdadex.ui.models.GetCoinModel;
import com.evdadex.ui.models.GetRecordModel;
import com.evdadex.ui.models.LoginModel;
import com.evdadex.ui.models.NewsDetailModel;
import com.evdadex.ui.models.NewsModel;
import com.evdadex.ui.models.ObjectRes;
import com.evdadex.ui.models.SortModel;
import com.evdadex.ui.models.UploadModel;
import com.evdadex.ui.models.UserInfoModel;
import com.evdadex.ui.models.WithdrawMoneyModel;
import com.evdadex.ui.models.WithdrawRecordModel;
import com.evdadex.utils.ActivityManager;
import com.evdadex.utils.CommonUtils;
import com.evdadex.utils.PackageUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpMethods {
    /**
     * Static and shared by all instances, so it always holds the service from the most recent
     * successful construction.
     */
    private static RetrofitServices mService;

    public static String BASE_URL = "https://api.service.example:8080/v1/";

    private Gson mGson;

    /**
     * Seconds since the epoch, taken once per instance, so every request from one instance sends
     * the same time. Example: 12345678 ms becomes "12345".
     */
    private String timeStamp = System.currentTimeMillis()/1000+"";
    /**
     * token must not be null, because the interceptor calls isEmpty on it for each request; an
     * empty string sends requests without the X-Auth-Token header.
     */
    private HttpMethods(String token) {
        try {
            mGson = new Gson();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.addInterceptor(HttpLogs.getHttpLoggingInterceptor());
            // Application interceptor: it runs once per call and copies the request so the auth
            // header can be added.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder requestbuilder = chain.request().newBuilder();
                    if (!token.isEmpty()) {
                        requestbuilder.addHeader("X-Auth-Token", token);
                    }
                    Log.e("请求网络地址", "url======>" + chain.request().url() + "\nheader====>" + chain.request().headers() + "\ncontentType====>" + chain.request().body().contentType());
                    return chain.proceed(requestbuilder.build());
                }
            });
            // CacheInterceptor is added as a network interceptor, so it sees the request actually
            // sent on the wire and its raw response.
            builder.sslSocketFactory(SocketFactory.getsslsocket());
            builder.addNetworkInterceptor(new CacheInterceptor());
            // The Gson converter parses JSON bodies into the BaseResponse types, and the RxJava
            // adapter makes each service method return an Observable.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create(mGson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(BASE_URL)
                    .build();
            mService = retrofit.create(RetrofitServices.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HttpMethods getInstance(String token) {
        return new HttpMethods(token);
    }

    /**
     * These three values go unchanged to RetryWhenNetworkException in toSubscribe.
     */
    private transient int retryCount = 1;//网络访问的重试次数
    private transient long retryDelay = 100;//访问失败后重试的延时时间
    private transient long retryIncreaseDelay = 100;
    /**
     * @Description: 网络请求的统一转换
     */
    private void toSubscribe(Observable o, Subscriber s) {
        // retryWhen comes first, so each retry resubscribes to the raw call; errors left after the
        // retries go to ExceptionFunc, and emitted items pass through ResulteFunc. The raw
        // Observable and Subscriber types let any endpoint pair with any BaseSubscriber, so the
        // compiler does not check that the response types match.
        o.retryWhen(
                  new RetryWhenNetworkException(retryCount, retryDelay,
                retryIncreaseDelay))
                .onErrorResumeNext(new ExceptionFunc())
                .map(new ResulteFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Builds the shared envelope: versionCode, a sign computed by CommonUtils.getSign from the
     * endpoint parameters only, and those parameters nested under req. ReqBodyUtil then turns the
     * map into the request body.
     */
    private RequestBody getRequestBodys(Map<String, Object> parmas) {
        Map<String, Object> hashMap = new HashMap<>();
        // Needs ActivityManager to have a current activity, because the version code is read
        // through it.
        hashMap.put("versionCode", PackageUtils.getVersionCode(ActivityManager.getInstance().currentActivity()));
        hashMap.put("sign", CommonUtils.getSign(parmas));
        hashMap.put("req", parmas);

        return ReqBodyUtil.create(hashMap);
    }

    //设备登录
    public void DeviceLogin(Context mContext, BaseSubscriber<LoginModel, LoginModel> s) {
        // The channel is read under the UMENG_CHANNEL key; the device id and device data come from
        // PackageUtils.
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("packageName", mContext.getPackageName());
        parmas.put("channelName", PackageUtils.getChannelData(mContext,"UMENG_CHANNEL"));
        parmas.put("time", timeStamp);
        parmas.put("uniqueId", PackageUtils.getDeviceId(mContext));
        parmas.put("info", new Info(PackageUtils.getDeviceData(mContext)));

        Observable<BaseResponse<LoginModel>> observable = mService.DeviceLogin(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


    //获取服务目录
    public void sorts(BaseSubscriber<List<SortModel>, SortModel> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("time", timeStamp);

        // The server returns a list of SortModel as the data of one BaseResponse.
        Observable<BaseResponse<List<SortModel>>> observable = mService.sorts(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }



    //APP上报接口
    public void Upload(BaseSubscriber<UploadModel, UploadModel> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("time", timeStamp);

        Observable<BaseResponse<UploadModel>> observable = mService.Upload(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }



    //获取首页新闻列表
    public void homeData(String category,long min_behot_time,long max_behot_time,int type,BaseSubscriber<NewsModel, NewsModel> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("time", timeStamp);
        parmas.put("category", category);
        // type picks the paging window. 0 sends both bounds as 0, 1 sends only min_behot_time, and
        // 2 sends only max_behot_time, with the other bound as 0. Example: type 1 with min 1500
        // sends min_behot_time 1500 and max_behot_time 0. Any other type sends neither key.
        if (type==0) {
            parmas.put("min_behot_time", 0);
            parmas.put("max_behot_time", 0);
        }else if (type==1) {
            parmas.put("min_behot_time", min_behot_time);
            parmas.put("max_behot_time", 0);
        }else if (type==2) {
            parmas.put("min_behot_time", 0);
            parmas.put("max_behot_time", max_behot_time);
        }

        Observable<BaseResponse<NewsModel>> observable = mService.homeData(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


    /**
     * Fetches one article by article_id; the data payload arrives as a plain String.
     */
    public void details(String article_id,BaseSubscriber<String,NewsDetailModel> s) {
        Map<String,Object> parmas = new HashMap<>();
        parmas.put("time",timeStamp);
        parmas.put("article_id",article_id);
        Observable<BaseResponse<String>> observable = mService.details(getRequestBodys(parmas));
        toSubscribe(observable,s);
    }

    //查看用户信息
    public void taskList(BaseSubscriber<UserInfoModel, UserInfoModel> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("time", timeStamp);
        // Posts to user/userInfo and delivers UserInfoModel.
        Observable<BaseResponse<UserInfoModel>> observable = mService.userInfomation(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


    //完成任务
    public void taskFinish(int missionId,BaseSubscriber<Object, ObjectRes> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("missionId", missionId);
        parmas.put("time", timeStamp);

        Observable<BaseResponse<ObjectRes>> observable = mService.taskFinish(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


    //完成任务奖励
    public void taskReward(int missionId,int coin,BaseSubscriber<GetCoinModel, GetCoinModel> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("missionId", missionId);
        // A coin of 0 leaves the key out. Example: taskReward(5, 0) sends only missionId and time,
        // while taskReward(5, 20) also sends coin 20.
        if(coin!=0)
        parmas.put("coin", coin);
        parmas.put("time", timeStamp);

        Observable<BaseResponse<GetCoinModel>> observable = mService.taskReward(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }



    //提现
    public void withDraw(int money,BaseSubscriber<Object, ObjectRes> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("money",money);
        parmas.put("time", timeStamp);

        Observable<BaseResponse<ObjectRes>> observable = mService.withDrawBalance(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


    //获取提现记录
    public void withDrawRecord(int currentPage,BaseSubscriber<WithdrawRecordModel, WithdrawRecordModel> s) {
        Map<String, Object> parmas = new HashMap<>();
        // currentPage is passed through as given; this method does no range checks.
        parmas.put("currentPage",currentPage);
        parmas.put("time", timeStamp);

        Observable<BaseResponse<WithdrawRecordModel>> observable = mService.withDrawRecord(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


    //获取明细记录
    public void getRecord(int currentPage,BaseSubscriber<GetRecordModel, GetRecordModel> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("currentPage",currentPage);
        parmas.put("time", timeStamp);

        Observable<BaseResponse<GetRecordModel>> observable = mService.getRecord(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


    //微信登录
    public void wechatLogin(String code,BaseSubscriber<LoginModel, LoginModel> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("code",code);
        parmas.put("time", timeStamp);

        Observable<BaseResponse<LoginModel>> observable = mService.wechatLogin(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


    //获取验证码
    public void sendCode(String tel,BaseSubscriber<Object, ObjectRes> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("tel",tel);
        parmas.put("time", timeStamp);
        Observable<BaseResponse<ObjectRes>> observable = mService.sendCode(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


    //绑定手机号
    public void bindPhone(String code,BaseSubscriber<Object, ObjectRes> s) {
        Map<String, Object> parmas = new HashMap<>();
        // Only the code is sent here; the phone number goes in sendCode's tel field.
        parmas.put("code",code);
        parmas.put("time", timeStamp);
        Observable<BaseResponse<ObjectRes>> observable = mService.bindPhone(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


    //金额等级列表
    public void moneys(BaseSubscriber<WithdrawMoneyModel, WithdrawMoneyModel> s) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("time", timeStamp);
        // Sends only the time field and gets back the withdrawal amount levels.
        Observable<BaseResponse<WithdrawMoneyModel>> observable = mService.moneys(getRequestBodys(parmas));
        toSubscribe(observable, s);
    }


}
