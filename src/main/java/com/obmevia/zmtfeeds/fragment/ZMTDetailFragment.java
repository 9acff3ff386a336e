/*
 * Shows a news item's detail page in a WebView and passes page titles to an optional listener.
 * newInstance stores the item in the arguments. onCreateView inflates the layout once and, through
 * lazyLoad, runs init, which binds views, configures the WebView and loads the detail URL chosen
 * by news type. The inner client classes handle link taps, page completion, progress and
 * downloads, and share the fragment's zmtnfNews, isDownload and isFinish fields. The WebView is
 * paused, resumed and destroyed along with the fragment.
 */
package com.obmevia.zmtfeeds.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obmevia.zmtfeeds.R;
import com.obmevia.zmtfeeds.activity.ZMTDetailActivity;
import com.obmevia.zmtfeeds.api.ZMTNFNews;
import com.obmevia.zmtfeeds.model.ZMTConfigJsInDetailPage;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.util.DownloadUtil;
import com.obmevia.zmtfeeds.util.NetworkUtil;
import com.obmevia.zmtfeeds.util.StringUtils;
import com.obmevia.zmtfeeds.util.ThemUtil;

import java.util.List;

/**
 * 描述：详情内容显示类
 */
@SuppressLint("ValidFragment")
public class ZMTDetailFragment extends ZMTBaseFragment {

    public String TAG = "ZMTDetailFragment";
    public WebView zmt_webView;
    public ProgressBar zmt_ProgressBar;
    /**
     * Horizontal clip drawable from the start edge, filled with the theme's detail bar color.
     */
    public ClipDrawable drawable;
    /**
     * Receives titles from onPageFinished and onReceivedTitle; while null, title updates are
     * dropped.
     */
    public changeTitle onChangeTitle;
    public ZMTNFNews zmtnfNews; //实体类
    public DownloadUtil downloadUtil; // 下载工具类
    /**
     * Set by the download listener so the next title update shows the download label instead of
     * the page title; cleared by whichever title callback uses it first.
     */
    public boolean isDownload = false; //是否下载
    /**
     * Limits ZMTWebFinished to one call per fragment, even though onPageFinished fires again for
     * every later page.
     */
    public boolean isFinish = false; //记点击完成标记

    /**
     * Order matters: views must be bound before the WebView is configured, and showUrl needs the
     * configured WebView; this runs from lazyLoad.
     */
    @Override
    public void init() {
        initView(main);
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

        // The base class keeps the first inflated view, so a recreated view gets the same root
        // back. lazyLoad runs only while both flags are false, so isBuild blocks a second init,
        // and a visibility hint received while a view existed also skips it here.
        setContentView(inflater, R.layout.fragment_zmt_detail);

        if (!isViewShown && !isBuild) {
            lazyLoad();
        }
        return main;
    }

    /**
     * Title callback; receives either the WebView's page title or the download label.
     */
    public interface changeTitle {
        void title(String title);
    }

    public changeTitle getOnChangeTitle() {
        return onChangeTitle;
    }

    public void setOnChangeTitle(changeTitle onChangeTitle) {
        this.onChangeTitle = onChangeTitle;
    }

    public ZMTNFNews getZMTNFNews() {
        return zmtnfNews;
    }

    public void setZMTNFNews(ZMTNFNews zmtnfNews) {
        this.zmtnfNews = zmtnfNews;
    }

    private void initUI() {
        initWebView();//初始化webview
    }

