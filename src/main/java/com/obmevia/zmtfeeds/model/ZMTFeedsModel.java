/*
 * Network operations of the feeds model: fetching channels for a location, a page of news for a
 * channel, app configuration and a general log, and posting a notice URL. Each call reports its
 * typed result through the listener it is given.
 */
package com.obmevia.zmtfeeds.model;

import android.content.Context;

import com.obmevia.zmtfeeds.api.ZMTNFChannelInfo;
import com.obmevia.zmtfeeds.api.ZMTNFNews;

import java.util.ArrayList;

public interface ZMTFeedsModel {

	public abstract void netCatList(Context context,
			double latitude,
			double longitude,
			ZMTNetResponseListener<ArrayList<ZMTNFChannelInfo>> listener);

	public abstract void netNewsList(Context context,
			int page, int pageSize,
			ZMTNFChannelInfo channelInfo,
			ZMTNetResponseListener<ArrayList<ZMTNFNews>> listener)
			;

	public abstract void netPostWinNoticeUrlNews(Context context,
			String winNoticeUrlNews,
			ZMTNetResponseListener<Integer> listener);

	public abstract void netAppConfig(Context context,
			ZMTNetResponseListener<ZMTAppConfigInfo> listener);

	public abstract void netGeneralLogReturn(Context context,
			ZMTNetResponseListener<String> listener);

}
