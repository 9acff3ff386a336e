/*
 * Holds a configuration result: an errcode and errmsg pair plus a DataBean of flat ad settings,
 * gold limits and four numbered positions. Most settings are Strings even where their names read
 * as numbers, while ad_skip_page_probability and the three split fields under each probability
 * group are ints. Every field is public and has a matching getter and setter that only read or
 * store it, so nothing here validates, parses or defaults a value.
 */
package com.lorrira.weather.base_library.data;

public class AppConfigBean {

    /**
     * Null until set; check it before calling DataBean getters, because errcode and errmsg can be
     * set while this is still null.
     */
    public DataBean data;
    public int errcode;
    public String errmsg;

    public DataBean getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Fields keep their underscore names, and each accessor copies that spelling (getAds_is_open
     * and so on), so renaming a field means renaming its getter and setter with it.
     */
    public static class DataBean {

        /**
         * An int, unlike most fields here; it defaults to 0 when unset, and nothing clamps it to
         * any range.
         */
        public int ad_skip_page_probability;
        /**
         * A String rather than a boolean, so callers decide which text counts as on; it is null
         * when unset, so compare it in a null-safe way.
         */
        public String ads_is_open;
        /**
         * The banner, page and video groups each have one String field followed by three int
         * fields sharing the same suffixes; the String and the ints are stored apart, and nothing
         * here checks that the ints agree with the String or sum to any total.
         */
        public String ads_probability_banner;
        /**
         * The three ints default to 0 when unset, so a caller that adds them, e.g. 0 + 0 + 0, gets
         * a zero total and must guard any division or random bound built from it.
         */
        public int ads_probability_banner_baidu;
        public int ads_probability_banner_chuanshanjia;
        public int ads_probability_banner_guandiantong;
        /**
         * Same layout as the banner group: one String plus three ints, each read and written
         * independently.
         */
        public String ads_probability_page;
        public int ads_probability_page_baidu;
        public int ads_probability_page_chuanshanjia;
        public int ads_probability_page_guandiantong;
        /**
         * Same String-plus-three-int layout as the banner and page groups; each group is
         * independent, so a change to one does not carry over to the others.
         */
        public String ads_probability_video;
        public int ads_probability_video_baidu;
        public int ads_probability_video_chuanshanjia;
        public int ads_probability_video_guandiantong;
        /**
         * The code_id fields are opaque Strings passed through unchanged; each is null when
         * absent, and no empty or format check is made.
         */
        public String banner_ads_dialog_code_id;
        public String banner_ads_weather_code_id;
        public String news_all_style_code_id;
        /**
         * The one_day fields are Strings even though their names read as counts; Integer.parseInt
         * throws NumberFormatException for null or for text such as "ten", so a caller must guard
         * the conversion and pick a fallback.
         */
        public String one_day_double_gold_num;
        public String one_day_max_gold_num;
        public String one_day_watch_ads_limit;
        /**
         * Each numbered position has three Strings: gold_num_max, gold_num_min and time_between;
         * the positions are separate named fields with no array, so code that handles every
         * position must name each field.
         */
        public String position_four_gold_num_max;
        /**
         * Min and max are stored independently, and nothing here checks that min is not above max;
         * with min "50" and max "10", max - min + 1 gives -39, so a caller deriving a range must
         * compare them after parsing.
         */
        public String position_four_gold_num_min;
        /**
         * time_between is raw text with no unit attached in this class, so its unit and format are
         * settled wherever it is read.
         */
        public String position_four_time_between;
        /**
         * Position one repeats the max, min and time_between trio; the fields are declared
         * alphabetically by name rather than by position number, so one follows four here.
         */
        public String position_one_gold_num_max;
        public String position_one_gold_num_min;
        public String position_one_time_between;
        public String position_three_gold_num_max;
        public String position_three_gold_num_min;
        public String position_three_time_between;
        public String position_two_gold_num_max;
        public String position_two_gold_num_min;
        public String position_two_time_between;
        /**
         * Like the other code_id fields, the slot ids are stored exactly as given, and a null
         * means the value was never set.
         */
        public String reward_slot_code_id;
        public String splash_slot_code_id;
        /**
         * Another count kept as a String; it needs the same parse guard as the one_day fields.
         */
        public String task_watch_ads_video_num;
        public String video_slot_code_id;

