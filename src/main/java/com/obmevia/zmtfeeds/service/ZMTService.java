/*
 * Keeps a self-rescheduling Runnable on the main looper for as long as the service lives, and each
 * tick hands the network work to a new thread running upload. The delay is read from ZMTUserDAO on
 * every tick, so a changed uploadTimer takes effect from the next round, and it is timed from the
 * start of a round, not its end. upload reads pending rows through ActionsDao, posts through
 * ZMTFeedsModelImpl and OkHttp, and records every outcome through DbUtil.
 */
package com.obmevia.zmtfeeds.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor;
import com.obmevia.zmtfeeds.dao.ActionsEntity;
import com.obmevia.zmtfeeds.dao.WinnoticeEntity;
import com.obmevia.zmtfeeds.model.ZMTFeedsModelImpl;
import com.obmevia.zmtfeeds.model.ZMTNetResponseListener;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.util.DbUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the ad action log (TABLE_ACTIONS) every uploadTimer seconds: first it calls the win-notice
 * URLs still unanswered, then it sends the rows DbUtil.sendLog hands out and marks them with the result.
 */
public class ZMTService extends Service {

    public static final String LOG_URL = "https://feed.newsapi.example/feeds/v1/log/return?type=particular";

    /**
     * Created in onCreate on the main looper; task uses it to post itself again.
     */
    private Handler handler;
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on its own thread because upload makes blocking network and database
                    // calls.
                    upload();
                }
            }).start();
            // Reschedules while the thread still runs; with uploadTimer 30 the next tick comes
            // 30000 ms after this one started, and multiplying by a long keeps the product from
            // overflowing int.
            handler.postDelayed(this, ZMTUserDAO.getInstance(ZMTService.this).getUploadTimer() * 1000L);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps a single chain of ticks however often the service is started; the
        // first round then runs at once.
        handler.removeCallbacks(task);
        handler.post(task);
        // With START_NOT_STICKY the system does not restart the service after the process is
        // killed, so uploads stop until the next start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops further ticks; a thread already inside upload still runs to its end.
        handler.removeCallbacks(task);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** One round; runs off the main thread. */
    public void upload() {
        final DbUtil dbUtil = new DbUtil();
        ZMTFeedsModelImpl model = new ZMTFeedsModelImpl();
        // Only rows whose logStatus is -1 are scanned for win notices.
        for (final ActionsEntity e : new com.obmevia.zmtfeeds.dao.ActionsDao(this).query(null, "logStatus = ?", new String[]{"-1"}, null)) {
            // The winnotice column holds a JSON array of WinnoticeEntity; a null result means
            // nothing to post for that row.
            ArrayList<WinnoticeEntity> notices = new Gson().fromJson(e.getWinnotice(), new TypeToken<ArrayList<WinnoticeEntity>>() {
            }.getType());
            if (notices == null) continue;
            for (final WinnoticeEntity n : notices) {
                // Code 0 marks a notice with no answer yet; a notice with any stored code, even an
                // error, is not posted again here.
                if (n.getCode() != 0) continue;
                model.netPostWinNoticeUrlNews(this, n.getUrl(), new ZMTNetResponseListener<Integer>() {
                    @Override
                    public void onSuccess(Integer code) {
                        // The answer code is written back keyed by URL, request, item and action.
                        dbUtil.resetWinDb(ZMTService.this, n.getUrl(), e.getRequestId(), e.getItemId(), code, e.getAction());
                    }

                    // Nothing is written on failure, so the stored code stays 0 and the next round
                    // posts the notice again.
                    @Override
                    public void onFailure(int resultCode, String resultMsg) {
                    }
                });
            }
        }
        ArrayList<ActionsEntity> logs = dbUtil.sendLog(this);
        // Null means no batch to send; the round ends without touching the log rows.
        if (logs == null) return;
        // -1 stands for no HTTP answer and stays when building the body or the call throws.
        int code = -1;
        try {
            String body = model.getLogCommonBody(this, logs);
            // One timeout serves both connect and read, and a fresh client is built each round.
            int timeout = ZMTUserDAO.getInstance(this).getTimeoutInterval();
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS).addInterceptor(new HostRedirectInterceptor()).build();
            Request request = new Request.Builder().addHeader("SDK-Version", model.getVersion(this)).url(LOG_URL)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
            // execute blocks until the reply arrives, which is why upload must stay off the main
            // thread.
            Response response = client.newCall(request).execute();
            code = response.code();
            // Only the status code is kept; closing releases the connection without reading the
            // body.
            response.close();
        } catch (Exception ignored) {
        }
        // resetLogDb always receives the batch with the status code, e.g. 200, or -1 after any
        // exception.
        dbUtil.resetLogDb(this, logs, code);
    }
}
