/*
 * Serves as the host app's single entry point to the news feed. A Builder puts the Context in a
 * static field, saves the app key and secret, creates the one shared instance, and clears the feed
 * cache when the stored version name differs; it then fetches remote config and starts ZMTService.
 * Remote config values that pass range checks are written into ZMTUserDAO. The request methods
 * each create a fresh ZMTFeedsModelImpl and pass results straight to the caller's listener, while
 * show and click reports run in PostWinUrlTask on the shared thread pool. setContext must run
 * before build, because every network call reads the static context.
 */
package com.obmevia.zmtfeeds.zmt;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obmevia.zmtfeeds.api.ZMTNFChannelInfo;
import com.obmevia.zmtfeeds.api.ZMTNFNews;
import com.obmevia.zmtfeeds.listen.ZMTNFTHttpRequestListener;
import com.obmevia.zmtfeeds.model.ZMTAppConfigInfo;
import com.obmevia.zmtfeeds.model.ZMTBizLogBean;
import com.obmevia.zmtfeeds.model.ZMTDataDAO;
import com.obmevia.zmtfeeds.model.ZMTFeedsModel;
import com.obmevia.zmtfeeds.model.ZMTFeedsModelImpl;
import com.obmevia.zmtfeeds.model.ZMTNetResponseListener;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.service.ZMTService;
import com.obmevia.zmtfeeds.util.CodeUtil;
import app.webview.CommonUtils;
import com.obmevia.zmtfeeds.util.ThemUtil;

import java.util.ArrayList;

/**
 * SDK入口
 */
public class ZMTNewsFeedsSDK {

    /**
     * Set once under a lock in build; volatile so that the double-checked null test in build sees
     * a fully constructed object from other threads.
     */
    public static volatile ZMTNewsFeedsSDK instance;
    /**
     * Shared by the SDK and its Builder, reset to null by each new Builder, and read by every
     * request method, so it must be set through setContext before build.
     */
    public static Context context;
    public static String TAG = "ZMTNewsFeedsSDK";

