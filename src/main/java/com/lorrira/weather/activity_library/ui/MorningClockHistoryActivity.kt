/*
 * Loads the user's check-in summary once and the history list page by page through the presenter,
 * which calls back showHistory and showHistoryPage. Pages append to the adapter, and the more
 * button stays visible until the list holds total rows.
 */
package com.lorrira.weather.activity_library.ui

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrira.weather.activity_library.R
import com.lorrira.weather.activity_library.data.response.morning.MClockHistoryPageBean
import com.lorrira.weather.activity_library.data.response.morning.MorningClockHistoryBean
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import kotlinx.android.synthetic.main.activity_morning_clock_history.*
import morning.presenter.IMorningclockHistoryPresenter
import morning.presenter.MorningClockHistoryPresenter

/** 早起打卡记录: totals and the list of periods joined, a page at a time. */
class MorningClockHistoryActivity : BaseActivity(), IMorningclockHistoryPresenter.IView {

    private val presenter = MorningClockHistoryPresenter(this)
    private val adapter = HistoryAdapter()
    /**
     * Next page to request; it advances from the page number in each reply, not when a request is
     * sent.
     */
    private var pageNum = 1
    private var total = 0

    override fun resLayout(): Int = R.layout.activity_morning_clock_history

    override fun init() {
        ivMorningHistoryBack.setOnClickListener { finish() }
        rvMorningHistory.layoutManager = LinearLayoutManager(this)
        rvMorningHistory.adapter = adapter
        tvMorningHistoryMore.setOnClickListener { loadPage() }
    }

    override fun logic() {
        // Without a logged-in user neither request is sent and the screen stays empty.
        val userId = AccessManager.getUserInfo()?.data?.userId ?: return
        presenter.joinHistory(this, userId)
        loadPage()
    }

    private fun loadPage() {
        val userId = AccessManager.getUserInfo()?.data?.userId ?: return
        presenter.getHistoryPage(this, userId, pageNum, PAGE_SIZE)
    }

    override fun showHistory(bean: MorningClockHistoryBean) {
        val data = bean.data ?: return
        tvMorningHistoryJoinCount.text = data.joinCount.toString()
        tvMorningHistoryTotalGold.text = data.totalGold.toString()
        tvMorningHistoryMaxGold.text = data.maxAwardGold.toString()
        tvMorningHistoryEarly.text = data.maxEarlyTime ?: "--"
    }

    override fun showHistoryPage(bean: MClockHistoryPageBean) {
        val data = bean.data ?: return
        total = data.total
        // A first page replaces the list, and later pages append to it.
        if (data.pageNum <= 1) adapter.data.clear()
        adapter.data.addAll(data.list ?: emptyList())
        adapter.notifyDataSetChanged()
        // A reply for page 2 sets pageNum to 3, the page the more button asks for next.
        pageNum = data.pageNum + 1
        // With total 45 and PAGE_SIZE 20, two pages give 40 < 45 and keep the button. The third
        // page's 5 rows bring the count to 45 and hide it.
        tvMorningHistoryMore.visibility = if (adapter.data.size < total) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun onHistoryError() {}

    override fun onHistoryLoadError() {}

    class HistoryAdapter : BaseQuickAdapter<MClockHistoryPageBean.ListBean, BaseViewHolder>(R.layout.item_morning_clock_history) {
        override fun convert(helper: BaseViewHolder, item: MClockHistoryPageBean.ListBean) {
            helper.getView<TextView>(R.id.tvItemHistoryName).text = item.activityName + "期"
            helper.getView<TextView>(R.id.tvItemHistoryDate).text = item.punchInDate
            helper.getView<TextView>(R.id.tvItemHistoryStatus).text =
                if (item.signStatus == 1) "已打卡 " + item.signTime else "未打卡"
            helper.getView<TextView>(R.id.tvItemHistoryGold).text =
                if (item.settled) "+" + item.awardGold else "待结算"
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
