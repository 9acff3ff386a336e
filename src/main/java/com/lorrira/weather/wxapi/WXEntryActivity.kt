/*
 * Acts as the invisible screen WeChat opens with its result: each intent goes to the shared
 * WxApiHolder.wxApi, which calls back onReq or onResp, and the activity then finishes at once.
 * Only a successful SendAuth response is forwarded, as a LoginEvent carrying the auth code;
 * cancelled, denied or other responses are dropped.
 */
package com.lorrira.weather.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorrira.weather.base_library.event.login.LoginEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import wechat.WxApiHolder

/**
 * WeChat delivers its answers here; a granted sign-in goes on as the LoginEvent that the login
 * and bind screens wait for.
 */
class WXEntryActivity : Activity(), com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxApiHolder.wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent)
        WxApiHolder.wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(LoginEvent(resp.code))
        }
    }
}
