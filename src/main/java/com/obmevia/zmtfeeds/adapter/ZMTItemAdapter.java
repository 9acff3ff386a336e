/*
 * Binds a list of ZMTNFNews feed entries to RecyclerView rows, choosing a row layout from each
 * entry's news type and, for articles, its image count. getItemViewType maps an entry to a
 * view-type constant. onCreateViewHolder inflates the matching layout and wraps it in a ViewHolder
 * that fills only the matching inner holder. onBindViewHolder switches on the news type again and
 * fills that holder with theme colors, title, tag chips, source, view and comment counts, relative
 * time and images loaded through ImageLoader with one shared RequestOptions. Row clicks go, with
 * the bound position, to an optional onClickItem listener set through setOnClickItem.
 */
package com.obmevia.zmtfeeds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmevia.zmtfeeds.R;
import com.obmevia.zmtfeeds.api.ZMTNFAdInfo;
import com.obmevia.zmtfeeds.api.ZMTNFImageInfo;
import com.obmevia.zmtfeeds.api.ZMTNFNews;
import com.obmevia.zmtfeeds.api.ZMTNFNewsInfo;
import com.obmevia.zmtfeeds.api.ZMTNFVideoInfo;
import com.obmevia.zmtfeeds.model.ZMTUserDAO;
import com.obmevia.zmtfeeds.model.request.ZMTTag;
import com.obmevia.zmtfeeds.util.CodeUtil;
import com.obmevia.zmtfeeds.util.NoDoubleClickListener;
import com.obmevia.zmtfeeds.util.StringUtils;
import com.obmevia.zmtfeeds.util.ThemUtil;
import com.obmevia.zmtfeeds.util.Utility;
import com.obmevia.zmtfeeds.util.ZMTTagDrawable;

import request.RequestOptions;

import loader.ImageLoader;
import loader.Priority;

import target.ResourceTarget;

import java.util.ArrayList;

import transition.Transition;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder must cast the holder back to this
 * file's ViewHolder; every holder it creates is of that type.
 */
