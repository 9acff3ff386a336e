/*
 * Sets the activity's weburl from the "INTENT_WEB_COMMON_URL_KEY" intent extra, using an empty
 * string when the extra is absent. It also fetches a SerializationService from the router, which
 * this injection does not use.
 */
package com.lorrira.hweather.web_library.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.Router

class `CmmonWebViewActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService : SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            Router.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CmmonWebViewActivity
        substitute.weburl = substitute.getIntent().getStringExtra("INTENT_WEB_COMMON_URL_KEY") ?: ""
    }

}
