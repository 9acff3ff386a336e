/*
 * Holds one theme shared by the whole process. The first getInstance call builds the manager,
 * whose constructor fills the static theme with defaults. updateTheme replaces eight of its
 * colours, and each one falls back to its default if it fails isValidHexColor. Divider, highlight,
 * extra text and the back icon are set only by the constructor. Defaults are six-digit hex strings
 * without '#'.
 */
package app.webview;

import com.lorrira.weather.infomation_library.R;
import com.obmevia.zmtfeeds.util.CodeUtil;

/**
 *  主题管理器
 */
public class ThemeManager {
    
    public static String defaultTopBarColor = "FFFFFF";
    public static String defaultTitleColor = "000000";
    public static String defaultAccentColor = "00B6FA";
    public static String defaultButtonColor = "00B6FA";
    public static String defaultTopBarTextColor = "FFFFFF";
    public static String defaultButtonTextColor = "000000";

    public static String defaultInactiveColor = "A4A7B0";
    public static String defaultPageBackgroundColor = "f1f1f5";
    /**
     * This is static, so every construction, including a direct call of the public constructor,
     * replaces the theme that all callers see.
     */
    public static ThemeStyle theme;
    public static ThemeManager instance;
    public ThemeManager() {

        theme = new ThemeStyle();
        theme.setTopBarColor(defaultTopBarColor);
        theme.setTitleColor(defaultTitleColor);
        theme.setAccentColor(defaultAccentColor);
        theme.setButtonColor(defaultButtonColor);
        theme.setTopBarTextColor(defaultTopBarTextColor);
        theme.setButtonTextColor(defaultButtonTextColor);
        theme.setExtraText("");
        theme.setInactiveColor(defaultInactiveColor);
        theme.setPageBackgroundColor(defaultPageBackgroundColor);
        // These values have no matching default fields and updateTheme never changes them.
        theme.setHighlightColor("00b6fa");
        theme.setHighlightTextColor("ffffff");
        theme.setDividerColor("000000");
        theme.setBackIconResId(R.drawable.zmt_back_selected);
    }
    /**
     * The first null check skips locking once the instance exists, and the second one, inside the
     * lock, keeps two racing callers from each constructing one.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    public void updateTheme(String topBarColor,
                            String titleColor,
                            String accentColor,
                            String buttonColor,
                            String topBarTextColor,
                            String buttonTextColor,
                            String inactiveColor,
                            String pageBackgroundColor)
    {
        // Each argument is checked on its own: "ff0000" is kept, while "#ff0000" has seven
        // characters and falls back to defaultTopBarColor.
        theme.setTopBarColor(isValidHexColor(topBarColor)? topBarColor : defaultTopBarColor);
        theme.setTitleColor(isValidHexColor(titleColor)? titleColor : defaultTitleColor);
        theme.setAccentColor(isValidHexColor(accentColor)? accentColor : defaultAccentColor);
        theme.setButtonColor(isValidHexColor(buttonColor)? buttonColor : defaultButtonColor);
        theme.setTopBarTextColor(isValidHexColor(topBarTextColor)? topBarTextColor : defaultTopBarTextColor);
        theme.setButtonTextColor(isValidHexColor(buttonTextColor)? buttonTextColor : defaultButtonTextColor);
        theme.setInactiveColor(isValidHexColor(inactiveColor)? inactiveColor : defaultInactiveColor);
        theme.setPageBackgroundColor(isValidHexColor(pageBackgroundColor)? pageBackgroundColor : defaultPageBackgroundColor);
    }
    public ThemeStyle getTheme() {
        return theme;
    }

    private boolean isValidHexColor(String hexColor)
    {
        if(CodeUtil.isEmpty(hexColor)){
            return false;
        }
        // The length gate allows only 6 or 8 characters, so the regex decides only whether each
        // one is a hex digit; an 8-digit value such as "80FF0000" is accepted.
        if(hexColor.length() != 8 && hexColor.length() != 6){
            return false;
        }
        return hexColor.matches("^[A-Fa-f0-9]{6}|[A-Fa-f0-9]{8}$"); //test with regular expression
    }
}
