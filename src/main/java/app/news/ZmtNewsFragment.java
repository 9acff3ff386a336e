/*
 * Shows news channels as swipeable tabs, one NewsItemFragment page per channel. On view creation
 * it binds the views, asks for runtime permissions and requests the channel list from
 * ZMTNewsFeedsSDK. Each SDK result is posted through handler, and setData then rebuilds the pages
 * before initUI wires the pager and tab strip. On failure it falls back to the last cached channel
 * list, or shows a hint that reloads when tapped. It adds the time between onResume and onPause to
 * a stored total and uploads the news log in onDestroy; feedsCallback and style are static, so
 * every instance shares them.
 */
package app.news;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dialog.DialogCompat;
import app.date.TLogger;
import app.date.ToastUtil;
import app.webview.ThemeManager;
import callback.ZMTFeedsCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrira.weather.infomation_library.R;
import com.lorrira.weather.infomation_library.view.PagerSlidingTabStrip;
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
import com.obmevia.zmtfeeds.view.loading.ZMTLoadingHome;
import com.obmevia.zmtfeeds.zmt.ZMTNewsFeedsSDK;

import java.util.ArrayList;
import java.util.List;

import ui.base.BaseFragment;
import ui.base.TabPagerAdapter;

@Route(path = "/infomation/zmtnewsfragment")
public class ZmtNewsFragment extends BaseFragment {

    public View divider;
    public ImageView hintImage;
    public TextView hintText;
    public LinearLayout uiLayout;
    public TextView singleTitleText;
    public ZMTLoadingHome loadingView;
    public LinearLayout dateLayout;
    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    /**
     * Wall-clock seconds at the last onResume; onPause subtracts it to get the time spent on this
     * page.
     */
    public long resumeTime;
    public Object extraData;
    /**
     * Static, so the callback set through any instance serves all instances and stays set after
     * this fragment is destroyed.
     */
    public static ZMTFeedsCallback feedsCallback = null;
    public OnNewsMoveDetailListener moveDetailListener;
    /**
     * Static, so the value from the latest setStyle call holds for every instance.
     */
    public static int style = 0;

    /**
     * These three lists run in parallel: for each index, the page fragment, the tab title and the
     * channel ID describe the same channel. setData refills them together.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public ArrayList<String> channelNames = new ArrayList<String>();
    public ArrayList<String> channelIds = new ArrayList<String>();
    public ArrayList<ActionsEntity> actions = new ArrayList<ActionsEntity>();

    public ZMTFeedsModel feedsModel;

    public String logTag = "ZMTNewsFragment";
    public boolean permissionAsked = false;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_zmt_news;
    }

    public ZmtNewsFragment() {
    }

    /**
     * The callback lands in the static feedsCallback field, so creating a second fragment replaces
     * the first one's callback.
     */
    public static ZmtNewsFragment newInstance(ZMTFeedsCallback zmtFeedsCallback, Object extraData) {
        ZmtNewsFragment fragment = new ZmtNewsFragment();
        fragment.setZMTFeedsCallback(zmtFeedsCallback);
        fragment.setExtraData(extraData);
        return fragment;
    }

    private void setExtraData(Object obj) {
        this.extraData = obj;
    }

    /*设置样式*/
    public void setStyle(int s) {
        style = s;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. SDK
     * callbacks post through it so that setData and the view changes run on that thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        TLogger.INSTANCE.logWithTag(logTag, "开始本次列表页停留时间计时");
        // Integer division by 1000 drops milliseconds, so the stay time is counted in whole
        // seconds.
        resumeTime = System.currentTimeMillis() / 1000;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        checkPermission();
        getCatList();
    }

    private void initView(View view) {
        divider = view.findViewById(R.id.divider);
        tabStrip = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.ZMT_viewPager);
        dateLayout = view.findViewById(R.id.zmt_date_layout);
        uiLayout = view.findViewById(R.id.zmt_ui_layout);
        hintImage = view.findViewById(R.id.zmt_hint_imageView);
        hintText = view.findViewById(R.id.zmt_hint_textView);
        singleTitleText = view.findViewById(R.id.zmt_sing_title_textView);

