/*
 * Binds a list of ZMTNFNews items to a RecyclerView and picks a row layout for each item from its
 * news type and, for plain news, its image count. getItemViewType turns each item into a view type
 * constant. onCreateViewHolder inflates the matching layout and wraps it in a FeedViewHolder,
 * which creates only the sub-holder for that type. onBindViewHolder then fills that sub-holder
 * from the item's video, atlas, ad or news info, colouring text from the ThemUtil theme bean,
 * loading pictures through Glide with one shared RequestOptions and drawing tags with addTextTag.
 * getItemViewType and onBindViewHolder must classify an item the same way, because each bind
 * branch reads only the sub-holder its type created.
 */
package newsfeed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrira.weather.infomation_library.R;
import com.obmevia.zmtfeeds.api.ZMTNFImageInfo;
import com.obmevia.zmtfeeds.api.ZMTNFNews;
import com.obmevia.zmtfeeds.api.ZMTNFNewsInfo;
import com.obmevia.zmtfeeds.api.ZMTNFVideoInfo;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.model.request.ZMTTag;
import com.obmevia.zmtfeeds.util.CodeUtil;
import com.obmevia.zmtfeeds.util.DbUtil;
import com.obmevia.zmtfeeds.util.NoDoubleClickListener;
import app.webview.CommonUtils;
import com.obmevia.zmtfeeds.util.ThemUtil;
import com.obmevia.zmtfeeds.util.Utility;
import com.obmevia.zmtfeeds.util.ZMTTagDrawable;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 新闻信息流 RecyclerView Adapter
 *
 */
