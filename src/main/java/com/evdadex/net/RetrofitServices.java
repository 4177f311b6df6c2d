/*
 * Defines the endpoints that HttpMethods turns into its service. Each method is a POST to a path
 * relative to BASE_URL; it takes the prebuilt envelope as the raw body and returns an Observable
 * of BaseResponse wrapping that endpoint's data type. The calls are lazy: nothing is sent until
 * toSubscribe subscribes.
 */
package com.evdadex.net;

import com.evdadex.base.BaseResponse;
import com.evdadex.ui.models.GetCoinModel;
import com.evdadex.ui.models.GetRecordModel;
import com.evdadex.ui.models.LoginModel;
import com.evdadex.ui.models.NewsModel;
import com.evdadex.ui.models.ObjectRes;
import com.evdadex.ui.models.SortModel;
import com.evdadex.ui.models.UploadModel;
import com.evdadex.ui.models.UserInfoModel;
import com.evdadex.ui.models.WithdrawMoneyModel;
import com.evdadex.ui.models.WithdrawRecordModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Some names differ from the HttpMethods callers: userInfomation is reached through taskList, and
 * withDrawBalance through withDraw.
 */
public interface RetrofitServices {

    //设备登录
    @POST("init/deviceLogin")
    Observable<BaseResponse<LoginModel>> DeviceLogin(@Body RequestBody body);


    //获取服务目录
    @POST("main/moduleList")
    Observable<BaseResponse<List<SortModel>>> sorts(@Body RequestBody body);


    //APP上报接口
    @POST("system/android_sysinit")
    Observable<BaseResponse<UploadModel>> Upload(@Body RequestBody body);

    //微信登录
    @POST("user/wechatLogin")
    Observable<BaseResponse<LoginModel>> wechatLogin(@Body RequestBody body);

    //获取验证码
    @POST("user/sendSmsCode")
    Observable<BaseResponse<ObjectRes>> sendCode(@Body RequestBody body);

    //绑定手机号
    @POST("user/smsCodeBanding")
    Observable<BaseResponse<ObjectRes>> bindPhone(@Body RequestBody body);




    //获取首页新闻列表
    @POST("news/search")
    Observable<BaseResponse<NewsModel>> homeData(@Body RequestBody body);


    //查看用户信息
    @POST("user/userInfo")
    Observable<BaseResponse<UserInfoModel>> userInfomation(@Body RequestBody body);

    //完成任务
    @POST("user/missionCompleted")
    Observable<BaseResponse<ObjectRes>> taskFinish(@Body RequestBody body);

    //完成任务奖励
    @POST("user/missionReward")
    Observable<BaseResponse<GetCoinModel>> taskReward(@Body RequestBody body);

    //金额等级列表
    @POST("user/withdrawLevel")
    Observable<BaseResponse<WithdrawMoneyModel>> moneys(@Body RequestBody body);



    /**
     * Used by HttpMethods.details; the article detail comes back as a String rather than a model.
     */
    @POST("news/newDetail")
    Observable<BaseResponse<String>> details(@Body RequestBody body);


    //提现
    @POST("user/redEnvelopes")
    Observable<BaseResponse<ObjectRes>> withDrawBalance(@Body RequestBody body);


    //获取提现记录
    @POST("user/redEnvelopesLog")
    Observable<BaseResponse<WithdrawRecordModel>> withDrawRecord(@Body RequestBody body);


    //获取明细记录
    @POST("user/coinLog")
    Observable<BaseResponse<GetRecordModel>> getRecord(@Body RequestBody body);

}
