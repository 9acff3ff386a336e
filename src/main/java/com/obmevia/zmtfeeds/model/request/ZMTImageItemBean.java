/*
 * Serializable model of one news item that holds an id, a category, a title, a detail link, full
 * and small image lists, an update time, a source and integer flags. Each field is public and also
 * has a getter and setter. The class has only the implicit no-argument constructor, so instances
 * are filled field by field. CatInfo and Size are non-static inner classes, so each instance of
 * them belongs to an enclosing ZMTImageItemBean.
 */
package com.obmevia.zmtfeeds.model.request;

import com.obmevia.zmtfeeds.model.ImageUrl;
import com.obmevia.zmtfeeds.model.Source;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description 新闻图组对象
 */

@SuppressWarnings("serial")
public class ZMTImageItemBean implements Serializable {

	public String id;

	public CatInfo catInfo;

	public String title;

	public String detailUrl;

	/**
	 * Full-size images; smallImageList below holds a separate list, and this class does not relate
	 * the two.
	 */
	public ArrayList<ImageUrl> imageList;

	public ArrayList<ImageUrl> smallImageList;

	/**
	 * Kept as the received text; no date parsing happens in this class.
	 */
	public String updateTime;

	public Source source;

	/**
	 * Plain int flag; this class stores any value without interpreting it, and the same holds for
	 * colImageCount and isTop.
	 */
	public int authorized;

	public int colImageCount;

	public int isTop;

	public int getAuthorized() {
		return authorized;
	}

	public CatInfo getCatInfo() {
		return catInfo;
	}

	public long getClusterNo() {
		return clusterNo;
	}

	public int getColImageCount() {
		return colImageCount;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getId() {
		return id;
	}

	public ArrayList<ImageUrl> getImageList() {
		return imageList;
	}

	public int getIsTop() {
		return isTop;
	}

	public ArrayList<ImageUrl> getSmallImageList() {
		return smallImageList;
	}

	public Source getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setAuthorized(int authorized) {
		this.authorized = authorized;
	}

	public void setCatInfo(CatInfo catInfo) {
		this.catInfo = catInfo;
	}

	public void setClusterNo(long clusterNo) {
		this.clusterNo = clusterNo;
	}

	public void setColImageCount(int colImageCount) {
		this.colImageCount = colImageCount;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageList(ArrayList<ImageUrl> imageList) {
		this.imageList = imageList;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setSmallImageList(ArrayList<ImageUrl> smallImageList) {
		this.smallImageList = smallImageList;
	}

	public void setSource(Source source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Declared after the accessors that use it; Java allows this, and getClusterNo and
	 * setClusterNo above read and write it.
	 */
	public long clusterNo;

	/**
	 * Non-static inner class, so creating one with new needs an enclosing ZMTImageItemBean, and
	 * Java serialization of it also writes that outer instance.
	 */
	public class CatInfo implements Serializable {
		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String id;

		public String name;
	}

	/**
	 * Integer width and height with accessors; it is non-static, like CatInfo, and this class has
	 * no field of this type.
	 */
	public class Size implements Serializable {
		public int getHeight() {
			return height;
		}

		public int getWidth() {
			return width;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int width;

		public int height;
	}
}
