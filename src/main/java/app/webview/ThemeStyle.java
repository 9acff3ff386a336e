/*
 * A mutable holder of theme colour strings, a reserved text field and a back icon resource id.
 * ThemeManager fills it at construction and overwrites the eight main colours in updateTheme after
 * its own hex check. No values are validated here, and the fields are public, so they can be read
 * or written without the accessors. Colour values are hex digits with no '#' prefix, as
 * ThemeManager supplies them.
 */
package app.webview;

/***
 * 主题样式数据类
 */
public class ThemeStyle {
    /**
     * 顶部导航栏颜色
     */
    public String topBarColor;
    /**
     * 顶部导航栏文字颜色
     */
    public String titleColor;
    /**
     * 强调色
     */
    public String accentColor;
    /**
     * 按钮颜色
     */
    public String buttonColor;
    /**
     * 顶部文本字体颜色
     */
    public String topBarTextColor;
    /**
     * 按钮文本字体颜色
     */
    public String buttonTextColor;

    public String getDividerColor() {
        return dividerColor;
    }

    /**
     * ThemeManager sets this only at construction; updateTheme leaves it alone.
     */
    public void setDividerColor(String dividerColor) {
        this.dividerColor = dividerColor;
    }

    /**
     * 分隔线颜色
     */
    public String dividerColor;
    /**
     * 预留字段
     */
    public String extraText;
    /**
     * A drawable resource id; ThemeManager sets it once in its constructor and nothing here
     * changes it afterwards.
     */
    public int backIconResId;
    public String getHighlightColor() {
        return highlightColor;
    }

    public int getBackIconResId() {
        return backIconResId;
    }

    public void setBackIconResId(int backIconResId) {
        this.backIconResId = backIconResId;
    }

    /**
     * Like the divider colour, this is set only by the ThemeManager constructor.
     */
    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    /**
     * 高亮
     */
    public String highlightColor;

    public String getHighlightTextColor() {
        return highlightTextColor;
    }

    public void setHighlightTextColor(String highlightTextColor) {
        this.highlightTextColor = highlightTextColor;
    }

    /**
     * 高亮字色
     * */
    public String highlightTextColor;

    public String getTitleColor() {
        return titleColor;
    }
    public String getAccentColor() {
        return accentColor;
    }

    public String getInactiveColor() {
        return inactiveColor;
    }

    /**
     * updateTheme passes only a validated value or the default, but a direct call here takes any
     * string.
     */
    public void setInactiveColor(String inactiveColor) {
        this.inactiveColor = inactiveColor;
    }

    /**
     * 非激活状态颜色
     */
    public String inactiveColor;

    public String getPageBackgroundColor() {
        return pageBackgroundColor;
    }

    /**
     * ThemeManager's default here is lowercase "f1f1f5", unlike most of the other defaults.
     */
    public void setPageBackgroundColor(String pageBackgroundColor) {
        this.pageBackgroundColor = pageBackgroundColor;
    }

    /**
     * 页面背景
     */
    public String pageBackgroundColor;

    public void setTopBarColor(String topBarColor) {
        this.topBarColor = topBarColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }

    public void setButtonColor(String buttonColor)
    {
        this.buttonColor = buttonColor;
    }

    public void setTopBarTextColor(String topBarTextColor) {
        this.topBarTextColor = topBarTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * ThemeManager sets this to an empty string and never changes it.
     */
    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getTopBarTextColor() {
        return topBarTextColor;
    }

    public String getExtraText() {
        return extraText;
    }

    public String getTopBarColor() {
        return topBarColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }


}
