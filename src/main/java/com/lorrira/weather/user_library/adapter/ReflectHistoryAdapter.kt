/*
 * Binds a two-level withdrawal list. The registered item types pick the layout, and convert fills
 * it by the item's class: month rows with their date, record rows with status, time and amount.
 */
package com.lorrira.weather.user_library.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorrira.weather.base_library.data.ReflectHistoryBean
import com.lorrira.weather.base_library.data.ReflectHistoryLevel0Bean
import com.lorrira.weather.user_library.R

/**
 * Withdrawal history: a month row (level 0) and below it that month's withdrawals (level 1).
 */
class ReflectHistoryAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * The library picks the layout from each item's getItemType, so every item must report one of
     * these two constants.
     */
    init {
        addItemType(TYPE_MONTH, R.layout.item_reflect_history_month)
        addItemType(TYPE_RECORD, R.layout.item_reflect_history_record)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Items of any other class are left unbound.
        when (item) {
            is ReflectHistoryLevel0Bean -> helper.setText(R.id.itemReflectHistoryMonthTv, item.date)
            is ReflectHistoryBean.DataBean.RecordDescListBean -> {
                // Status 0 and status 1 each have their own label; every other value, negatives
                // included, gets the third. The amount gets a currency suffix.
                helper.setText(R.id.itemReflectHistoryDescTv, when (item.status) { 0 -> "审核中"; 1 -> "提现成功"; else -> "提现失败" })
                    .setText(R.id.itemReflectHistoryTimeTv, item.createTime)
                    .setText(R.id.itemReflectHistoryMoneyTv, "${item.money}元")
            }
        }
    }

    companion object {
        const val TYPE_MONTH = 0
        const val TYPE_RECORD = 1
    }
}
