/*
 * Shows the signed-in user's gold balance, today's gold, accumulated income and a date-grouped
 * list of gold records. The toolbar back button, the toolbar right text and the withdraw text all
 * send their clicks to onLazyClick. The wallet is fetched through CommonNetPresenter, and its
 * success callback fills the three totals. The same callback flattens the grouped details into
 * header and content sections and binds them to the RecyclerView. The empty-state text is shown
 * when the request fails or no sections were built.
 */
package com.lorrira.weather.user_library.ui.account

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.MyWalletSection
import com.lorrira.weather.base_library.data.UserWalletsBean
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.user_library.R
import com.lorrira.weather.user_library.adapter.MyGoldSectionQuickAdapter

import app.common.presenter.CommonNetPresenter

import com.lorrira.weather.base_library.callback.AccountCallbacks

import kotlinx.android.synthetic.main.activity_my_gold.*

import org.jetbrains.anko.startActivity

@Route(path = "/user/account/myGold")
class MyGoldActivity : BaseActivity(), OnLazyClickListener {

    /**
     * Flat list of header and content sections handed to the adapter; it is cleared before each
     * rebuild so a repeated load does not append duplicates.
     */
    private var dataList = arrayListOf<MyWalletSection>()
    private var mMyGoldAdapter: MyGoldSectionQuickAdapter? = null

    override fun resLayout(): Int = R.layout.activity_my_gold

    override fun init() {
        setToolBar()
    }

    private fun setToolBar() {
        val title = findViewById<TextView>(R.id.toolbarTitleTv)
        title.text = "我的金币"
        findViewById<ImageView>(R.id.toolbarBackIv).setOnClickListener(this)
        val reflect = findViewById<TextView>(R.id.toolbarRightTv)
        reflect.text = "提现记录"
        reflect.setOnClickListener(this)
        // This view's id must stay in the when of onLazyClick, otherwise its clicks do nothing.
        myGoldShowReflectTv.setOnClickListener(this)
    }

    override fun logic() {
        getWalletInfo()
        MobclickAgent.onEvent(this, "MyCoinsPage")
    }

    private fun getWalletInfo() {
        // Without a user id no request is made, so the list stays unbound and the empty-state view
        // keeps its layout default.
        val userId = AccessManager.getUserInfo()?.data?.userId ?: return
        CommonNetPresenter().apply {
            getUserWallet(this@MyGoldActivity,userId, object :
                AccountCallbacks.AccountResultListener<UserWalletsBean> {
                override fun onSuccess(dataBean: UserWalletsBean) {
                    dataBean.apply {
                        // When errcode is not 0, nothing on screen changes, including the
                        // empty-state view.
                        if(this.errcode == 0){
                            myGoldShowTv.text = dataBean.data?.totalGoldNum.toString()
                            myGoldShowTodayTv.text = dataBean.data?.todayGold.toString()
                            myGoldShowTotalTv.text = dataBean.data?.accumulateIncome.toString()
                            //组装数据
                            dataList.clear()
                            data?.apply {
                                goldDetail?.apply {
                                    // Each date group adds one header section carrying createDate,
                                    // followed by one content section per record. For example, two
                                    // dates with 3 and 1 records give 2 + 3 + 1 = 6 sections.
                                    map { goldDetailBean->
                                            dataList.add(MyWalletSection(true, goldDetailBean.createDate))
                                            goldDetailBean.goldDetailList?.apply {
                                                map { goldInfo ->
                                                    dataList.add(MyWalletSection(goldInfo))
                                                }
                                            }
                                    }
                                }
                            }
                            // The adapter and layout manager are created anew on every successful
                            // load, not reused.
                            mMyGoldAdapter = MyGoldSectionQuickAdapter(R.layout.item_my_gold_content,R.layout.item_my_gold_header,dataList)
                            myGoldRv.layoutManager = LinearLayoutManager(this@MyGoldActivity)
                            myGoldRv.setHasFixedSize(true)
                            myGoldRv.adapter = mMyGoldAdapter

                            // A date header with no records still counts as a section, so the
                            // empty text stays hidden.
                            if(dataList.size > 0){
                                myGoldNoContentTv.visibility = View.GONE
                            }else{
                                myGoldNoContentTv.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                // On failure the totals and list keep whatever they showed before; only the empty
                // text is shown.
                override fun onFailure() {
                    myGoldNoContentTv.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * Clicks from any other id fall through the when without effect.
     */
    override fun onLazyClick(v: View) {
        when(v.id){
            R.id.toolbarBackIv ->{
                finish()
            }
            R.id.toolbarRightTv ->{
                startActivity<ReflectHistoryActivity>()
            }
            R.id.myGoldShowReflectTv ->{
                startActivity<ReflectActivity>()
            }
        }
    }

}
