/*
 * Loads the news channel list through ZMTNewsFeedsSDK and turns it into pages. It builds one
 * ZMTNewsItemFragment per channel in a ViewPager, shown under a tab strip, or under a single title
 * when there is only one channel. Each successful list is saved as JSON in ZMTDataDAO under a key
 * made of the app key plus the list endpoint. On failure the fragment falls back to that cache, or
 * shows a hint layout that retries when tapped. It also requests runtime permissions, adds the
 * time between onResume and onPause to ZMTLogDAO, and uploads the log and clears its handler in
 * onDestroy.
 */
package com.obmevia.zmtfeeds.fragment;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import callback.ZMTFeedsCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmevia.zmtfeeds.R;
import com.obmevia.zmtfeeds.adapter.ZMTTableViewAdapter;
import com.obmevia.zmtfeeds.api.ZMTNFChannelInfo;
import com.obmevia.zmtfeeds.dao.ActionsEntity;
import com.obmevia.zmtfeeds.listen.OnNewsMoveDetailListener;
import com.obmevia.zmtfeeds.listen.ZMTNFTHttpRequestListener;
import com.obmevia.zmtfeeds.model.ZMTDataDAO;
import com.obmevia.zmtfeeds.model.ZMTFeedsModel;
import com.obmevia.zmtfeeds.model.ZMTFeedsModelImpl;
import com.obmevia.zmtfeeds.model.ZMTLogDAO;
import com.obmevia.zmtfeeds.model.ZMTNetResponseListener;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.permission.AndPermission;
import com.obmevia.zmtfeeds.permission.PermissionListener;
import com.obmevia.zmtfeeds.service.ZMTService;
import com.obmevia.zmtfeeds.util.NoDoubleClickListener;
import com.obmevia.zmtfeeds.util.ThemUtil;
import com.obmevia.zmtfeeds.view.loading.ZMTLoadingHome;
import com.obmevia.zmtfeeds.view.tab.PagerSlidingTabStrip;
import com.obmevia.zmtfeeds.zmt.ZMTNewsFeedsSDK;

import java.util.ArrayList;
import java.util.List;

public class ZMTNewsFragment extends ZMTBaseFragment {
    public ZMTLoadingHome loading;
    public PagerSlidingTabStrip tabs;
    /**
     * Holds the channel pages, kept index-aligned with ListZMTBaseName and catIds. setData
     * rebuilds all three together, so entry i in each belongs to the same channel.
     */
    public ArrayList<ZMTBaseFragment> listZMTBaseFragment = new ArrayList<>();
    public ArrayList<String> ListZMTBaseName = new ArrayList<>();
    public ArrayList<String> catIds = new ArrayList<>();
    public ArrayList<ActionsEntity> actionsWaiteEntities = new ArrayList<>();
    public View divider;
    public ViewPager ZMT_viewPager;
    public LinearLayout zmt_date_layout, zmt_ui_layout;
    public ImageView zmt_hint_imageView;
    public TextView zmt_hint_textView;
    public TextView zmt_sing_title_textView;
    public Object mExtraData;
    public ZMTFeedsModel zmtFeedsModel;
    /**
     * Set in onResume, in whole seconds since the epoch, and read back in onPause.
     */
    public long startTime;
    public String TAG = "ZMTNewsFragment";

    /**
     * Static, so every instance shares one callback and the last one set wins.
     */
    public static ZMTFeedsCallback zmtFeedsCallback;
    public OnNewsMoveDetailListener onNewsMoveDetailListener;
    public static int style;

    /**
     * Writes through this to the static field, so this also replaces the callback for any other
     * instance.
     */
    public void setZMTFeedsCallback(ZMTFeedsCallback zmtFeedsCallback) {
        this.zmtFeedsCallback = zmtFeedsCallback;
    }

    public static ZMTNewsFragment newInstance(ZMTFeedsCallback feedsCallback,
                                              Object extraData) {
        ZMTNewsFragment fragment = new ZMTNewsFragment();
        fragment.setZMTFeedsCallback(feedsCallback);
        fragment.setExtraData(extraData);
        return fragment;
    }