        // The hint layout starts hidden and the content layout shown; the failure path in
        // getCatList swaps them.
        dateLayout.setVisibility(View.GONE);
        uiLayout.setVisibility(View.VISIBLE);
        feedsModel = new ZMTFeedsModelImpl();
        // Tapping the error hint repeats the whole channel request, and a success then rebuilds
        // the tabs through setData.
        dateLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getCatList();
            }
        });
    }

    private void stopZMTService() {
        Intent intent = new Intent(getActivity(), ZMTService.class);
        getActivity().stopService(intent);
    }

    private void getCatList() {
        // Both coordinates are parsed from "0", so the channel request always sends zero longitude
        // and latitude.
        double longitude = Double.parseDouble("0");
        double latitude = Double.parseDouble("0");
        ZMTNewsFeedsSDK.getInstance(getActivity()).loadChannelsWithBlock(longitude, latitude, new ZMTNFTHttpRequestListener<ArrayList<ZMTNFChannelInfo>>() {
            @Override
            public void onSuccess(final ArrayList<ZMTNFChannelInfo> result) {
                // The listener may run off the thread that owns the views, so the work is posted
                // to handler. onDestroy clears that queue so a late result is dropped.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setData(result);
                        //缓存栏目列表
                        String userId = ZMTUserDAO.getInstance(getActivity()).getAppKey();
                        // The cache key is the app key joined with a fixed request address, so
                        // each app key keeps its own cached channel list.
                        String key = userId + "http://feed.obmevia123.com/zmtfeeds/v1/cat/list";
                        Gson gson = new Gson();
                        // The fresh list is stored as JSON only after setData has used it; the
                        // failure branch reads this same key back.
                        String methodStr = gson.toJson(result, new TypeToken<ArrayList<ZMTNFChannelInfo>>() {
                        }.getType());
                        ZMTDataDAO.getInstance(getActivity()).setObject(key, methodStr);
                    }
                });
            }

            @Override
            public void onFailure(final int errorStatusCode, final String errorMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (feedsCallback != null) {
                            feedsCallback.getAdFail(errorMessage);
                        }
                        // The server-error hint shows first. It stays only if the cache below
                        // turns out usable is false; otherwise setData hides it again.
                        dateLayout.setVisibility(View.VISIBLE);
                        uiLayout.setVisibility(View.GONE);
                        hintText.setText("系统开小差啦，点击屏幕刷新");
                        hintImage.setImageResource(R.mipmap.server);
                        String userId = ZMTUserDAO.getInstance(getActivity()).getAppKey();
                        String key = userId + "http://feed.obmevia123.com/zmtfeeds/v1/cat/list";
                        String resultStrCache = ZMTDataDAO.getInstance(getActivity()).getObject(key);
                        Gson gson = new Gson();
                        // If the stored string is null, Gson returns null, and the check below
                        // then routes to the network-error hint instead of setData.
                        ArrayList<ZMTNFChannelInfo> resultCache = gson.fromJson(resultStrCache, new TypeToken<ArrayList<ZMTNFChannelInfo>>() {
                        }.getType());
                        if (resultCache != null && resultCache.size() != 0) {
                            setData(resultCache);
                        } else {
                            // With no usable cache, the hint switches to the network-error image
                            // and text, and the content layout stays hidden.
                            dateLayout.setVisibility(View.VISIBLE);
                            hintImage.setImageResource(R.mipmap.wifi);
                            hintText.setText("网络开小差啦，点击屏幕刷新");
                            uiLayout.setVisibility(View.GONE);
                        }
                        // The SDK's error message is toasted in both cases, even when cached
                        // channels were shown.
                        ToastUtil.INSTANCE.showShort(errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Rebuilds tabs from a channel list. It clears the IDs, names and fragments, so a second
     * call, for example a retry after a cache fallback, replaces the old tabs and pages. Any
     * exception is reported through feedsCallback instead of being thrown.
     */
    private void setData(ArrayList<ZMTNFChannelInfo> result) {
        TLogger.INSTANCE.logWithTag(logTag, "获取字典列表成功");
        dateLayout.setVisibility(View.GONE);
        uiLayout.setVisibility(View.VISIBLE);
        try {
            channelIds.clear();
            channelNames.clear();
            fragments.clear();
            // An empty result leaves all three lists empty. initUI then sets an empty adapter and
            // skips the first-page refresh.
            for (int i = 0; i < result.size(); i++) {
                ZMTNFChannelInfo info = result.get(i);
                String channelEdit = info.getChannelName();
                // Line breaks written as CRLF pairs are removed from channel names before they
                // become tab titles. A null name throws here, and the catch below reports it
                // through feedsCallback.
                channelNames.add(channelEdit.replace("\r\n", ""));
                channelIds.add(info.getChannelID());
                NewsItemFragment item = NewsItemFragment.newInstance(info);
                //外部点击类型监听
                if (getOnNewsMoveDetailListener() != null) {
                    item.setOnNewsMoveDetailListener(getOnNewsMoveDetailListener());
                }
                fragments.add(item);
            }
            initUI();
            if (feedsCallback != null) {
                feedsCallback.getAdSuccess();
            }
        } catch (Exception e) {
            if (feedsCallback != null) {
                feedsCallback.getAdFail(e.toString());
            }
        }
    }

    private void initUI() {
        changeThem();
        // The adapter shares the fragments and channelNames lists themselves, so their order fixes
        // tab order. The value 1 is passed through as given.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), 1, fragments, channelNames);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        // Double-tapping a tab scrolls that tab's page back to the top. This assumes every entry
        // in fragments is a NewsItemFragment.
        tabStrip.setOnDoubleClickListener(new PagerSlidingTabStrip.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(int index) {
                NewsItemFragment item = (NewsItemFragment) fragments.get(index);
                item.gotoTop();
            }
        });
        // The page listener refreshes pages on later selections. Page 0 is shown without a
        // selection change, so it is refreshed here after 100 ms, and only if the user has not
        // already moved to another tab.
        if (fragments.size() > 0) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewPager.getCurrentItem() == 0) {
                        NewsItemFragment f = (NewsItemFragment) fragments.get(0);
                        f.Refresh();
                    }
                }
            }, 100);
        }
    }

    private void changeThem() {
        // With exactly one channel, a plain title replaces the tab strip. With zero or several
        // channels, the tab strip is used.
        if (fragments.size() == 1) {
            singleTitleText.setText(channelNames.get(0));
            singleTitleText.setVisibility(View.VISIBLE);
            tabStrip.setVisibility(View.GONE);
            // The theme supplies colours without the leading '#', so "FF3366" becomes "#FF3366". A
            // malformed value makes parseColor throw, and setData's catch reports that as a
            // failure.
            singleTitleText.setBackgroundColor(Color.parseColor("#" + ThemeManager.getInstance().getTheme().getTopBarColor()));
            singleTitleText.setTextColor(Color.parseColor("#" + ThemeManager.getInstance().getTheme().getAccentColor()));
            // Tapping the single title scrolls the only page to the top. Any exception from that
            // lookup is swallowed.
            singleTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        NewsItemFragment item = (NewsItemFragment) fragments.get(0);
                        item.gotoTop();
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            singleTitleText.setVisibility(View.GONE);
            tabStrip.setVisibility(View.VISIBLE);
            tabStrip.setBackgroundColor(Color.parseColor("#" + ThemeManager.getInstance().getTheme().getTopBarColor()));
            // "#00000000" has zero alpha, so each tab draws no background of its own over the
            // strip colour.
            tabStrip.setTabBackground(Color.parseColor("#00000000"));
            // The underline takes the top-bar colour, so it matches the strip behind it.
            tabStrip.setUnderlineColor(Color.parseColor("#" + ThemeManager.getInstance().getTheme().getTopBarColor()));
        }
        divider.setBackgroundColor(Color.parseColor("#" + ThemeManager.getInstance().getTheme().getDividerColor()));
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Each newly selected page reloads its feed. The cast requires every page to be a
            // NewsItemFragment.
            NewsItemFragment f = (NewsItemFragment) fragments.get(i);
            f.Refresh();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * This writes the static field, so the last call on any instance wins.
     */
    public void setZMTFeedsCallback(ZMTFeedsCallback callback) {
        feedsCallback = callback;
    }

    private void checkUserStatePermission() {
        // API 19 is where AppOpsManager appears; older devices skip the usage-access check and go
        // straight to the runtime permissions.
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
            // Any mode other than MODE_ALLOWED counts as not granted, so the user is sent to
            // the usage-access settings screen.
            if (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getActivity().getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                showAlertDialog("请前往 【有权查看使用情况的应用】 将权限开关打开", "取消", "手动授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This records that the user was sent to the usage-access settings screen.
                        permissionAsked = true;
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);
                    }
                });
            } else {
                // Usage access is already granted, so the flow moves on to the runtime permission
                // request.
                checkPermission();
            }
        } else {
            checkPermission();
        }
    }

    private void checkPermission() {
        // Without a live activity there is nothing to request permissions from or show a dialog
        // on, so it returns quietly.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // This asks for location, storage and phone-state permissions under request code 200, and
        // the denial handler below checks for that code. When everything is granted, nothing more
        // happens.
        AndPermission.with(getActivity())
                .requestCode(200) // 请求码。
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE") // 权限数组。
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 当用户拒绝权限时，会回调当前方法
                        if (requestCode == 200) {
                            // On denial, a dialog offers to open this app's system details page,
                            // where the permissions can be switched on by hand.
                            showAlertDialog("请前往 【权限】 将 【位置和存储以及电话】 的权限开关打开，以保证修复可以正常进行。", "取消", "手动授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The "package:" scheme plus the package name addresses this
                                    // app's own settings page.
                                    Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                })
                .start();
    }

    @Override
    public void onPause() {
        super.onPause();
        TLogger.INSTANCE.logWithTag(logTag, "结束本次列表页停留时间计时");
        // A stay of one view is added to the stored total. For example, resuming at 1000 s and
        // pausing at 1045 s adds 45 s.
        long currentTime = System.currentTimeMillis() / 1000;
        long currentPageStayTime = currentTime - resumeTime;//本列表页面的停留时间
        ZMTLogDAO localLogDAO = ZMTLogDAO.getInstance(getContext());
        localLogDAO.setList_page_stay(localLogDAO.getList_page_stay() + currentPageStayTime);
    }

    @Override
    public void onDestroy() {
        TLogger.INSTANCE.logWithTag(logTag, "开始上传新闻日志");
        // The log upload runs on every destroy, and its result is ignored in both callbacks.
        try {
            //新闻日志上报
            feedsModel.netGeneralLogReturn(getContext(), new ZMTNetResponseListener<String>() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailure(int errStatus, String errMsg) {

                }
            });
            if (handler != null) {
                // Passing null removes every queued runnable and message, so pending SDK results
                // never reach setData after destroy.
                handler.removeCallbacksAndMessages(null);
                handler.removeCallbacks(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is called outside the try block, so the superclass teardown runs even if the upload
        // or the handler cleanup throws.
        super.onDestroy();
    }

    public OnNewsMoveDetailListener getOnNewsMoveDetailListener() {
        return moveDetailListener;
    }

    /**
     * Set this before the channel list arrives, because setData copies the listener only into the
     * pages it builds.
     */
    public void setOnNewsMoveDetailListener(OnNewsMoveDetailListener rel) {
        moveDetailListener = rel;
    }

    private void showAlertDialog(String msg, String cancelStr, String okStr, DialogInterface.OnClickListener listener) {
        // The dialog needs a live activity, so it is skipped when the fragment is detached or the
        // activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Only a title, the message and a positive button are set; the button runs the caller's
        // listener.
        DialogCompat.DialogBuilder dialogBuilder = DialogCompat.newBuilder(getActivity());
        dialogBuilder.setTitle("系统提示");
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(okStr, listener);
        dialogBuilder.show();
    }
}
