/*
 * Keeps a local queue of ad display logs through ActionsDao, where each row is keyed by requestId,
 * itemId and action and carries a JSON list of win-notice URLs with their response codes.
 * insertShowAd records an impression once per key, resetWinDb stores each win-notice result into
 * that JSON, and sendLog releases rows whose notices have answered, purges expired, sent or
 * exhausted rows, then locks and returns the rows to upload. After the upload, resetLogDb must be
 * called with those rows so they are marked sent or counted as a retry and unlocked. Every method
 * except sendLog swallows its exceptions silently.
 */
package com.obmevia.zmtfeeds.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmevia.zmtfeeds.api.ZMTNFAdInfo;
import com.obmevia.zmtfeeds.common.ZMTAppConst;
import com.obmevia.zmtfeeds.dao.ActionsDao;
import com.obmevia.zmtfeeds.dao.ActionsEntity;
import com.obmevia.zmtfeeds.dao.WinnoticeEntity;
import com.obmevia.zmtfeeds.model.AdTracking;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;

import java.util.ArrayList;

public class DbUtil {

    public String TAG = "DbUtil";

    /**
     * Builds one row with the action time in epoch seconds and every URL wrapped as a
     * WinnoticeEntity with code 0, which sendLog treats as not yet answered, and appends it to
     * insertList instead of writing it. If anything throws, the row is dropped and insertList is
     * left unchanged.
     */
    private void insert(String requestId, String itemId, ArrayList<String> winnoticeUrl, ArrayList<ActionsEntity> insertList, int logstatus, int action) {
        try {
            ActionsEntity actionsEntity = new ActionsEntity();
            actionsEntity.setRequestId(requestId);
            actionsEntity.setItemId(itemId);
            actionsEntity.setItemType(ZMTAppConst.TYPE_AD_INT);
            actionsEntity.setAction(action);//1: 展示
            actionsEntity.setActionTime((int) (System.currentTimeMillis() / 1000));

            ArrayList<WinnoticeEntity> winnoticeEntities = new ArrayList<>();
            for (int j = 0; j < winnoticeUrl.size(); j++) {
                WinnoticeEntity winnoticeEntity = new WinnoticeEntity(winnoticeUrl.get(j), 0);
                winnoticeEntities.add(winnoticeEntity);
            }

            Gson winnoticeUrlGson = new Gson();
            String winnoticeUrlJson = winnoticeUrlGson.toJson(winnoticeEntities);
            actionsEntity.setWinnotice(winnoticeUrlJson);
            actionsEntity.setLogStatus(logstatus);
            actionsEntity.setIsLocked(ZMTAppConst.LOG_UN_LOCKED);
            insertList.add(actionsEntity);
        } catch (Exception e) {

        }
    }

    /**
     * 记录展示的数据库
     */
    @SuppressWarnings("unchecked")
    public void insertShowAd(Context context, String requestId, ZMTNFAdInfo zmtnfAdInfo) {
        try {
            /**
             * 1、查询数据库状态
             * 2、将信息封装
             * 3、反馈结果
             */
            ArrayList<ActionsEntity> insertList = new ArrayList<>();
            ActionsDao actionsDao = new ActionsDao(context);
            // Queries with an empty selection and scans the result in memory for a row with the
            // same key; a null result is treated as no rows.
            ArrayList<ActionsEntity> actionsEntities = actionsDao.query(null, "", new String[]{}, null);
            if (actionsEntities == null) {
                actionsEntities = new ArrayList<>();
            }

            boolean isHasEntity = false;
            int insertAction = 1;
            String itemId = zmtnfAdInfo.getAdId();

            for (int i = 0; i < actionsEntities.size(); i++) {
                ActionsEntity actionsEntity = actionsEntities.get(i);
                // Impressions use action 1, so a row with the same requestId, itemId and action 1
                // means this impression was already recorded and showing the ad again adds no
                // second row.
                if (actionsEntity.getRequestId().equals(requestId) && actionsEntity.getItemId().equals(itemId) && insertAction == actionsEntity.getAction()) {
                    isHasEntity = true;
                    break;
                }
            }

            if (!isHasEntity) {
                // 监播URL
                ArrayList<String> winShowNotice = new ArrayList<>();
                ArrayList<AdTracking> adTrackings = zmtnfAdInfo.getAdTrackings();
                // Only trackings with event type 1 contribute URLs; if none do, the row is still
                // inserted with an empty notice list.
                for (int j = 0; j < adTrackings.size(); j++) {
                    AdTracking adTracking = adTrackings.get(j);
                    int eventType = adTracking.getEventType();// 事件类型，1-曝光
                    if (eventType == 1) {
                        winShowNotice.addAll(adTracking.getUrls());
                    }
                }
                insert(requestId, itemId, winShowNotice, insertList, ZMTAppConst.LOG_STATUS_NONE, insertAction);
            }
            // insert only fills insertList, so the DAO write happens here and is skipped for a
            // duplicate or when building the row failed.
            if (insertList.size() > 0)
                actionsDao.insert(insertList);
        } catch (Exception e) {

        }
    }