public class ZMTItemAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this initial list with the caller's list reference, so later
     * changes the caller makes to that list show up here only after the caller notifies the
     * adapter.
     */
    public ArrayList<ZMTNFNews> list = new ArrayList<>();
    /**
     * Built once in the constructor and applied to every image load, so all rows share the same
     * crop, placeholder, error picture and priority.
     */
    public RequestOptions options;
    /**
     * These are RecyclerView view-type values, not the feed's news-type codes (1 to 4), so
     * TYPE_VIDEO is 10 while the matching news type is 3; each must stay distinct for
     * onCreateViewHolder's switch.
     */
    public static final int TYPE_NEWS = 0;//图文布局
    public static final int TYPE_AD = 1;//广告布局
    public static final int TYPE_VIDEO = 10;//视频布局
    public static final int TYPE_IMAGE = 11;//组图布局
    /**
     * Negative values keep the article sub-layouts apart from every other constant; they are only
     * produced for news type 1.
     */
    public static final int TYPE_NEWS_MORE = -1;//多图布局
    public static final int TYPE_NEWS_BIG = -2;//大图布局
    /**
     * Used to inflate layouts, measure screen width, convert dp to pixels and create tag
     * TextViews.
     */
    public Context mContext;
    /**
     * Two dp converted to pixels once; addTextTag uses it as the horizontal padding and the right
     * margin of each tag chip.
     */
    public int dip2;
    public ZMTUserDAO zmtUserDAO;

    /**
     * The list must not be null, because getItemCount and the binding code read it directly.
     */
    public ZMTItemAdapter(Context context, ArrayList<ZMTNFNews> list) {
        mContext = context;
        zmtUserDAO = ZMTUserDAO.getInstance(mContext);
        this.list = list;
        this.dip2 = CodeUtil.dip2px(mContext, 2.0F);
        // A failed or missing image falls back to the same default picture as the placeholder, so
        // an empty URL still shows that picture.
        options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.zmt_default_picture)
                .error(R.mipmap.zmt_default_picture)
                .priority(Priority.HIGH);
    }

    /**
     * Counts every entry, so each entry of the list gets one row, whatever its news type.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the layout to inflate for an entry; it must agree with the news-type switch in
     * onBindViewHolder, which expects the matching inner holder to have been created.
     */
    @Override
    public int getItemViewType(int position) {
        // news type: 1 article, 2 image set, 3 video, 4 ad
        int type = list.get(position).getNewsType();
        // Articles are split by image count: more than two images get the three-thumbnail layout,
        // anything else the single-thumbnail layout.
        if (type == 1) {
            // The list is checked with Utility.isNullOrEmpty before its size is read; for example
            // 3 images give TYPE_NEWS_MORE, while 2 images give TYPE_NEWS.
            if (!Utility.isNullOrEmpty((Object) list.get(position).getZmtnfNewInfo().getImages()) && list.get(position).getZmtnfNewInfo().getImages().size() > 2) {
                return TYPE_NEWS_MORE;
            }
            return TYPE_NEWS;
        } else if (type == 3) {
            return TYPE_VIDEO;
        } else if (type == 2) {
            return TYPE_IMAGE;
        } else if (type == 4) {
            return TYPE_AD;
        }
        // Any news type other than 1 to 4 falls back to the plain article layout, but
        // onBindViewHolder has no case for such a type and leaves the row unfilled.
        return TYPE_NEWS;
    }

    /**
     * Inflates one of six layouts; a viewType outside the six constants leaves viewHolder null and
     * returns it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_NEWS:
                // Inflating with a null root means the layout's own root layout_ attributes are
                // not applied; the video and atlas cases below pass parent with attachToRoot false
                // instead, so theirs are.
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_news, null);
                viewHolder = new ViewHolder(view, TYPE_NEWS);
                break;
            case TYPE_AD:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_ad, null);
                viewHolder = new ViewHolder(view, TYPE_AD);
                break;
            case TYPE_VIDEO:
                // Passing parent with false keeps the layout's root parameters while letting
                // RecyclerView attach the view itself.
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_video, parent, false);
                viewHolder = new ViewHolder(view, TYPE_VIDEO);
                break;
            case TYPE_IMAGE:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_atlas, parent, false);
                viewHolder = new ViewHolder(view, TYPE_IMAGE);
                break;
            case TYPE_NEWS_MORE:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_more, null);
                viewHolder = new ViewHolder(view, TYPE_NEWS_MORE);
                break;
            case TYPE_NEWS_BIG:
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zmt_item_big, null);
                viewHolder = new ViewHolder(view, TYPE_NEWS_BIG);
                break;
        }
        // The returned holder carries exactly one non-null inner holder, the one for the type it
        // was built with.
        return viewHolder;
    }

    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Safe only because onCreateViewHolder builds every holder as this file's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        ZMTNFNews news = list.get(position);
        // Cases cover news types 1, 4, 3 and 2; any other type binds nothing.
        switch (news.getNewsType()) {
            case 1:
                final ZMTNFNewsInfo zmtnfNewsInfo = news.getZmtnfNewInfo();
                // Returning here leaves the row's views as they were, so a recycled row keeps
                // whatever its previous bind put there.
                if (zmtnfNewsInfo == null) {
                    return;
                }
                // Read before the branch but used only in the else branch; for more than two
                // images this field is null and the more-layout holder is used instead.
                final NewsViewHolder newsViewHolder = viewHolder.newsViewHolder;
                // Same threshold as getItemViewType, so this branch sees a holder built for
                // TYPE_NEWS_MORE; unlike getItemViewType, the image list is read without a null
                // check.
                if (zmtnfNewsInfo.getImages().size() > 2) {
                    final NewsMoreViewHolder newsMoreViewHolder = viewHolder.newsMoreViewHolder;
                    // Theme colors are stored without a leading hash, so "#" is prepended;
                    // Color.parseColor throws IllegalArgumentException if the theme string is not
                    // a valid hex color.
                    newsMoreViewHolder.zmt_item_news_RelativeLayout.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                    newsMoreViewHolder.zmt_item_news_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                    newsMoreViewHolder.zmt_item_come_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsMoreViewHolder.zmt_item_read_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsMoreViewHolder.zmt_item_commentaries_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsMoreViewHolder.zmt_item_time_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    // The title is hidden rather than left blank when empty, so a recycled row
                    // cannot show an older title.
                    if (!CodeUtil.isEmpty(zmtnfNewsInfo.getTitle())) {
                        newsMoreViewHolder.zmt_item_news_textView.setText(zmtnfNewsInfo.getTitle());
                        newsMoreViewHolder.zmt_item_news_textView.setVisibility(View.VISIBLE);
                    } else {
                        newsMoreViewHolder.zmt_item_news_textView.setVisibility(View.GONE);
                    }
                    // Holders are reused, so old tag chips must be removed first or they would
                    // pile up across binds.
                    newsMoreViewHolder.zmt_item_tag_layout.removeAllViews();
                    if(zmtnfNewsInfo.getTags() != null) {
                        // The loop count comes from getTags while label and color are read from
                        // getUiTags at the same index, so getUiTags must hold at least as many
                        // entries as getTags.
                        for (int i = 0; i < zmtnfNewsInfo.getTags().size(); i++) {
                            String content = ((ZMTTag) zmtnfNewsInfo.getUiTags().get(i)).getLabel();
                            String color = ((ZMTTag) zmtnfNewsInfo.getUiTags().get(i)).getColor();
                            addTextTag(newsMoreViewHolder.zmt_item_tag_layout, content, color, position);
                        }
                    }
                    // Each optional field sets visibility on both branches, since a recycled view
                    // may still be hidden or shown from its last entry.
                    if (CodeUtil.isEmpty(zmtnfNewsInfo.getSource())) {
                        newsMoreViewHolder.zmt_item_come_textView.setVisibility(View.GONE);
                    } else {
                        newsMoreViewHolder.zmt_item_come_textView.setVisibility(View.VISIBLE);
                        newsMoreViewHolder.zmt_item_come_textView.setText(zmtnfNewsInfo.getSource());
                    }
                    // Counts above 10000 are shown in units of ten thousand using integer
                    // division: 25000 gives "2万阅读", 19999 gives "1万阅读", exactly 10000 gives
                    // "10000阅读", and 0 hides the view.
                    if (zmtnfNewsInfo.getViewCount() > 0) {
                        newsMoreViewHolder.zmt_item_read_textView.setVisibility(View.VISIBLE);
                        newsMoreViewHolder.zmt_item_read_textView.setText(((zmtnfNewsInfo.getViewCount() > 10000) ? (zmtnfNewsInfo.getViewCount() / 10000) + "万" : zmtnfNewsInfo.getViewCount()) + "阅读");
                    } else {
                        newsMoreViewHolder.zmt_item_read_textView.setVisibility(View.GONE);
                    }
                    // Same formatting as the read count: 12345 comments gives "1万评论", 42 gives
                    // "42评论".
                    if (zmtnfNewsInfo.getCommentCount() > 0) {
                        newsMoreViewHolder.zmt_item_commentaries_textView.setVisibility(View.VISIBLE);
                        newsMoreViewHolder.zmt_item_commentaries_textView.setText(((zmtnfNewsInfo.getCommentCount() > 10000) ? (zmtnfNewsInfo.getCommentCount() / 10000) + "万" : zmtnfNewsInfo.getCommentCount()) + "评论");
                    } else {
                        newsMoreViewHolder.zmt_item_commentaries_textView.setVisibility(View.GONE);
                    }
                    // The time label is relative to now; when StringUtils.showTime returns an
                    // empty string the label is hidden.
                    String time = StringUtils.showTime(System.currentTimeMillis(), zmtnfNewsInfo.getUpdateTime());
                    if (CodeUtil.isEmpty(time)) {
                        newsMoreViewHolder.zmt_item_time_textView.setVisibility(View.GONE);
                    } else {
                        newsMoreViewHolder.zmt_item_time_textView.setText(time);
                        newsMoreViewHolder.zmt_item_time_textView.setVisibility(View.VISIBLE);
                    }
                    // Three thumbnails share the screen width minus 36dp of spacing; on a
                    // 1080-pixel screen where 36dp is 108 pixels, each is (1080 - 108) / 3 = 324
                    // pixels wide.
                    int width = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 36.0F)) / 3;
                    ViewGroup.LayoutParams layoutParams = newsMoreViewHolder.zmt_item_news_imageView1.getLayoutParams();
                    layoutParams.width = width;
                    // Height is two-thirds of width, so the 324-pixel example gives 324 * 2 / 3 =
                    // 216 pixels.
                    layoutParams.height = width * 2 / 3;
                    newsMoreViewHolder.zmt_item_news_imageView1.setLayoutParams(layoutParams);
                    // The size guard falls back to an empty URL, which loads the error picture; in
                    // this branch there are always at least three images, so each guard passes.
                    ImageLoader.with(newsMoreViewHolder.zmt_item_news_imageView1).load(zmtnfNewsInfo.getImages().size() > 0 ? (String) zmtnfNewsInfo.getImages().get(0) : "").apply(options).into(newsMoreViewHolder.zmt_item_news_imageView1);
                    ViewGroup.LayoutParams layoutParams2 = newsMoreViewHolder.zmt_item_news_imageView2.getLayoutParams();
                    layoutParams2.width = width;
                    layoutParams2.height = width * 2 / 3;
                    newsMoreViewHolder.zmt_item_news_imageView2.setLayoutParams(layoutParams2);
                    ImageLoader.with(newsMoreViewHolder.zmt_item_news_imageView2).load(zmtnfNewsInfo.getImages().size() > 1 ? (String) zmtnfNewsInfo.getImages().get(1) : "").apply(options).into(newsMoreViewHolder.zmt_item_news_imageView2);
                    ViewGroup.LayoutParams layoutParams3 = newsMoreViewHolder.zmt_item_news_imageView3.getLayoutParams();
                    layoutParams3.width = width;
                    layoutParams3.height = width * 2 / 3;
                    newsMoreViewHolder.zmt_item_news_imageView3.setLayoutParams(layoutParams3);
                    ImageLoader.with(newsMoreViewHolder.zmt_item_news_imageView3).load(zmtnfNewsInfo.getImages().size() > 2 ? (String) zmtnfNewsInfo.getImages().get(2) : "").apply(options).into(newsMoreViewHolder.zmt_item_news_imageView3);
                    // The listener captures the position at bind time and is replaced on each
                    // bind, so a click reports the row's position as of its latest bind; nothing
                    // happens until a listener is set.
                    newsMoreViewHolder.zmt_item_news_RelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if(getOnClickItem() != null) {
                                getOnClickItem().onClick(position);
                            }
                        }
                    });
                } else {
                    // Single-thumbnail article row; it fills the same fields as the three-image
                    // branch, with one image view.
                    newsViewHolder.zmt_item_news_RelativeLayout.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                    newsViewHolder.zmt_item_news_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                    newsViewHolder.zmt_item_come_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsViewHolder.zmt_item_read_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsViewHolder.zmt_item_commentaries_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    newsViewHolder.zmt_item_time_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                    if (!CodeUtil.isEmpty(zmtnfNewsInfo.getTitle())) {
                        newsViewHolder.zmt_item_news_textView.setText(zmtnfNewsInfo.getTitle());
                        newsViewHolder.zmt_item_news_textView.setVisibility(View.VISIBLE);
                    } else {
                        newsViewHolder.zmt_item_news_textView.setVisibility(View.GONE);
                    }
                    newsViewHolder.zmt_item_tag_layout.removeAllViews();
                    if(zmtnfNewsInfo.getTags() != null) {
                        for (int i = 0; i < zmtnfNewsInfo.getTags().size(); i++) {
                            String content = ((ZMTTag) zmtnfNewsInfo.getUiTags().get(i)).getLabel();
                            String color = ((ZMTTag) zmtnfNewsInfo.getUiTags().get(i)).getColor();
                            addTextTag(newsViewHolder.zmt_item_tag_layout, content, color, position);
                        }
                    }
                    if (CodeUtil.isEmpty(zmtnfNewsInfo.getSource())) {
                        newsViewHolder.zmt_item_come_textView.setVisibility(View.GONE);
                    } else {
                        newsViewHolder.zmt_item_come_textView.setText(zmtnfNewsInfo.getSource());
                        newsViewHolder.zmt_item_come_textView.setVisibility(View.VISIBLE);
                    }
                    if (zmtnfNewsInfo.getViewCount() > 0) {
                        newsViewHolder.zmt_item_read_textView.setVisibility(View.VISIBLE);
                        newsViewHolder.zmt_item_read_textView.setText(((zmtnfNewsInfo.getViewCount() > 10000) ? (zmtnfNewsInfo.getViewCount() / 10000) + "万" : zmtnfNewsInfo.getViewCount()) + "阅读");
                    } else {
                        newsViewHolder.zmt_item_read_textView.setVisibility(View.GONE);
                    }
                    if (zmtnfNewsInfo.getCommentCount() > 0) {
                        newsViewHolder.zmt_item_commentaries_textView.setVisibility(View.VISIBLE);
                        newsViewHolder.zmt_item_commentaries_textView.setText(((zmtnfNewsInfo.getCommentCount() > 10000) ? (zmtnfNewsInfo.getCommentCount() / 10000) + "万" : zmtnfNewsInfo.getCommentCount()) + "评论");
                    } else {
                        newsViewHolder.zmt_item_commentaries_textView.setVisibility(View.GONE);
                    }
                    String time = StringUtils.showTime(System.currentTimeMillis(), zmtnfNewsInfo.getUpdateTime());
                    if (CodeUtil.isEmpty(time)) {
                        newsViewHolder.zmt_item_time_textView.setVisibility(View.GONE);
                    } else {
                        newsViewHolder.zmt_item_time_textView.setText(time);
                        newsViewHolder.zmt_item_time_textView.setVisibility(View.VISIBLE);
                    }
                    // Uses the same one-third width and 2:3 height as the three-image layout, so
                    // both article layouts show thumbnails of equal size.
                    int width = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 36.0F)) / 3;
                    ViewGroup.LayoutParams layoutParams = newsViewHolder.zmt_item_news_imageView.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = width * 2 / 3;
                    newsViewHolder.zmt_item_news_imageView.setLayoutParams(layoutParams);
                    // An article with no images loads an empty URL and so shows the default
                    // picture set in options.
                    ImageLoader.with(newsViewHolder.zmt_item_news_imageView).load(zmtnfNewsInfo.getImages().size() > 0 ? (String) zmtnfNewsInfo.getImages().get(0) : "").apply(options).into(newsViewHolder.zmt_item_news_imageView);
                    newsViewHolder.zmt_item_news_RelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if(getOnClickItem() != null) {
                                getOnClickItem().onClick(position);
                            }
                        }
                    });
                }
                break;
            // Ad rows only check that ad info exists; no views of the ad holder are filled in this
            // case.
            case 4:
                ZMTNFAdInfo zmtnfAdInfo = news.getZmtnfAdInfo();
                AdViewHolder adViewHolder = viewHolder.adViewHolder;
                if(zmtnfAdInfo == null) {
                    return;
                }
                zmtnfAdInfo.getAdId();

                break;
            // Video row: text fields are filled like an article, then the thumbnail is loaded into
            // a custom target that resizes the image view to the picture's aspect ratio.
            case 3:

                final ZMTNFVideoInfo zmtnfVideoInfo = news.getZmtnfVideoInfo();
                final VideoViewHolder videoViewHolder = viewHolder.videoViewHolder;
                if(zmtnfVideoInfo == null) {
                    return;
                }
                videoViewHolder.zmt_item_video_RelativeLayout.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                videoViewHolder.zmt_item_video_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                videoViewHolder.zmt_item_come_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                videoViewHolder.zmt_item_read_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                videoViewHolder.zmt_item_commentaries_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                videoViewHolder.zmt_item_time_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                if (!CodeUtil.isEmpty(zmtnfVideoInfo.getTitle())) {
                    videoViewHolder.zmt_item_video_textView.setText(zmtnfVideoInfo.getTitle());
                    videoViewHolder.zmt_item_video_textView.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.zmt_item_video_textView.setVisibility(View.GONE);
                }
                // Cleared and rebuilt for the same reason as the article tags; the same getTags
                // and getUiTags pairing applies.
                videoViewHolder.zmt_item_tag_layout.removeAllViews();
                if(zmtnfVideoInfo.getTags() != null) {
                    for (int i = 0; i < zmtnfVideoInfo.getTags().size(); i++) {
                        String content = ((ZMTTag) zmtnfVideoInfo.getUiTags().get(i)).getLabel();
                        String color = ((ZMTTag) zmtnfVideoInfo.getUiTags().get(i)).getColor();
                        addTextTag(videoViewHolder.zmt_item_tag_layout, content, color, position);
                    }
                }
                if (CodeUtil.isEmpty(zmtnfVideoInfo.getSource())) {
                    videoViewHolder.zmt_item_come_textView.setVisibility(View.GONE);
                } else {
                    videoViewHolder.zmt_item_come_textView.setText(zmtnfVideoInfo.getSource());
                    videoViewHolder.zmt_item_come_textView.setVisibility(View.VISIBLE);
                }
                // Same ten-thousand formatting as the article rows, for example 30500 views shows
                // "3万阅读".
                if (zmtnfVideoInfo.getViewCount() > 0) {
                    videoViewHolder.zmt_item_read_textView.setVisibility(View.VISIBLE);
                    videoViewHolder.zmt_item_read_textView.setText(((zmtnfVideoInfo.getViewCount() > 10000) ? (zmtnfVideoInfo.getViewCount() / 10000) + "万" : zmtnfVideoInfo.getViewCount()) + "阅读");
                } else {
                    videoViewHolder.zmt_item_read_textView.setVisibility(View.GONE);
                }
                if (zmtnfVideoInfo.getCommentCount() > 0) {
                    videoViewHolder.zmt_item_commentaries_textView.setVisibility(View.VISIBLE);
                    videoViewHolder.zmt_item_commentaries_textView.setText(((zmtnfVideoInfo.getCommentCount() > 10000) ? (zmtnfVideoInfo.getCommentCount() / 10000) + "万" : zmtnfVideoInfo.getCommentCount()) + "评论");
                } else {
                    videoViewHolder.zmt_item_commentaries_textView.setVisibility(View.GONE);
                }
                // Declared directly in the switch block, so this name is taken for the rest of the
                // switch and the image-set case has to use time2.
                String time = StringUtils.showTime(System.currentTimeMillis(), zmtnfVideoInfo.getUpdateTime());
                if (CodeUtil.isEmpty(time)) {
                    videoViewHolder.zmt_item_time_textView.setVisibility(View.GONE);
                } else {
                    videoViewHolder.zmt_item_time_textView.setText(time);
                    videoViewHolder.zmt_item_time_textView.setVisibility(View.VISIBLE);
                }
                // Resetting to the default picture first keeps a recycled row from showing the
                // previous entry's thumbnail while the new one loads.
                videoViewHolder.zmt_item_video_imageView.setImageResource(R.mipmap.zmt_default_picture);
                // The thumbnail URL and detail URL are stored on the image view under two view ids
                // as keys, so the load callback can tell whether the view still belongs to this
                // entry.
                videoViewHolder.zmt_item_video_imageView.setTag(R.id.zmt_item_video_imageView, zmtnfVideoInfo.getThumbUrl());
                videoViewHolder.zmt_item_video_imageView.setTag(R.id.zmt_item_video_textView, zmtnfVideoInfo.getDetailUrl());
                // The trimmed URL is what gets loaded, while the untrimmed value is what is stored
                // in the tag and compared in the callback.
                String imageUrl = zmtnfVideoInfo.getThumbUrl().trim();
                // A custom target is used instead of loading straight into the view, so the
                // callback can size the view from the picture before showing it.
                ImageLoader.with(videoViewHolder.zmt_item_video_imageView).load(imageUrl).apply(options).into(new ResourceTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Applies the result only if both stored URLs still match this entry; if
                        // the holder was rebound to another video meanwhile, the stale picture is
                        // dropped.
                        if (videoViewHolder.zmt_item_video_imageView.getTag(R.id.zmt_item_video_imageView).equals(zmtnfVideoInfo.getThumbUrl()) && videoViewHolder.zmt_item_video_imageView.getTag(R.id.zmt_item_video_textView).equals(zmtnfVideoInfo.getDetailUrl())) {
                            ViewGroup.LayoutParams layoutParams = videoViewHolder.zmt_item_video_imageView.getLayoutParams();
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) videoViewHolder.zmt_item_video.getLayoutParams();
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            // A picture with no intrinsic size cannot give a ratio, so the view
                            // falls back to a square and the default picture.
                            if (width == 0 || height == 0) {
                                // Multiplying then dividing by 128 leaves the value unchanged, so
                                // the height equals the available width: with 1080 pixels of
                                // screen and 30dp as 90 pixels, the view is 990 by 990.
                                layoutParams.height = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 30.0F)) * 128 / 128;
                                videoViewHolder.zmt_item_video_imageView.setLayoutParams(layoutParams);
                                videoViewHolder.zmt_item_video_imageView.setImageResource(R.mipmap.zmt_default_picture);
                            } else {
                                // Height keeps the picture's ratio over the screen width minus
                                // 30dp; for 990 available pixels and a 1280x720 picture, 990 * 720
                                // / 1280 gives 556 after integer division, and multiplying first
                                // keeps that precision.
                                layoutParams.height = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 30.0F)) * height / width;
                                videoViewHolder.zmt_item_video_imageView.setLayoutParams(layoutParams);
                                videoViewHolder.zmt_item_video_imageView.setImageDrawable(resource);
                            }
                            // The overlay view's parameters are cast to
                            // RelativeLayout.LayoutParams, so its parent in the layout must be a
                            // RelativeLayout; the rule centers it over the resized thumbnail.
                            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
                            videoViewHolder.zmt_item_video.setLayoutParams(layoutParams1);
                        }
                    }
                });
                // Same click forwarding as the article rows, attached to the video row's root
                // layout.
                videoViewHolder.zmt_item_video_RelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if(getOnClickItem() != null) {
                            getOnClickItem().onClick(position);
                        }
                    }
                });
                break;

            // Image-set row: text fields like an article, a count label, and the first image of
            // the set loaded into a target that resizes the view like the video row.
            case 2:

                final ZMTNFImageInfo zmtnfImageInfo = news.getZmtnfImageInfo();
                final ImageViewHolder imageViewHolder = viewHolder.imageViewHolder;
                if(zmtnfImageInfo == null) {
                    return;
                }
                // The image-set holder reuses the zmt_item_video_RelativeLayout id for its root,
                // so the background and click listener go on that view.
                imageViewHolder.zmt_item_video_RelativeLayout.setBackgroundColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowBGColor()));
                imageViewHolder.zmt_item_title_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowTitleColor()));
                imageViewHolder.zmt_item_come_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                imageViewHolder.zmt_item_read_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                imageViewHolder.zmt_item_commentaries_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                imageViewHolder.zmt_item_time_textView.setTextColor(Color.parseColor("#" + ThemUtil.getInstance().getThemBean().getRowAddtionalInfoColor()));
                if (!CodeUtil.isEmpty(zmtnfImageInfo.getTitle())) {
                    imageViewHolder.zmt_item_title_textView.setText(zmtnfImageInfo.getTitle());
                    imageViewHolder.zmt_item_title_textView.setVisibility(View.VISIBLE);
                } else {
                    imageViewHolder.zmt_item_title_textView.setVisibility(View.GONE);
                }
                imageViewHolder.zmt_item_tag_layout.removeAllViews();
                if(zmtnfImageInfo.getTags() != null) {
                    for (int i = 0; i < zmtnfImageInfo.getTags().size(); i++) {
                        String content = ((ZMTTag) zmtnfImageInfo.getUiTags().get(i)).getLabel();
                        String color = ((ZMTTag) zmtnfImageInfo.getUiTags().get(i)).getColor();
                        addTextTag(imageViewHolder.zmt_item_tag_layout, content, color, position);
                    }
                }
                if (CodeUtil.isEmpty(zmtnfImageInfo.getSource())) {
                    imageViewHolder.zmt_item_come_textView.setVisibility(View.GONE);
                } else {
                    imageViewHolder.zmt_item_come_textView.setText(zmtnfImageInfo.getSource());
                    imageViewHolder.zmt_item_come_textView.setVisibility(View.VISIBLE);
                }
                if (zmtnfImageInfo.getViewCount() > 0) {
                    imageViewHolder.zmt_item_read_textView.setVisibility(View.VISIBLE);
                    imageViewHolder.zmt_item_read_textView.setText(((zmtnfImageInfo.getViewCount() > 10000) ? (zmtnfImageInfo.getViewCount() / 10000) + "万" : zmtnfImageInfo.getViewCount()) + "阅读");
                } else {
                    imageViewHolder.zmt_item_read_textView.setVisibility(View.GONE);
                }
                if (zmtnfImageInfo.getCommentCount() > 0) {
                    imageViewHolder.zmt_item_commentaries_textView.setVisibility(View.VISIBLE);
                    imageViewHolder.zmt_item_commentaries_textView.setText(((zmtnfImageInfo.getCommentCount() > 10000) ? (zmtnfImageInfo.getCommentCount() / 10000) + "万" : zmtnfImageInfo.getCommentCount()) + "评论");
                } else {
                    imageViewHolder.zmt_item_commentaries_textView.setVisibility(View.GONE);
                }
                // Named time2 because the video case already declared time in the same switch
                // scope.
                String time2 = StringUtils.showTime(System.currentTimeMillis(), zmtnfImageInfo.getUpdateTime());
                if (CodeUtil.isEmpty(time2)) {
                    imageViewHolder.zmt_item_time_textView.setVisibility(View.GONE);
                } else {
                    imageViewHolder.zmt_item_time_textView.setText(time2);
                    imageViewHolder.zmt_item_time_textView.setVisibility(View.VISIBLE);
                }
                // Shows the set's image count with a "图" suffix, for example 12 gives "12图".
                imageViewHolder.zmt_item_image_textView.setText(zmtnfImageInfo.getColImageCount() + "图");
                // Placeholder reset so a recycled row does not briefly show the previous set's
                // cover.
                imageViewHolder.zmt_item_imageView.setImageResource(R.mipmap.zmt_default_picture);
                // Only the first image of the set is used as the cover; an empty list gives an
                // empty URL, which loads the error picture.
                final String url2 = zmtnfImageInfo.getImageList().size() > 0 ? ((String) zmtnfImageInfo.getImageList().get(0)).trim() : "";
                // Unlike the video row, the trimmed URL is stored, so the callback compares
                // exactly the value that was loaded.
                imageViewHolder.zmt_item_imageView.setTag(R.id.zmt_item_imageView, url2);
                // Like the video row, this callback checks that the row still holds the same
                // cover URL before applying the result.
                ImageLoader.with(imageViewHolder.zmt_item_imageView).load(url2).apply(options).into(new ResourceTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // url2 is the left side of equals, so a missing tag compares as not equal
                        // and the stale result is dropped.
                        if (!url2.equals(imageViewHolder.zmt_item_imageView.getTag(R.id.zmt_item_imageView))) {
                            return;
                        }
                        // Made visible here because layouts or earlier binds may leave the cover
                        // hidden; it shows only once a matching result arrives.
                        imageViewHolder.zmt_item_imageView.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = imageViewHolder.zmt_item_imageView.getLayoutParams();
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageViewHolder.zmt_item_image_textView.getLayoutParams();
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        // Zero intrinsic size falls back to a square cover with the default
                        // picture, as in the video row.
                        if (width == 0 || height == 0) {
                            layoutParams.height = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 30.0F)) * 128 / 128;
                            imageViewHolder.zmt_item_imageView.setLayoutParams(layoutParams);
                            imageViewHolder.zmt_item_imageView.setImageResource(R.mipmap.zmt_default_picture);
                        } else {
                            // Same aspect-ratio rule as the video row: 990 available pixels and a
                            // 600x800 picture give 990 * 800 / 600 = 1320 pixels of height.
                            layoutParams.height = (CodeUtil.getScreenWidth(mContext) - CodeUtil.dip2px(mContext, 30.0F)) * height / width;
                            imageViewHolder.zmt_item_imageView.setLayoutParams(layoutParams);
                            imageViewHolder.zmt_item_imageView.setImageDrawable(resource);
                        }
                        // The count label's parent must be a RelativeLayout for this cast; the
                        // rule centers the label vertically against the resized cover.
                        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                        imageViewHolder.zmt_item_image_textView.setLayoutParams(layoutParams1);
                    }
                });
                // Same click forwarding, attached to the image-set row's root layout.
                imageViewHolder.zmt_item_video_RelativeLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if(getOnClickItem() != null) {
                            getOnClickItem().onClick(position);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Appends one colored tag chip to parent; content and color must not be null, since content is
     * compared with equals and color is parsed with "#" prepended.
     */
    private void addTextTag(LinearLayout parent, String content, String color, int position) {
        // Rows after position 10 skip the "置顶" tag, so that label appears only on positions 0 to
        // 10; other tags are always added.
        if(position > 10 && content.equals("置顶")) {
            return ;
        }
        TextView textView = new TextView(mContext);
        // Text size is given in dip so the chip scales with density like the dp-based padding.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // The same color string drives both the text and the chip background, so an invalid hex
        // value makes Color.parseColor throw here.
        textView.setTextColor(Color.parseColor("#" + color));
        textView.setPadding(dip2, 0, dip2, 0);

        textView.setText(content);
        // ZMTTagDrawable gets the parsed color as an int, the same color the text uses.
        ZMTTagDrawable drawable = new ZMTTagDrawable(Color.parseColor("#" + color));
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackgroundDrawable(drawable);
        } else {
            textView.setBackground(drawable);
        }
        // Each chip wraps its text, so chips of different lengths sit side by side in the row's
        // tag layout.
        LinearLayout.LayoutParams textView_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 1dp top margin and a dip2 right margin space the chips; there is no left margin, so
        // the first chip starts at the layout's edge.
        textView_params.setMargins(0, CodeUtil.dip2px(mContext, 1.0F), dip2, 0);
        parent.addView(textView, textView_params);

    }

    /**
     * One holder class for every row type; the type passed in decides which single inner holder is
     * created, and the rest stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public NewsViewHolder newsViewHolder;
        public NewsBigViewHolder newsBigViewHolder;
        public NewsMoreViewHolder newsMoreViewHolder;
        public AdViewHolder  adViewHolder;
        public VideoViewHolder videoViewHolder;
        public ImageViewHolder imageViewHolder;

        /**
         * The type must be the same one the view was inflated for, since each inner holder looks
         * up ids that only that layout has.
         */
        public ViewHolder(View view, int type) {
            super(view);
            switch (type) {
                case TYPE_NEWS:
                    newsViewHolder = new NewsViewHolder(view);
                    break;
                case TYPE_AD:
                    adViewHolder = new AdViewHolder(view);
                    break;
                case TYPE_VIDEO:
                    videoViewHolder = new VideoViewHolder(view);
                    break;
                case TYPE_IMAGE:
                    imageViewHolder = new ImageViewHolder(view);
                    break;
                case TYPE_NEWS_MORE:
                    newsMoreViewHolder = new NewsMoreViewHolder(view);
                    break;
                case TYPE_NEWS_BIG:
                    newsBigViewHolder = new NewsBigViewHolder(view);
                    break;
            }
        }
    }

    /**
     * Finds the single-thumbnail article views by id once, so binding does not repeat findViewById
     * on every scroll.
     */
    public static class NewsViewHolder {

        public View rootView;
        public TextView zmt_item_news_textView;
        public ImageView zmt_item_news_imageView;
        public LinearLayout zmt_item_tag_layout;
        public TextView zmt_item_come_textView;
        public TextView zmt_item_time_textView;
        public TextView zmt_item_read_textView;
        public TextView zmt_item_commentaries_textView;
        public RelativeLayout zmt_item_news_RelativeLayout;
        public RelativeLayout zmt_item_news_click_RelativeLayout;

        public NewsViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_news_imageView = (ImageView) rootView.findViewById(R.id.zmt_item_news_imageView);
            this.zmt_item_news_textView = (TextView) rootView.findViewById(R.id.zmt_item_news_textView);
            this.zmt_item_tag_layout = (LinearLayout) rootView.findViewById(R.id.zmt_item_tag_layout);
            this.zmt_item_come_textView = (TextView) rootView.findViewById(R.id.zmt_item_come_textView);
            this.zmt_item_time_textView = (TextView) rootView.findViewById(R.id.zmt_item_time_textView);
            this.zmt_item_read_textView = (TextView) rootView.findViewById(R.id.zmt_item_read_textView);
            this.zmt_item_commentaries_textView = (TextView) rootView.findViewById(R.id.zmt_item_commentaries_textView);
            this.zmt_item_news_RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.zmt_item_news_RelativeLayout);
            this.zmt_item_news_click_RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.zmt_item_news_click_RelativeLayout);
        }

    }

    /**
     * Finds the three-thumbnail article views; the three image views are the ones resized to one
     * third of the usable width each.
     */
    public static class NewsMoreViewHolder {
        public View rootView;
        public TextView zmt_item_news_textView;
        public ImageView zmt_item_news_imageView1;
        public ImageView zmt_item_news_imageView2;
        public ImageView zmt_item_news_imageView3;
        public LinearLayout zmt_image_layout;
        public LinearLayout zmt_item_tag_layout;
        public TextView zmt_item_come_textView;
        public TextView zmt_item_time_textView;
        public TextView zmt_item_read_textView;
        public TextView zmt_item_commentaries_textView;
        public RelativeLayout zmt_item_news_RelativeLayout;

        public NewsMoreViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_news_textView = (TextView) rootView.findViewById(R.id.zmt_item_news_textView);
            this.zmt_item_news_imageView1 = (ImageView) rootView.findViewById(R.id.zmt_item_news_imageView1);
            this.zmt_item_news_imageView2 = (ImageView) rootView.findViewById(R.id.zmt_item_news_imageView2);
            this.zmt_item_news_imageView3 = (ImageView) rootView.findViewById(R.id.zmt_item_news_imageView3);
            this.zmt_image_layout = (LinearLayout)rootView.findViewById(R.id.zmt_image_layout);
            this.zmt_item_tag_layout = (LinearLayout) rootView.findViewById(R.id.zmt_item_tag_layout);
            this.zmt_item_come_textView = (TextView) rootView.findViewById(R.id.zmt_item_come_textView);
            this.zmt_item_time_textView = (TextView) rootView.findViewById(R.id.zmt_item_time_textView);
            this.zmt_item_read_textView = (TextView) rootView.findViewById(R.id.zmt_item_read_textView);
            this.zmt_item_commentaries_textView = (TextView) rootView.findViewById(R.id.zmt_item_commentaries_textView);
            this.zmt_item_news_RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.zmt_item_news_RelativeLayout);
        }
    }

    /**
     * Finds the large-image article views by id.
     */
    public static class NewsBigViewHolder {
        public View rootView;
        public TextView zmt_item_news_textView;
        public ImageView zmt_item_news_imageView;
        public TextView zmt_item_come_textView;
        public RelativeLayout zmt_item_news_RelativeLayout;

        public NewsBigViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_news_textView = (TextView) rootView.findViewById(R.id.zmt_item_news_textView);
            this.zmt_item_news_imageView = (ImageView) rootView.findViewById(R.id.zmt_item_news_imageView);
            this.zmt_item_come_textView = (TextView) rootView.findViewById(R.id.zmt_item_come_textView);
            this.zmt_item_news_RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.zmt_item_news_RelativeLayout);
        }
    }

    /**
     * Holds only the ad layout's parent container.
     */
    public static class AdViewHolder {

        public View rootView;
        public RelativeLayout parent;

        public AdViewHolder(View rootView) {
            this.rootView = rootView;
            this.parent = (RelativeLayout) rootView.findViewById(R.id.parent);

        }
    }

    /**
     * Finds the video row views; zmt_item_video is the overlay re-centered after the thumbnail is
     * resized, and its parent must be a RelativeLayout.
     */
    public static class VideoViewHolder {

        public View rootView;
        public TextView zmt_item_video_textView;
        public ImageView zmt_item_video_imageView;
        public ImageView zmt_item_video;
        public LinearLayout zmt_item_tag_layout;
        public TextView zmt_item_come_textView;
        public TextView zmt_item_time_textView;
        public TextView zmt_item_read_textView;
        public TextView zmt_item_commentaries_textView;
        public RelativeLayout zmt_item_video_RelativeLayout;

        public VideoViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_video_textView = (TextView) rootView.findViewById(R.id.zmt_item_video_textView);
            this.zmt_item_video_imageView = (ImageView) rootView.findViewById(R.id.zmt_item_video_imageView);
            this.zmt_item_video = (ImageView) rootView.findViewById(R.id.zmt_item_video);
            this.zmt_item_tag_layout = (LinearLayout) rootView.findViewById(R.id.zmt_item_tag_layout);
            this.zmt_item_come_textView = (TextView) rootView.findViewById(R.id.zmt_item_come_textView);
            this.zmt_item_time_textView = (TextView) rootView.findViewById(R.id.zmt_item_time_textView);
            this.zmt_item_read_textView = (TextView) rootView.findViewById(R.id.zmt_item_read_textView);
            this.zmt_item_commentaries_textView = (TextView) rootView.findViewById(R.id.zmt_item_commentaries_textView);
            this.zmt_item_video_RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.zmt_item_video_RelativeLayout);
        }
    }

    /**
     * Finds the image-set row views; its root uses the zmt_item_video_RelativeLayout id and
     * zmt_item_image_textView shows the image count.
     */
    public static class ImageViewHolder {

        public View rootView;
        public TextView zmt_item_title_textView;
        public ImageView zmt_item_imageView;
        public TextView zmt_item_image_textView;
        public LinearLayout zmt_item_tag_layout;
        public TextView zmt_item_come_textView;
        public TextView zmt_item_time_textView;
        public TextView zmt_item_read_textView;
        public TextView zmt_item_commentaries_textView;
        public RelativeLayout zmt_item_video_RelativeLayout;

        public ImageViewHolder(View rootView) {
            this.rootView = rootView;
            this.zmt_item_title_textView = (TextView) rootView.findViewById(R.id.zmt_item_title_textView);
            this.zmt_item_imageView = (ImageView) rootView.findViewById(R.id.zmt_item_imageView);
            this.zmt_item_image_textView = (TextView) rootView.findViewById(R.id.zmt_item_image_textView);
            this.zmt_item_tag_layout = (LinearLayout) rootView.findViewById(R.id.zmt_item_tag_layout);
            this.zmt_item_come_textView = (TextView) rootView.findViewById(R.id.zmt_item_come_textView);
            this.zmt_item_time_textView = (TextView) rootView.findViewById(R.id.zmt_item_time_textView);
            this.zmt_item_read_textView = (TextView) rootView.findViewById(R.id.zmt_item_read_textView);
            this.zmt_item_commentaries_textView = (TextView) rootView.findViewById(R.id.zmt_item_commentaries_textView);
            this.zmt_item_video_RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.zmt_item_video_RelativeLayout);
        }
    }

    /**
     * Null until setOnClickItem is called; the row click handlers read it through getOnClickItem
     * at click time, not at bind time, so a listener set later still receives clicks.
     */
    public onClickItem onClickItem;

    /**
     * Used by every row click handler, which skips the callback while it returns null.
     */
    private onClickItem getOnClickItem() {
        return onClickItem;
    }

    /**
     * Passing null stops click forwarding without rebinding any rows.
     */
    public void setOnClickItem(onClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Click callback; position is the adapter position captured when the row was last bound.
     */
    public interface onClickItem {
        void onClick(int position);
    }
}
