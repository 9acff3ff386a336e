package com.lorrira.weather.base_library.network.retrofit.api;

import com.lorrira.weather.base_library.network.retrofit.ApiConstants;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The app backend's common, user, gold, task and config endpoints; replies come as raw JSON. */
public interface ApiService {

    @POST(ApiConstants.COMMON_APP_UPDATE)
    Observable<String> appUpdate();

    @POST(ApiConstants.GET_TIME)
    Observable<String> getTime();

    @POST(ApiConstants.GET_CONFIG)
    Observable<String> appConfig();

    @POST(ApiConstants.GET_USER_ACCOUNT)
    Observable<String> userAccount(@Query("uid") String uid);

    @POST(ApiConstants.GET_USER_WALLET)
    Observable<String> userWallet(@Query("uid") String uid);

    @POST(ApiConstants.GET_USER_RECORD)
    Observable<String> userRecord(@Query("uid") String uid);

    @POST(ApiConstants.MY_TASK_COMPLETE)
    Observable<String> completeTask(@Query("taskId") String taskId, @Query("uid") String uid);

    @POST(ApiConstants.HAS_EXIST_TASK_WARD)
    Observable<String> hasTask(@Query("uid") String uid);

    @POST(ApiConstants.DOUBLE_GOLD)
    Observable<String> doubleGold(@Query("uid") String uid, @Query("goldRecordId") String goldRecordId);

    @FormUrlEncoded
    @POST(ApiConstants.USER_ACTIVATE)
    Observable<String> reportDeviceInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstants.USER_LOGIN_WX)
    Observable<Response<String>> loginByWeChat(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstants.USER_LOGIN_PHONE)
    Observable<Response<String>> loginWithPhone(@FieldMap Map<String, String> params);

    @POST(ApiConstants.GET_VERIFY_CODE)
    Observable<String> getVerifyCode(@Query("phone") String phone);

    @FormUrlEncoded
    @POST(ApiConstants.USER_BIND_PHONE)
    Observable<String> bindPhone(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(ApiConstants.BINDWECHAT)
    Observable<String> bindWeChat(@FieldMap Map<String, String> bind);

    @FormUrlEncoded
    @POST(ApiConstants.BINDWECHAT)
    Observable<String> bindWechat(@FieldMap Map<String, String> bind);

    @POST(ApiConstants.EXTRACT_MONEY)
    Observable<String> applyReflect(@Query("userId") String userId, @Query("money") String money);

    @POST(ApiConstants.GET_EXTRACT_MONEY_LIST)
    Observable<String> getReflectList(@Query("userId") String userId);

    @POST(ApiConstants.WEATHER_NOTICE_RECORD)
    Observable<String> weatherNoticeRecord();

    @POST(ApiConstants.SAVE_RECORD)
    Observable<String> saveRecord();

    @FormUrlEncoded
    @POST(ApiConstants.change_Weather_Notice)
    Observable<String> changeWeatherNotice(@FieldMap Map<String, String> map);
}