    /**
     * Applies an upload result to the rows sendLog returned: 200 marks each row sent, any other
     * code adds one to its logStatus, which then works as a retry counter. With a limit of 3, a
     * row at 0 that fails three times reaches 3 and the next sendLog deletes it instead of sending
     * it. Every row is unlocked either way so the send query can pick it again.
     */
    public void resetLogDb(Context context, ArrayList<ActionsEntity> actionsEntities, int resCode) {
        try {
            ActionsDao actionsDao = new ActionsDao(context);
            for (ActionsEntity actionsEntity : actionsEntities) {
                if (resCode == 200) {
                    actionsEntity.setLogStatus(ZMTAppConst.LOG_STATUS_SENT);//已发送完毕
                } else {
                    actionsEntity.setLogStatus(actionsEntity.getLogStatus() + 1);//发送失败后重试，超过重试次数后删除
                }
                actionsEntity.setIsLocked(ZMTAppConst.LOG_UN_LOCKED); //重置锁状态，可以重新发送监播
                actionsDao.update(actionsEntity, "requestId = ? and itemId = ? and action = ?", new String[]{actionsEntity.getRequestId(), actionsEntity.getItemId(), actionsEntity.getAction() + ""});
            }
        } catch (Exception e) {

        }
    }

    /**
     * Records one win-notice response code inside the JSON of the row keyed by requestId, itemId
     * and insertAction, changing only the first entry with exactly that URL. It reads, edits and
     * writes back the whole JSON, so it is synchronized to keep two calls on the same DbUtil
     * instance from reading the same JSON and overwriting each other's code; calls on different
     * instances are not serialized.
     */
    public synchronized void resetWinDb(Context context, String winNoticeUrl, String requestId, String itemId, int resCode, int insertAction) {
        try {
            ActionsDao actionsDao = new ActionsDao(context);
            ArrayList<ActionsEntity> winActionsEntities = actionsDao.query(null, "requestId = ? and itemId = ? and action = ?", new String[]{requestId, itemId, insertAction + ""}, null);

            ActionsEntity actionsEntity = null;
            if (winActionsEntities != null && winActionsEntities.size() > 0) {
                actionsEntity = winActionsEntities.get(0);
            }

            if (actionsEntity != null) {
                //筛选winNoticeUrl出来，重置code
                String winNoticeJson = actionsEntity.getWinnotice();
                Gson winNoticeGson = new Gson();
                ArrayList<WinnoticeEntity> winnoticeEntities = winNoticeGson.fromJson(winNoticeJson, new TypeToken<ArrayList<WinnoticeEntity>>() {
                }.getType());
                for (int j = 0; j < winnoticeEntities.size(); j++) {
                    WinnoticeEntity winnoticeEntity = winnoticeEntities.get(j);
                    Log.d(TAG, "winnoticeEntity.getUrl() = " + winnoticeEntity.getUrl());
                    Log.d(TAG, "winNoticeUrl = " + winNoticeUrl);
                    if (winnoticeEntity.getUrl().equals(winNoticeUrl)) { //找到这个url了
                        Log.d(TAG, "code = " + resCode);
                        winnoticeEntity.setCode(resCode); //重置code
                        break;
                    }
                }
                Gson gsonNew = new Gson();
                String winNoticeJsonNew = gsonNew.toJson(winnoticeEntities);
                actionsEntity.setWinnotice(winNoticeJsonNew); //重置json
                actionsDao.update(actionsEntity, "requestId = ? and itemId = ? and action = ?", new String[]{actionsEntity.getRequestId(), actionsEntity.getItemId(), actionsEntity.getAction() + ""});
            }
        } catch (Exception e) {

        }
    }

