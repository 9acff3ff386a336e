/*
 * Shows the signed-in user's withdrawal records as a list grouped by year-month. init sets the
 * toolbar title and back arrow, then asks CommonNetPresenter for the records of the stored user
 * id. On success, each month becomes an expandable header holding that month's records, a new
 * adapter is attached to the RecyclerView, and every group is expanded. An empty-state image shows
 * when no headers arrive or the request fails. When no user id is stored, no request is made and
 * the list is never attached.
 */
package com.lorrira.weather.user_library.ui.account

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.ReflectHistoryBean
import com.lorrira.weather.base_library.data.ReflectHistoryLevel0Bean
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.user_library.R
import com.lorrira.weather.user_library.adapter.ReflectHistoryAdapter

import com.lorrira.weather.base_library.callback.AccountCallbacks
import app.common.presenter.CommonNetPresenter

/**
 * 提现记录
 */
@Route(path = "/user/account/reflectHistory")
class ReflectHistoryActivity: BaseActivity(), OnLazyClickListener {

    /**
     * Null until the first successful response; each success builds a new adapter rather than
     * reusing this one.
     */
    private var mReflectHistoryAdapter: ReflectHistoryAdapter? = null
    /**
     * Holds only month headers, with records nested inside them; the adapter receives this same
     * list.
     */
    private var dataList: ArrayList<MultiItemEntity> = ArrayList()

    override fun resLayout() = R.layout.activity_reflect_history

    override fun init() {
        setToolBar()
        getReflectHistory()
        MobclickAgent.onEvent(this,"WithdrawalHistoryPage")
    }
    override fun logic() {

    }


    private fun getReflectHistory(){
        // Cleared before the request, so a repeated load does not append months twice.
        dataList.clear()
        AccessManager.getUserInfo()?.data?.userId?.let {userId->
            CommonNetPresenter().getUserRecord(this,userId, object : AccountCallbacks.AccountResultListener<ReflectHistoryBean>{
                override fun onSuccess(dataBean: ReflectHistoryBean) {
                    // Example: two months with 3 and 0 records give two headers, the second with
                    // no children; a null data list leaves dataList empty and shows the empty
                    // image.
                    dataBean.data?.forEach {bean->
                        val level0Bean = ReflectHistoryLevel0Bean(bean.yearMonth)
                        bean.recordDescList?.forEach {bean1->
                            level0Bean.addSubItem(bean1)
                        }
                        dataList.add(level0Bean)
                    }
                    mReflectHistoryAdapter = ReflectHistoryAdapter(dataList)

                    // The RecyclerView is only configured inside the success callback, so nothing
                    // is attached until data arrives.
                    findViewById<RecyclerView>(R.id.myReflectHistoryRv).apply {
                        layoutManager = LinearLayoutManager(this@ReflectHistoryActivity)
                        setHasFixedSize(true)
                        adapter = mReflectHistoryAdapter
                    }
                    // Counts headers, not records, so a month with no records still hides the
                    // empty image.
                    if(dataList.size<=0){
                        findViewById<ImageView>(R.id.myReflectHistoryNoContentTv).visibility = View.VISIBLE
                    }else{
                        findViewById<ImageView>(R.id.myReflectHistoryNoContentTv).visibility = View.GONE
                    }
                    // Called after the adapter is attached, so records show under their months
                    // without a tap.
                    mReflectHistoryAdapter?.expandAll()
                }

                // Only the empty image changes; whatever the list already showed stays.
                override fun onFailure() {
                    findViewById<ImageView>(R.id.myReflectHistoryNoContentTv).visibility = View.VISIBLE
                }

            })
        }

    }

    private fun setToolBar(){
        findViewById<TextView>(R.id.toolbarTitleTv).text = "提现记录"
        findViewById<ImageView>(R.id.toolbarBackIv).setOnClickListener(this)
    }

    override fun onLazyClick(v: View) {
        // The back arrow is the only view given this listener.
        if(v.id ==R.id.toolbarBackIv){
            finish()
        }
    }
}