        /**
         * Getters return each field as it is, so a String getter may return null and an int getter
         * returns 0 for a value that was never set.
         */
        public int getAd_skip_page_probability() {
            return ad_skip_page_probability;
        }

        public String getAds_is_open() {
            return ads_is_open;
        }

        public String getAds_probability_banner() {
            return ads_probability_banner;
        }

        public int getAds_probability_banner_baidu() {
            return ads_probability_banner_baidu;
        }

        public int getAds_probability_banner_chuanshanjia() {
            return ads_probability_banner_chuanshanjia;
        }

        public int getAds_probability_banner_guandiantong() {
            return ads_probability_banner_guandiantong;
        }

        public String getAds_probability_page() {
            return ads_probability_page;
        }

        public int getAds_probability_page_baidu() {
            return ads_probability_page_baidu;
        }

        public int getAds_probability_page_chuanshanjia() {
            return ads_probability_page_chuanshanjia;
        }

        public int getAds_probability_page_guandiantong() {
            return ads_probability_page_guandiantong;
        }

        public String getAds_probability_video() {
            return ads_probability_video;
        }

        public int getAds_probability_video_baidu() {
            return ads_probability_video_baidu;
        }

        public int getAds_probability_video_chuanshanjia() {
            return ads_probability_video_chuanshanjia;
        }

        public int getAds_probability_video_guandiantong() {
            return ads_probability_video_guandiantong;
        }

        public String getBanner_ads_dialog_code_id() {
            return banner_ads_dialog_code_id;
        }

        public String getBanner_ads_weather_code_id() {
            return banner_ads_weather_code_id;
        }

        public String getNews_all_style_code_id() {
            return news_all_style_code_id;
        }

        public String getOne_day_double_gold_num() {
            return one_day_double_gold_num;
        }

        public String getOne_day_max_gold_num() {
            return one_day_max_gold_num;
        }

        public String getOne_day_watch_ads_limit() {
            return one_day_watch_ads_limit;
        }

        public String getPosition_four_gold_num_max() {
            return position_four_gold_num_max;
        }

        public String getPosition_four_gold_num_min() {
            return position_four_gold_num_min;
        }

        public String getPosition_four_time_between() {
            return position_four_time_between;
        }

        public String getPosition_one_gold_num_max() {
            return position_one_gold_num_max;
        }

        public String getPosition_one_gold_num_min() {
            return position_one_gold_num_min;
        }

        public String getPosition_one_time_between() {
            return position_one_time_between;
        }

        public String getPosition_three_gold_num_max() {
            return position_three_gold_num_max;
        }

        public String getPosition_three_gold_num_min() {
            return position_three_gold_num_min;
        }

        public String getPosition_three_time_between() {
            return position_three_time_between;
        }

        public String getPosition_two_gold_num_max() {
            return position_two_gold_num_max;
        }

        public String getPosition_two_gold_num_min() {
            return position_two_gold_num_min;
        }

        public String getPosition_two_time_between() {
            return position_two_time_between;
        }

        public String getReward_slot_code_id() {
            return reward_slot_code_id;
        }

        public String getSplash_slot_code_id() {
            return splash_slot_code_id;
        }

        public String getTask_watch_ads_video_num() {
            return task_watch_ads_video_num;
        }

        public String getVideo_slot_code_id() {
            return video_slot_code_id;
        }

        /**
         * Setters store the argument with no checks, so null or a negative int is accepted and
         * later read back unchanged.
         */
        public void setAd_skip_page_probability(int ad_skip_page_probability) {
            this.ad_skip_page_probability = ad_skip_page_probability;
        }

        public void setAds_is_open(String ads_is_open) {
            this.ads_is_open = ads_is_open;
        }

        public void setAds_probability_banner(String ads_probability_banner) {
            this.ads_probability_banner = ads_probability_banner;
        }

        public void setAds_probability_banner_baidu(int ads_probability_banner_baidu) {
            this.ads_probability_banner_baidu = ads_probability_banner_baidu;
        }

        public void setAds_probability_banner_chuanshanjia(int ads_probability_banner_chuanshanjia) {
            this.ads_probability_banner_chuanshanjia = ads_probability_banner_chuanshanjia;
        }

        public void setAds_probability_banner_guandiantong(int ads_probability_banner_guandiantong) {
            this.ads_probability_banner_guandiantong = ads_probability_banner_guandiantong;
        }

        public void setAds_probability_page(String ads_probability_page) {
            this.ads_probability_page = ads_probability_page;
        }

