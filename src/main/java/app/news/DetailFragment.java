/*
 * Shows one news item's detail page in a lazily initialized WebView fragment. On the first
 * onCreateView, lazyLoad calls init, which binds the views, configures the WebView with three
 * inner handlers, and then loads the item's URL through showUrl. The news object arrives through
 * the arguments set by newInstance. The page client and chrome client report titles to
 * titleListener, and the chrome client also drives the progress bar and a fullscreen video
 * container. The download listener sets installPending so that the next reported title becomes the
 * install label.
 */
package app.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.date.TLogger;
import app.date.ToastUtil;
import app.webview.CommonUtils;
import app.webview.DownloadHelper;
import app.webview.ThemeManager;

import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor;
import com.lorrira.weather.infomation_library.R;
import com.lorrira.weather.infomation_library.activity.ZMTDetailActivity;
import com.obmevia.zmtfeeds.api.ZMTNFNews;
import com.obmevia.zmtfeeds.model.ZMTConfigJsInDetailPage;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.util.NetworkUtil;

import java.util.List;
import java.util.Objects;

@SuppressLint("ValidFragment")
public class DetailFragment extends BaseLazyFragment {
    public WebView webView;
    public ZMTNFNews news;
    public FrameLayout videoContainer;
    public ProgressBar progressBar;
    public ClipDrawable progressDrawable;
    public TitleListener titleListener;
    public DownloadHelper webViewLoader;

    public String logTag = "ZMTDetailFragment";

    /**
     * Set by the download listener and consumed by whichever title callback runs first while a
     * listener is set. That callback reports the install label once and clears the flag, so later
     * titles come from the page.
     */
    public boolean installPending=false;

    private void initView(View view){
        videoContainer = view.findViewById(R.id.flVideo);
        webView = view.findViewById(R.id.zmt_webView);
        progressBar = view.findViewById(R.id.zmt_ProgressBar);
        // The theme colour is expected as hex digits without '#', so "FF0000" becomes "#FF0000".
        // Color.parseColor throws IllegalArgumentException for any other form.
        progressDrawable = new ClipDrawable(new ColorDrawable(Color.parseColor("#" + ThemeManager.getInstance().getTheme().getTopBarColor())), Gravity.START, ClipDrawable.HORIZONTAL);
    }

    private void initUI(){
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView(){
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccess(false);
        String cacheDirectoryPath = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(cacheDirectoryPath);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        webView.getSettings().setSupportZoom(true);  //支持缩放，默认为true。是下面那个的前提。
        webView.getSettings().setBuiltInZoomControls(true);  //设置内置的缩放控件
        webView.getSettings().setDisplayZoomControls(false);  //隐藏原生的缩放控件
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new DetailChromeClient());
        webView.setDownloadListener(new DetailDownloadListener());
        webViewLoader = new DownloadHelper(getActivity());
    }

