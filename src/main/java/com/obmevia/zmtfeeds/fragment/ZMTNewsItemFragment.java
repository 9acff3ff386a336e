/*
 * Shows one channel's news in a RecyclerView with pull-to-refresh and load-more, paging through
 * ZMTNewsFeedsSDK. On the first load after the fragment opens, a stored JSON copy of at most 20
 * items is shown if one exists; every later load asks the SDK for the current page. Results go
 * through initDataUI, which puts page 1 at the top and appends later pages, after removeTop drops
 * older copies of pinned items. It updates both list, which the adapter shows, and zmtDataList,
 * from which the cache is written. The shared fields page and isFirst steer each load, and getDate
 * locks scrolling until initDataUI or the failure path unlocks it.
 */
package com.obmevia.zmtfeeds.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obmevia.zmtfeeds.R;
import com.obmevia.zmtfeeds.activity.ZMTDetailActivity;
import com.obmevia.zmtfeeds.adapter.ZMTItemAdapter;
import com.obmevia.zmtfeeds.api.ZMTNFChannelInfo;
import com.obmevia.zmtfeeds.api.ZMTNFCommonBaseInfo;
import com.obmevia.zmtfeeds.api.ZMTNFNews;
import com.obmevia.zmtfeeds.listen.OnNewsMoveDetailListener;
import com.obmevia.zmtfeeds.listen.ZMTNFTHttpRequestListener;
import com.obmevia.zmtfeeds.model.ZMTDataDAO;
import com.obmevia.zmtfeeds.model.ZMTLogDAO;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.util.CodeUtil;
import com.obmevia.zmtfeeds.util.RecycleViewDivider;
import com.obmevia.zmtfeeds.util.ThemUtil;
import com.obmevia.zmtfeeds.view.loading.ZMTLoadingView;
import com.obmevia.zmtfeeds.view.refresh.CustomLinearLayoutManager;
import com.obmevia.zmtfeeds.view.refresh.OnAutoRefreshListener;
import com.obmevia.zmtfeeds.view.refresh.OnLoadListener;
import com.obmevia.zmtfeeds.view.refresh.RefreshLayout;
import com.obmevia.zmtfeeds.zmt.ZMTNewsFeedsSDK;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ZMTNewsItemFragment extends ZMTBaseFragment {

    //详情页接口
    public OnNewsMoveDetailListener onNewsMoveDetailListener;

    public void setOnNewsMoveDetailListener(OnNewsMoveDetailListener onNewsMoveDetailListener) {
        this.onNewsMoveDetailListener = onNewsMoveDetailListener;
    }

    public OnNewsMoveDetailListener getOnNewsMoveDetailListener() {
        return onNewsMoveDetailListener;
    }

    //当前页
    public int page = 1;
    //每页条数
    public int pageSize = 10;
    //传递给adapter的数据
    public ArrayList<ZMTNFNews> list = new ArrayList<ZMTNFNews>();
    //缓存用数据
    public ArrayList<ZMTNFNews> zmtDataList = new ArrayList<ZMTNFNews>();
    //当前Fragment 传递进来的频道
    public ZMTNFChannelInfo zmtnfChannelInfo;
    //TAG值
    public String TAG = "ZMTNewsItemFragment";
    //RecyclerView布局管理器
    public CustomLinearLayoutManager linearLayoutManager;

    /**
     * Built in initUI over list itself, so every change to list must be followed by
     * notifyDataSetChanged, as initDataUI and removeTop do.
     */
    public ZMTItemAdapter zmtItemAdapter;

    public RecyclerView mRecyclerView;
    public LinearLayout load;
    public RefreshLayout refresh;
    public ZMTLoadingView zmt_loading_view;

    /**
     * Stays true until initDataUI first finishes; while true, getDate reads the cache instead of
     * the network and attachNews is skipped. Refresh also clears it early when the channel has no
     * cached data.
     */
    public boolean isFirst = true;

    /**
     * Both SDK callbacks post their UI work here, and onDestroy empties its queue.
     */
    public Handler handler = new Handler();

    /**
     * The layout manager exists before any view does; initUI later attaches it to the
     * RecyclerView.
     */
    public ZMTNewsItemFragment() {
        // Required empty public constructor
        linearLayoutManager = new CustomLinearLayoutManager(getActivity());
    }

    /**
     * initView must run first, because initUI dereferences every view it finds.
     */
    @Override
    public void init() {
        //初始化控件
        initView(main);
        //初始化数据
        initUI();
    }

    /**
     * Looks up the four views in the inflated layout; initUI relies on all of them being present.
     */
    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        load = (LinearLayout) view.findViewById(R.id.load);
        refresh = (RefreshLayout) view.findViewById(R.id.refresh);
        zmt_loading_view = (ZMTLoadingView) view.findViewById(R.id.zmt_loading_view);
    }

    /**
     * 初始化数据
     */
    private void initUI() {
        // Theme colors are stored without the leading '#', so it is added here; Color.parseColor
        // then needs six or eight hex digits or it throws.
        load.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
        refresh.setColorSchemeColors(Color.parseColor("#000000"));
        zmt_loading_view.setLoadingColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getControlsColor()));
        zmtItemAdapter = new ZMTItemAdapter(getActivity(), list);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(zmtItemAdapter);
        // Divider of orientation 0, one dp converted to pixels, in the theme's row separator
        // color.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 0, CodeUtil.dip2px(getActivity(), 1), Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowSeperatorColor())));
        // Scrolling starts enabled; getDate turns it off for the length of each load.
        linearLayoutManager.setScrollEnabled(true);

        zmtItemAdapter.setOnClickItem(new ZMTItemAdapter.onClickItem() {
            @Override
            public void onClick(int position) {
                // An external listener takes priority: when set, no detail page opens, the detail
                // counter is not bumped and no click is reported here.
                if (getOnNewsMoveDetailListener() != null) {
                    //跳转到指定详情页
                    getOnNewsMoveDetailListener().onMoveListener(list.get(position));
                } else {
                    // Items with news type 4 do not open the built-in detail page, but their click
                    // is still reported below.
                    if (4 != list.get(position).getNewsType()) {
                        //详情页加一
                        ZMTLogDAO zmtLogDAO = ZMTLogDAO.getInstance(getContext());
                        zmtLogDAO.setDetail_page_pv(zmtLogDAO.getDetail_page_pv() + 1);
                        //跳转自带详情页
                        Intent intent = new Intent(getActivity(), ZMTDetailActivity.class);
                        // The cast throws if ZMTNFNews is not Serializable.
                        intent.putExtra("zmtnfNews", (Serializable) list.get(position));
                        startActivity(intent);
                    }
                    //上报点击
                    ZMTNewsFeedsSDK.getInstance(getActivity()).postClickNews(list.get(position));
                }
            }
        });

        refresh.setAutoRefreshListener(new OnAutoRefreshListener() {
            @Override
            public void refresh() {
                // A pull-to-refresh always asks for page 1, whose results initDataUI puts at the
                // top of the list.
                page = 1;
                getDate();
            }
        });

        refresh.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad() {
                // page is raised before the request; onFailure lowers it again, so a failed
                // load-more leaves it unchanged.
                page++;
                getDate();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment the system recreates gets its channel back from the arguments.
        if (zmtnfChannelInfo == null) {
            zmtnfChannelInfo = (ZMTNFChannelInfo) getArguments().getSerializable("zmtnfChannelInfo");
        }
        setContentView(inflater, R.layout.fragment_zmt_item);
        // lazyLoad only runs when both base-class flags are false.
        if (!isViewShown && !isBuild) {
            lazyLoad();
        }
        return main;
    }

    /**
     * 刷新：有缓存时首次加载缓存，否则列表为空时自动刷新
     */
    public void Refresh() {
        // No cached string for this channel clears isFirst, so the code below schedules an auto
        // refresh instead of a cache load.
        if (zmtnfChannelInfo != null) {
            String cache_uri = "http://feed.obmevia123.com/zmtfeeds/v2/data/list" + zmtnfChannelInfo.getChannelID();
            String object = ZMTDataDAO.getInstance(getContext()).getObject(cache_uri);
            if (CodeUtil.isEmpty(object)) {
                isFirst = false;
            }
        }

        // With a cache and isFirst still true, getDate shows the cache. Otherwise an auto refresh
        // is scheduled only if nothing is listed yet; a list that already has items is left alone.
        if (isFirst) {
            getDate();
        } else {
            if (refresh != null && list.size() == 0) {
                // Runs through the refresh view's message queue 100 ms later rather than at once.
                refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.AutoRefresh();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping every pending runnable keeps posted SDK results from touching views after the
        // fragment is destroyed.
        if (handler != null) {
            try {
                handler.removeCallbacksAndMessages(null);
                handler.removeCallbacks(null);
            } catch (Exception e) {
            }
        }
    }

    //设置频道
    public void addChannel(ZMTNFChannelInfo zmtnfChannelInfo) {
        this.zmtnfChannelInfo = zmtnfChannelInfo;
    }

    //返回顶部
    public void gotoTop() {
        // mRecyclerView is null until initView has run.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }

    }

    /**
     * The channel is set on the instance and kept in the arguments, which a fragment the system
     * recreates gets back.
     */
    public static ZMTNewsItemFragment newInstance(ZMTNFChannelInfo zmtnfChannelInfo) {
        ZMTNewsItemFragment fragment = new ZMTNewsItemFragment();
        fragment.addChannel(zmtnfChannelInfo);
        Bundle args = new Bundle();
        args.putSerializable("zmtnfChannelInfo", zmtnfChannelInfo);
        fragment.setArguments(args);
        return fragment;
    }

    private void getDate() {

        // Stays locked until initDataUI or the failure path below turns scrolling back on.
        linearLayoutManager.setScrollEnabled(false);
        // Cache key is a fixed list address followed by the channel ID, the same key Refresh and
        // initDataUI use, so zmtnfChannelInfo must be set before any load.
        String cache_uri = "http://feed.obmevia123.com/zmtfeeds/v2/data/list" + zmtnfChannelInfo.getChannelID();
        //是否有缓存数据
        String object = ZMTDataDAO.getInstance(getContext()).getObject(cache_uri);
        //第一次进入并且缓存还存在时 为缓存加载数据
        if (!CodeUtil.isEmpty(object) && isFirst) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type so Gson rebuilds ZMTNFNews objects
            // rather than maps.
            ArrayList<ZMTNFNews> lists = gson.fromJson(object, new TypeToken<ArrayList<ZMTNFNews>>() {
            }.getType());
            initDataUI(lists);
        } else {
            //请求列表
            ZMTNewsFeedsSDK.getInstance(getActivity()).loadNewsWithChannel(zmtnfChannelInfo, pageSize, page, new ZMTNFTHttpRequestListener<ArrayList<ZMTNFNews>>() {
                @Override
                public void onFailure(int i, final String s) {
                    // Both callbacks hand their work to handler instead of touching views inside
                    // the callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (refresh != null) {
                                refresh.RefreshComplete();
                                refresh.LoadMoreComplete();
                                // On failure, load-more and pull-to-refresh are re-enabled so the
                                // user can retry. page is rolled back below, so a retried
                                // load-more requests the same page again.
                                refresh.setCanLoadMore(true);
                                refresh.setEnabled(true);
                            }
                            if (page > 1) {
                                page--;
                            }
                            if (zmtItemAdapter != null) {
                                zmtItemAdapter.notifyDataSetChanged();
                            }
                            if (linearLayoutManager != null) {
                                linearLayoutManager.setScrollEnabled(true);
                            }
                            // Shows the message text supplied by the SDK.
                            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onSuccess(final ArrayList<ZMTNFNews> zmtnfNews) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            initDataUI(zmtnfNews);
                        }
                    });
                }
            });
        }
    }

    private void initDataUI(final ArrayList<ZMTNFNews> zmtnfNews) {

        //下拉刷新
        if (page == 1) {

            // Must run before the new items are inserted, or it would also remove the fresh copies
            // of pinned items.
            removeTop(zmtnfNews);

            //判断list是否过大
            if (list.size() >= 2000) {
                list.clear();
                zmtDataList.clear();
                if (zmtItemAdapter != null) {
                    zmtItemAdapter.notifyDataSetChanged();
                }
            }

            //最新数据放到顶部
            for (int i = zmtnfNews.size() - 1; i >= 0; i--) {
                ZMTNFNews zmtnfNew = zmtnfNews.get(i);
                //上传数据
                if (!isFirst) {
                    ZMTNewsFeedsSDK.getInstance(getActivity()).attachNews(zmtnfNew);
                }
                list.add(0, zmtnfNew);
                zmtDataList.add(0, zmtnfNew);
            }
            if (zmtItemAdapter != null) {
                zmtItemAdapter.notifyDataSetChanged();
            }
        } else {
            // Later pages are appended in the order the SDK returned them.
            for (int i = 0; i < zmtnfNews.size(); i++) {
                ZMTNFNews zmtnfNew = zmtnfNews.get(i);
                //上传数据
                if (!isFirst) {
                    ZMTNewsFeedsSDK.getInstance(getActivity()).attachNews(zmtnfNew);
                }
                list.add(zmtnfNew);
                zmtDataList.add(zmtnfNew);
            }
            if (zmtItemAdapter != null) {
                zmtItemAdapter.notifyDataSetChanged();
            }
        }


        // An empty result shows a different message for page 1 and later pages; the list page
        // counter only rises when items arrived.
        if (zmtnfNews == null || zmtnfNews.size() <= 0) {
            if (page == 1) {
                Toast.makeText(getActivity(), "没有资讯", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "没有更多资讯", Toast.LENGTH_SHORT).show();
            }

        } else {
            Log.d(TAG, "请求列表次数加一");
            //列表页加一
            ZMTLogDAO zmtLogDAO = ZMTLogDAO.getInstance(getContext());
            zmtLogDAO.setList_page_pv(zmtLogDAO.getList_page_pv() + 1);
        }
        if (refresh != null) {
            refresh.RefreshComplete();
            refresh.LoadMoreComplete();
        }


        //缓存
        ArrayList<ZMTNFNews> cz_lists = new ArrayList<ZMTNFNews>();
        // Only the first 20 entries of zmtDataList are stored, and page-1 results always go to the
        // front. With 35 entries, items 0 to 19 are cached.
        int size = zmtDataList.size();
        if (size > 20) {
            size = 20;
        }
        for (int i = 0; i < size; i++) {
            cz_lists.add(zmtDataList.get(i));
        }
        //缓存数据
        String cache_uri = "http://feed.obmevia123.com/zmtfeeds/v2/data/list" + zmtnfChannelInfo.getChannelID();
        // Overwrites this channel's cache after every load, including the load from the cache
        // itself.
        ZMTDataDAO.getInstance(getContext()).setObject(cache_uri, new Gson().toJson(cz_lists, new TypeToken<ArrayList<ZMTNFNews>>() {
        }.getType()));

        ZMTUserDAO zmtUserDAO = ZMTUserDAO.getInstance(getActivity());
        //初次进入刷新逻辑
        if (isFirst) {
            long fresh_time = zmtUserDAO.getFreshTime();
            long reduce = System.currentTimeMillis() - fresh_time;
            long l = reduce / 1000;
            long interval = zmtUserDAO.getRefreshInterval();
            // Compares seconds since the last load with the stored interval. With fresh_time
            // 1,000,000 ms, a current time of 1,300,000 ms and an interval of 120, l is 300, so an
            // auto refresh starts. A stored time of 0 means no earlier load, and nothing is
            // refreshed.
            if (fresh_time != 0 && l > interval) {
                refresh.AutoRefresh();
            }
        }
        // Stamped after every load, so the interval above is measured from the most recent
        // completed load.
        zmtUserDAO.setFreshTime(System.currentTimeMillis());
        // From here on, getDate always goes to the network.
        isFirst = false;
        if (linearLayoutManager != null) {
            linearLayoutManager.setScrollEnabled(true);
        }
    }

    /**
     * 去掉置顶的数据
     */
    private void removeTop(ArrayList<ZMTNFNews> zmtnfNewsArrayList) {
        // Any exception, such as a null info object or id, ends the pass silently and keeps
        // whatever was removed so far.
        try {
            if (zmtnfNewsArrayList.size() > 0) {

                // Only the first three items of the new page are checked, or fewer if the page is
                // shorter: z is min(size, 3).
                int z = zmtnfNewsArrayList.size() >= 3 ? 3 : zmtnfNewsArrayList.size();

                for (int i = 0; i < z; i++) {
                    ZMTNFNews zmtnfNews = zmtnfNewsArrayList.get(i);
                    // Types 1, 2 and 3 read their tags and id from different info getters; any
                    // other type is skipped.
                    switch (zmtnfNews.getNewsType()) {
                        //普通类型
                        case 1:
                            ZMTNFCommonBaseInfo zmtNFTypeNewInfo = zmtnfNews.getZmtnfNewInfo();
                            if (zmtNFTypeNewInfo.getTags() != null) {
                                for (int tagIndex = 0; tagIndex < zmtNFTypeNewInfo.getTags().size(); tagIndex++) {
                                    // A pinned item deletes every existing entry in list and
                                    // zmtDataList that has the same type and id, so the new copy
                                    // is the only one left.
                                    if ("置顶".equals(zmtNFTypeNewInfo.getTags().get(tagIndex))) {
                                        for (int b = 0; b < list.size(); b++) {
                                            if (list.get(b).getNewsType() == 1) {
                                                if (list.get(b).getZmtnfNewInfo().getId().equals(zmtNFTypeNewInfo.getId())) {
                                                    // Stepping b back after the removal makes the loop
                                                    // recheck the element that shifted into position b,
                                                    // so adjacent duplicates are not skipped.
                                                    list.remove(b);
                                                    b--;
                                                }
                                            }
                                        }
                                        for (int b = 0; b < zmtDataList.size(); b++) {
                                            if (zmtDataList.get(b).getNewsType() == 1) {
                                                if (zmtDataList.get(b).getZmtnfNewInfo().getId().equals(zmtNFTypeNewInfo.getId())) {
                                                    zmtDataList.remove(b);
                                                    b--;
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                            // The adapter is notified after each checked item, whether or not
                            // anything was removed.
                            if (zmtItemAdapter != null) {
                                zmtItemAdapter.notifyDataSetChanged();
                            }
                            break;

                        //图片类型
                        case 2:
                            ZMTNFCommonBaseInfo zmtNFTypeImageInfo = zmtnfNews.getZmtnfImageInfo();
                            if (zmtNFTypeImageInfo.getTags() != null) {
                                for (int tagIndex = 0; tagIndex < zmtNFTypeImageInfo.getTags().size(); tagIndex++) {
                                    if ("置顶".equals(zmtNFTypeImageInfo.getTags().get(tagIndex))) {
                                        for (int b = 0; b < list.size(); b++) {
                                            if (list.get(b).getNewsType() == 2) {
                                                if (list.get(b).getZmtnfImageInfo().getId().equals(zmtNFTypeImageInfo.getId())) {
                                                    // Same removal for image items, matched on the image
                                                    // info id.
                                                    list.remove(b);
                                                    b--;
                                                }
                                            }
                                        }

                                        for (int b = 0; b < zmtDataList.size(); b++) {
                                            if (zmtDataList.get(b).getNewsType() == 2) {
                                                if (zmtDataList.get(b).getZmtnfImageInfo().getId().equals(zmtNFTypeImageInfo.getId())) {
                                                    zmtDataList.remove(b);
                                                    b--;
                                                }
                                            }
                                        }

                                    }
                                }

                            }
                            if (zmtItemAdapter != null) {
                                zmtItemAdapter.notifyDataSetChanged();
                            }
                            break;

                        //视频类型
                        case 3:
                            ZMTNFCommonBaseInfo zmtNFTypeVideoInfo = zmtnfNews.getZmtnfVideoInfo();
                            if (zmtNFTypeVideoInfo.getTags() != null) {
                                for (int tagIndex = 0; tagIndex < zmtNFTypeVideoInfo.getTags().size(); tagIndex++) {
                                    if ("置顶".equals(zmtNFTypeVideoInfo.getTags().get(tagIndex))) {
                                        for (int b = 0; b < list.size(); b++) {
                                            if (list.get(b).getNewsType() == 3) {
                                                if (list.get(b).getZmtnfVideoInfo().getId().equals(zmtNFTypeVideoInfo.getId())) {
                                                    // Same removal for video items, matched on the video
                                                    // info id.
                                                    list.remove(b);
                                                    b--;
                                                }
                                            }
                                        }
                                        for (int b = 0; b < zmtDataList.size(); b++) {
                                            if (zmtDataList.get(b).getNewsType() == 3) {
                                                if (zmtDataList.get(b).getZmtnfVideoInfo().getId().equals(zmtNFTypeVideoInfo.getId())) {
                                                    zmtDataList.remove(b);
                                                    b--;
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                            if (zmtItemAdapter != null) {
                                zmtItemAdapter.notifyDataSetChanged();
                            }
                            break;

                    }
                }
            }
        } catch (Exception e) {

        }

    }
}