public class NewsFeedAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * FeedViewHolder. They are not the raw newsType values 1 to 4 that items carry; for example an
     * ad item has newsType 4 but view type TYPE_TTFEED, which is 1.
     */
    public static final int TYPE_TTFEED = 1;  //聚合广告层
    public static final int TYPE_NEWS = 0;    //新闻层
    public static final int TYPE_BIG = -2;    //大图样式
    public static final int TYPE_MORE = -1;   //多图样式
    public static final int TYPE_VIDEO = 10;   //视频
    public static final int TYPE_ATLAS = 11;  //图文（图集）

    /**
     * Receives the adapter position of a tapped row. While it is null, taps do nothing, because
     * every click handler checks it before calling.
     */
    public OnItemClickListener onClickItem;

    /**
     * Supplied once in the constructor and used for inflating layouts, dp-to-pixel conversion,
     * screen width and creating tag TextViews.
     */
    public Context context;
    /**
     * Read by position in getItemCount, getItemViewType and onBindViewHolder. The constructor
     * replaces this default with the caller's list reference, so edits the caller makes to that
     * list show on screen once the adapter is notified.
     */
    public ArrayList<ZMTNFNews> newsList = new ArrayList<>();
    public ZMTUserDAO userDao;
    /**
     * Two dp converted to pixels by CodeUtil.dip2px. addTextTag uses it as the left and right
     * padding inside each tag and as the gap after each tag.
     */
    public int padding;

    /**
     * Glide options shared by every picture: centre-crop, no transition animation, and the default
     * picture for both loading and error states.
     */
    public RequestOptions imageOptions;

    /**
     * Ad content views keyed by adapter position; onBindViewHolder only reads it when binding an
     * ad row. Keys are positions rather than items, so the map has to stay in step with newsList
     * whenever items are inserted or removed ahead of an ad.
     */
    public HashMap<Integer, View> viewCache = new HashMap<>();

    /**
     * Stores the list by reference and builds, once per adapter, the values that every bind
     * reuses: the user DAO, the tag padding and the Glide options.
     */
    public NewsFeedAdapter(Context context, ArrayList<ZMTNFNews> newsList) {
        super();
        this.context = context;
        this.userDao = ZMTUserDAO.getInstance(context);
        this.newsList = newsList;
        this.padding = CodeUtil.dip2px(this.context, 2);
        this.imageOptions = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.zmt_default_picture)
                .error(R.mipmap.zmt_default_picture);
    }

    /**
     * The click handlers call this when the tap happens rather than when the row is bound. A
     * listener set after rows were bound therefore still receives their taps.
     */
    private OnItemClickListener getOnClickItem() {
        return onClickItem;
    }

    /**
     * Inflates the layout for viewType and wraps it in a FeedViewHolder built for the same type. A
     * type outside the six constants matches no case and leaves viewHolder null. getItemViewType
     * as written returns only handled types.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        //根据不同样式加载不同的样式布局
        switch (viewType) {
            case TYPE_TTFEED:
                // Inflating against parent with attachToRoot false applies the layout's root
                // layout_ attributes, while RecyclerView still does the attaching itself.
                View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_ttfeed_layout, parent, false);
                viewHolder = new FeedViewHolder(itemView, viewType);
                break;
            case TYPE_NEWS:
                // With a null root the layout's root layout_width and layout_height are not
                // applied. RecyclerView then gives these rows default layout params from its
                // layout manager.
                itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_zmt_item_news, null);
                viewHolder = new FeedViewHolder(itemView, viewType);
                break;
            case TYPE_BIG:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_zmt_item_big, null);
                viewHolder = new FeedViewHolder(itemView, viewType);
                break;
            case TYPE_MORE:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_zmt_item_more, null);
                viewHolder = new FeedViewHolder(itemView, viewType);
                break;
            case TYPE_VIDEO:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_zmt_item_video, parent, false);
                viewHolder = new FeedViewHolder(itemView, viewType);
                break;

            case TYPE_ATLAS:
                itemView = LayoutInflater.from(this.context).inflate(R.layout.adapter_zmt_item_atlas, parent, false);
                viewHolder = new FeedViewHolder(itemView, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return this.newsList.size();
    }

    /**
     * Maps newsType to a view type: 4 is ad, 2 is atlas and 3 is video. Type 1 splits on image
     * count, so a news item with 3 images becomes TYPE_MORE, while one with 2, none or a null list
     * becomes TYPE_NEWS.
     */
    @Override
    public int getItemViewType(int position) {
        switch (newsList.get(position).getNewsType()) {
            case 4: //广告
                return TYPE_TTFEED;

            case 2: //图集
                return TYPE_ATLAS;

            case 1: //新闻
                //多图样式
                // 根据列表是否有图片，图片多于两张显示多图样式
                if (!Utility.isNullOrEmpty((Object) newsList.get(position).getZmtnfNewInfo().getImages()) && newsList.get(position).getZmtnfNewInfo().getImages().size() > 2)
                    return TYPE_MORE;
                else
                    return TYPE_NEWS;

            case 3: //视频
                return TYPE_VIDEO;
        }
        // Any other newsType gets 0, which equals TYPE_NEWS. onBindViewHolder switches on the raw
        // newsType and has no case for such values, so it leaves that row's views as they were.
        return 0;
    }

    /**
     * Switches on the item's raw newsType and casts holder to FeedViewHolder, then reads the one
     * sub-holder created for the type getItemViewType chose. Each branch returns early when its
     * info object is null, leaving the row as last bound. The suppressed lint checks cover
     * capturing the position parameter in click listeners and building display text by
     * concatenation.
     */
    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FeedViewHolder feedHolder = (FeedViewHolder) holder;
        ZMTNFNews news = newsList.get(position);
        switch (news.getNewsType()) {

            case 3:
                // Video rows: themed colours, title, tags and the source, read, comment and time
                // line, then a thumbnail whose height follows the image's aspect ratio.
                final VideoHolder videoHolder = feedHolder.videoHolder;
                final ZMTNFVideoInfo videoInfo = news.getZmtnfVideoInfo();
                if (videoInfo == null) return;

                // Theme colours get a '#' prefix here, so the theme bean must hold bare hex such
                // as RRGGBB or AARRGGBB. Color.parseColor throws IllegalArgumentException for
                // anything else, and that holds for every parseColor call in this method.
                videoHolder.container.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                videoHolder.titleView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                videoHolder.sourceView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                videoHolder.readCountView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                videoHolder.commentCountView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                videoHolder.timeView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));

                // An empty title hides the view with GONE so the views below move up. A non-empty
                // one shows it again, which matters because the recycled holder may have hidden it
                // for a previous item.
                if (!CodeUtil.isEmpty(videoInfo.getTitle())) {
                    videoHolder.titleView.setText(videoInfo.getTitle());
                    videoHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.titleView.setVisibility(View.GONE);
                }
                // 添加tag标签
                videoHolder.tagLayout.removeAllViews();
                // The removeAllViews call just above clears the tags a recycled row drew for its
                // previous item before this item's tags are appended.
                if (videoInfo.getTags() != null) {
                    for (int i = 0; i < videoInfo.getUiTags().size(); i++) {
                        // Only tags with a colour (getUiTags()) are drawn.
                        addTextTag(videoHolder.tagLayout, ((ZMTTag) videoInfo.getUiTags().get(i)).getLabel(), ((ZMTTag) videoInfo.getUiTags().get(i)).getColor(), position);
                    }
                }

                // Same hide-or-show rule as the title, so a recycled row never keeps the previous
                // item's source text.
                if (CodeUtil.isEmpty(videoInfo.getSource())) {
                    videoHolder.sourceView.setVisibility(View.GONE);
                } else {
                    videoHolder.sourceView.setText(videoInfo.getSource());
                    videoHolder.sourceView.setVisibility(View.VISIBLE);
                }

                // A count of zero or less hides the view. Above 10000 the count is shown in units
                // of 万 (ten thousand) followed by 阅读. Exactly 10000 is not above the bound and
                // prints as 10000阅读.
                if (videoInfo.getViewCount() > 0) {
                    videoHolder.readCountView.setVisibility(View.VISIBLE);
                    videoHolder.readCountView.setText((videoInfo.getViewCount() > 10000 ? (videoInfo.getViewCount() / 10000 + "万") : videoInfo.getViewCount()) + "阅读");
                } else {
                    videoHolder.readCountView.setVisibility(View.GONE);
                }

                // Same display rule as the read count, with 评论 as the suffix.
                if (videoInfo.getCommentCount() > 0) {
                    videoHolder.commentCountView.setVisibility(View.VISIBLE);
                    videoHolder.commentCountView.setText((videoInfo.getCommentCount() > 10000 ? (videoInfo.getCommentCount() / 10000 + "万") : videoInfo.getCommentCount()) + "评论");
                } else {
                    videoHolder.commentCountView.setVisibility(View.GONE);
                }

                // Formats the update time against the current time. An empty result hides the time
                // view instead of leaving a blank gap.
                String showTime = CommonUtils.formatRelativeTime(System.currentTimeMillis(), videoInfo.getUpdateTime());
                if (CodeUtil.isEmpty(showTime)) {
                    videoHolder.timeView.setVisibility(View.GONE);
                } else {
                    videoHolder.timeView.setText(showTime);
                    videoHolder.timeView.setVisibility(View.VISIBLE);
                }

                // Resets to the default picture first. The SimpleTarget below sets the drawable
                // itself only after loading and only if the tags still match, so without this
                // reset a recycled row would keep showing the previous item's thumbnail.
                videoHolder.thumbView.setImageResource(R.mipmap.zmt_default_picture);

                // Stores the thumbnail and detail URLs as tags, keyed by resource ids, so the
                // asynchronous callback can tell whether the view has since been rebound to
                // another item.
                videoHolder.thumbView.setTag(R.id.zmt_item_video_imageView, videoInfo.getThumbUrl());
                videoHolder.thumbView.setTag(R.id.zmt_item_video_textView, videoInfo.getDetailUrl());

                // Trimmed before it reaches Glide. The tag comparison in the callback uses the
                // untrimmed value stored above.
                String url = videoInfo.getThumbUrl().trim();

                // A SimpleTarget receives the drawable instead of the ImageView, so the callback
                // can read its size and resize the view first. Such a target does not display
                // Glide's placeholder or error drawables, so the default picture set above stays
                // until onResourceReady replaces it.
                Glide
                        .with(videoHolder.thumbView)
                        .load(url)
                        .apply(imageOptions)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable placeholder, Transition<? super Drawable> transition) {
                                // Both tags must still equal this item's URLs. Otherwise the view
                                // now shows another item and the result is ignored.
                                if (videoHolder.thumbView.getTag(R.id.zmt_item_video_imageView).equals(videoInfo.getThumbUrl()) && videoHolder.thumbView.getTag(R.id.zmt_item_video_textView).equals(videoInfo.getDetailUrl())) {
                                    ViewGroup.LayoutParams layoutParams = videoHolder.thumbView.getLayoutParams();
                                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) videoHolder.playIcon.getLayoutParams();

                                    int w = placeholder.getIntrinsicWidth();
                                    int h = placeholder.getIntrinsicHeight();

                                    // A zero intrinsic width or height gives no aspect ratio. The
                                    // thumbnail is then made square at the available width, since
                                    // 128 / 128 is 1, and shows the default picture.
                                    if (w == 0 || h == 0) {
                                        layoutParams.height = (CodeUtil.getScreenWidth(context) - CodeUtil.dip2px(context, 30)) * 128 / 128;
                                        videoHolder.thumbView.setLayoutParams(layoutParams);
                                        videoHolder.thumbView.setImageResource(R.mipmap.zmt_default_picture);
                                    } else {
                                        // The available width is the screen width less 30 dp, and
                                        // the height keeps the image's aspect ratio. Multiplying
                                        // before dividing keeps integer precision. For example, on
                                        // a 1080 px screen where 30 dp is 90 px, a 640 by 360
                                        // image gives 990 * 360 / 640 = 556.
                                        layoutParams.height = (CodeUtil.getScreenWidth(context) - CodeUtil.dip2px(context, 30)) * h / w;
                                        videoHolder.thumbView.setLayoutParams(layoutParams);
                                        videoHolder.thumbView.setImageDrawable(placeholder);
                                    }
                                    // Re-applies CENTER_IN_PARENT after the height change so the
                                    // play icon stays over the middle of the resized thumbnail.
                                    // This only works if playIcon sits in a RelativeLayout, as the
                                    // cast above requires.
                                    layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    videoHolder.playIcon.setLayoutParams(layoutParams1);
                                }
                            }
                        });

                // The listener reports the position passed to this bind, which stays correct only
                // while rows are rebound whenever items shift.
                videoHolder.container.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (getOnClickItem() != null) {
                            getOnClickItem().onClick(position);
                        }
                    }
                });
                break;

            case 2:
                // Atlas rows follow the video branch for colours, text, tags and counts, and add
                // an image-count label and a first picture sized to its aspect ratio.
                final ImageHolder imageHolder = feedHolder.imageHolder;
                final ZMTNFImageInfo zmtnfImageInfo = news.getZmtnfImageInfo();
                if (zmtnfImageInfo == null) return;

                imageHolder.container.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                imageHolder.titleView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                imageHolder.sourceView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                imageHolder.readCountView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                imageHolder.commentCountView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                imageHolder.timeView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));

                // Hidden when empty and shown again otherwise, so a recycled row cannot keep a
                // previous title's visibility.
                if (!CodeUtil.isEmpty(zmtnfImageInfo.getTitle())) {
                    imageHolder.titleView.setText(zmtnfImageInfo.getTitle());
                    imageHolder.titleView.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.titleView.setVisibility(View.GONE);
                }
                //添加tag标签
                imageHolder.tagLayout.removeAllViews();
                // The tags this row drew for its previous item were removed just above, so only
                // this item's tags appear.
                if (zmtnfImageInfo.getTags() != null) {
                    for (int i = 0; i < zmtnfImageInfo.getUiTags().size(); i++) {
                        addTextTag(imageHolder.tagLayout, ((ZMTTag) zmtnfImageInfo.getUiTags().get(i)).getLabel(), ((ZMTTag) zmtnfImageInfo.getUiTags().get(i)).getColor(), position);
                    }
                }

                if (CodeUtil.isEmpty(zmtnfImageInfo.getSource())) {
                    imageHolder.sourceView.setVisibility(View.GONE);
                } else {
                    imageHolder.sourceView.setText(zmtnfImageInfo.getSource());
                    imageHolder.sourceView.setVisibility(View.VISIBLE);
                }

                // Zero or less hides the view; above 10000 it is shown in 万 units, and exactly
                // 10000 prints in full.
                if (zmtnfImageInfo.getViewCount() > 0) {
                    imageHolder.readCountView.setVisibility(View.VISIBLE);
                    imageHolder.readCountView.setText((zmtnfImageInfo.getViewCount() > 10000 ? (zmtnfImageInfo.getViewCount() / 10000 + "万") : zmtnfImageInfo.getViewCount()) + "阅读");
                } else {
                    imageHolder.readCountView.setVisibility(View.GONE);
                }

                if (zmtnfImageInfo.getCommentCount() > 0) {
                    imageHolder.commentCountView.setVisibility(View.VISIBLE);
                    imageHolder.commentCountView.setText((zmtnfImageInfo.getCommentCount() > 10000 ? (zmtnfImageInfo.getCommentCount() / 10000 + "万") : zmtnfImageInfo.getCommentCount()) + "评论");
                } else {
                    imageHolder.commentCountView.setVisibility(View.GONE);
                }

                // An empty relative time hides the time view rather than leaving a blank gap.
                String timeShowTime = CommonUtils.formatRelativeTime(System.currentTimeMillis(), zmtnfImageInfo.getUpdateTime());
                if (CodeUtil.isEmpty(timeShowTime)) {
                    imageHolder.timeView.setVisibility(View.GONE);
                } else {
                    imageHolder.timeView.setText(timeShowTime);
                    imageHolder.timeView.setVisibility(View.VISIBLE);
                }

                //图片数量
                imageHolder.imageCountView.setText(zmtnfImageInfo.getColImageCount() + "图");

                // Resets to the default picture so a recycled row does not show the previous
                // atlas's picture while this one loads.
                imageHolder.imageView.setImageResource(R.mipmap.zmt_default_picture);
                // Tags the view with the info object itself. The callback compares by reference
                // (!=), so only the exact object bound here counts as a match, whereas the video
                // branch compares URL strings with equals.
                imageHolder.imageView.setTag(R.id.zmt_item_imageView, zmtnfImageInfo);

                //加载第一张图片
                Glide
                        .with(imageHolder.imageView)
                        .load(zmtnfImageInfo.getImageList().size() > 0 ? ((String) zmtnfImageInfo.getImageList().get(0)).trim() : "")
                        .apply(imageOptions)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable placeholder, Transition<? super Drawable> transition) {
                                // Made visible only once an image arrives. The result is dropped
                                // if the view has since been bound to another item.
                                if (imageHolder.imageView.getTag(R.id.zmt_item_imageView) != zmtnfImageInfo) return;
                                imageHolder.imageView.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams layoutParams = imageHolder.imageView.getLayoutParams();
                                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageHolder.imageCountView.getLayoutParams();

                                int w = placeholder.getIntrinsicWidth();
                                int h = placeholder.getIntrinsicHeight();

                                // Same sizing rule as the video thumbnail: square at the screen
                                // width less 30 dp when the size is unknown, otherwise available
                                // width * h / w. For example, a 1000 by 1000 image on a 990 px
                                // available width gets height 990.
                                if (w == 0 || h == 0) {
                                    layoutParams.height = (CodeUtil.getScreenWidth(context) - CodeUtil.dip2px(context, 30)) * 128 / 128;
                                    imageHolder.imageView.setLayoutParams(layoutParams);
                                    imageHolder.imageView.setImageResource(R.mipmap.zmt_default_picture);
                                } else {
                                    layoutParams.height = (CodeUtil.getScreenWidth(context) - CodeUtil.dip2px(context, 30)) * h / w;
                                    imageHolder.imageView.setLayoutParams(layoutParams);
                                    imageHolder.imageView.setImageDrawable(placeholder);
                                }
                                // Re-applies CENTER_VERTICAL to the count label after the
                                // picture's height changes, keeping it vertically centred.
                                // imageCountView must sit in a RelativeLayout for the cast above
                                // to succeed.
                                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                                imageHolder.imageCountView.setLayoutParams(layoutParams1);
                            }
                        });

                // Reports the position this row was bound at to the listener, if one is set when
                // the tap happens.
                imageHolder.container.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (getOnClickItem() != null) {
                            getOnClickItem().onClick(position);
                        }
                    }
                });
                break;

            case 4:
                // Ad rows reuse a view from viewCache for this position inside adFrame. The ad
                // info is checked only for null before it is passed to DbUtil.
                AdHolder adHolder = feedHolder.adHolder;
                if (news.getZmtnfAdInfo() == null) {
                    return;
                }
                // The shown ad goes to the action log, which ZMTService reports; a rebind logs it once.
                new DbUtil().insertShowAd(context, news.getZmtnfAdInfo().getRequestId(), news.getZmtnfAdInfo());

                //如果有缓存view，从缓存中取出
                if (viewCache.get(position) != null) {
                    // Clears the frame first because a recycled frame may still hold another
                    // position's ad view. A view can have only one parent, so addView throws
                    // IllegalStateException if the cached view is still attached elsewhere.
                    adHolder.adFrame.removeAllViews();
                    adHolder.adFrame.addView(viewCache.get(position));
                    adHolder.adFrame.setVisibility(View.VISIBLE);
                } else {
                    // With no cached view the frame is emptied and made INVISIBLE, so it keeps its
                    // space. It is made visible again when a cached view is added.
                    adHolder.adFrame.setVisibility(View.INVISIBLE);
                    adHolder.adFrame.removeAllViews();
                }
                break;

            case 1:

                // Plain news: two or fewer images use the single-thumbnail row, and three or more
                // use the three-picture row.
                final ZMTNFNewsInfo zmtnfNewInfo = news.getZmtnfNewInfo();
                if (zmtnfNewInfo == null) return;

                //非多图样式
                if (zmtnfNewInfo.getImages().size() <= 2) {

                    // This split must match getItemViewType. Two or fewer images were inflated as
                    // TYPE_NEWS, so newsHolder is the sub-holder that exists in this holder.
                    final NewsHolder newsHolder = feedHolder.newsHolder;

                    newsHolder.container.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                    newsHolder.titleView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                    newsHolder.sourceView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsHolder.readCountView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsHolder.commentCountView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsHolder.timeView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));

                    // Hidden when empty and shown otherwise, which undoes any hiding left over
                    // from the previous item.
                    if (!CodeUtil.isEmpty(zmtnfNewInfo.getTitle())) {
                        newsHolder.titleView.setText(zmtnfNewInfo.getTitle());
                        newsHolder.titleView.setVisibility(View.VISIBLE);
                    } else {
                        newsHolder.titleView.setVisibility(View.GONE);
                    }
                    //添加tag标签
                    newsHolder.tagLayout.removeAllViews();

                    // Previous tags were cleared just above, so the layout ends up holding only
                    // this item's tags.
                    if (zmtnfNewInfo.getTags() != null) {
                        for (int i = 0; i < zmtnfNewInfo.getUiTags().size(); i++) {
                            addTextTag(newsHolder.tagLayout, ((ZMTTag) zmtnfNewInfo.getUiTags().get(i)).getLabel(), ((ZMTTag) zmtnfNewInfo.getUiTags().get(i)).getColor(), position);
                        }
                    }

                    if (CodeUtil.isEmpty(zmtnfNewInfo.getSource())) {
                        newsHolder.sourceView.setVisibility(View.GONE);
                    } else {
                        newsHolder.sourceView.setText(zmtnfNewInfo.getSource());
                        newsHolder.sourceView.setVisibility(View.VISIBLE);
                    }

                    // Same count display rule as the other branches: hidden at zero, 万 units above
                    // 10000.
                    if (zmtnfNewInfo.getViewCount() > 0) {
                        newsHolder.readCountView.setVisibility(View.VISIBLE);
                        newsHolder.readCountView.setText((zmtnfNewInfo.getViewCount() > 10000 ? (zmtnfNewInfo.getViewCount() / 10000 + "万") : zmtnfNewInfo.getViewCount()) + "阅读");
                    } else {
                        newsHolder.readCountView.setVisibility(View.GONE);
                    }

                    if (zmtnfNewInfo.getCommentCount() > 0) {
                        newsHolder.commentCountView.setVisibility(View.VISIBLE);
                        newsHolder.commentCountView.setText((zmtnfNewInfo.getCommentCount() > 10000 ? (zmtnfNewInfo.getCommentCount() / 10000 + "万") : zmtnfNewInfo.getCommentCount()) + "评论");
                    } else {
                        newsHolder.commentCountView.setVisibility(View.GONE);
                    }

                    // An empty relative time hides the view.
                    String newsShowTime = CommonUtils.formatRelativeTime(System.currentTimeMillis(), zmtnfNewInfo.getUpdateTime());
                    if (CodeUtil.isEmpty(newsShowTime)) {
                        newsHolder.timeView.setVisibility(View.GONE);
                    } else {
                        newsHolder.timeView.setText(newsShowTime);
                        newsHolder.timeView.setVisibility(View.VISIBLE);
                    }

                    // The thumbnail is a third of the screen width less 36 dp, with height two
                    // thirds of that. For example, on a 1080 px screen where 36 dp is 108 px, the
                    // width is 324 and the height 216.
                    int width = (CodeUtil.getScreenWidth(this.context) - CodeUtil.dip2px(this.context, 36)) / 3;
                    ViewGroup.LayoutParams params1 = newsHolder.imageView.getLayoutParams();
                    params1.width = width;
                    params1.height = width * 2 / 3;

                    newsHolder.imageView.setLayoutParams(params1);

                    // Loads straight into the ImageView, so Glide shows the placeholder and error
                    // picture itself and replaces the view's previous request when the row is
                    // reused. With no images the model is the empty string.
                    Glide
                            .with(newsHolder.imageView)
                            .load(zmtnfNewInfo.getImages().size() > 0 ? (String) zmtnfNewInfo.getImages().get(0) : "")
                            .apply(imageOptions)
                            .into(newsHolder.imageView);

                    // Reports this bind's position to the listener read at tap time.
                    newsHolder.container.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (getOnClickItem() != null) {
                                getOnClickItem().onClick(position);
                            }
                        }
                    });

                } else {
                    //多图样式
                    if (zmtnfNewInfo.getImages().size() > 2) {
                        // Reached only with three or more images, matching TYPE_MORE, so
                        // multiImageHolder is the sub-holder that exists here.
                        MultiImageHolder multiImageHolder = feedHolder.multiImageHolder;

                        multiImageHolder.container.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                        multiImageHolder.titleView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                        multiImageHolder.sourceView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                        multiImageHolder.readCountView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                        multiImageHolder.commentCountView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                        multiImageHolder.timeView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));

                        //标题
                        if (!CodeUtil.isEmpty(zmtnfNewInfo.getTitle())) {
                            multiImageHolder.titleView.setText(zmtnfNewInfo.getTitle());
                            multiImageHolder.titleView.setVisibility(View.VISIBLE);
                        } else {
                            multiImageHolder.titleView.setVisibility(View.GONE);
                        }


                        //添加tag标签
                        multiImageHolder.tagLayout.removeAllViews();
                        // Tags are appended after the clear just above, one TextView each through
                        // addTextTag.
                        if (zmtnfNewInfo.getTags() != null) {
                            for (int i = 0; i < zmtnfNewInfo.getUiTags().size(); i++) {
                                addTextTag(multiImageHolder.tagLayout, ((ZMTTag) zmtnfNewInfo.getUiTags().get(i)).getLabel(), ((ZMTTag) zmtnfNewInfo.getUiTags().get(i)).getColor(), position);
                            }
                        }

                        //多图样式来源
                        if (CodeUtil.isEmpty(zmtnfNewInfo.getSource())) {
                            multiImageHolder.sourceView.setVisibility(View.GONE);
                        } else {
                            multiImageHolder.sourceView.setVisibility(View.VISIBLE);
                            multiImageHolder.sourceView.setText(zmtnfNewInfo.getSource());
                        }

                        //阅读量
                        if (zmtnfNewInfo.getViewCount() > 0) {
                            multiImageHolder.readCountView.setVisibility(View.VISIBLE);
                            multiImageHolder.readCountView.setText((zmtnfNewInfo.getViewCount() > 10000 ? (zmtnfNewInfo.getViewCount() / 10000 + "万") : zmtnfNewInfo.getViewCount()) + "阅读");
                        } else {
                            multiImageHolder.readCountView.setVisibility(View.GONE);
                        }

                        //评论量
                        if (zmtnfNewInfo.getCommentCount() > 0) {
                            multiImageHolder.commentCountView.setVisibility(View.VISIBLE);
                            multiImageHolder.commentCountView.setText((zmtnfNewInfo.getCommentCount() > 10000 ? (zmtnfNewInfo.getCommentCount() / 10000 + "万") : zmtnfNewInfo.getCommentCount()) + "评论");
                        } else {
                            multiImageHolder.commentCountView.setVisibility(View.GONE);
                        }

                        //时间
                        String multiShowTime = CommonUtils.formatRelativeTime(System.currentTimeMillis(), zmtnfNewInfo.getUpdateTime());
                        // An empty relative time hides the view rather than leaving a gap.
                        if (CodeUtil.isEmpty(multiShowTime)) {
                            multiImageHolder.timeView.setVisibility(View.GONE);
                        } else {
                            multiImageHolder.timeView.setText(multiShowTime);
                            multiImageHolder.timeView.setVisibility(View.VISIBLE);
                        }

                        //加载三张图片
                        int width = (CodeUtil.getScreenWidth(this.context) - CodeUtil.dip2px(this.context, 36)) / 3;
                        // All three slots use the width computed above, with height two thirds of
                        // it, so the three pictures share one size and line up in a row.
                        ViewGroup.LayoutParams params0 = multiImageHolder.image1View.getLayoutParams();
                        //多图样式
                        params0.width = width;
                        params0.height = width * 2 / 3;

                        multiImageHolder.image1View.setLayoutParams(params0);

                        Glide
                                .with(multiImageHolder.image1View)
                                .load(zmtnfNewInfo.getImages().size() > 0 ? (String) zmtnfNewInfo.getImages().get(0) : "")
                                .apply(imageOptions)
                                .into(multiImageHolder.image1View);

                        ViewGroup.LayoutParams params1 = multiImageHolder.image2View.getLayoutParams();
                        //多图
                        params1.width = width;
                        params1.height = width * 2 / 3;

                        multiImageHolder.image2View.setLayoutParams(params1);

                        // The size guards pick images 0, 1 and 2. This branch requires more than
                        // two images, so each slot always loads a real list entry.
                        Glide
                                .with(multiImageHolder.image2View)
                                .load(zmtnfNewInfo.getImages().size() > 1 ? (String) zmtnfNewInfo.getImages().get(1) : "")
                                .apply(imageOptions)
                                .into(multiImageHolder.image2View);

                        ViewGroup.LayoutParams params2 = multiImageHolder.image3View.getLayoutParams();
                        //多图
                        params2.width = width;
                        params2.height = width * 2 / 3;

                        multiImageHolder.image3View.setLayoutParams(params2);
                        // The third slot loads image index 2, the last one the layout has room
                        // for. Any images beyond three are not shown.
                        Glide
                                .with(multiImageHolder.image3View)
                                .load(zmtnfNewInfo.getImages().size() > 2 ? (String) zmtnfNewInfo.getImages().get(2) : "")
                                .apply(imageOptions)
                                .into(multiImageHolder.image3View);

                        // Reports this bind's position to the listener read at tap time.
                        multiImageHolder.container.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if (getOnClickItem() != null) {
                                    getOnClickItem().onClick(position);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Builds one tag as a 10 dp TextView with text colour and ZMTTagDrawable background both from
     * tagColor, then appends it to tagLayout. It has a 1 dp top margin and a padding-sized gap
     * after it. Tags labelled 置顶 are skipped for rows past position 10, so positions 0 to 10 still
     * show them. tagColor must be bare hex, because '#' is prefixed before Color.parseColor.
     */
    private void addTextTag(LinearLayout tagLayout, String label, String tagColor, int position) {
        if (position > 10 && label.equals("置顶")) return;
        TextView textView = new TextView(this.context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        textView.setTextColor(Color.parseColor("#" + tagColor));
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(label);
        ZMTTagDrawable tagDrawable = new ZMTTagDrawable(Color.parseColor("#" + tagColor));
        // setBackground is only available from API 16. Older devices take the deprecated
        // setBackgroundDrawable, which sets the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(tagDrawable);
        } else {
            textView.setBackgroundDrawable(tagDrawable);
        }
        // Wraps the tag to its text size. The right margin of padding pixels separates it from the
        // next tag, and the 1 dp top margin nudges it down in the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, CodeUtil.dip2px(this.context, 1), padding, 0);

        tagLayout.addView(textView, layoutParams);
    }

    /**
     * Replaces any previous listener. Passing null turns row taps off, since every click handler
     * checks for null.
     */
    public void setOnClickItem(
            OnItemClickListener onItemClickListener) {
        onClickItem = onItemClickListener;

    }

    /**
     * Receives the adapter position captured when the tapped row was last bound.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Child views of the three-picture row, looked up once per inflated view so that binding
     * avoids repeated findViewById calls. An id missing from the layout leaves its field null.
     */
    public static class MultiImageHolder {
        public View itemView;
        public TextView titleView;
        public ImageView image1View;
        public ImageView image2View;
        public ImageView image3View;
        public LinearLayout imageLayout;
        public LinearLayout tagLayout;
        public TextView sourceView;
        public TextView readCountView;
        public TextView commentCountView;
        public TextView timeView;
        public RelativeLayout container;

        public MultiImageHolder(View itemView) {
            this.itemView = itemView;
            //标题
            this.titleView = (TextView) itemView.findViewById(R.id.zmt_item_news_textView);

            this.image1View = (ImageView) itemView.findViewById(R.id.zmt_item_news_imageView1);
            this.image2View = (ImageView) itemView.findViewById(R.id.zmt_item_news_imageView2);
            this.image3View = (ImageView) itemView.findViewById(R.id.zmt_item_news_imageView3);
            this.imageLayout = (LinearLayout) itemView.findViewById(R.id.zmt_image_layout);
            this.tagLayout = (LinearLayout) itemView.findViewById(R.id.zmt_item_tag_layout);
            this.sourceView = (TextView) itemView.findViewById(R.id.zmt_item_come_textView);
            this.timeView = (TextView) itemView.findViewById(R.id.zmt_item_time_textView);
            this.readCountView = (TextView) itemView.findViewById(R.id.zmt_item_read_textView);
            this.commentCountView = (TextView) itemView.findViewById(R.id.zmt_item_commentaries_textView);
            this.container = (RelativeLayout) itemView.findViewById(R.id.zmt_item_news_RelativeLayout);
        }


    }

    /**
     * Child views for the large-picture layout, looked up once when a TYPE_BIG row is created.
     */
    public static class BigHolder {
        public View itemView;
        public TextView titleView;
        public ImageView imageView;
        public TextView sourceView;
        public RelativeLayout container;

        public BigHolder(View itemView) {
            this.itemView = itemView;
            //标题
            this.titleView = (TextView) itemView.findViewById(R.id.zmt_item_news_textView);

            this.imageView = (ImageView) itemView.findViewById(R.id.zmt_item_news_imageView);

            this.sourceView = (TextView) itemView.findViewById(R.id.zmt_item_come_textView);

            this.container = (RelativeLayout) itemView.findViewById(R.id.zmt_item_news_RelativeLayout);
        }
    }

    /**
     * Child views of the atlas row. The count label's layout params are cast to
     * RelativeLayout.LayoutParams after each image loads.
     */
    public static class ImageHolder {
        public View itemView;
        public TextView titleView;
        public ImageView imageView;
        public TextView imageCountView;
        public TextView sourceView;
        public TextView readCountView;
        public TextView commentCountView;
        public TextView timeView;
        public RelativeLayout container;
        public LinearLayout tagLayout;

        public ImageHolder(View itemView) {
            this.itemView = itemView;
            //标题
            this.titleView = (TextView) itemView.findViewById(R.id.zmt_item_title_textView);

            this.imageView = (ImageView) itemView.findViewById(R.id.zmt_item_imageView);

            this.imageCountView = (TextView) itemView.findViewById(R.id.zmt_item_image_textView);

            this.tagLayout = (LinearLayout) itemView.findViewById(R.id.zmt_item_tag_layout);

            this.sourceView = (TextView) itemView.findViewById(R.id.zmt_item_come_textView);
            this.timeView = (TextView) itemView.findViewById(R.id.zmt_item_time_textView);
            this.readCountView = (TextView) itemView.findViewById(R.id.zmt_item_read_textView);
            this.commentCountView = (TextView) itemView.findViewById(R.id.zmt_item_commentaries_textView);

            this.container = (RelativeLayout) itemView.findViewById(R.id.zmt_item_video_RelativeLayout);
        }
    }

    /**
     * 新闻
     */
    public static class NewsHolder {
        public View itemView;
        public TextView titleView;
        public ImageView imageView;
        public TextView sourceView;
        public TextView readCountView;
        public TextView commentCountView;
        public TextView timeView;
        public RelativeLayout container;
        public RelativeLayout clickContainer;
        public LinearLayout tagLayout;

        /**
         * Looks up, once per inflated view, the views the single-thumbnail branch of
         * onBindViewHolder reads. Any id missing from the layout leaves that field null.
         */
        public NewsHolder(View itemView) {
            this.itemView = itemView;
            this.imageView = (ImageView) itemView.findViewById(R.id.zmt_item_news_imageView);

            this.titleView = (TextView) itemView.findViewById(R.id.zmt_item_news_textView);

            this.tagLayout = (LinearLayout) itemView.findViewById(R.id.zmt_item_tag_layout);

            this.sourceView = (TextView) itemView.findViewById(R.id.zmt_item_come_textView);
            this.timeView = (TextView) itemView.findViewById(R.id.zmt_item_time_textView);
            this.readCountView = (TextView) itemView.findViewById(R.id.zmt_item_read_textView);
            this.commentCountView = (TextView) itemView.findViewById(R.id.zmt_item_commentaries_textView);

            this.container = (RelativeLayout) itemView.findViewById(R.id.zmt_item_news_RelativeLayout);
            this.clickContainer = (RelativeLayout) itemView.findViewById(R.id.zmt_item_news_click_RelativeLayout);
        }
    }

    /**
     * Child views of the video row. playIcon must sit in a RelativeLayout, because onResourceReady
     * casts its layout params to RelativeLayout.LayoutParams.
     */
    public static class VideoHolder {
        public View itemView;
        public TextView titleView;
        public ImageView thumbView;
        public ImageView playIcon;
        public TextView sourceView;
        public TextView readCountView;
        public TextView commentCountView;
        public TextView timeView;
        public RelativeLayout container;
        public LinearLayout tagLayout;

        public VideoHolder(View itemView) {
            this.itemView = itemView;
            //标题
            this.titleView = (TextView) itemView.findViewById(R.id.zmt_item_video_textView);

            this.thumbView = (ImageView) itemView.findViewById(R.id.zmt_item_video_imageView);

            this.playIcon = (ImageView) itemView.findViewById(R.id.zmt_item_video);

            this.tagLayout = (LinearLayout) itemView.findViewById(R.id.zmt_item_tag_layout);

            this.sourceView = (TextView) itemView.findViewById(R.id.zmt_item_come_textView);
            this.timeView = (TextView) itemView.findViewById(R.id.zmt_item_time_textView);
            this.readCountView = (TextView) itemView.findViewById(R.id.zmt_item_read_textView);
            this.commentCountView = (TextView) itemView.findViewById(R.id.zmt_item_commentaries_textView);

            this.container = (RelativeLayout) itemView.findViewById(R.id.zmt_item_video_RelativeLayout);
        }
    }

    /**
     * adFrame is the FrameLayout that receives the cached ad view for the row.
     */
    public static class AdHolder {
        public View itemView;
        public FrameLayout adFrame;

        public AdHolder(View itemView) {
            this.itemView = itemView;
            this.adFrame = (FrameLayout) itemView.findViewById(R.id.adFeedTtFrame);
        }
    }

    /**
     * One holder class serves every row type. The constructor fills only the sub-holder matching
     * viewType and leaves the others null, so binding must read the sub-holder that agrees with
     * the type the row was created with.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        public NewsHolder newsHolder;
        public BigHolder bigHolder;
        public MultiImageHolder multiImageHolder;
        public VideoHolder videoHolder;
        public ImageHolder imageHolder;
        public AdHolder adHolder;

        public FeedViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            // A viewType outside the six constants creates no sub-holder, leaving every field
            // null.
            switch (viewType) {
                case TYPE_TTFEED:
                    adHolder = new AdHolder(itemView);
                    break;
                case TYPE_NEWS:
                    this.newsHolder = new NewsHolder(itemView);
                    break;
                case TYPE_BIG:
                    this.bigHolder = new BigHolder(itemView);
                    break;
                case TYPE_MORE:
                    this.multiImageHolder = new MultiImageHolder(itemView);
                    break;
                case TYPE_VIDEO:
                    this.videoHolder = new VideoHolder(itemView);
                    break;
                case TYPE_ATLAS:
                    imageHolder = new ImageHolder(itemView);
                    break;
            }
        }
    }
}