        public void setAds_probability_page_baidu(int ads_probability_page_baidu) {
            this.ads_probability_page_baidu = ads_probability_page_baidu;
        }

        public void setAds_probability_page_chuanshanjia(int ads_probability_page_chuanshanjia) {
            this.ads_probability_page_chuanshanjia = ads_probability_page_chuanshanjia;
        }

        public void setAds_probability_page_guandiantong(int ads_probability_page_guandiantong) {
            this.ads_probability_page_guandiantong = ads_probability_page_guandiantong;
        }

        public void setAds_probability_video(String ads_probability_video) {
            this.ads_probability_video = ads_probability_video;
        }

        public void setAds_probability_video_baidu(int ads_probability_video_baidu) {
            this.ads_probability_video_baidu = ads_probability_video_baidu;
        }

        public void setAds_probability_video_chuanshanjia(int ads_probability_video_chuanshanjia) {
            this.ads_probability_video_chuanshanjia = ads_probability_video_chuanshanjia;
        }

        public void setAds_probability_video_guandiantong(int ads_probability_video_guandiantong) {
            this.ads_probability_video_guandiantong = ads_probability_video_guandiantong;
        }

        public void setBanner_ads_dialog_code_id(String banner_ads_dialog_code_id) {
            this.banner_ads_dialog_code_id = banner_ads_dialog_code_id;
        }

        public void setBanner_ads_weather_code_id(String banner_ads_weather_code_id) {
            this.banner_ads_weather_code_id = banner_ads_weather_code_id;
        }

        public void setNews_all_style_code_id(String news_all_style_code_id) {
            this.news_all_style_code_id = news_all_style_code_id;
        }

        public void setOne_day_double_gold_num(String one_day_double_gold_num) {
            this.one_day_double_gold_num = one_day_double_gold_num;
        }

        public void setOne_day_max_gold_num(String one_day_max_gold_num) {
            this.one_day_max_gold_num = one_day_max_gold_num;
        }

        public void setOne_day_watch_ads_limit(String one_day_watch_ads_limit) {
            this.one_day_watch_ads_limit = one_day_watch_ads_limit;
        }

        public void setPosition_four_gold_num_max(String position_four_gold_num_max) {
            this.position_four_gold_num_max = position_four_gold_num_max;
        }

        public void setPosition_four_gold_num_min(String position_four_gold_num_min) {
            this.position_four_gold_num_min = position_four_gold_num_min;
        }

        public void setPosition_four_time_between(String position_four_time_between) {
            this.position_four_time_between = position_four_time_between;
        }

        public void setPosition_one_gold_num_max(String position_one_gold_num_max) {
            this.position_one_gold_num_max = position_one_gold_num_max;
        }

        public void setPosition_one_gold_num_min(String position_one_gold_num_min) {
            this.position_one_gold_num_min = position_one_gold_num_min;
        }

        public void setPosition_one_time_between(String position_one_time_between) {
            this.position_one_time_between = position_one_time_between;
        }

        public void setPosition_three_gold_num_max(String position_three_gold_num_max) {
            this.position_three_gold_num_max = position_three_gold_num_max;
        }

        public void setPosition_three_gold_num_min(String position_three_gold_num_min) {
            this.position_three_gold_num_min = position_three_gold_num_min;
        }

        public void setPosition_three_time_between(String position_three_time_between) {
            this.position_three_time_between = position_three_time_between;
        }

        public void setPosition_two_gold_num_max(String position_two_gold_num_max) {
            this.position_two_gold_num_max = position_two_gold_num_max;
        }

        public void setPosition_two_gold_num_min(String position_two_gold_num_min) {
            this.position_two_gold_num_min = position_two_gold_num_min;
        }

        public void setPosition_two_time_between(String position_two_time_between) {
            this.position_two_time_between = position_two_time_between;
        }

        public void setReward_slot_code_id(String reward_slot_code_id) {
            this.reward_slot_code_id = reward_slot_code_id;
        }

        public void setSplash_slot_code_id(String splash_slot_code_id) {
            this.splash_slot_code_id = splash_slot_code_id;
        }

        public void setTask_watch_ads_video_num(String task_watch_ads_video_num) {
            this.task_watch_ads_video_num = task_watch_ads_video_num;
        }

        public void setVideo_slot_code_id(String video_slot_code_id) {
            this.video_slot_code_id = video_slot_code_id;
        }
    }
}
