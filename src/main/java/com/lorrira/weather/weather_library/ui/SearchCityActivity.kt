/*
 * Lets the user pick a city to add, either from a three-column grid of hot cities or from a
 * keyword search list. Typing swaps the hot-city panel for the search list and sends a search
 * request for each non-empty change. Tapping an item sends an add request. On success, the shared
 * AddedCityStore.addedCities list is rebuilt with any location city first, the chosen item is
 * posted on EventBus, and both CityManageActivity and this screen close. logic() loads the user id
 * before the hot-city request that sends it, and builds the adapters before setOnListener
 * dereferences them with !!.
 */
package com.lorrira.weather.weather_library.ui

import api.CityService

import app.weather.ui.HotCityAdapter
import app.weather.ui.SearchCityAdapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.date.TLogger
import app.date.ToastUtil
import app.date.ValidationUtils

import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.constants.AccessManager
import com.lorrira.weather.base_library.data.UserInfoBean
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.weather_library.R
import com.lorrira.weather.weather_library.data.response.citymanage.HasAddCitybean
import com.lorrira.weather.weather_library.data.response.citymanage.HotCityBean
import com.lorrira.weather.weather_library.data.response.citymanage.SearchCityBean

import com.lorrira.weather.base_library.extend.AppGlobals

import com.chad.library.adapter.base.BaseQuickAdapter as AdapterBase

import org.greenrobot.eventbus.EventBus

import weather.constant.AddedCityStore

import ui.base.AppManager

import kotlinx.android.synthetic.main.activity_search_city.*

import java.util.ArrayList

class SearchCityActivity : BaseActivity(), View.OnClickListener {

    /**
     * Backs the hot-city adapter, and its positions index the item posted after a successful add.
     */
    var hotcitylist: ArrayList<HotCityBean.DataBean> = ArrayList()
    /**
     * Replaced wholesale by each successful search response, so click positions always refer to
     * the most recent result set.
     */
    var searchcitylist: ArrayList<SearchCityBean.DataBean.SearchCityDTOSBean> = ArrayList()
    var hotCityAdapter: HotCityAdapter? = null
    var searchCityAdapter: SearchCityAdapter? = null
    /**
     * Stays at its default unless loadUserId finds a non-empty id; it is sent with both the
     * hot-city and add requests.
     */
    var userid: String = ""

    //是否已经添加了定位城市
    var locationbean: HasAddCitybean.DataBean? = null

    override fun resLayout(): Int {
        return R.layout.activity_search_city
    }

    override fun init() {
        ll_hot_city.visibility = View.VISIBLE
        recyclerview_searchcity.visibility = View.GONE
        // The first stored entry is kept because addCity clears the shared store and must put this
        // entry back at index 0.
        if (AddedCityStore.cityAdded) {
            //该用户已添加定位城市
            locationbean = AddedCityStore.addedCities[0]
        }
    }

    override fun logic() {
        loadUserId()
        setOnAdapter()
        setOnListener()
        setHotCityData()
    }

    override fun onClick(v: View) {
        val resId = v.id
        if (resId == R.id.tv_cancel) {
            finish()
        }
    }

    /**
     * Lists are emptied after super.onDestroy; the adapters built on them hold no other data
     * source here.
     */
    override fun onDestroy() {
        super.onDestroy()
        hotcitylist.clear()
        searchcitylist.clear()
    }

    /**
     * Each level of the stored user info is null-checked, so a missing user, data block or blank
     * id leaves userid unchanged.
     */
    private fun loadUserId() {
        val userInfoBean: UserInfoBean? = AccessManager.getUserInfo()
        if (userInfoBean != null) {
            if (userInfoBean.getData() != null) {
                if (ValidationUtils.isNotEmpty(userInfoBean.getData()!!.getUserId())) {
                    userid = userInfoBean.getData()!!.getUserId()!!
                }
            }
        }
    }

