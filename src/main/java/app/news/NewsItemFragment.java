/*
 * Shows one news channel as a list with pull-to-refresh and load-more, backed by a per-channel
 * JSON cache and the feed SDK. A load runs through getDate: the first load of an empty list comes
 * from the cache, and later loads come from the SDK in pages of 10, with results posted through
 * handler into initDataUI. initDataUI merges a page into newsList and cacheList, then saves the
 * first 20 cached items. It also records the load time and may start an automatic refresh when the
 * saved data is too old. The page counter, the firstLoad flag and the scroll lock are state shared
 * by all of these steps, and the view must exist before any load.
 */
package app.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lorrira.weather.infomation_library.R;
import com.lorrira.weather.infomation_library.activity.ZMTDetailActivity;
import com.lorrira.weather.infomation_library.view.ZMTLoadingView;
import com.obmevia.zmtfeeds.api.ZMTNFChannelInfo;
import com.obmevia.zmtfeeds.api.ZMTNFCommonBaseInfo;
import com.obmevia.zmtfeeds.api.ZMTNFNews;
import com.obmevia.zmtfeeds.listen.OnNewsMoveDetailListener;
import com.obmevia.zmtfeeds.listen.ZMTNFTHttpRequestListener;
import com.obmevia.zmtfeeds.model.ZMTDataDAO;
import com.obmevia.zmtfeeds.model.ZMTLogDAO;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.view.refresh.CustomLinearLayoutManager;
import com.obmevia.zmtfeeds.zmt.ZMTNewsFeedsSDK;

import com.obmevia.zmtfeeds.util.CodeUtil;
import com.obmevia.zmtfeeds.util.RecycleViewDivider;
import app.webview.ThemeManager;

import newsfeed.NewsFeedAdapter;

import ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.date.ToastUtil;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Fragment for a single channel's feed; channelInfo must be set by newInstance, addChannel or the
 * restored arguments before the view is created, since the cache key and requests read it.
 */
