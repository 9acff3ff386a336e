/*
 * Shows an air-quality ranking list with a header row, filled from a presenter that calls back
 * into this activity as its view. init builds the adapter over an initially empty list and
 * attaches the header. logic then makes two ranking requests, and showRanking swaps the adapter
 * data when a result arrives. The adapter is lateinit, so init has to run before any ranking
 * result is delivered.
 */
package com.lorrira.weather.weather_library.ui

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrira.weather.base_library.base.BaseActivity
import com.lorrira.weather.base_library.extend.OnLazyClickListener
import com.lorrira.weather.weather_library.R
import app.weather.ui.AirQualityAdapter as AirQualityRankingAdapter
import com.lorrira.weather.weather_library.data.response.air_quality.AirQualityBean
import com.lorrira.weather.weather_library.data.response.air_quality.AirQualityRankingResponse
import weather.presenter.AirQualityRankingPresenter
import weather.presenter.IAirQualityRankingPresenter
import kotlinx.android.synthetic.main.activity_air_quality_ranking.*

class AirQualityRankingActivity : BaseActivity(), OnLazyClickListener, IAirQualityRankingPresenter.IView {
    private val airQualityList = ArrayList<AirQualityBean>()
    private lateinit var airQualityRankingAdapter: AirQualityRankingAdapter
    // Created with this activity as its view, so results come back through showRanking and
    // showError.
    private val airQualityRankingPresenter = AirQualityRankingPresenter(this)
    private lateinit var headerView: View

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    override fun showRanking(
        airQualityRankingResponse: AirQualityRankingResponse,
        type: String,
        number: Int
    ) {
        // Only a result tagged "asc" replaces the list. Results of any other type, such as the
        // "desc" request made in logic, leave it unchanged.
        if (type == "asc") {
            airQualityRankingAdapter.setNewData(airQualityRankingResponse.result)
        }
    }

    override fun logic() {
        airQualityRankingPresenter.getAirQualityRanking(this)
        airQualityRankingPresenter.getAirQualityRanking(this, "desc", 1)
    }

    override fun init() {

        iv_back.setOnClickListener(this)

        airQualityRankingAdapter = AirQualityRankingAdapter(airQualityList)

        rv_airQualityRanking.apply {
            setHasFixedSize(true)
            adapter = airQualityRankingAdapter
            layoutManager = LinearLayoutManager(this@AirQualityRankingActivity)
        }

        // Inflated with no parent and added as the adapter's header, so it sits above the ranking
        // rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_air_quality_ranking, null)
        airQualityRankingAdapter.addHeaderView(headerView)
    }

    override fun onLazyClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun showError(type: String, number: Int) {

    }


    override fun resLayout(): Int {
        return R.layout.activity_air_quality_ranking
    }

}
