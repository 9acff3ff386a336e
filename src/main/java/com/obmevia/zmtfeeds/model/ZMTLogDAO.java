/*
 * Keeps four usage counters, the page views and stay times for the list and article pages, in a
 * private SharedPreferences file reached through a lazily created singleton. Each setter
 * overwrites its value and commits synchronously to disk. Keys never written read as 0.
 */
package com.obmevia.zmtfeeds.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用日志 记录
 */
public class ZMTLogDAO {

    public String LIST_PAGE_PV = "LIST_PAGE_PV"; // 列表页 pv
    public String LIST_PAGE_STAY = "LIST_PAGE_STAY"; // 列表页 停留时长
    public String DETAIL_PAGE_PV = "DETAIL_PAGE_PV"; // 文章页 pv
    public String DETAIL_PAGE_STAY = "DETAIL_PAGE_STAY"; // 文章页 停留时长

    /**
     * getInstance creates this once, and later calls ignore the context they pass.
     */
    public static ZMTLogDAO mInstance = null;
    public SharedPreferences preference;
    public SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public ZMTLogDAO(Context context) {
        preference = context.getSharedPreferences("zmtfeedssdk_general_log", Context.MODE_PRIVATE);
        // A single editor is created here and reused by every setter and by clear.
        editor = preference.edit();
    }

    public static ZMTLogDAO getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ZMTLogDAO.class) {
                if (mInstance == null) {
                    mInstance = new ZMTLogDAO(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Removes every key in the file, so all four getters then return 0.
     */
    public void clear(){
        editor.clear().commit();
    }

    public int getDetail_page_pv() {
        return preference.getInt(DETAIL_PAGE_PV, 0);
    }

    public long getDetail_page_stay() {
        return preference.getLong(DETAIL_PAGE_STAY, 0);
    }

    public int getList_page_pv() {
        return preference.getInt(LIST_PAGE_PV, 0);
    }

    public long getList_page_stay() {
        return preference.getLong(LIST_PAGE_STAY, 0);
    }

    /**
     * Setters replace rather than add. To count a view, a caller reads the value, adds one and
     * writes it back, so a stored 4 becomes 5.
     */
    public void setDetail_page_pv(int detail_page_pv) {
        this.editor.putInt(DETAIL_PAGE_PV, detail_page_pv);
        this.editor.commit();
    }

    public void setDetail_page_stay(long detail_page_stay) {
        this.editor.putLong(DETAIL_PAGE_STAY, detail_page_stay);
        this.editor.commit();
    }

    public void setList_page_pv(int list_page_pv) {
        this.editor.putInt(LIST_PAGE_PV, list_page_pv);
        this.editor.commit();
    }

    public void setList_page_stay(long list_page_stay) {
        this.editor.putLong(LIST_PAGE_STAY, list_page_stay);
        this.editor.commit();
    }

}
