/*
 * Adapts UserWalletsBean rows to a sectioned list: one constructor builds a header row from text,
 * the other an item row around one GoldDetailListBean; isMore is public and left false by both.
 */
package com.lorrira.weather.base_library.data;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MyWalletSection extends SectionEntity<UserWalletsBean.DataBean.GoldDetailBean.GoldDetailListBean> {
    public boolean isMore;

    public MyWalletSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MyWalletSection(UserWalletsBean.DataBean.GoldDetailBean.GoldDetailListBean listBean) {
        super(listBean);
    }

}
