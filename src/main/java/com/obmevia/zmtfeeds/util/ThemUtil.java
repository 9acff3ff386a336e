/*
 * Keeps the current colour theme in one static ThemBean and fills it with hex defaults. The
 * constructor resets every field of that bean, and getInstance creates the one instance on first
 * use. build takes eight caller colours, keeps each one isColor accepts, and uses the matching
 * default for the others. getThemBean returns the shared bean itself, so a later build also
 * changes what earlier callers hold.
 */
package com.obmevia.zmtfeeds.util;

import com.obmevia.zmtfeeds.R;

/**
 * 主题工具
 *
 */
public class ThemUtil {
	/**
	 * Used by the constructor and as fallbacks in build; being public and non-final, reassigning
	 * one changes later fallbacks.
	 */
	public static String DefaultChannelBg = "FFFFFF";
	public static String DefaultChannelNameCommonHex = "000000";
	public static String DefaultChannelNameSelectedBgHex = "00B6FA";
	public static String DefaultChannelBarSepratorHex = "00B6FA";
	public static String DefaultRowBgColorHex = "FFFFFF";
	public static String DefaultRowTitleColorHex = "000000";
	public static String DefaultRowAddtionalInfoHex = "A4A7B0";
	public static String DefaultRowSeperatorHex = "f1f1f5";

	/**
	 * Shared by every ThemUtil; constructing another ThemUtil replaces it with a fresh default
	 * bean.
	 */
	public static ThemBean themBean;
	public static ThemUtil mInstance;

	public ThemUtil() {
		themBean = new ThemBean();
		// 频道部分主题
		themBean.setChannelBGColor(DefaultChannelBg);
		themBean.setChannelNameCommonColor(DefaultChannelNameCommonHex);
		themBean.setChannelNameSelectedColor(DefaultChannelNameSelectedBgHex);
		themBean.setChannelBarSepratorColor(DefaultChannelBarSepratorHex);
		// Item部分主题
		themBean.setRowBGColor(DefaultRowBgColorHex);
		themBean.setRowTitleColor(DefaultRowTitleColorHex);
		themBean.setRowTagColor("");
		themBean.setRowAddtionalInfoColor(DefaultRowAddtionalInfoHex);
		themBean.setRowSeperatorColor(DefaultRowSeperatorHex);
		themBean.setControlsColor("00b6fa");
		// 详情部分主题
		themBean.setDetailBarColor("ffffff");
		themBean.setDetailTitleColor("000000");
		themBean.setDetailBack(R.drawable.zmt_back_selected);
	}

	public static ThemUtil getInstance() {
		if (mInstance == null) {
			synchronized (ThemUtil.class) {
				if (mInstance == null) {
					mInstance = new ThemUtil();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 判断是否是6位或8位十六进制颜色字符串（不带#）
	 */
	private boolean isColor(String color) {
		// Empty input fails first, then any length other than six or eight: "#00B6FA" has seven
		// characters and fails before the hex check.
		if (CodeUtil.isEmpty(color))
			return false;
		if (color.length() != 8 && color.length() != 6)
			return false;
		return color.matches("^[A-Fa-f0-9]{6}|[A-Fa-f0-9]{8}$");
	}

	/**
	 * An invalid argument such as "abc" falls back to its default, not to the previous value.
	 */
	public void build(String strChannelBgColor,
			String strChannelNameCommonColor,
			String strChannelNameSelectedColor,
			String strChannelBarSepratorColor, String strRowBgColor,
			String strRowTitleColor, String strRowAddtionalInfoColor,
			String strRowSeperatorColor) {
		//频道部分主题
		themBean.setChannelBGColor(isColor(strChannelBgColor) ? strChannelBgColor
				: DefaultChannelBg);
		themBean.setChannelNameCommonColor(isColor(strChannelNameCommonColor) ? strChannelNameCommonColor
				: DefaultChannelNameCommonHex);
		themBean.setChannelNameSelectedColor(isColor(strChannelNameSelectedColor) ? strChannelNameSelectedColor
				: DefaultChannelNameSelectedBgHex);
		themBean.setChannelBarSepratorColor(isColor(strChannelBarSepratorColor) ? strChannelBarSepratorColor
				: DefaultChannelBarSepratorHex);
		// Item部分主题
		themBean.setRowBGColor(isColor(strRowBgColor) ? strRowBgColor
				: DefaultRowBgColorHex);
		themBean.setRowTitleColor(isColor(strRowTitleColor) ? strRowTitleColor
				: DefaultRowTitleColorHex);
		themBean.setRowAddtionalInfoColor(isColor(strRowAddtionalInfoColor) ? strRowAddtionalInfoColor
				: DefaultRowAddtionalInfoHex);
		themBean.setRowSeperatorColor(isColor(strRowSeperatorColor) ? strRowSeperatorColor
				: DefaultRowSeperatorHex);
	}

	public ThemBean getThemBean() {
		return themBean;
	}
}