    public boolean isCheckUserStatePermission = false;
    /**
     * Created on the thread that builds the fragment; SDK results are posted through it, and
     * onDestroy drops whatever is still queued.
     */
    public Handler handler = new Handler();

    /**
     * Uses the single-title layout only when exactly one channel exists; for zero or many, the tab
     * strip is shown. Theme values are prefixed with '#' before Color.parseColor, so they must be
     * bare hex colour digits. A malformed value throws, and setData turns that into getAdFail.
     */
    private void changeThem() {

        if (listZMTBaseFragment.size() == 1) {
            zmt_sing_title_textView.setText(ListZMTBaseName.get(0));
            zmt_sing_title_textView.setVisibility(View.VISIBLE);
            tabs.setVisibility(View.GONE);
            //设置背景
            zmt_sing_title_textView.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelBGColor()));
            //设置文字的颜色
            zmt_sing_title_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelNameSelectedColor()));
            //设置点击事件
            zmt_sing_title_textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast and get(0) may throw; any exception is swallowed, so a tap just
                    // does nothing.
                    try {
                        ((ZMTNewsItemFragment) listZMTBaseFragment.get(0)).gotoTop();
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            zmt_sing_title_textView.setVisibility(View.GONE);
            tabs.setVisibility(View.VISIBLE);

            //设置Tabs的背景颜色
            tabs.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelBGColor()));
            //设置Tabs背景颜色
            tabs.setTabBackground(Color.parseColor("#00000000"));
            //设置Tabs文字的颜色
            tabs.setTabTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelNameCommonColor()));
            tabs.setSelectedTabTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelNameSelectedColor()));
            //设置Tabs底部分割线(整个tabs的)
            tabs.setUnderlineColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelBGColor()));
            //设置Tabs下方指示器颜色
            tabs.setIndicatorColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getChannelBarSepratorColor()));

        }

        //设置整体分割线（位于tabs和页面分割的那条线）
        divider.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowSeperatorColor()));

    }

    /**
     * Only a denial for request code 200, the code checkPermission uses, is acted on; a grant
     * needs no action.
     */
    private PermissionListener mListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 200) {
                showAlertDialog("请前往 【权限】 将 【位置和存储以及电话】 的权限开关打开，以保证修复可以正常进行。", "取消", "手动授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package: URI makes the details-settings intent open this app's own
                        // permission page.
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    }
                });
            }
        }
    };

    /**
     * Asks for location, external storage write and phone state together, with failures handled by
     * mListener.
     */
    private void checkPermission() {
        AndPermission.with(getActivity()).requestCode(200)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .callback(mListener)
                .start();
    }

    public void setStyle(int type) {
        this.style = type;
    }

    /**
     * Reads the usage-stats app-op for this uid and package. Only MODE_ALLOWED counts as granted
     * and moves on to checkPermission; any other mode prompts the user to open usage-access
     * settings instead. Below KITKAT the check is skipped.
     */
    private void checkUserStatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(),
                    getActivity().getPackageName());
            boolean granted = mode == AppOpsManager.MODE_ALLOWED;
            if (!granted) {
                showAlertDialog("请前往 【有权查看使用情况的应用】 将权限开关打开", "取消", "手动授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Marks that the user was sent to the usage-access screen.
                        isCheckUserStatePermission = true;
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);
                    }
                });
            } else {
                checkPermission();
            }
        } else {
            checkPermission();
        }

    }

    /**
     * Only the positive button is added, wired to the given listener.
     */
    private void showAlertDialog(String message, String negative, String positive, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("系统提示");
        builder.setMessage(message);
        builder.setPositiveButton(positive, onClickListener);
        builder.show();
    }

    @Override
    public void init() {
        // initView must run first, because getCatList's callbacks and setData use the views it
        // binds.
        this.initView(main);
        checkPermission();
        getCatList();
    }

    private void getCatList() {

        ZMTNewsFeedsSDK.getInstance(getActivity()).loadChannelsWithBlock(0.0, 0.0, new ZMTNFTHttpRequestListener<ArrayList<ZMTNFChannelInfo>>() {
            @Override
            public void onSuccess(final ArrayList<ZMTNFChannelInfo> zmtNFChannelInfos) {
                // Posting runs setData and the cache write through the handler's looper, not on
                // the thread the SDK calls back on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setData(zmtNFChannelInfos);
                        // This key must match the one built in onFailure, or the fallback will
                        // never find the saved list.
                        String tag = ZMTUserDAO.getInstance(getActivity()).getAppKey() + "http://feed.obmevia123.com/zmtfeeds/v1/cat/list";
                        //最新数据保存到缓存中
                        ZMTDataDAO.getInstance(getActivity()).setObject(tag, new Gson().toJson(zmtNFChannelInfos, new TypeToken<ArrayList<ZMTNFChannelInfo>>() {
                        }.getType()));
                    }
                });

            }

            @Override
            public void onFailure(int code, final String message) {
                // The server-error hint is shown first. A usable cached list then replaces it
                // through setData, which hides the hint again.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (zmtFeedsCallback != null) {
                            zmtFeedsCallback.getAdFail(message);
                        }
                        zmt_date_layout.setVisibility(View.VISIBLE);
                        zmt_ui_layout.setVisibility(View.GONE);
                        zmt_hint_textView.setText("系统开小差啦，点击屏幕刷新");
                        zmt_hint_imageView.setImageResource(R.mipmap.server);

                        String tag = ZMTUserDAO.getInstance(getActivity()).getAppKey() + "http://feed.obmevia123.com/zmtfeeds/v1/cat/list";
                        String s = ZMTDataDAO.getInstance(getActivity()).getObject(tag);
                        // Parses the cached JSON back into the same list type that was used to
                        // save it.
                        ArrayList<ZMTNFChannelInfo> zmtNFChannelInfos = new Gson().fromJson(s, new TypeToken<ArrayList<ZMTNFChannelInfo>>() {
                        }.getType());
                        // The null and size checks send both an absent and an empty cached list to
                        // the network hint instead of an empty pager.
                        if (zmtNFChannelInfos != null && zmtNFChannelInfos.size() != 0) {
                            setData(zmtNFChannelInfos);
                        } else {
                            zmt_date_layout.setVisibility(View.VISIBLE);
                            zmt_hint_imageView.setImageResource(R.mipmap.wifi);
                            zmt_hint_textView.setText("网络开小差啦，点击屏幕刷新");
                            zmt_ui_layout.setVisibility(View.GONE);
                        }
                        // The toast appears whether or not the cache was used.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Clears and refills the three parallel lists, then builds the pager. For example, three
     * channels give three names, three ids, three pages and a visible tab strip. Any exception,
     * such as a bad theme colour inside initUI, is reported through getAdFail, and getAdSuccess is
     * skipped.
     */
    private void setData(ArrayList<ZMTNFChannelInfo> list) {
        Log.i(TAG, "获取字典列表成功");
        zmt_date_layout.setVisibility(View.GONE);
        zmt_ui_layout.setVisibility(View.VISIBLE);
        try {
            catIds.clear();
            ListZMTBaseName.clear();
            listZMTBaseFragment.clear();
            for (int i = 0; i < list.size(); i++) {
                // Only exact CR-LF pairs are removed; a lone newline stays in the tab title.
                ListZMTBaseName.add(list.get(i).getChannelName().replace("\r\n", ""));
                catIds.add(list.get(i).getChannelID());
                ZMTNewsItemFragment newsItemFragment = ZMTNewsItemFragment.newInstance(list.get(i));
                // The listener is copied at build time, so one set after setData does not reach
                // existing pages.
                if (getOnNewsMoveDetailListener() != null) {
                    newsItemFragment.setOnNewsMoveDetailListener(getOnNewsMoveDetailListener());
                }
                listZMTBaseFragment.add(newsItemFragment);
            }
            initUI();
            if (zmtFeedsCallback != null) {
                zmtFeedsCallback.getAdSuccess();
            }
        } catch (Exception e) {
            // 字典列表异常
            if (zmtFeedsCallback != null) {
                zmtFeedsCallback.getAdFail(e.toString());
            }
        }
    }


    private void setExtraData(Object extraData) {
        this.mExtraData = extraData;
    }

    private void initUI() {
        changeThem();
        ZMTTableViewAdapter mAdapter;
        // A new adapter on every load replaces the pages from any earlier fetch.
        mAdapter = new ZMTTableViewAdapter(getChildFragmentManager(), listZMTBaseFragment, ListZMTBaseName);
        ZMT_viewPager.setAdapter(mAdapter);
        tabs.setViewPager(ZMT_viewPager);
        tabs.setOnPageChangeListener(onPageChangeListener);
        // A double tap on a tab scrolls that page back to its top.
        tabs.setOnDoubleClickListener(new PagerSlidingTabStrip.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(int current) {
                ((ZMTNewsItemFragment) listZMTBaseFragment.get(current)).gotoTop();
            }
        });
        // The page-change listener covers later selections. The first page is refreshed after 100
        // ms, and only if the pager is still on item 0.
        if (listZMTBaseFragment.size() > 0) {
            ZMT_viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ZMT_viewPager.getCurrentItem() == 0)
                        ((ZMTNewsItemFragment) listZMTBaseFragment.get(0)).Refresh();
                }
            }, 100L);
        }
    }

    /**
     * Every selection refreshes that page; the cast relies on setData filling the list with
     * ZMTNewsItemFragment only.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            ((ZMTNewsItemFragment) listZMTBaseFragment.get(position)).Refresh();
        }
    };


    private void initView(View view) {
        divider = view.findViewById(R.id.divider);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        ZMT_viewPager = (ViewPager) view.findViewById(R.id.ZMT_viewPager);
        zmt_date_layout = (LinearLayout) view.findViewById(R.id.zmt_date_layout);
        zmt_ui_layout = (LinearLayout) view.findViewById(R.id.zmt_ui_layout);
        zmt_hint_imageView = (ImageView) view.findViewById(R.id.zmt_hint_imageView);
        zmt_hint_textView = (TextView) view.findViewById(R.id.zmt_hint_textView);
        zmt_sing_title_textView = (TextView) view.findViewById(R.id.zmt_sing_title_textView);
        //默认隐藏提示布局，显示内容布局
        zmt_date_layout.setVisibility(View.GONE);
        zmt_ui_layout.setVisibility(View.VISIBLE);
        zmtFeedsModel = new ZMTFeedsModelImpl();
        // The hint layout is the retry control; tapping it reloads the channel list, with rapid
        // repeat taps filtered out.
        zmt_date_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getCatList();
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.setContentView(inflater, R.layout.fragment_zmt_news);
        // lazyLoad is called here only when both isViewShown and isBuild are false.
        if (!isViewShown && !isBuild) {
            lazyLoad();
        }
        return main;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"开始上传新闻日志");
        // 向服务器反馈日志信息
        zmtFeedsModel.netGeneralLogReturn(getContext(), new ZMTNetResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        if (handler != null) {
            try {
                // Removing every pending callback and message stops queued channel-list runnables
                // from touching views after the fragment is destroyed.
                handler.removeCallbacksAndMessages(null);
                handler.removeCallbacks(null);
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        Log.d(TAG,"结束本次列表页停留时间计时");
        // Whole seconds, matching startTime. For example, a resume at 1000 s and a pause at 1045 s
        // add 45 to list_page_stay.
        long stopTime = System.currentTimeMillis() / 1000;
        long diffTime = stopTime - startTime;
        ZMTLogDAO zmtLogDAO = ZMTLogDAO.getInstance(getContext());
        // Adds this visit to the stored total rather than replacing it, so stay time builds up
        // across visits.
        zmtLogDAO.setList_page_stay(zmtLogDAO.getList_page_stay() + diffTime);
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"开始本次列表页停留时间计时");
        // Each resume restarts the timer, so time spent paused is not counted.
        startTime = System.currentTimeMillis() / 1000;
    }

    public OnNewsMoveDetailListener getOnNewsMoveDetailListener() {
        return onNewsMoveDetailListener;
    }

    public void setOnNewsMoveDetailListener(OnNewsMoveDetailListener onNewsMoveDetailListener) {
        this.onNewsMoveDetailListener = onNewsMoveDetailListener;
    }

    //关闭指定服务
    private void stopZMTService() {
        // An explicit intent for ZMTService stops that service in this app.
        Intent intent = new Intent(getActivity(), ZMTService.class);
        getActivity().stopService(intent);
    }
}