    /**
     * Prepares the next upload batch and returns it locked, or null when there is nothing to send
     * or the network is down. The steps run in order: release rows waiting on notices, delete rows
     * that are sent, expired or out of retries, check the network, then select and lock the
     * sendable rows. Because deletion runs before the network check, cleanup also happens offline.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ActionsEntity> sendLog(Context context) {
        ActionsDao actionsDao = new ActionsDao(context);
        ArrayList<ActionsEntity> actionsEntities = actionsDao.query(null, "", new String[]{}, null);

        Log.d("ZMTFeedsSdk", "是否有日志 actionsEntities = " + actionsEntities);
        if (actionsEntities == null || actionsEntities.size() <= 0) {
            return null;
        }

        // Rows at logStatus -1 are held back until their win notices have answered; the send query
        // below requires logStatus >= 0, so they are never returned while at -1.
        ArrayList<ActionsEntity> winActionsEntities = actionsDao.query(null, "logStatus = ?", new String[]{"-1"}, null);
        if (winActionsEntities != null && winActionsEntities.size() > 0) {
            Log.d(TAG, "不具备发送条件的日志：winActionsEntities 长度 = " + winActionsEntities.size());
            for (int i = 0; i < winActionsEntities.size(); i++) {
                ActionsEntity actionsEntity = winActionsEntities.get(i);
                String winNoticeJson = actionsEntity.getWinnotice();
                Gson winNoticeGson = new Gson();
                ArrayList<WinnoticeEntity> winnoticeEntities = winNoticeGson.fromJson(winNoticeJson, new TypeToken<ArrayList<WinnoticeEntity>>() {
                }.getType());
                // 是否所有监播均已返回结果
                boolean isLogAvailable = true;
                // A code in 400..599 stops the scan, and only a 0 seen before it keeps the row
                // waiting: codes [200, 0] wait, [500, 0] are released because the scan stops
                // before the 0, and [0, 500] wait. An empty list is released at once.
                for (int j = 0; j < winnoticeEntities.size(); j++) {
                    WinnoticeEntity winnoticeEntity = winnoticeEntities.get(j);
                    Log.d(TAG, "winnoticeEntity.getUrl() = " + winnoticeEntity.getUrl());
                    int code = winnoticeEntity.getCode();
                    Log.d(TAG, "code = " + code);
                    if (code >= 400 && code < 600) {//请求失败
                        break;//停止检查
                    }

                    if (winnoticeEntity.getCode() == 0) {  // 尚未返回结果的监播
                        isLogAvailable = false;
                    }
                }

                // 到此为止，本actionsEntity的日志条件已具备,可以发送
                if (isLogAvailable) {
                    // The purge loop below still sees the old status of this row, because it
                    // iterates the list loaded at the start of the method.
                    actionsEntity.setLogStatus(ZMTAppConst.LOG_STATUS_WAIT);// 只有获取到有展示Win通知日志可以上报，才能上报日志
                    actionsDao.update(actionsEntity, "requestId = ? and itemId = ? and action = ?", new String[]{actionsEntity.getRequestId(), actionsEntity.getItemId(), actionsEntity.getAction() + ""});
                }
            }
        }


        ZMTUserDAO zmtUserDAO = ZMTUserDAO.getInstance(context);
        int maxSaveCount = zmtUserDAO.getMaxRetryTimes();
        long nowTime = System.currentTimeMillis() / 1000;
        long maxInterval = zmtUserDAO.getMaxKeepInterval();
        for (ActionsEntity actionsEntity : actionsEntities) { // 是否需要保存本地
            // A row is deleted once its age in seconds reaches maxInterval, once it is marked
            // sent, or once its retry count reaches the limit; with maxInterval 86400 and now
            // 100000, a row from 13600 is exactly 86400 old and goes.
            if (nowTime - actionsEntity.getActionTime() >= maxInterval || actionsEntity.getLogStatus() == ZMTAppConst.LOG_STATUS_SENT || actionsEntity.getLogStatus() >= maxSaveCount) { //不需要保存到本地了，成功或者超过次数或者超时
                actionsDao.delete("requestId = ? and itemId = ? and action = ?", new String[]{actionsEntity.getRequestId(), actionsEntity.getItemId(), actionsEntity.getAction() + ""});
            }
        }

        // 网络可用吗？
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return null;
        }
        // 已上传成功或超过保存时长的日志不再上传
        ArrayList<ActionsEntity> actionsEntities_send = actionsDao.query(null, "logStatus >= ? and logStatus < ? and isLocked = ? and actionTime > ?", new String[]{"0", maxSaveCount + "", "0", (nowTime - maxInterval) + ""}, null);
        if (actionsEntities_send == null || actionsEntities_send.size() == 0) {
            return null;
        } else {
            for (ActionsEntity actionsEntity : actionsEntities_send) { //需要发送至服务器的日志，锁定状态置为1
                // Locking keeps a later sendLog from returning the same rows while this batch is
                // out; only resetLogDb unlocks them again.
                actionsEntity.setIsLocked(ZMTAppConst.LOG_LOCKED);
                actionsDao.update(actionsEntity, "requestId = ? and itemId = ? and action = ?", new String[]{actionsEntity.getRequestId(), actionsEntity.getItemId(), actionsEntity.getAction() + ""});
            }
            return actionsEntities_send;
        }
    }
}
