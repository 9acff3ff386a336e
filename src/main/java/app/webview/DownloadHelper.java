/*
 * Downloads files through the system DownloadManager and opens finished ones in the package
 * installer. startDownload enqueues a request, records the returned id and a generated file name
 * as a DownloadTask in tasks, and registers completeReceiver. The completion broadcast passes
 * through dispatchReceive to checkDownloadStatus, which matches the id to a task, queries its
 * status and, on success, calls installApk with the stored file name. startDownload must run
 * before any check, since it assigns downloadManager.
 */
package app.webview;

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

import androidx.core.content.FileProvider;

import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor;

import java.io.File;
import java.util.ArrayList;

public class DownloadHelper {
    public static final String TAG = "DownloadUtil";
    public DownloadManager downloadManager;
    public Context context;

    /**
     * A static entry point that lets the anonymous receiver reach the private status check.
     */
    public static void dispatchReceive(DownloadHelper helper,Intent intent){
        helper.checkDownloadStatus(intent);
    }

    public void startDownload( String url) {
        // The URL is passed through HostRedirectInterceptor.redirect before parsing, but the
        // extension below is taken from the URL as given.
        Uri uri = Uri.parse(HostRedirectInterceptor.redirect(url));
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // 漫游时不允许下载
        request.setAllowedOverRoaming(false);
        String suffix = MimeTypeMap.getFileExtensionFromUrl(url);
        // For an unknown or empty extension MimeTypeMap returns null, and that null is what
        // reaches setMimeType.
        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        request.setMimeType(mimeString);
        // 设置通知的显示类型，下载进行时显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 用于显示在下载UI中
        request.setVisibleInDownloadsUi(true);
        //通过追加时间戳保证 文件名称 每次都是都不相同的
        String lastFileName = System.currentTimeMillis() + uri.getLastPathSegment();
        // For example, a millisecond value of 12345 and a segment "app.apk" give "12345app.apk" at
        // the root of external storage; installApk rebuilds the same File from this name.
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), lastFileName)));
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 将任务加入队列
        long id = downloadManager.enqueue(request);
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTaskId(id);
        downloadTask.setFileName(lastFileName);
        tasks.add(downloadTask);
        // 注册下载结束的广播
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    /**
     * Holds one entry per startDownload call; entries are only ever added.
     */
    public ArrayList<DownloadTask>  tasks = new ArrayList<>();


    public BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dispatchReceive(DownloadHelper.this,intent);
        }
    };

    private void checkDownloadStatus(Intent intent) {
        DownloadManager.Query query = new DownloadManager.Query();
        // The value -1 is used when the extra is absent, and then no task matches unless one has
        // id -1.
        long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getTaskId() != completedId) {
                continue;
            }
            query.setFilterById(tasks.get(i).getTaskId());
            Cursor c = downloadManager.query(query);
            // If the download no longer exists the cursor is empty and nothing happens for that
            // task.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // PAUSED and PENDING have no break, so a paused download logs all three messages
                // and a pending one logs two.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        Log.i(TAG, ">>>下载暂停");
                    case DownloadManager.STATUS_PENDING:
                        Log.i(TAG, ">>>下载延迟");
                    case DownloadManager.STATUS_RUNNING:
                        Log.i(TAG, ">>>正在下载");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Log.i(TAG, ">>>下载完成");
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                        int path = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        Log.i(TAG, c.getString(columnIndex) + " : " + c.getString(path));
                        // The installer is given the name stored at enqueue time, not the path
                        // from the cursor.
                        installApk(tasks.get(i).getFileName());
                        break;
                    case DownloadManager.STATUS_FAILED:
                        Log.i(TAG, ">>>下载失败");
                        break;
                }

            }
        }
    }
//通过install来进行安装应用
    private void installApk(String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Through the FileProvider: a file:// URI may not leave the app on API 24+.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".NFileProvider", new File(Environment.getExternalStorageDirectory(), filePath));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets a non-Activity context start the installer, and the read grant lets it
            // open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is used for the system service, receiver registration, FileProvider and
     * startActivity.
     */
    public DownloadHelper(Context context) {
        this.context =context;
    }
}