    private void initView(View view) {
        zmt_webView = (WebView) view.findViewById(R.id.zmt_webView);
        zmt_ProgressBar = (ProgressBar) view.findViewById(R.id.zmt_ProgressBar);
        // The theme color is expected without a leading '#': for example, "FF0000" becomes
        // "#FF0000". parseColor throws on a malformed value.
        drawable = new ClipDrawable(new ColorDrawable(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getDetailBarColor())),
                Gravity.START, ClipDrawable.HORIZONTAL);
    }

    /**
     * 初始化webview
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        zmt_webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        zmt_webView.getSettings().setJavaScriptEnabled(true);
        zmt_webView.getSettings().setDomStorageEnabled(true);
        zmt_webView.getSettings().setDatabaseEnabled(true);  //设置可用数据库
        zmt_webView.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        zmt_webView.getSettings().setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        //设置数据库路径
        String dir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        // Web databases go to the app-private "cache" directory. getActivity() is non-null here
        // because init runs from onCreateView.
        zmt_webView.getSettings().setDatabasePath(dir);
        zmt_webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        zmt_webView.getSettings().setUseWideViewPort(true);
        // 将图片调整到适合webview的大小
        zmt_webView.getSettings().setLoadWithOverviewMode(true);
        //设置支持缩放
        zmt_webView.getSettings().setSupportZoom(true);
        //设置出现缩放工具
         zmt_webView.getSettings().setBuiltInZoomControls(true);
        zmt_webView.getSettings().setDisplayZoomControls(false);
         zmt_webView.getSettings().setAppCacheEnabled(true);
        zmt_webView.getSettings().setBuiltInZoomControls(true);
        zmt_webView.getSettings().setDisplayZoomControls(true);
        zmt_webView.getSettings().setGeolocationEnabled(true);//支持地理位置
        zmt_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // These three handlers route link taps, progress and title updates, and downloads back
        // into this fragment's fields.
        zmt_webView.setWebViewClient(new ZMTWebViewClient());
        zmt_webView.setWebChromeClient(new ZMTWebChromeClient());
        zmt_webView.setDownloadListener(new MyWebViewDownLoadListener());

        downloadUtil = new DownloadUtil(getActivity());
    }

    /**
     * 控制页面跳转
     */
    public class ZMTWebViewClient extends WebViewClient {
        private ZMTWebViewClient() {
        }

        /**
         * Returning false lets the WebView load the URL itself, and true means the fragment
         * handled it. An empty current title is taken to mean no page has been shown yet, so the
         * link stays in this WebView. Otherwise an http link opens a new ZMTDetailActivity. tel:
         * links open the dialer. Other schemes and any exception are swallowed and return true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url != null && url.startsWith("http")) {
                    if (TextUtils.isEmpty(view.getTitle())) {
                        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
                        } else {
                            zmt_webView.loadUrl(url);
                        }
                        return false;
                    }
                    Intent intent = new Intent(getActivity(), ZMTDetailActivity.class);
                    // 记点击判断类型 设置详情url
                    int newsType = zmtnfNews.getNewsType();
                    // Types 1, 2 and 3 select the text, image and video info objects; any other
                    // type sends the item unchanged. The setters change the shared zmtnfNews
                    // object, so this fragment's own item now also holds the tapped URL and an
                    // empty title.
                    switch (newsType) {
                        case 2:
                            zmtnfNews.getZmtnfImageInfo().setTitle("");
                            zmtnfNews.getZmtnfImageInfo().setDetailUrl(url);
                            break;
                        case 1:
                            zmtnfNews.getZmtnfNewInfo().setTitle("");
                            zmtnfNews.getZmtnfNewInfo().setDetailUrl(url);
                            break;
                        case 3:
                            zmtnfNews.getZmtnfVideoInfo().setTitle("");
                            zmtnfNews.getZmtnfVideoInfo().setDetailUrl(url);
                            break;
                    }
                    intent.putExtra("zmtnfNews", zmtnfNews); //详情跳转传递参数

                    startActivity(intent);
                } else if (url != null && url.startsWith("tel:")) {//拨打电话
                    // ACTION_DIAL only opens the dialer with the number filled in; no call is
                    // placed.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }

            }catch(Exception e){
            }
            return true;
        }

        //加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 记点击开始
            if (zmtnfNews.getZmtnfAdInfo() != null && !isFinish) {
                ZMTWebFinished();
                isFinish = true;
            }
            // 修改标题
            if (getOnChangeTitle() != null) {
                if (isDownload) {
                    getOnChangeTitle().title("下载安装");
                    isDownload = false;
                } else {
                    getOnChangeTitle().title(view.getTitle());
                }
            }
            // 加载js
            try {
                // Each stored script string is passed to loadUrl only when the device API level is
                // at least the minimum that StringUtils.getApiLevel derives from its ver. Any
                // exception, such as a null list, is ignored so the page stays shown.
                List<ZMTConfigJsInDetailPage> jsInDetailPage = ZMTUserDAO.getInstance(getContext())
                        .getJsInDetailPage();
                for (int i = 0; i < jsInDetailPage.size(); i++) {
                    ZMTConfigJsInDetailPage configJsInDetailPage = jsInDetailPage.get(i);
                    int ver = configJsInDetailPage.getVer();
                    int minApi = StringUtils.getApiLevel(ver);
                    if (Build.VERSION.SDK_INT >= minApi) {
                        String js = configJsInDetailPage.getJs();
                        view.loadUrl(js);

                    }

                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * 加载进度条
     */
    public class ZMTWebChromeClient extends WebChromeClient {
        private ZMTWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden. A lower value shows it again if it was hidden and sets the
            // new value, so each new navigation brings the bar back.
            if (progress == 100) {
                zmt_ProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (View.GONE == zmt_ProgressBar.getVisibility()) {     //开始加载网页时显示进度条
                    zmt_ProgressBar.setVisibility(View.VISIBLE);
                }
                //设置进度值
                zmt_ProgressBar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Applies the same title rule as onPageFinished; a null title skips the update. The
            // view's own title is used rather than the argument.
            super.onReceivedTitle(view, title);
            // 更改详情标题
            if (title != null && getOnChangeTitle() != null) {
                if (isDownload) {
                    getOnChangeTitle().title("下载安装");
                    isDownload = false;
                } else {
                    getOnChangeTitle().title(view.getTitle());
                }
            }
        }

    }


    public class MyWebViewDownLoadListener implements DownloadListener {
        private MyWebViewDownLoadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            isDownload = true;
        }
    }

    // 展示url页面
    public void showUrl() {
        // 获取自身携带对象
        Bundle args = getArguments();
        // When arguments exist, the item is read again from them and replaces any value given
        // through setZMTNFNews.
        if (args != null) {
            zmtnfNews = (ZMTNFNews) args.getSerializable("zmtnfNews");
        }
        // Nothing loads if the WebView or the item is null, or for news types other than 1, 2 and
        // 3. When offline, only a toast is shown.
        if (zmt_webView != null && zmtnfNews != null) {
            switch (zmtnfNews.getNewsType()) {
                case 1:
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        String clickUrl = zmtnfNews.getZmtnfNewInfo().getDetailUrl();
                        Log.d(TAG, "clickUrl = " + clickUrl);
                        zmt_webView.loadUrl(clickUrl);
                    } else {
                        Toast.makeText(getActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        String imageUrl = zmtnfNews.getZmtnfImageInfo().getDetailUrl();
                        Log.d(TAG, "clickUrl = " + imageUrl);
                        zmt_webView.loadUrl(imageUrl);
                    } else {
                        Toast.makeText(getActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:

                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        String videoUrl = zmtnfNews.getZmtnfVideoInfo().getDetailUrl();
                        Log.d(TAG, "clickUrl = " + videoUrl);
                        zmt_webView.loadUrl(videoUrl);
                    } else {
                        Toast.makeText(getActivity(), "当前网络不可用，请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * ---------------------------------------------------------公用方法区-----------------------------------------------------
     */
    public static ZMTDetailFragment newInstance(ZMTNFNews zmtNews) {
        Bundle args = new Bundle();
        args.putSerializable("zmtnfNews", zmtNews);
        ZMTDetailFragment fragment = new ZMTDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 点击完成
    public void ZMTWebFinished() {
        // Only logs, and only for news type 4; isFinish keeps this to at most one call.
        if (zmtnfNews.getNewsType() == 4) {
            Log.d(TAG, "开始记点击广告日志");
        }
    }

    /**
     * ----------------------------------------------------------生命周期区-----------------------------------------------------
     */
    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
        zmt_webView.resumeTimers();
        zmt_webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        zmt_webView.onPause();
        zmt_webView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        //清理资源
        zmt_webView.destroy();
        zmt_webView = null;

        super.onDestroy();
    }


}
