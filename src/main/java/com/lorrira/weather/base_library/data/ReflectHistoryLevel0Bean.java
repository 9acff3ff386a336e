/*
 * A level-0 expandable row that holds a date string and reports level 0 and item type 0, with its
 * ReflectHistoryBean.DataBean.RecordDescListBean children kept by AbstractExpandableItem.
 */
package com.lorrira.weather.base_library.data;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ReflectHistoryLevel0Bean extends AbstractExpandableItem<ReflectHistoryBean.DataBean.RecordDescListBean> implements MultiItemEntity {

    public String date;

    public ReflectHistoryLevel0Bean(String date){
        this.date = date;
    }
    @Override
    public int getLevel() {
       return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }


}
