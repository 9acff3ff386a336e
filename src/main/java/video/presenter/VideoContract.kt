/*
 * Contract between the video screen and its presenter. The view supplies its host activity, which
 * requests are bound to, and receives its presenter through setPresenter. The presenter loads city
 * coordinates or a video list and reports the outcome to a listener.
 */
package video.presenter

import com.lorrira.weather.base_library.callback.AccountCallbacks
import com.lorrira.weather.base_library.mvp.BaseView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.lorrira.weather.video_library.data.CityLngAndLatBean
import com.lorrira.weather.video_library.data.VideoListBean

interface VideoContract {

    interface View : BaseView<Presenter> {
        /**
         * 获得所在的Activity
         */
        fun getHostActivity(): RxAppCompatActivity

    }

    interface Presenter : AccountCallbacks {

        fun loadCityLngAndLat(cityCode: String, dataBean: AccountCallbacks.AccountResultListener<CityLngAndLatBean>)

        fun loadVideoList(videoType: String, dataBean: AccountCallbacks.AccountResultListener<VideoListBean>)
    }
}
