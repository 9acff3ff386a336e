/*
 * Declares the contract between an air-quality ranking screen and its presenter, with both view
 * callbacks echoing the request's type and number.
 */
package weather.presenter

import android.content.Context
import androidx.annotation.IntRange
import com.lorrira.weather.weather_library.data.response.air_quality.AirQualityRankingResponse

interface IAirQualityRankingPresenter {

    interface IView {
        fun showRanking(resp : AirQualityRankingResponse, type: String, number: Int)

        fun showError(type: String, number: Int)
    }

    interface IPresenter {
        fun getAirQualityRanking(
            context: Context,
            type: String = "asc",
            @IntRange(from = 1, to = 200) number: Int = 200
        )
    }

}
