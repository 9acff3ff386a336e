/*
 * Fills feed item objects from server JSON, with one parser each for image-set, news and video
 * items and one that copies show and click tracking strings onto a news item. Each item parser
 * first stamps the request id. It then reads view counts, comment counts and tags from the top
 * level of the response through parserCommonItem. Next it parses the data field as its own JSON
 * object and checks the shared required fields through parserCommonData before its type-specific
 * fields. A false result means data was missing, a required field was missing or parsing threw,
 * and the info object may already hold some fields by then.
 */
package com.obmevia.zmtfeeds.model;

import android.content.Context;

import com.obmevia.zmtfeeds.api.ZMTNFCommonBaseInfo;
import com.obmevia.zmtfeeds.api.ZMTNFImageInfo;
import com.obmevia.zmtfeeds.api.ZMTNFNews;
import com.obmevia.zmtfeeds.api.ZMTNFNewsInfo;
import com.obmevia.zmtfeeds.api.ZMTNFVideoInfo;
import com.obmevia.zmtfeeds.model.request.ZMTTag;
import com.obmevia.zmtfeeds.util.CodeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZMTBaseParserModelImpl extends ZMTBaseModelImpl {
	/**
	 * Requires non-empty title, detailUrl and updateTime in the data object and returns false at
	 * the first one missing or empty. The optional id is set before these checks, so it may
	 * already be on info when false comes back.
	 */
	private boolean parserCommonData(JSONObject dataJSON, ZMTNFCommonBaseInfo info) {
		try {
			if (dataJSON.has("id")) {
				info.setId(dataJSON.getString("id"));
			}
			if (dataJSON.has("title") && !CodeUtil.isEmpty((dataJSON.getString("title")))) {
				info.setTitle(dataJSON.getString("title"));
			} else {
				return false;
			}
			if (dataJSON.has("detailUrl") && !CodeUtil.isEmpty(dataJSON.getString("detailUrl"))) {
				info.setDetailUrl(dataJSON.getString("detailUrl"));
			} else {
				return false;
			}
			if (dataJSON.has("updateTime") && !CodeUtil.isEmpty(dataJSON.getString("updateTime"))) {
				info.setUpdateTime(dataJSON.getString("updateTime"));
			} else {
				return false;
			}
			return true;
		} catch (Exception e) {
		}
		return true;
	}
	
	/**
	 * Reads the item-level fields of the whole response, not of its data object, and callers in
	 * this class ignore its result.
	 */
	private boolean parserCommonItem(JSONObject itemJSON, ZMTNFCommonBaseInfo info) {
		try {
			if (itemJSON.has("viewCounts")) {
				int viewCounts = itemJSON.getInt("viewCounts");
				// A negative count is skipped, leaving whatever count info already holds.
				if (viewCounts >= 0) {
					info.setViewCount(viewCounts);
				}
			}
			if (itemJSON.has("commentCounts")) {
				int commentCounts = itemJSON.getInt("commentCounts");
				if (commentCounts >= 0) {
					info.setCommentCount(commentCounts);
				}
			}
			// The tags array is walked twice into two lists. uiTags keeps only entries whose label
			// and color are both non-empty, while the plain tags list keeps every non-empty label.
			// For example, [{label:A,color:red},{label:B}] gives uiTags [A/red] and tags [A, B].
			ArrayList<ZMTTag> tagsArray = new ArrayList<ZMTTag>();
			if (itemJSON.has("tags")) {
				JSONArray tagsJSONArray = itemJSON.getJSONArray("tags");
				for (int mi = 0; mi < tagsJSONArray.length(); mi++) {
					if (tagsJSONArray.getJSONObject(mi).has("label") && tagsJSONArray.getJSONObject(mi).has("color")) {
						String label = tagsJSONArray.getJSONObject(mi).getString("label");
						String color = tagsJSONArray.getJSONObject(mi).getString("color");
						ZMTTag tag = new ZMTTag();
						if (!CodeUtil.isEmpty(label) && !CodeUtil.isEmpty(color)) {
							tag.setLabel(label);
							tag.setColor(color);
							tagsArray.add(tag);
						}
					}
				}
			}
			// Set even when no tags qualify, so info gets an empty list rather than keeping an
			// earlier one.
			info.setUiTags(tagsArray);
			ArrayList<String> statsArray = new ArrayList<String>();
			if (itemJSON.has("tags")) {
				JSONArray statJSONArray = itemJSON.getJSONArray("tags");
				for (int mi = 0; mi < statJSONArray.length(); mi++) {
					if (statJSONArray.getJSONObject(mi).has("label")) {
						String tagStr = statJSONArray.getJSONObject(mi)
								.getString("label");
						if (!CodeUtil.isEmpty(tagStr)){
							statsArray.add(tagStr);
						}
					}
				}
			}
			info.setTags(statsArray);
		} catch (Exception e) {
		}
		return true;
	}
	
	public boolean parserImageData(ZMTNFImageInfo info, JSONObject response,
			String requestId,Context context) {
		try {
			info.setRequestId(requestId);
			parserCommonItem(response, info);
			// The data field is read as text and parsed as a separate JSON object; when it is
			// absent or empty the method falls through to the final return false.
			if (response.has("data") && !CodeUtil.isEmpty(response.getString("data"))) {
				JSONObject dataJSON = new JSONObject(response.getString("data"));
				if (!parserCommonData(dataJSON, info)) {
					return false;
				}
				// 读取来源 source:{name:"网易新闻", ....} (required)
				if (dataJSON.has("source")) {
					// Here source must be an object with a name key; a plain string makes
					// getJSONObject throw, and the catch rejects the item.
					JSONObject sourceJSON = dataJSON.getJSONObject("source");
					if (sourceJSON.has("name")) {
						info.setSource(sourceJSON.getString("name"));
					} else {
						return false;
					}
				} else {
					return false;
				}
				// 多图模式，需要有 {colImageCount: 3, imageList: [{imageUrl:..., ...}]} (required)
				if (dataJSON.has("colImageCount")) {
					int colImageCount = dataJSON.getInt("colImageCount");
					// Zero or a negative column count rejects the item.
					if (colImageCount > 0) {
						info.setColImageCount(colImageCount);
					} else {
						return false;
					}
				} else {
					return false;
				}
				if (dataJSON.has("imageList")) {
					JSONArray imageListJSONArray = dataJSON.getJSONArray("imageList");
					ArrayList<String> imageListString = new ArrayList<String>();
					// Entries without imageUrl are skipped, and the item is rejected only when
					// none of them yields a URL.
					for (int mi = 0; mi < imageListJSONArray.length(); mi++) {
						if (imageListJSONArray.getJSONObject(mi).has("imageUrl")) {
							String imageUrl = imageListJSONArray.getJSONObject(mi).getString("imageUrl");
							if(!imageUrl.startsWith("http")){
								imageUrl=(ZMTUserDAO.getInstance(context).getImageURLPrefixOfImageSet()+imageUrl).trim();
							}
							imageListString.add(imageUrl);
						}
					}
					if (imageListString.size() > 0) {
						info.setImageList(imageListString);
					} else {
						return false;
					}
				} else {
					return false;
				}
				// smallImageList is optional: without it an empty list is set, and its URLs get
				// the same prefixing as imageList.
				ArrayList<String> smallImageListString = new ArrayList<String>();
				if (dataJSON.has("smallImageList")) {
					JSONArray smallImageListJSONArray = dataJSON.getJSONArray("smallImageList");
					for (int mi = 0; mi < smallImageListJSONArray.length(); mi++) {
						if (smallImageListJSONArray.getJSONObject(mi).has("imageUrl")) {
							String smallImageUrl = smallImageListJSONArray.getJSONObject(mi).getString("imageUrl");
							if(!smallImageUrl.startsWith("http")){
								smallImageUrl=(ZMTUserDAO.getInstance(context).getImageURLPrefixOfImageSet()+smallImageUrl).trim();
							}
							smallImageListString.add(smallImageUrl);
						}
					}
				} 
				info.setSmallImageList(smallImageListString);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Unlike the image parser, source is a plain string here. images is an array of URL strings
	 * taken as they are, with no prefixing or empty checks, and at least one element is required.
	 */
	public boolean parserNewsData(ZMTNFNewsInfo info, JSONObject response,
			String requestId) {
		try {
			info.setRequestId(requestId);
			parserCommonItem(response, info);
			if (response.has("data")
					&& !CodeUtil.isEmpty(response.getString("data"))) {
				JSONObject dataJSON = new JSONObject(response.getString("data"));
				if (!parserCommonData(dataJSON, info)) {
					return false;
				}
				// 读取来源 string source:"网易新闻" (required)
				if (dataJSON.has("source") && !CodeUtil.isEmpty(dataJSON.getString("source"))) {
					info.setSource(dataJSON.getString("source"));
				} else {
					return false;
				}
				// 多图模式，需要有 images:[image Url1, image Url2, ...] (required)
				if (dataJSON.has("images")) {
					ArrayList<String> imagesString = new ArrayList<String>();
					for (int mi = 0; mi < dataJSON.getJSONArray("images").length(); mi++) {
						imagesString.add(dataJSON.getJSONArray("images").getString(mi));
					}
					if (imagesString.size() > 0) {
						info.setImages(imagesString);
					} else {
						return false;
					}
				} else {
					return false;
				}
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	
	/**
	 * 获得showDC clickDc
	 */
	public ZMTNFNews parserShowAndClickDc(ZMTNFNews news, JSONObject dcJson){
		
		// Copies clickDc and showDc from the parsed data object onto news, using an empty string
		// for either one that is absent. The same news object is returned in every case, with
		// nothing set when data is missing or empty.
		try{
			if (dcJson.has("data")&& !CodeUtil.isEmpty(dcJson.getString("data"))) {
				
				JSONObject dataJSONObject = new  JSONObject(dcJson.getString("data"));
				String clickDc = "";
				String showDc = "";
				
				if (dataJSONObject.has("clickDc")) {
					clickDc = dataJSONObject.getString("clickDc");
				}
				if (dataJSONObject.has("showDc")) {
					showDc = dataJSONObject.getString("showDc");
				}
				
				news.setClickDc(clickDc);
				news.setShowDc(showDc);
				
			}		
			
		} catch (Exception e) {
		}
		
		return news;
	}
	
	/**
	 * Follows the image parser's flow with source as an object, but requires a non-empty thumbUrl.
	 * A thumbUrl not starting with http is prefixed with the video prefix from ZMTUserDAO and
	 * trimmed.
	 */
	public boolean parserVideoData(ZMTNFVideoInfo info, JSONObject response,
			String requestId,Context context) {
		try {
			info.setRequestId(requestId);
			parserCommonItem(response, info);
			if (response.has("data")
					&& !CodeUtil.isEmpty(response.getString("data"))) {
				JSONObject dataJSON = new JSONObject(response.getString("data"));
				if (!parserCommonData(dataJSON, info)) {
					return false;
				}
				// 读取来源 source:{name:"网易新闻", ....} (required)
				if (dataJSON.has("source")) {
					JSONObject sourceJSON = dataJSON.getJSONObject("source");
					if (sourceJSON.has("name")) {
						info.setSource(sourceJSON.getString("name"));
					} else {
						return false;
					}
				} else {
					return false;
				}
				// thumbUrl (required) 视频预览图
				if (dataJSON.has("thumbUrl")
						&& !CodeUtil.isEmpty(dataJSON.getString("thumbUrl"))) {
					String thumbUrl = dataJSON.getString("thumbUrl");
					if(!thumbUrl.startsWith("http")){
						thumbUrl=(ZMTUserDAO.getInstance(context).getImageURLPrefixOfVideo()+thumbUrl).trim();
					}
					info.setThumbUrl(thumbUrl);
				} else {
					return false;
				}
				// duration 视频时长
				if (dataJSON.has("duration")) {
					// A duration that cannot be read as an int throws, and the catch turns that
					// into a false result for the whole item; duration and url are both optional.
					info.setDuration(dataJSON.getInt("duration"));
				}
				if (dataJSON.has("url")) {
					info.setUrl(dataJSON.getString("url"));
				}
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
}