@SuppressLint("ValidFragment")
public class NewsItemFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public LinearLayout loadLayout;
    public SmartRefreshLayout refreshLayout;
    public ZMTLoadingView loadingView;

    //当前页码
    public int page = 1;
    //资讯列表
    public ArrayList<ZMTNFNews> newsList = new ArrayList<>();
    //缓存列表
    public ArrayList<ZMTNFNews> cacheList = new ArrayList<>();
    /**
     * Log tag used when counting list requests.
     */
    public String tag="ZMTNewsItemFragment";
    /**
     * Adapter built in initUI over newsList itself, so every change to newsList must be followed
     * by notifyDataSetChanged.
     */
    public NewsFeedAdapter adapter;
    /**
     * True until the first initDataUI completes; while true, items are not passed to attachNews
     * and getDate may serve the cache instead of the network.
     */
    public boolean firstLoad=true;
    /**
     * Created with no looper argument, so it posts to the thread that built the fragment; SDK
     * callbacks hop through it before touching views.
     */
    public Handler handler=new Handler();
    public OnNewsMoveDetailListener moveDetailListener;
    public ZMTNFChannelInfo channelInfo;
    /**
     * Created in onViewCreated, so getDate must not run before the view exists; its scroll lock is
     * held while a request is in flight.
     */
    public CustomLinearLayoutManager layoutManager;
    public  NewsItemFragment(){}

    private void getDate(){
        //请求时禁用滑动
        layoutManager.setScrollEnabled(false);
        // The first load fills the empty list from the channel's cache; initDataUI then refreshes
        // it from the network when stale.
        String cached = ZMTDataDAO.getInstance(getContext()).getObject("http://feed.obmevia123.com/zmtfeeds/v2/data/list"+channelInfo.getChannelID());
        // All three conditions are needed: a load-more or a refresh of a non-empty list always
        // goes to the network, even when a cache exists.
        if (firstLoad&&newsList.isEmpty()&&CodeUtil.isNotEmpty(cached)){
            // Cached items are treated as page 1, so initDataUI also runs its staleness check and
            // may trigger autoRefresh.
            initDataUI(new Gson().<ArrayList<ZMTNFNews>>fromJson(cached,new TypeToken<ArrayList<ZMTNFNews>>(){}.getType()));
            return;
        }
        // Requests 10 items for the current page; the page value was already changed by the
        // refresh or load-more listener before this call.
        ZMTNewsFeedsSDK.getInstance(getActivity()).loadNewsWithChannel(channelInfo,  10,page, new ZMTNFTHttpRequestListener<ArrayList<ZMTNFNews>>() {
            @Override
            public void onSuccess(final ArrayList<ZMTNFNews> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback can arrive after the fragment is detached; returning here
                        // keeps initDataUI and the views from being touched without an activity.
                        if (getActivity()==null) return;
                        initDataUI(list);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity()==null) return;
                        // Undoes the increment done in onLoadMore; for example, if page 3 fails,
                        // page goes back to 2, and the next load-more asks for 3 again. Page 1 is
                        // never lowered.
                        if (page>1){page--;}
                        if (refreshLayout!=null){
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(true);
                            // On failure the refresh state is reset so the user can retry. page is
                            // rolled back, so a failed load-more requests the same page again.
                            refreshLayout.setEnabled(true);
                        }
                        // Also releases the scroll lock taken at the start of getDate, because
                        // initDataUI, which normally does it, is not reached on failure.
                        if (adapter!=null){adapter.notifyDataSetChanged();}
                        if (layoutManager!=null){
                            layoutManager.setScrollEnabled(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Merges one page of results into the shared lists, updates the refresh UI, writes the cache,
     * records the fetch time and re-enables scrolling.
     */
    private void initDataUI(final ArrayList<ZMTNFNews> list){
        if (page==1){
            //去除置顶的数据
            removeTop(list);

            // Bounds memory: once 2000 items have built up, a page-1 result replaces the whole
            // list instead of being stacked on top.
            if (newsList.size()>=2000){
                newsList.clear();
                cacheList.clear();
                if (adapter!=null){adapter.notifyDataSetChanged();}
            }
            // Walking backwards while inserting at index 0 keeps the page's order at the top; with
            // list [A,B,C] and newsList [X], the result is [A,B,C,X].
            for (int i=list.size()-1;i>=0;i--){
                ZMTNFNews news=list.get(i);
                // Items restored on the first load are not attached to the SDK; only later pages
                // and refreshes are.
                if (!firstLoad)ZMTNewsFeedsSDK.getInstance(getActivity()).attachNews(news);
                newsList.add(0,news);
                cacheList.add(0,news);
            }
            if (adapter!=null){adapter.notifyDataSetChanged();}
        }else {
            for (int i=0;i<list.size();i++){
                ZMTNFNews news=list.get(i);
                if (!firstLoad)ZMTNewsFeedsSDK.getInstance(getActivity()).attachNews(news);
                newsList.add(news);
                cacheList.add(news);
            }
            if (adapter!=null){adapter.notifyDataSetChanged();}
        }
        // A non-empty page counts as one list view in the log store; an empty one shows a toast
        // that depends on whether it was the first page.
        if (list!=null&&list.size()>0){
            //记录请求次数
            Log.d(tag,"请求列表次数加一");
            if (getContext()!=null){
                ZMTLogDAO logDAO=ZMTLogDAO.getInstance(getContext());
                logDAO.setList_page_pv(logDAO.getList_page_pv()+1);
            }
        }else {
            if (page==1){
                ToastUtil.INSTANCE.showShort("没有资讯");
            }else {
                ToastUtil.INSTANCE.showShort("没有更多资讯");
            }
        }
        if (refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
        //缓存数据库
        ArrayList<ZMTNFNews> addList=new ArrayList<>();
        // Caps the cached snapshot at 20 items; with 35 items only the first 20 are saved, and
        // with 7 items all 7 are saved.
        int size= 20;
        int cacheSize=cacheList.size();
        if (cacheSize<size){
            size=cacheSize;
        }
        for (int i=0;i<size;i++){
            addList.add(cacheList.get(i));
        }
        String newsURL = "http://feed.obmevia123.com/zmtfeeds/v2/data/list"+channelInfo.getChannelID();
        // The key is the list address plus the channel ID, the same key getDate and Refresh read,
        // so each channel keeps its own snapshot.
        ZMTDataDAO.getInstance(getContext()).setObject(newsURL,new Gson().toJson(addList,new TypeToken<ArrayList<ZMTNFNews>>(){}.getType()));
        ZMTUserDAO dao=ZMTUserDAO.getInstance(getActivity());
        // Reads the previous fetch time before it is overwritten below. If it is non-zero and
        // older than the refresh interval, a pull-down refresh starts at once. For example, a gap
        // of 600 seconds against an interval of 300 triggers it.
        if (firstLoad==true){
            long lastTime = dao.getFreshTime();
            long now = System.currentTimeMillis();

            // Milliseconds are divided by 1000, so the interval from the user store is compared as
            // seconds.
            long freshTime = (now - lastTime) / 1000;

            long maxTime = dao.getRefreshInterval();
            if (lastTime!=0&&freshTime > maxTime) {
                if (refreshLayout!=null){
                    refreshLayout.autoRefresh();
                }
            }
        }
        // Recorded on every merge, including cache-only ones, which moves the staleness window
        // forward.
        dao.setFreshTime(System.currentTimeMillis());

        // Cleared only after the staleness check above, which must still see this as the first
        // load.
        firstLoad=false;
        //恢复滑动
        if (layoutManager!=null){
            layoutManager.setScrollEnabled(true);
        }

    }

    /**
     * 去除置顶数据
     */
    private void removeTop(ArrayList<ZMTNFNews> masterList){
        // Checks at most the first three incoming items. For each one tagged as pinned, it drops
        // the entry with the same type and ID from newsList and cacheList, so the fresh copy
        // prepended by initDataUI does not appear twice. Any exception ends the scan quietly with
        // the lists as changed so far.
        try {
            //如果 list大于3个  遍历前三个数据
            if (masterList!=null&&masterList.size()>0){

                // With fewer than three items, all of them are checked; for example, a list of 2
                // checks 2.
                int size = masterList.size()>=3?3:masterList.size();
                for (int i=0;i<size;i++){
                    ZMTNFNews news = masterList.get(i);
                    int bannerType=news.getNewsType();
                    switch (bannerType) {
                        case 2:
                            //图片资讯
                            ZMTNFCommonBaseInfo imageNew=news.getZmtnfImageInfo();
                            //包含置顶的逻辑
                            List<String> tags = imageNew.getTags();
                            if (tags!=null){
                                for (int j=0;j<tags.size();j++){

                                    // A match on any tag triggers removal; the ID comparison also
                                    // checks the type, because IDs are read from a different info
                                    // object for each type.
                                    if ("置顶".equals(tags.get(j))){
                                        //移除当前遍历的数据，因为要添加到首部
                                        for (int k=0;k<newsList.size();k++){
                                            if (newsList.get(k).getNewsType()==2&&newsList.get(k).getZmtnfImageInfo().getId().equals(imageNew.getId())){
                                                newsList.remove(k);
                                                // After a removal the next element moves into slot
                                                // k, so k is stepped back to test that slot again
                                                // rather than skip it.
                                                k--;
                                            }

                                        }
                                        for (int k=0;k<cacheList.size();k++){
                                            if (cacheList.get(k).getNewsType()==2&&cacheList.get(k).getZmtnfImageInfo().getId().equals(imageNew.getId())){
                                                cacheList.remove(k);
                                                k--;
                                            }
                                        }
                                    }
                                }
                            }
                            if (adapter!=null){
                                adapter.notifyDataSetChanged();
                            }

                            break;
                        case 1:
                            //普通资讯
                            ZMTNFCommonBaseInfo txtNew=news.getZmtnfNewInfo();
                            //包含置顶的逻辑
                            List<String> txtTags = txtNew.getTags();
                            if (txtTags!=null){
                                for (int j=0;j<txtTags.size();j++){
                                    if ("置顶".equals(txtTags.get(j))){
                                        //移除当前遍历的数据，因为要添加到首部
                                        for (int k=0;k<newsList.size();k++){
                                            if (newsList.get(k).getNewsType()==1&&newsList.get(k).getZmtnfNewInfo().getId().equals(txtNew.getId())){
                                                newsList.remove(k);
                                                k--;
                                            }
                                        }
                                        for (int k=0;k<cacheList.size();k++){
                                            if (cacheList.get(k).getNewsType()==1&&cacheList.get(k).getZmtnfNewInfo().getId().equals(txtNew.getId())){
                                                cacheList.remove(k);
                                                k--;
                                            }
                                        }
                                    }
                                }
                            }
                            if (adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 3:
                            //视频资讯
                            ZMTNFCommonBaseInfo videoNew=news.getZmtnfVideoInfo();
                            //包含置顶的逻辑
                            List<String> videoTags = videoNew.getTags();
                            if (videoTags!=null){
                                for (int j=0;j<videoTags.size();j++){
                                    if ("置顶".equals(videoTags.get(j))){
                                        //移除当前遍历的数据，因为要添加到首部
                                        for (int k=0;k<newsList.size();k++){
                                            if (newsList.get(k).getNewsType()==3&&newsList.get(k).getZmtnfVideoInfo().getId().equals(videoNew.getId())){
                                                newsList.remove(k);
                                                k--;

                                            }
                                        }
                                        for (int k=0;k<cacheList.size();k++){
                                            if (cacheList.get(k).getNewsType()==3&&cacheList.get(k).getZmtnfVideoInfo().getId().equals(videoNew.getId())){
                                                cacheList.remove(k);
                                                k--;
                                            }
                                        }
                                    }
                                }
                            }
                            if (adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Binds the views by ID and gives the refresh layout its classic header and footer before
     * initUI wires up the adapter and listeners.
     */
    private void initView(View view){
        recyclerView =  view.findViewById(R.id.mRecyclerView);
        loadLayout= view.findViewById(R.id.load);
        refreshLayout= view.findViewById(R.id.refresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        loadingView= view.findViewById(R.id.zmt_loading_view);
        initUI();
    }

    private void initUI(){
        // Theme colours are stored as hex without the leading '#', so it is added before parsing.
        loadLayout.setBackgroundColor(Color.parseColor("#"+ ThemeManager.getInstance().getTheme().getTopBarTextColor()));
        loadingView.setLoadingColor(Color.parseColor("#"+ThemeManager.getInstance().getTheme().getHighlightColor()));
        adapter=new NewsFeedAdapter(getActivity(),newsList);
        // Uses the scroll-lockable layout manager made in onViewCreated, which is what lets
        // getDate freeze scrolling during a request.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),
                0, CodeUtil.dip2px(getActivity(),1.0F), Color.parseColor("#"+ ThemeManager.getInstance().getTheme().getDividerColor())));
        layoutManager.setScrollEnabled(true);
        adapter.setOnClickItem(new NewsFeedAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // A host-supplied listener takes over the click completely; none of the
                // detail-page logging or click reporting below then runs.
                if (getOnNewsMoveDetailListener()!=null){
                    getOnNewsMoveDetailListener().onMoveListener(newsList.get(position));
                }else {
                    // Items of type 4 are not opened and not reported; every other type increments
                    // the detail-page count, opens the detail activity with the serialized item
                    // and posts a click report.
                    if (4!=newsList.get(position).getNewsType()){
                        ZMTLogDAO logDAO=ZMTLogDAO.getInstance(getContext());
                        logDAO.setDetail_page_pv(logDAO.getDetail_page_pv()+1);
                        Intent intent=new Intent(getActivity(), ZMTDetailActivity.class);
                        intent.putExtra("zmtnfNews",newsList.get(position));
                        startActivity(intent);
                    //点击时调用点击上报
                    ZMTNewsFeedsSDK.getInstance(getActivity()).postClickNews(newsList.get(position));
                    }
                }
            }

        });
        // Pull-down always restarts at page 1, and the results are prepended; pull-up increments
        // page and appends the results.
        if (refreshLayout!=null) {
            //下拉刷新：重新请求第一页
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page=1;
                    getDate();
                }
            });
            //上拉加载：请求下一页
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    page++;
                    getDate();
                }
            });
            // Load-more stays disabled until the first load completes, and setEnableLoadMore(true) is then called
            // in both callbacks.
            refreshLayout.setEnableLoadMore(false);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment the system recreates gets its channel back from the arguments.
        if (channelInfo==null){channelInfo=(ZMTNFChannelInfo) requireArguments().getSerializable("channel");}
        // Created here, before initView, because initUI hands it to the RecyclerView.
        layoutManager = new CustomLinearLayoutManager(getActivity());
        initView(view);
    }

    /**
     * Sets the channel without storing it in the arguments, so a fragment recreated by the system
     * keeps it only when newInstance was used.
     */
    public void addChannel(ZMTNFChannelInfo channel){
        this.channelInfo=channel;

    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.fragment_zmt_item;
    }

    /**
     * The channel must be supplied here or through addChannel before any load, since the cache key
     * depends on it. Given here, it is also kept in the arguments for a recreated fragment.
     */
    public static NewsItemFragment newInstance(ZMTNFChannelInfo channel){
        NewsItemFragment fragment=new NewsItemFragment();
        fragment.addChannel(channel);
        Bundle args=new Bundle();
        args.putSerializable("channel",channel);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Starts the initial load. With a cached snapshot on the first call, it shows the cache
     * through getDate; otherwise it starts a pull-down refresh after 100 ms, and only when the
     * list is still empty. It needs the view to exist, since getDate uses the layout manager.
     */
    public void Refresh(){
        //先判断url对应的返回值是否存在本地缓存  不存在的话不按首次加载处理
        if (channelInfo!=null){
            String newsURL = "http://feed.obmevia123.com/zmtfeeds/v2/data/list"+channelInfo.getChannelID();
            // Without a cache for this channel the load is not a first (cached) load: the list
            // refreshes from the network and its items are attached from the start.
            if (CodeUtil.isEmpty(ZMTDataDAO.getInstance(getContext()).getObject(newsURL))){
                firstLoad=false;
            }
        }
        // firstLoad may have just been cleared above; if it has, this path cannot reach the cache
        // branch in getDate.
        if (firstLoad==true){
            getDate();
        }else {
            //刷新本地数据
            if (refreshLayout!=null&&newsList.size()==0){
                // The delay lets the refresh layout finish its layout before autoRefresh;
                // autoRefresh then runs onRefresh, which sets page to 1 and calls getDate.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.autoRefresh();
                    }
                },100);
            }

        }

    }
    public OnNewsMoveDetailListener getOnNewsMoveDetailListener() {
        return moveDetailListener;
    }
    /**
     * Jumps without animation and does nothing before the view is created.
     */
    public void gotoTop() {
        if (recyclerView!=null) {
            recyclerView.scrollToPosition(0);
        }
    }
    public void setOnNewsMoveDetailListener(OnNewsMoveDetailListener moveDetailListener) {
        this.moveDetailListener = moveDetailListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler!=null){
            try {
                // Passing null removes every pending callback and message, so SDK results that
                // arrive after destruction never reach initDataUI or the failure handler.
                handler.removeCallbacksAndMessages(null);
                handler.removeCallbacks(null);
            } catch (Exception e){

            }

        }

    }
}
