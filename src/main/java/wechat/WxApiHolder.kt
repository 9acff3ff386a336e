/*
 * Creates one WeChat API object on first use, registers the app with it and shares it through the
 * companion's wxApi property.
 */
package wechat

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lorrira.weather.base_library.BaseApplication

class WxApiHolder {

    companion object {
        // 首次访问时才创建微信 API 实例并注册应用
        private val wxApiLazy: Lazy<IWXAPI> = lazy(WxApiCreator)
        /**
         * Each read returns the same instance, created by WxApiCreator on the first read.
         */
        val wxApi: IWXAPI
            get() = wxApiLazy.value
    }

    object WxApiCreator : () -> IWXAPI {
        override fun invoke(): IWXAPI {
            val wxApi =
                WXAPIFactory.createWXAPI(
                    BaseApplication.appContext,
                    "YOUR_WECHAT_APP_ID",
                    false
                )
            // Registration happens before the instance is returned, so every caller gets an
            // already registered API.
            wxApi.registerApp("YOUR_WECHAT_APP_ID")
            return wxApi
        }
    }
}