    //拉取应用配置
    private void getConfig() {
        final ZMTUserDAO zmtUserDAO = ZMTUserDAO.getInstance(context);

        // The user agent is read from a throwaway WebView and saved for later requests; any
        // exception here is swallowed so the config fetch below still runs.
        try {
            WebView webview = new WebView(context);
            WebSettings mWebSettings = webview.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            String userAgent = mWebSettings.getUserAgentString();
            zmtUserDAO.setUserAgent(userAgent);
        } catch (Exception e) {
        }
        ZMTFeedsModel zmtFeedsModel = new ZMTFeedsModelImpl();

        // Results arrive through this listener; a failure is ignored, so values already stored in
        // ZMTUserDAO stay in effect.
        zmtFeedsModel.netAppConfig(context, new ZMTNetResponseListener<ZMTAppConfigInfo>() {

            @Override
            public void onSuccess(ZMTAppConfigInfo zmtAppConfigInfo) {
                if (null != zmtAppConfigInfo.getConfig() && null != zmtAppConfigInfo.getConfig()) {
                    Log.i(TAG, "获取配置成功");
                    if (null != zmtAppConfigInfo.getConfig().getBizLog()) {
                        ZMTBizLogBean zmtBizLogBean = zmtAppConfigInfo.getConfig().getBizLog();

                        //日志数据的上传间隔 (取值范围：30-3600)
                        int uploadTimer = zmtBizLogBean.getUploadTimer();
                        // Out-of-range values are not stored: a server value of 20 or 4000 leaves
                        // the earlier stored timer untouched.
                        if (uploadTimer >= 30 && uploadTimer <= 3600) {
                            zmtUserDAO.setUploadTimer(uploadTimer);
                        }

                        //业务日志缓存的最大时长 （单位是 s(秒) 1天=86400, 一个月=2592000, 最小值是1天, 最大值是1个月
                        long maxKeepInterval = zmtBizLogBean.getMaxKeepInterval();
                        // 24*60*60 is 86400, and times 30 gives 2592000; a value of 3600 falls
                        // below the floor and is dropped.
                        if (maxKeepInterval >= 24 * 60 * 60 && maxKeepInterval <= 24 * 60 * 60 * 30) {
                            zmtUserDAO.setMaxKeepInterval(maxKeepInterval);
                        }

                        //上传业务日志等的最大重试次数 (1-5次)
                        int maxRetryTimes = zmtBizLogBean.getMaxRetryTimes();
                        // A value of 0 or 6 is dropped and the previously stored retry count
                        // remains.
                        if (maxRetryTimes >= 1 && maxRetryTimes <= 5) {
                            zmtUserDAO.setMaxRetryTimes(maxRetryTimes);
                        }

                        //是否采集设备标识
                        boolean shouldUploadDevice = zmtBizLogBean.getShouldUploadDevice();
                        // Boolean flags are copied as received, with no check.
                        zmtUserDAO.setShouldUploadDevice(shouldUploadDevice);

                        //是否采集网络相关信息
                        boolean shouldUploadNetwork = zmtBizLogBean.getShouldUploadNetwork();
                        zmtUserDAO.setShouldUploadNetwork(shouldUploadNetwork);

                        //是否采集GPS数据
                        boolean shouldUploadGps = zmtBizLogBean.getShouldUploadGps();
                        zmtUserDAO.setShouldUploadGps(shouldUploadGps);

                        //是否上传应用列表
                        boolean shouldUploadAppList = zmtBizLogBean.getShouldUploadAppList();
                        zmtUserDAO.setShouldUploadAppList(shouldUploadAppList);

                        //是否清空feeds缓存数据
                        boolean shouldClearCachedFeeds = zmtBizLogBean.getShouldClearCachedFeeds();
                        zmtUserDAO.setShouldClearCachedFeeds(shouldClearCachedFeeds);
                        ZMTDataDAO zmtDataDAO = ZMTDataDAO.getInstance(context);
                        // Both the stored flag and the clearing follow the server value, so a true
                        // value empties the feed cache on every config fetch that reports it.
                        if (shouldClearCachedFeeds) {
                            zmtDataDAO.clear();
                        }

                        //图集新闻图片地址前缀
                        String imageURLPrefixOfImageSet = zmtBizLogBean.getImageURLPrefixOfImageSet();
                        // An empty prefix falls back to the scheme alone, so the stored prefix is
                        // never empty.
                        if (CodeUtil.isEmpty(imageURLPrefixOfImageSet)) {
                            imageURLPrefixOfImageSet = "https:";
                        }
                        zmtUserDAO.setImageURLPrefixOfImageSet(imageURLPrefixOfImageSet);


                        //视频封面图片地址前缀
                        String imageURLPrefixOfVideo = zmtBizLogBean.getImageURLPrefixOfVideo();
                        if (CodeUtil.isEmpty(imageURLPrefixOfVideo)) {
                            imageURLPrefixOfVideo = "https:";
                        }
                        zmtUserDAO.setImageURLPrefixOfVideo(imageURLPrefixOfVideo);
                    }


                    // UI values are stored as received, with no range checks.
                    if (null != zmtAppConfigInfo.getConfig().getUi()) {
                        //广告大图最小宽度
                        zmtUserDAO.setAdBigImageWidthMin(zmtAppConfigInfo.getConfig().getUi().getAdBigImageWidthMin());
                        //是否以真实的广告图片的宽高计算展示大小
                        zmtUserDAO.setCalcAdSizeByRealImage(zmtAppConfigInfo.getConfig().getUi().getCalcAdSizeByRealImage());
                        //自动刷新间隔
                        zmtUserDAO.setRefreshInterval(zmtAppConfigInfo.getConfig().getUi().getRefreshInterval());
                        //详情页是否注入Javascript
                        zmtUserDAO.setJsInDetailPage(zmtAppConfigInfo.getConfig().getUi().getJsInDetailPage());
                    }

                    if (null != zmtAppConfigInfo.getConfig().getNetwork()) {
                        //网络超时设置（取值范围：10-60）
                        int timeoutInterval = zmtAppConfigInfo.getConfig().getNetwork().getTimeoutInterval();
                        // A value of 5 or 90 is dropped and the previous timeout stays.
                        if (timeoutInterval >= 10 && timeoutInterval <= 60) {
                            zmtUserDAO.setTimeoutInterval(timeoutInterval);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int resultCode, String resultMsg) {

            }


        });
    }

    //获取SDK实例
    public static ZMTNewsFeedsSDK getInstance(Context _context) {

        // With no instance yet, a build with empty key and secret is attempted; it returns null
        // when _context is null, since build checks the static context first.
        if (null == instance) {
            Log.e(TAG, "请检查是都配置了AppKey和AppSecret");
            return new Builder().setContext(_context)
                    .setAppKey("")
                    .setAppSecret("")
                    .build();
        }
        return instance;
    }


    /**
     * The Builder argument is not read; all setup happens in Builder.build.
     */
    private ZMTNewsFeedsSDK(Builder builder) {

    }

    /**
     * 启动服务
     */

    private void startZMTService() {
        // Relies on the static context; called from build after getConfig.
        Intent zmtServiceIntent = new Intent(context, ZMTService.class);
        context.startService(zmtServiceIntent);
    }


    /**
     * 无回调方式附加新闻
     *
     * @param zmtnfNews -新闻
     */
    public void attachNews(ZMTNFNews zmtnfNews) {
        if (null == zmtnfNews) {
            Log.e(TAG, "zmtnfNews不能为null");
            return;
        }
        // Only a non-empty show URL is reported; an empty one does nothing.
        if (!TextUtils.isEmpty(zmtnfNews.getShowDc())) {
            // THREAD_POOL_EXECUTOR lets several reports run in parallel instead of queuing on
            // AsyncTask's default serial executor.
            new PostWinUrlTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zmtnfNews.getShowDc());
        }
    }


    /**
     * Posts the single URL given as the first parameter; attachNews and postClickNews both use it,
     * and the private constructor limits creation to the enclosing SDK class.
     */
    public class PostWinUrlTask extends AsyncTask<String, Void, String> {

        /**
         * Each task holds its own model instance.
         */
        public ZMTFeedsModel zmtFeedsModel = new ZMTFeedsModelImpl();

        private PostWinUrlTask() {
        }

        @Override

        public void onPreExecute() {

        }


        @Override

        public String doInBackground(String... params) {

            // The response listener ignores both outcomes, so the caller gets no result or error,
            // and the returned empty string is not used by onPostExecute.
            zmtFeedsModel.netPostWinNoticeUrlNews(context, params[0], new ZMTNetResponseListener<Integer>() {
                @Override
                public void onSuccess(Integer o) {
                }

                @Override
                public void onFailure(int resultCode, String resultMsg) {

                }
            });

            return "";

        }


        @Override

        public void onPostExecute(String result) {

        }

    }

    /**
     * 无回调方式上报新闻点击
     */


    public void postClickNews(ZMTNFNews zmtnfNews) {
        if (null == zmtnfNews) {
            Log.e(TAG, "zmtnfNews不能为null");
            return;
        }
        if (!TextUtils.isEmpty(zmtnfNews.getClickDc())) {
            // Click reports reuse the same task type as show reports; only the URL differs.
            new PostWinUrlTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zmtnfNews.getClickDc());
        }
    }


    /**
     * 请求频道信息列表
     *
     * @param lantitude - 纬度
     * @param longtitude-- 经度
     * @param listener  - 结果回调
     */
    public void loadChannelsWithBlock(double lantitude, double longtitude, final ZMTNFTHttpRequestListener<ArrayList<ZMTNFChannelInfo>> listener) {
        // With a null listener nothing is requested, since results would have nowhere to go.
        if (null == listener) {
            Log.e(TAG, "listener不能为null");
            return;
        }

        ZMTFeedsModel zmtFeedsModel = new ZMTFeedsModelImpl();
        // Latitude and longitude are passed through unchecked, and results and errors reach the
        // caller's listener unchanged.
        zmtFeedsModel.netCatList(context, lantitude, longtitude, new ZMTNetResponseListener<ArrayList<ZMTNFChannelInfo>>() {
            @Override
            public void onSuccess(ArrayList<ZMTNFChannelInfo> zmtnfChannelInfos) {
                listener.onSuccess(zmtnfChannelInfos);
            }

            @Override
            public void onFailure(int resultCode, String resultMsg) {
                listener.onFailure(resultCode, resultMsg);
            }
        });
    }

    /**
     * 请求频道新闻列表
     *
     * @param zmtnfChannelInfo - 新闻列表对应的频道
     * @param pageSize         - 每页新闻条数
     * @param pageIndex        - 请求页页码
     * @param listener         - 结果回调
     */
    public void loadNewsWithChannel(ZMTNFChannelInfo zmtnfChannelInfo, int pageSize, int
            pageIndex, final ZMTNFTHttpRequestListener<ArrayList<ZMTNFNews>> listener) {
        if (null == listener) {
            Log.e(TAG, "listener不能为null");
            return;
        }

        // pageSize is clamped to 1..100, with 10 for non-positive values: 0 becomes 10, 250
        // becomes 100, and 20 stays 20.
        if (pageSize <= 0) {
            //默认为10条
            pageSize = 10;
        }

        if (pageSize > 100) {
            //最多100条
            pageSize = 100;
        }


        // Pages count from 1, so -3 or 0 becomes 1.
        if (pageIndex <= 0) {
            pageIndex = 1;
        }

        ZMTFeedsModel zmtFeedsModel = new ZMTFeedsModelImpl();
        // As with channels, the list or error is forwarded to the caller's listener unchanged.
        zmtFeedsModel.netNewsList(context, pageSize, pageIndex, zmtnfChannelInfo, new ZMTNetResponseListener<ArrayList<ZMTNFNews>>() {
            @Override
            public void onSuccess(ArrayList<ZMTNFNews> zmtnfNeses) {
                listener.onSuccess(zmtnfNeses);
            }

            @Override
            public void onFailure(int resultCode, String resultMsg) {
                listener.onFailure(resultCode, resultMsg);
            }
        });
    }

    /**
     * 建造者
     */
    public static final class Builder {

        /**
         * Defaults to null; build stores whatever value is held, including null, in ZMTUserDAO.
         */
        public String app_key = null;
        public String app_secret = null;

        public Builder() {
            // Clears the shared static context, so a Builder made after an earlier build must call
            // setContext again or build returns null.
            context = null;
        }

        public Builder setContext(Context context) {
            // Writes the static SDK field rather than a Builder field, so the value is shared by
            // all builders and by the instance.
            ZMTNewsFeedsSDK.context = context;
            return this;
        }

        public Builder setAppKey(String appKey) {
            app_key = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            app_secret = appSecret;
            return this;
        }

        public Builder setFeedsColors(String tabItemNormalColor, String tabItemSelectColor,
                                      String tabIndicatorColor, String titleColor, String navigationBarColor,
                                      String navigationTitleColor, String navigationItemNormalColor, String navigationItemSelectColor) {

            // Colors go to the ThemUtil singleton at once rather than at build time, so the call
            // takes effect even if build is never called.
            ThemUtil.getInstance().build(tabItemNormalColor, tabItemSelectColor, tabIndicatorColor, titleColor,
                    navigationBarColor, navigationTitleColor, navigationItemNormalColor, navigationItemSelectColor);

            return this;

        }


        /**
         * Applies a fixed default palette through the same ThemUtil call as setFeedsColors,
         * overwriting any earlier custom colors.
         */
        public Builder revertToDefaultColors() {
            String tabItemNormalColor = "FFFFFF";
            String tabItemSelectColor = "000000";
            String tabIndicatorColor = "00B6FA";
            String titleColor = "00B6FA";
            String navigationBarColor = "FFFFFF";
            String navigationTitleColor = "000000";
            String navigationItemNormalColor = "A4A7B0";
            String navigationItemSelectColor = "f1f1f5";


            ThemUtil.getInstance().build(tabItemNormalColor, tabItemSelectColor, tabIndicatorColor, titleColor,
                    navigationBarColor, navigationTitleColor, navigationItemNormalColor, navigationItemSelectColor);

            return this;
        }

        public ZMTNewsFeedsSDK build() {
            // Without a Context nothing is stored and null is returned, so callers of build and
            // getInstance must handle null.
            if (null == context) {
                Log.e(TAG, "Context cannot be null!");
                return null;
            } else {
                Log.e(TAG, "build success");
            }

            ZMTUserDAO zmtUserDAO = ZMTUserDAO.getInstance(context);
            // Key and secret are written on every build, so a later build with other values
            // replaces the stored ones even though the instance is reused.
            zmtUserDAO.setAppKey(app_key);
            zmtUserDAO.setAppSecret(app_secret);

            // Double-checked locking: the outer test skips the lock once the instance exists, and
            // the inner test stops two threads racing here from each creating one.
            if (null == instance) {
                synchronized (ZMTNewsFeedsSDK.class) {
                    if (null == ZMTNewsFeedsSDK.instance) {
                        instance = new ZMTNewsFeedsSDK(this);
                    }
                }
            }

            //如果新的SDK版本的sdk_version不一致， 缓存清空
            ZMTDataDAO zmtDataDAO = ZMTDataDAO.getInstance(context);
            String newSdkVersion = CommonUtils.getVersionName(context);
            String oldSdkVersion = zmtDataDAO.getSdk_version();

            // On the first run no version is stored, so the cache is cleared; after that it is
            // cleared only when the version name from CommonUtils changes, for example stored 1.0
            // against current 1.1.
            if (CodeUtil.isEmpty(oldSdkVersion) || !oldSdkVersion.equals(newSdkVersion)) {
                zmtDataDAO.clear();
            }
            // Stored after the check, so the next build compares against this run's version.
            zmtDataDAO.setSdk_version(newSdkVersion);

            // Each build triggers a fresh config fetch and (re)starts the action log upload.
            instance.getConfig();
            instance.startZMTService();

            // Returns the shared instance, which is the same object on every successful build.
            return instance;
        }
    }
}
