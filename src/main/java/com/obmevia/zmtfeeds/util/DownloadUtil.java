/*
 * Downloads a file through the system DownloadManager to the external storage root and, when a
 * download-complete broadcast arrives, starts the package installer for each tracked download that
 * has succeeded. downloadAPK enqueues the request, records its id and relative path in
 * zmtDownloadArrayList and registers the receiver. The receiver then queries every tracked id, so
 * checkDownloadStatus relies on downloadManager having been set by an earlier downloadAPK call.
 */
package com.obmevia.zmtfeeds.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.obmevia.zmtfeeds.model.ZMTDownload;

import java.io.File;
import java.util.ArrayList;

public class DownloadUtil {
    public static final String Tag = "DownloadUtil";
    public Context mContext;
    /**
     * Assigned only in downloadAPK and used by checkDownloadStatus, so it stays null until the
     * first download is started.
     */
    public DownloadManager downloadManager;
    //加入下载列表
    public ArrayList<ZMTDownload> zmtDownloadArrayList = new ArrayList<>();

    public DownloadUtil(Context mContext) {
        this.mContext = mContext;
    }

    //检查结果
    private void checkDownloadStatus(Intent intentl) {
        //使用DownloadManager查询下载状态，需要一个ID（唯一）
        DownloadManager.Query query = new DownloadManager.Query();
        // Every tracked id is checked on each broadcast, not just the one the intent names, so one
        // broadcast can install several finished downloads.
        for (int i = 0; i < zmtDownloadArrayList.size(); i++) {
            query.setFilterById(zmtDownloadArrayList.get(i).getId());
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        Log.i(Tag, ">>>下载暂停");
                    case DownloadManager.STATUS_PENDING:
                        Log.i(Tag, ">>>下载延迟");
                    case DownloadManager.STATUS_RUNNING:
                        Log.i(Tag, ">>>正在下载");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Log.i(Tag, ">>>下载完成");
                        //下载完成安装APK
                        int fileNameIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                        int fileUriIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        String fileName = c.getString(fileNameIdx);
                        String fileUri = c.getString(fileUriIdx);
                        Log.i(Tag, fileName + " : " + fileUri);
                        // The installer gets the path recorded at enqueue time; the file name and
                        // URI read from the cursor are only logged.
                        installAPK(zmtDownloadArrayList.get(i).getPath());
                        // Removing at i and stepping i back keeps the loop from skipping the
                        // element that shifts into slot i.
                        zmtDownloadArrayList.remove(i--);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        Log.i(Tag, ">>>下载失败");
                        break;
                }
            }
        }
    }

    //下载到本地后执行安装
    private void installAPK(String path) {
        try {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The path is resolved against the external storage root, the same base downloadAPK
            // wrote to, and opened with the package-archive MIME type; a failure to start the
            // activity is only logged.
            install.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path)), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(install);
        } catch (Exception e) {
            Log.e("ZMTFeedsSdk", "安装失败");
        }
    }

    //自定义的广播接受者
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus(intent);
        }
    };

    //使用系统下载器下载
    public void downloadAPK(String versionUrl) {
        //创建下载任务
        Uri uri = Uri.parse(versionUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //移动网络情况下是否允许漫游
        request.setAllowedOverRoaming(false);

        //在通知栏中显示，默认就是显示的
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(versionUrl)));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // 保存到sdcard根目录
        String path = System.currentTimeMillis() + uri.getLastPathSegment();
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path)));

        //将下载请求加入下载队列
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        //加入下载队列后会给该任务返回一个long型的id，
        //通过该id可以取消任务，重启任务等等
        long downloadId = downloadManager.enqueue(request);

        //将downloadId与下载路径保存起来
        ZMTDownload zmtDownload = new ZMTDownload();
        zmtDownload.setId(downloadId);
        zmtDownload.setPath(path);
        zmtDownloadArrayList.add(zmtDownload);

        //注册广播接收者，监听下载状态
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
