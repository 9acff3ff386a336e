/*
 * Holds errcode, errmsg and a list of options, each keeping its amount and cost as strings.
 */
package com.lorrira.weather.user_library.data;

import java.util.List;

/**
 * Response of weather/gold/getExtractMoneyList: the amounts a user may withdraw and their gold cost.
 */
public class ReflectItemBean {

    public int errcode;
    public String errmsg;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * ReflectItemAdapter shows this as given with a currency suffix, so any format from the
         * server reaches the tile.
         */
        public String extractMoney;
        public String spendGold;
        /** Set by ReflectActivity for the tapped tile; never sent by the server. */
        public boolean selected;
    }
}
