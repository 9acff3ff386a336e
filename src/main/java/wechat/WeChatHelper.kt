package wechat

import app.date.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * WeChat sign-in: asks WeChat for an auth code. The answer comes back through
 * com.lorrira.weather.wxapi.WXEntryActivity, which posts it as a LoginEvent.
 */
object WeChatHelper {

    fun login() {
        val api = WxApiHolder.wxApi
        if (!api.isWXAppInstalled) {
            ToastUtil.showShortCenter("请先安装微信")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "weather_login"
        api.sendReq(req)
    }
}
