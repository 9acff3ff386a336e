/*
 * Sends the feed SDK's network requests and turns each reply into objects handed to a
 * ZMTNetResponseListener. The four POST calls follow one pattern. Each builds an OkHttp client
 * whose connect, read and write timeouts come from ZMTUserDAO and attaches
 * HostRedirectInterceptor. It then posts a JSON body from a base-class builder with an SDK-Version
 * header and enqueues the call, so the listener fires later on an OkHttp worker thread. Success is
 * decided by the code inside the body's baseResponse, not by the HTTP status, and other codes and
 * failures go to setError. The win-notice report instead makes a blocking HttpURLConnection GET on
 * the caller's thread.
 */
package com.obmevia.zmtfeeds.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmevia.zmtfeeds.api.ZMTNFAdInfo;
import com.obmevia.zmtfeeds.api.ZMTNFChannelInfo;
import com.obmevia.zmtfeeds.api.ZMTNFImageInfo;
import com.obmevia.zmtfeeds.api.ZMTNFNews;
import com.obmevia.zmtfeeds.api.ZMTNFNewsInfo;
import com.obmevia.zmtfeeds.api.ZMTNFNewsType;
import com.obmevia.zmtfeeds.api.ZMTNFVideoInfo;
import com.obmevia.zmtfeeds.api.ZNFErrorCode;
import com.obmevia.zmtfeeds.util.CodeUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The unchecked suppression covers the generic TypeToken and Gson conversions used when parsing
 * typed lists.
 */
@SuppressWarnings("unchecked")
public class ZMTFeedsModelImpl extends ZMTBaseParserModelImpl implements ZMTFeedsModel{