    /**
     * The request result only fills the adapter; hotcitylist itself is not assigned here.
     */
    private fun setHotCityData() {

        // 修改参数
        val httpManager: HttpManager = HttpManager.instance();
        val option: RequestOption = RequestOption();
        option.setShowProgress(false);
        httpManager.setOption(option);

        // Uses the application context with the progress indicator turned off in the option above.
        httpManager.doHttpDeal(BaseApplication.getAppContext()!!, httpManager.createService<CityService>(
            CityService::class.java).getHotCities(userid), object : HttpOnNextListener() {
            override fun onNext(json: String) {
                // A blank body is ignored, so the grid keeps whatever it already showed.
                if (json.isBlank()) {
                    return
                }
                AppGlobals.getGson()
                val hotCityBeans: HotCityBean =
                    AppGlobals.getGson().fromJson(json, HotCityBean::class.java)
                // Only errcode 0 updates the grid; any other code is dropped without a message.
                if (hotCityBeans.getErrcode() == 0) {
                    hotCityAdapter!!.setData(hotCityBeans.getData())
                }
            }

            override fun onError(code: Int, model: ApiErrorModel?) {
                super.onError(code, model)
            }
        });
    }

    /**
     * Adapters are created only when null, so a repeated call reuses them and the lists they were
     * built on.
     */
    private fun setOnAdapter() {
        if (hotCityAdapter == null) {
            hotCityAdapter = HotCityAdapter(hotcitylist)
        }

        // Hot cities appear three per row; fixed size tells RecyclerView that item changes do not
        // resize the list view itself.
        val mgr = GridLayoutManager(BaseApplication.getAppContext(), 3)
        recyclerview_hotcity.layoutManager = mgr
        recyclerview_hotcity.setHasFixedSize(true)
        recyclerview_hotcity.adapter = hotCityAdapter

        if (searchCityAdapter == null) {
            searchCityAdapter = SearchCityAdapter(searchcitylist)
        }
        // Search results use a plain vertical list without reversing.
        val linearLayoutManager = LinearLayoutManager(BaseApplication.getAppContext(), LinearLayoutManager.VERTICAL, false)
        recyclerview_searchcity.adapter = searchCityAdapter
        recyclerview_searchcity.setHasFixedSize(true)
        recyclerview_searchcity.layoutManager = linearLayoutManager
    }

