/*
 * Shows a web page in a WebView, where the page's relative path arrives through router injection
 * into weburl. init injects the fields, sets up the WebView clients and passes the intent to
 * initData. initData sets toolbar visibility, registers the "rich" JavaScript bridge and loads the
 * page. A loading dialog opens when a page starts and closes when it finishes, fails or the
 * activity is destroyed. The chrome client copies each received page title into the toolbar. Both
 * the system back key and the toolbar icon step back through WebView history before finishing.
 */
package com.lorrira.hweather.web_library.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorrira.hweather.web_library.R
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor
import com.lorrira.weather.base_library.widgets.LoadingDialog
import intents.ActivityIntents
import kotlinx.android.synthetic.main.activity_cmmon_web_view.*
import router.Router
import web.prize.PrizeWebBridge

/**
 * 通用网页页面，加载路由注入的相对地址
 */
@Route(path = "/web/weburl")
class CmmonWebViewActivity : BaseActivity(), OnLazyClickListener {

    /**
     * Filled by the router injector from the intent extra with this key. It falls back to an empty
     * string when the extra is missing, and then initData loads nothing.
     */
    @Autowired(name = "INTENT_WEB_COMMON_URL_KEY")
    @JvmField
    var weburl = ""

    override fun resLayout(): Int {
        return R.layout.activity_cmmon_web_view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun init() {
        // Injection has to run before initData, because initData reads weburl.
        Router.getInstance().inject(this)
        wvCommon.settings.javaScriptEnabled = true

        wvCommon.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load every navigated URL itself instead of handing
            // it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Visibility is set only after a page whose URL begins with "http" has finished
                // loading.
                if (null != url && (url!!.startsWith("http") || url.startsWith("https"))) {
                    wvCommon.visibility = View.VISIBLE
                }

                LoadingDialog.dismiss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The dialog opened here is closed by the dismiss calls in onPageFinished,
                // onReceivedError and onDestroy.
                LoadingDialog.show(this@CmmonWebViewActivity, "")
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                LoadingDialog.dismiss()
            }
        }
        wvCommon.webChromeClient = MyWebChromeClient()

        var intent = getIntent()

        initData(intent)
    }

    /**
     * Defaults to true when the intent has no toolbar extra.
     */
    var isShowToolBar = true

    /**
     * 处理intent的相关信息
     * @param intent
     */
    @SuppressLint("AddJavascriptInterface")
    fun initData(intent: Intent) {
        isShowToolBar = intent.getBooleanExtra("INTENT_WEB_IS_SHOW_TOOL_BAR", true)

        if (isShowToolBar) {
            rlToolbar.visibility = View.VISIBLE
        } else {
            rlToolbar.visibility = View.GONE
        }

        //addJavascriptInterface使内部js上面方法可以映射调用
        wvCommon.addJavascriptInterface(PrizeWebBridge(this), "rich")
        // The relative path is appended to the fixed base address, and the full address is passed
        // through HostRedirectInterceptor.redirect before loading.
        if (!TextUtils.isEmpty(weburl)) {
            wvCommon.loadUrl(HostRedirectInterceptor.redirect("https://forecast-web.example/" + weburl))
        }
    }


    override fun logic() {
        toolbarBackIv.setOnClickListener(this)
    }

    override fun onBackPressed() {
        // Same rule as the toolbar back icon: go back in WebView history while possible, and
        // finish only when there is no earlier page.
        if (wvCommon != null && wvCommon.canGoBack()) {
            wvCommon.goBack()
        } else {
            finish()
        }
    }

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.toolbarBackIv -> {
                if (wvCommon != null && wvCommon.canGoBack()) {
                    wvCommon.goBack()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes later getIntent calls, including the injector's, read the new
        // extras before initData runs again.
        setIntent(intent)
        Router.getInstance().inject(this)
        initData(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only portrait and landscape are handled. Each case clears one fullscreen flag and adds
        // the other, and any other orientation leaves the window flags unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT ->{
                //竖屏切换
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            Configuration.ORIENTATION_LANDSCAPE ->{
                //横屏切换
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    override fun onDestroy() {
        wvCommon.destroy()
        if (wvCommon != null) {
            wvCommon.visibility = View.GONE

            // Clears the clients and the bridge object so the WebView stops holding them, since
            // both refer to this activity.
            wvCommon.webViewClient = null
            wvCommon.webChromeClient = null
            wvCommon.removeJavascriptInterface("rich")
            wvCommon.destroy()
        }

        //退出页面主动关闭加载框
        LoadingDialog.dismiss()

        super.onDestroy()
    }

    /**
     * 自定义WebChromeClient
     */
    inner class MyWebChromeClient : WebChromeClient() {

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)

            // A null title leaves the toolbar title empty.
            toolbarTitleTv.text = title
        }
    }


    companion object {
        /**
         * 启动本页面
         * @param con
         */
        fun start(con: Context, url: String, showToolBar: Boolean) {
            // Puts the url and showToolBar values under the same keys that the injector and
            // initData read. The url is a relative path that initData appends to its base address.
            con.startActivity(
                ActivityIntents.createIntent(
                    con, CmmonWebViewActivity::class.java,
                    arrayOf("INTENT_WEB_COMMON_URL_KEY" to url, "INTENT_WEB_IS_SHOW_TOOL_BAR" to showToolBar)
                )
            )
        }
    }
}
