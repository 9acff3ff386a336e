/*
 * Holds the server base address and the relative endpoint paths that the network layer joins to
 * it. The paths are grouped by feature: account and login, sign-in and gold, tasks, config,
 * videos, weather notices and gift records. Most paths begin with weather/, but the gift-history
 * path begins with calendar/ and ends in a v2 segment.
 */
package com.lorrira.weather.base_library.network.retrofit

/**
 * The private constructor means the class is never instantiated, so every value is read through
 * the companion, as in ApiConstants.BASE_URL.
 */
class ApiConstants private constructor() {

    companion object {

        // 正式地址
        const val BASE_URL = "https://forecast-api.example/"

        // 版本更新
        const val COMMON_APP_UPDATE = "weather/common/getAppVersion"


        // 获取 时间
        const val GET_TIME = "weather/common/getTime"

        /**
         * 登录
         */
        // 登录 微信
        const val USER_LOGIN_WX = "weather/user/weChatLogin"

        // 登录 手机号
        const val USER_LOGIN_PHONE = "weather/user/phoneLogin"


        // 获取手机验证码
        const val GET_VERIFY_CODE = "weather/user/getVerifyCode"

        // 获取当地天气预报
        const val GET_CITY_MODEL = "weather/common/getCityModel"

        // 获取用户账户
        const val GET_USER_ACCOUNT = "weather/user/getUserAccount"

        // 获取用户当前金币信息
        const val GET_USER_WALLET = "weather/user/getUserWallet"

        // 用户激活
        const val USER_ACTIVATE = "weather/user/userActivate"

        // 绑定手机号
        const val USER_BIND_PHONE = "weather/user/bindPhone"

        // 绑定微信号
        const val BINDWECHAT = "weather/user/bindWeChat"


        /**
         * 任务中心
         */

        // 签到领币
        const val SIGN = "weather/gold/sign"

        // 获取 累计签到
        const val SIGNLIST  = "weather/gold/getSignList"
        /**
         * Unlike its weather/gold neighbours, this path lies under weather/task/gold.
         */
        const val TASKDOUBLE  = "weather/task/gold/double"

        // 签到  加倍
        const val SIGNDOUBLE = "weather/gold/signDouble"

        // 提现
        const val EXTRACT_MONEY = "weather/gold/extractMoney"

        // 获取可提现列表
        const val GET_EXTRACT_MONEY_LIST = "weather/gold/getExtractMoneyList"

        // 获取提现记录
        const val GET_USER_RECORD = "weather/gold/getExtractRecord"

        // 双倍金币
        const val DOUBLE_GOLD = "weather/gold/doubleGold"

        /**
         * 金币任务
         */
        // 获取 任务列表
        const val MY_TASK_LIST ="weather/task/myTaskList"
        // 完成 任务  (任务)
        const val MY_TASK_COMPLETE ="weather/task/complete"
        // 完成 视频  (视频)
        const val MY_TASK_VIDEO_COMPLETE ="weather/task/receiveWatchAdsAward"

        // 领取奖励
        const val MY_TASK_AWARD ="weather/task/award"
        /**
         * Sits in the gold-task group beside MY_TASK_AWARD, under weather/task.
         */
        const val HAS_EXIST_TASK_WARD ="weather/task/existTaskAward"

        //获取配置
        const val GET_CONFIG ="weather/extra/getConfig"

        /**
         * 获取视频列表
         */
        const val GET_VIDEO_LIAT ="weather/broadcast/listByVideoType"

        /**
         * 设置天气通知
         */
        // 天气提醒 设置
        const val change_Weather_Notice = "weather/notice/changeWeatherNotice"
        // 降雨提醒 设置
        const val CHANGE_RAINFALL_NOTICE = "weather/notice/changeRainFallNotice"
        // 灾害预警 设置
        const val change_Early_Warning_Notice = "weather/notice/changeEarlyWarningNotice"
        //查询
        const val FIND_BY_ANDROIDID = "weather/notice/findByAndroidId"

        /**
         * 通知记录
         */
        // 保存记录
        const val SAVE_RECORD= "/weather/notice/saveRecord"
        //查询提醒
        const val WEATHER_NOTICE_RECORD = "/weather/notice/findByAndroidId"

        /**
         * 礼物记录
         */
        const val USER_GIFT_HISTORY = "calendar/prize/getSumLotteryRecord/v2"

    }
}