    /**
     * Fetches the app configuration. Gson maps the whole body onto ZMTAppConfigInfo, so the JSON
     * field names must match that class rather than being read key by key.
     */
    @Override
    public void netAppConfig(Context mContext, final ZMTNetResponseListener<ZMTAppConfigInfo> listListener) {
        ZMTUserDAO mDAO = new ZMTUserDAO(mContext);
        // Timeouts are in seconds here. The interval is read from ZMTUserDAO each time this method
        // builds its client, so every request gets its own client.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS).readTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS).writeTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS).addInterceptor(new HostRedirectInterceptor()).build();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, getConfigCommonBody(mContext));
        Request request = new Request.Builder().addHeader("SDK-Version", getVersion(mContext)).url("https://feed.newsapi.example/feeds/v1/app/config").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection or a timeout are reported with code -1
                // rather than a server code.
                setError(listListener, -1, "网络请求失败,请重试!");
                Log.e("ZMTFeedsSdk", "初始化错误: " + "0" + " - " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response){
                try {
                    // string() reads the whole body into memory and can be consumed only once. Any
                    // exception from here on, including malformed JSON, lands in the catch below.
                    String data = response.body().string();
                    ZMTAppConfigInfo configInfo = new Gson().fromJson(data, new TypeToken<ZMTAppConfigInfo>() {}.getType());
                    ZMTBaseResponseInfo base = configInfo.getBaseResponse();
                    // Only a baseResponse code of 200 counts as success. For example, an HTTP 200
                    // reply whose body carries code 401 goes to setError with the server's
                    // message.
                    if (base.getCode() == 200) {
                        if (listListener != null) {
                            listListener.onSuccess(configInfo);
                        }
                    } else {
                        setError(listListener, base.getCode(), base.getMsg());
                        Log.e("ZMTFeedsSdk", "初始化错误: " + base.getCode() + " - " + base.getMsg());
                    }
                } catch (Exception e) {
                    // Parsing or access failures are reported as an SDK internal error, so no
                    // exception escapes onto OkHttp's callback thread.
                    setError(listListener, ZNFErrorCode.ZNFSDKError.value(), "SDK 内部错误");
                    Log.e("ZMTFeedsSdk", "初始化错误: " + "0" + " - " + e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the channel list. Latitude and longitude are only forwarded into the request body
     * built by getCommonBody.
     */
    @Override
    public void netCatList(Context mContext, double latitude, double longitude, final ZMTNetResponseListener<ArrayList<ZMTNFChannelInfo>> listListener) {
        ZMTUserDAO mDAO = new ZMTUserDAO(mContext);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS).readTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS).writeTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS).addInterceptor(new HostRedirectInterceptor()).build();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON,  getCommonBody(mContext, latitude, longitude));
        Request request = new Request.Builder().addHeader("SDK-Version", getVersion(mContext)).url("https://feed.newsapi.example/feeds/v1/cat/list").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setError(listListener, -1, "网络请求失败,请重试!");
                Log.e("ZMTFeedsSdk", "获取频道列表失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response){
                try {
                    String data = response.body().string();
                    // The body is parsed by hand with org.json. A missing baseResponse, code, msg
                    // or items key throws and ends in the SDK-error branch.
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject baseResponse = jsonObject.getJSONObject("baseResponse");
                    int code = baseResponse.getInt("code");
                    String msg = baseResponse.getString("msg");
                    if (code == 200) {
                        ArrayList<ZMTNFChannelInfo> itemList = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("items");
                        for(int i=0; i<array.length(); ++i) {
                            JSONObject obj = array.getJSONObject(i);
                            // Entries lacking id or name, or with either one empty, are skipped
                            // silently. For example, items
                            // [{id:"1",name:"Top"},{id:"",name:"Tech"}] yield one channel.
                            if (obj.has("id") && obj.has("name")) {
                                String id = obj.getString("id");
                                String name = obj.getString("name");
                                if (!CodeUtil.isEmpty(id) && !CodeUtil.isEmpty(name)) {
                                    ZMTNFChannelInfo info = new ZMTNFChannelInfo();
                                    info.setChannelID(id);
                                    info.setChannelName(name);
                                    itemList.add(info);
                                }
                            }
                        }
                        Log.i("ZMTFeedsSdk", "获取频道列表成功：" + code);
                        if (listListener != null) {
                            // An empty items array still succeeds, with an empty list.
                            listListener.onSuccess(itemList);
                        }
                    } else {
                        setError(listListener, code, msg);
                        Log.e("ZMTFeedsSdk", "获取频道列表失败：" + code + "-" + msg);
                    }
                } catch (Exception e) {
                    setError(listListener, ZNFErrorCode.ZNFSDKError.value(), "SDK 内部错误");
                    Log.e("ZMTFeedsSdk", "获取频道列表失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches one page of feed items for a single channel, mixing news, image, video and ad
     * entries into one list of ZMTNFNews, each tagged with its type.
     */
    @Override
    public void netNewsList(final Context context, int cur, int pageSize, ZMTNFChannelInfo zmtnfChannelInfo, final ZMTNetResponseListener<ArrayList<ZMTNFNews>> listListener) {
        // The outer try covers the synchronous setup and reports it as an SDK error without
        // sending a request. For example, a null channel info fails at getChannelID.
        try {
            ZMTUserDAO mDAO = ZMTUserDAO.getInstance(context);
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS).readTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS).writeTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS).addInterceptor(new HostRedirectInterceptor()).build();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The body builder takes a list of channel IDs, and this call always sends exactly
            // one.
            ArrayList<String> ids = new ArrayList<>();
            ids.add(zmtnfChannelInfo.getChannelID());
            // cur and pageSize pass straight into the body built by getAdCommonBody.
            RequestBody body = RequestBody.create(JSON, getAdCommonBody(context, cur, pageSize, ids));
            Request request = new Request.Builder().addHeader("SDK-Version", getVersion(context)).url("https://feed.newsapi.example/feeds/v2/data/list").post(body).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    setError(listListener, -1, "网络请求失败，请重试！");
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onResponse(Call call, Response response){
                    try {
                        String data = response.body().string();
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject basicResponse = jsonObject.getJSONObject("baseResponse");
                        int code = basicResponse.getInt("code");
                        String msg = basicResponse.getString("msg");
                        if (code == 200) {
                            ArrayList<ZMTNFNews> itemList = new ArrayList<ZMTNFNews>();
                            String requestId = "";
                            if (jsonObject.has("requestId")) {
                                requestId = jsonObject.getString("requestId");
                            }
                            // Without a non-empty requestId no items are parsed, yet the listener
                            // still gets onSuccess with an empty list. Otherwise the ID is passed
                            // into every item's parser.
                            if (!CodeUtil.isEmpty(requestId)) {
                                JSONArray array = jsonObject.getJSONArray("items");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String type = "";
                                    if (obj.has("type")) {
                                        type = obj.getString("type");
                                    }
                                    // Items of an unknown or missing type are dropped. News, image
                                    // and video items each go through a parser, and a false return
                                    // drops the item.
                                    if (!CodeUtil.isEmpty(type) && type.equals("news")) {
                                        ZMTNFNews news = new ZMTNFNews();
                                        // Show and click data is parsed onto the wrapper before
                                        // the content, and it is discarded along with the wrapper
                                        // if content parsing fails.
                                        parserShowAndClickDc(news, obj);
                                        ZMTNFNewsInfo newsInfo = new ZMTNFNewsInfo();
                                        if (parserNewsData(newsInfo, obj, requestId)){
                                            news.setZmtnfNewInfo(newsInfo);
                                            news.setNewsType(ZMTNFNewsType.ZMTNFNewsType_News.value());
                                            itemList.add(news);
                                        }
                                    } else if(!CodeUtil.isEmpty(type) && type.equals("image")) {
                                        ZMTNFNews news = new ZMTNFNews();
                                        parserShowAndClickDc(news, obj);
                                        ZMTNFImageInfo imageInfo = new ZMTNFImageInfo();
                                        if (parserImageData(imageInfo, obj, requestId, context)){
                                            news.setZmtnfImageInfo(imageInfo);
                                            news.setNewsType(ZMTNFNewsType.ZMTNFNewsType_Image.value());
                                            itemList.add(news);
                                        }
                                    } else if(!CodeUtil.isEmpty(type) && type.equals("video")) {
                                        ZMTNFNews news = new ZMTNFNews();
                                        parserShowAndClickDc(news, obj);
                                        ZMTNFVideoInfo videoInfo = new ZMTNFVideoInfo();
                                        if (parserVideoData(videoInfo, obj, requestId, context)){
                                            news.setZmtnfVideoInfo(videoInfo);
                                            news.setNewsType(ZMTNFNewsType.ZMTNFNewsType_Video.value());
                                            itemList.add(news);
                                        }
                                    } else if(!CodeUtil.isEmpty(type) && type.equals("ad")){
                                        // Ad items are always added once built. getString throws
                                        // when cproId is missing, which sends the whole page into
                                        // the SDK-error branch rather than skipping one item.
                                        ZMTNFNews news = new ZMTNFNews();
                                        ZMTNFAdInfo adInfo = new ZMTNFAdInfo();
                                        adInfo.setAdId(obj.getString("cproId"));
                                        adInfo.setRequestId(requestId);
                                        // A missing adTrackings field falls back to "[]", giving
                                        // an empty tracking list instead of null.
                                        adInfo.setAdTrackings(new Gson().<ArrayList<AdTracking>>fromJson(obj.optString("adTrackings", "[]"), new TypeToken<ArrayList<AdTracking>>(){}.getType()));
                                        news.setZmtnfAdInfo(adInfo);
                                        news.setNewsType(ZMTNFNewsType.ZMTNFNewsType_Ad.value());
                                        itemList.add(news);
                                    }
                                }
                            }
                            Log.i("ZMTFeedsSdk", "获取信息流成功：" + code);
                            if (listListener != null) {
                                listListener.onSuccess(itemList);
                            }
                        } else {
                            setError(listListener, code, msg);
                            Log.e("ZMTFeedsSdk", "获取信息流失败：" + code + "-" + msg);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing discards the items already collected, so the
                        // listener sees only the error.
                        Log.e("ZMTFeedsSdk", "获取信息流解析失败：" + e);
                        setError(listListener, ZNFErrorCode.ZNFSDKError.value(), "SDK 内部错误");
                    }
                }
            });
        } catch (Exception e) {
            setError(listListener, ZNFErrorCode.ZNFSDKError.value(), "SDK 内部错误");
        }
    }

    /**
     * Posts the body built by getGeneralLogBody. On code 200 the listener receives the server's
     * msg string rather than parsed data.
     */
    @Override
    public void netGeneralLogReturn(Context mContext, final ZMTNetResponseListener<String> listListener) {
        ZMTUserDAO mDAO = ZMTUserDAO.getInstance(mContext);
        OkHttpClient client = new OkHttpClient()
                                    .newBuilder()
                                    .connectTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS)
                                    .readTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS)
                                    .writeTimeout(mDAO.getTimeoutInterval(), TimeUnit.SECONDS)
                                    .addInterceptor(new HostRedirectInterceptor())
                                    .build();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, getGeneralLogBody(mContext));
        Request request = new Request.Builder().addHeader("SDK-Version", getVersion(mContext)).url("https://feed.newsapi.example/feeds/v1/log/return?type=general").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setError(listListener, -1, "网络请求失败,请重试!");
            }

            @Override
            public void onResponse(Call call, final Response response){
                try {
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject baseResponse = jsonObject.getJSONObject("baseResponse");
                    int code = baseResponse.getInt("code");
                    String msg = baseResponse.getString("msg");
                    if (code == 200) {
                        if (listListener != null) {
                            listListener.onSuccess(msg);
                        }
                    } else {
                        setError(listListener, code, msg);
                    }
                } catch (Exception e) {
                    setError(listListener, ZNFErrorCode.ZNFSDKError.value(), "SDK 内部错误");
                }
            }
        });
    }

    // 上报中奖链接
    @Override
    public void netPostWinNoticeUrlNews(final Context context, final String percentUrl, final ZMTNetResponseListener<Integer> listListener) {
        // Runs on the calling thread and blocks it for up to the timeout on connect and again on
        // read, so Android requires it to be called off the main thread. The listener gets the
        // HTTP status through onSuccess, or -1 if any exception occurs. A status outside 200 to
        // 599 gets no callback.
        Log.d("ZMTFeedsModelImpl", "url --> " + percentUrl);
        ZMTUserDAO mDAO = ZMTUserDAO.getInstance(context);
        HttpURLConnection conn = null;
        try {
            // HttpURLConnection does not pass through OkHttp interceptors, so
            // HostRedirectInterceptor.redirect is applied to the URL string directly.
            URL url = new URL(HostRedirectInterceptor.redirect(percentUrl));
            conn = (HttpURLConnection) url.openConnection();
            // The interval is converted from seconds to milliseconds. An interval of 10 gives
            // 10000 ms for each of connect and read.
            conn.setConnectTimeout(mDAO.getTimeoutInterval()*1000);
            conn.setReadTimeout(mDAO.getTimeoutInterval()*1000);
            conn.setRequestMethod("GET");
            // Redirects are not followed, so a 302 is reported as 302 and no second request is
            // made.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Content-Type", "application/x-protobuf");
            conn.connect();
            // getResponseCode returns the status already read after its first call, so the
            // repeated calls do not resend the request.
            if (conn.getResponseCode() >= 200 && conn.getResponseCode() < 400) {
                if (listListener != null) {
                    listListener.onSuccess(conn.getResponseCode());
                }
            }
            if (conn.getResponseCode() >= 400 && conn.getResponseCode() < 600) {
                if (listListener != null) {
                    listListener.onSuccess(conn.getResponseCode());
                }
            }
        } catch (Exception e) {
            if (listListener != null)
            {
                // Malformed URLs, timeouts and I/O errors all surface as onSuccess(-1), never as
                // onFailure.
                listListener.onSuccess(-1);
            }
        } finally {
            if (conn != null) {
                try {
                    // disconnect releases the connection. Errors while closing are ignored, so
                    // they cannot trigger a second callback after the result has been delivered.
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }

}
