/*
 * Binds a sectioned wallet list. Header items show their header text, and other items show one
 * gold record with its type, time and signed amount.
 */
package com.lorrira.weather.user_library.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrira.weather.base_library.data.MyWalletSection
import com.lorrira.weather.user_library.R

/**
 * The wallet list: a date header, then that day's gold entries.
 */
class MyGoldSectionQuickAdapter(layoutResId: Int, sectionHeadResId: Int, data: List<MyWalletSection>) :
    BaseSectionQuickAdapter<MyWalletSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    override fun convertHead(helper: BaseViewHolder, item: MyWalletSection) {
        helper.setText(R.id.itemMyGoldHeaderTv, item.header)
    }

    override fun convert(helper: BaseViewHolder, item: MyWalletSection) {
        // Returns without binding anything when the item carries no gold record.
        val gold = item.t ?: return
        helper.setText(R.id.itemMyGoldTypeTv, gold.goldTypeDesc)
            .setText(R.id.itemMyGoldTimeTv, gold.createTime)
            .setText(R.id.itemMyGoldNumTv, if (gold.gold >= 0) "+${gold.gold}" else gold.gold.toString())
    }
}