    /**
     * Stores the item under the "zmtnfNews" key that showUrl reads back. When arguments exist,
     * that copy replaces anything passed to setZMTNFNews.
     */
    public static DetailFragment newInstance(ZMTNFNews news) {
        Bundle args = new Bundle();
        args.putSerializable("zmtnfNews", news);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public TitleListener getOnChangeTitle() {
        return titleListener;
    }

    public ZMTNFNews getZMTNFNews() {
        return this.news;
    }

    @Override
    public void init() {
        // The order matters. initWebView dereferences the webView found by initView, and showUrl
        // loads only after the settings and handlers are in place, so the first page already
        // reports progress and titles.
        initView(rootView);
        initUI();
        showUrl();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is reused when the view is recreated, and lazyLoad runs only while isLoaded is
        // false. As a result, init binds and loads once per fragment instance, and a later
        // onCreateView returns the same view untouched.
        setContentView(inflater,R.layout.fragment_zmt_detail);
        if (!isViewReady && !isLoaded) {
            lazyLoad();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaching the clients before destroy keeps late WebView callbacks from reaching this
        // fragment. Nulling the field makes showUrl skip loading afterwards.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for all WebViews in the process, so it is paired
        // with resumeTimers in onResume.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    public void setZMTNFNews(ZMTNFNews news) {
        this.news = news;
    }

    public void showUrl() {
        // The bundle wins over the field, because the news is reread on every call.
        Bundle bundle = getArguments();
        if (bundle != null) {
            news = (ZMTNFNews) bundle.getSerializable("zmtnfNews");
        }
        // Nothing happens when the WebView or the news is missing. Types 1, 2 and 3 each take the
        // detail URL from their own info object and load it after
        // HostRedirectInterceptor.redirect. Type 4 only shows the offline toast, and any other
        // type is ignored. When offline, a toast replaces the load.
        if (webView != null && news != null) {
            int newsType = news.getNewsType();
            switch (newsType) {
                //文章
                case 1:
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.INSTANCE.showShort("当前网络不可用，请稍后再试。");
                    } else {
                        String clickUrl = news.getZmtnfNewInfo().getDetailUrl();
                        Log.d(logTag, "clickUrl = " + clickUrl);
                        webView.loadUrl(HostRedirectInterceptor.redirect(clickUrl));
                    }
                    break;
                //图文
                case 2:
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.INSTANCE.showShort("当前网络不可用，请稍后再试。");
                    } else {
                        String clickUrl = news.getZmtnfImageInfo().getDetailUrl();
                        Log.d(logTag, "clickUrl = " + clickUrl);
                        webView.loadUrl(HostRedirectInterceptor.redirect(clickUrl));
                    }
                    break;
                //视频
                case 3:
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.INSTANCE.showShort("当前网络不可用，请稍后再试。");
                    } else {
                        String clickUrl = news.getZmtnfVideoInfo().getDetailUrl();
                        Log.d(logTag, "clickUrl = " + clickUrl);
                        webView.loadUrl(HostRedirectInterceptor.redirect(clickUrl));
                    }
                    break;
                case 4:
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.INSTANCE.showShort("当前网络不可用，请稍后再试。");
                    }
                    break;
            }
        }
    }

    /**
     * 设置监听,同步Title
     */
    public void setOnChangeTitle(TitleListener titleListener) {
        this.titleListener = titleListener;
    }
    public class DetailWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Removes two classes from the first element that matches the selector. If nothing
            // matches, the script fails inside the page and Java is unaffected.
            view.loadUrl("javascript:document.querySelector('._2EwGl').classList.remove('_1tYDe','_3mJYW')");
            // After a download has started, the install label is shown once instead of the page
            // title, and then the flag is cleared.
            if (getOnChangeTitle() != null) {
                if (installPending) {
                    getOnChangeTitle().title("下载安装");
                    installPending = false;
                } else {
                    getOnChangeTitle().title(view.getTitle());
                }
            }
            try {
                // Each configured script runs only when the device API level is at least the level
                // CommonUtils.toApiLevel derives from its ver. Any exception ends the loop
                // silently, so the remaining scripts are skipped.
                List<ZMTConfigJsInDetailPage> jsInDetailPage = ZMTUserDAO.getInstance(getContext()).getJsInDetailPage();
                for (int i = 0; i < jsInDetailPage.size(); i++) {
                    ZMTConfigJsInDetailPage js = jsInDetailPage.get(i);
                    int ver = js.getVer();
                    if (Build.VERSION.SDK_INT >= CommonUtils.toApiLevel(ver)) {
                        String str = js.getJs();
                        view.loadUrl(str);
                    }
                }
            } catch (Exception e) {
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any exception in this block is swallowed and the method falls through to return
            // true, so the URL is then not loaded.
            try {
                if (url != null && url.startsWith("http")) {
                    // An empty title is taken to mean the URL belongs to loading the current page.
                    // The URL is loaded into this same WebView, or the offline toast is shown, and
                    // false is returned.
                    if (TextUtils.isEmpty(view.getTitle())) {
                        //新地址
                        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                            ToastUtil.INSTANCE.showShort("当前网络不可用，请稍后再试。");
                        } else {
                            getWebView().loadUrl(url);
                        }
                        return false;
                    } else {
                        //跳转新页面
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        // A missing or unknown hit test result is taken to mean that no tapped
                        // element caused the navigation, so the WebView follows the URL in place.
                        if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                            return false;
                        }

                        // A tapped link opens in a new ZMTDetailActivity. This fragment's own news
                        // object gets the link as its detail URL and an empty title, then travels
                        // as the "zmtnfNews" extra together with the clickAd flag. Returning true
                        // keeps this page in place. The cast requires the host to be a
                        // ZMTDetailActivity.
                        boolean clickAd = ((ZMTDetailActivity) getActivity()).getClickAd();
                        TLogger.INSTANCE.logInfo("clickAd------------+"+clickAd);
                        Intent intent = new Intent(getActivity(), ZMTDetailActivity.class);
                        switch (getNews().getNewsType()) {
                            case 1:
                                getNews().getZmtnfNewInfo().setTitle("");
                                getNews().getZmtnfNewInfo().setDetailUrl(url);
                                break;
                            case 2:
                                getNews().getZmtnfImageInfo().setTitle("");
                                getNews().getZmtnfImageInfo().setDetailUrl(url);
                                break;
                            case 3:
                                getNews().getZmtnfVideoInfo().setTitle("");
                                getNews().getZmtnfVideoInfo().setDetailUrl(url);
                                break;
                        }
                        intent.putExtra("zmtClickImageAd", clickAd);
                        intent.putExtra("zmtnfNews", getNews());
                        startActivity(intent);
                    }
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call. Other non-http schemes are swallowed by returning true.
                    if (url != null && url.startsWith("tel:")) {
                        //非http协议，判断打电话的
                        Uri telUri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {

            }
            return true;
        }
    }
    public class DetailChromeClient extends WebChromeClient{
        public View customView;
        public CustomViewCallback customViewCallback;
        public DetailChromeClient() {
            super();
        }
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (customView == null) {
                return;
            }
            // Hides the container, tells the page through the callback that fullscreen has ended,
            // and returns to portrait. A failing callback is ignored, so the orientation is still
            // restored.
            customView.setVisibility(View.GONE);
            getVideoContainer().removeView(customView);
            customView = null;
            getVideoContainer().setVisibility(View.GONE);
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            }
            Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any other value, for example 40, makes the bar visible
            // again if it was hidden and sets it to 40.
            if (newProgress == 100) {
                getProgressBar().setVisibility(View.GONE);
            } else {
                if (View.GONE == getProgressBar().getVisibility()) {
                    getProgressBar().setVisibility(View.VISIBLE);
                }
                getProgressBar().setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // This mirrors onPageFinished: whichever of the two title callbacks runs first
            // consumes installPending.
            if (title != null) {
                if (getOnChangeTitle() != null) {
                    if (installPending) {
                        getOnChangeTitle().title("下载安装");
                        installPending = false;
                    } else {
                        getOnChangeTitle().title(view.getTitle());
                    }
                }
            }
        }
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one fullscreen view is kept. A second request is declined at once through its
            // own callback instead of being stacked.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customView.setVisibility(View.VISIBLE);
            customViewCallback = callback;
            // The video sits in videoContainer above the page, and the activity stays in landscape
            // until onHideCustomView restores portrait.
            getVideoContainer().addView(customView);
            getVideoContainer().setVisibility(View.VISIBLE);
            getVideoContainer().bringToFront();
            Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public class DetailDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download goes to DownloadHelper, which installs the APK when it completes. The
            // flag makes the next title read as the install label.
            webViewLoader.startDownload(url);
            installPending = true;
        }
    }

    private WebView getWebView() {
        return this.webView;
    }

    private ProgressBar getProgressBar() {
        return this.progressBar;
    }

    private FrameLayout getVideoContainer() {
        return this.videoContainer;
    }

    private ZMTNFNews getNews() {
        return this.news;
    }

    /**
     * Receives the page title, or the install label after a download, from both title callbacks.
     */
    public interface TitleListener {
        void title(String title);
    }
}