    private fun setOnListener() {
        tv_cancel.setOnClickListener(this)
        et_input.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                TLogger.logWithTag("setOnListener", "onTextChangedp0$p0$p1$p2$p3")
                // The emptiness test reads the EditText's current text, while the search keyword
                // comes from p0. Clearing the field brings the hot-city panel back without a
                // request.
                if (ValidationUtils.isNotEmpty(et_input.text.toString())) {
                    ll_hot_city.visibility = View.GONE
                    recyclerview_searchcity.visibility = View.VISIBLE
                    // No debounce: typing "abc" one letter at a time issues three requests, for
                    // "a", "ab" and "abc".
                    searchCity(p0.toString())
                } else {
                    ll_hot_city.visibility = View.VISIBLE
                    recyclerview_searchcity.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                TLogger.logWithTag("setOnListener", "beforeTextChangedp0$p0$p1$p2$p3")
            }

            override fun afterTextChanged(p0: Editable?) {
                TLogger.logWithTag("setOnListener", "afterTextChangedp0")
            }
        })

        // The hot-city name view is the registered child view; cities already added are disabled.
        hotCityAdapter!!.setOnItemChildClickListener(object : AdapterBase.OnItemChildClickListener {
            override fun onItemChildClick(adapter: AdapterBase<*, *>?, view: View?, position: Int) {
                // The count includes the location city that addCity reinserts at index 0. For
                // example, a location city plus nine added cities gives 10, which blocks further
                // adds and shows the limit toast.
                if (AddedCityStore.addedCities.size < 10) {
                    addCity(position, "hot", hotcitylist.get(position).cityCode.toString(),hotcitylist.get(position).cityName)
                } else {
                    ToastUtil.showShort("加上定位城市最多只能添加10个")
                }
            }
        })

        searchCityAdapter!!.setOnItemChildClickListener(object : AdapterBase.OnItemChildClickListener {
            override fun onItemChildClick(adapter: AdapterBase<*, *>?, view: View?, position: Int) {
                // Same ten-entry limit as hot cities; the name view is the registered child view.
                if (AddedCityStore.addedCities.size < 10) {
                    addCity(position, "search",searchcitylist.get(position).cityCode.toString(),searchcitylist.get(position).cityName)
                } else {
                    ToastUtil.showShort("加上定位城市最多只能添加10个")
                }
            }
        })
    }

    /**
     * Each call reconfigures the singleton HttpManager's option before the request, the same as
     * the other two request methods.
     */
    private fun searchCity(keyword: String) {
        val httpManager: HttpManager = HttpManager.instance();
        val option: RequestOption = RequestOption();
        option.setShowProgress(false);
        httpManager.setOption(option);

        httpManager.doHttpDeal(
            BaseApplication.getAppContext()!!,
            httpManager.createService<CityService>(CityService::class.java).getSearchCities(keyword),
            object : HttpOnNextListener() {
                override fun onNext(json: String) {
                    if (json.isBlank()) {
                        return
                    }
                    AppGlobals.getGson()
                    val searchCityBean: SearchCityBean =
                        AppGlobals.getGson().fromJson(json, SearchCityBean::class.java)
                    if (searchCityBean.getErrcode() == 0) {
                        // The field now points at the response's list. The adapter receives that
                        // same reference, keeping the adapter and the click lookups in step.
                        searchcitylist = searchCityBean.getData().getSearchCityDTOS() as ArrayList<SearchCityBean.DataBean.SearchCityDTOSBean>
                        searchCityAdapter!!.setData(searchcitylist)
                    }
                }

                override fun onError(code: Int, model: ApiErrorModel?) {
                    super.onError(code, model)
                }
            })
    }

    /**
     * position and type identify which local list item to post once the server confirms; citycode
     * and cityName are what the server receives.
     */
    private fun addCity(position: Int, type: String, citycode: String, cityName: String) {
        // 修改参数
        val httpManager: HttpManager = HttpManager.instance()
        val option: RequestOption = RequestOption()
        // Unlike the two lookups, this request shows progress and passes the Activity as context.
        option.setShowProgress(true)
        httpManager.setOption(option)
        httpManager.doHttpDeal(
            this,
            httpManager.createService<CityService>(CityService::class.java).addCity(userid, citycode, cityName),
            object : HttpOnNextListener() {
                override fun onNext(json: String) {
                    if (json.isBlank()) {
                        return
                    }
                    AppGlobals.getGson()
                    val addCitybeans =
                        AppGlobals.getGson().fromJson(json, HasAddCitybean::class.java)
                    if (addCitybeans.getErrcode() == 0) {
                        // Rebuilds the shared store from the server's list. For example, a saved
                        // location city plus three returned cities gives four entries, with the
                        // location city at index 0.
                        AddedCityStore.addedCities.clear()
                        // Both the store flag and the saved bean must be present. Otherwise the
                        // rebuilt list holds only server entries.
                        if (AddedCityStore.cityAdded && locationbean != null) {
                            AddedCityStore.addedCities.add(0, locationbean!!)
                        }
                        AddedCityStore.addedCities.addAll(addCitybeans.data)
                        // The type string picks which list the position indexes into; any value
                        // other than "hot" reads the search list.
                        if (type.equals("hot")) {
                            EventBus.getDefault().post(hotcitylist.get(position))
                        } else {
                            EventBus.getDefault().post(searchcitylist.get(position))
                        }
                        // Closes the city management screen through AppManager by its simple class
                        // name, then finishes this screen. The EventBus post above happens first.
                        AppManager.instance.finishActivity(CityManageActivity::class.java.simpleName)
                        this@SearchCityActivity.finish()
                    }
                }

                override fun onError(code: Int, model: ApiErrorModel?) {
                    super.onError(code, model)
                }
            })
    }
}
