/*
 * Loads city coordinates and video lists through the shared HttpManager, binding each request to
 * the view's host activity. Each JSON reply is parsed with the app's Gson and the result is
 * reported to the caller's listener. The init block registers the presenter with its view, so
 * constructing it is enough to wire the pair.
 */
package video.presenter

import com.lorrira.weather.base_library.extend.AppGlobals
import com.lorrira.weather.base_library.callback.AccountCallbacks
import android.text.TextUtils as CharSequenceUtils
import com.lorrira.weather.base_library.network.retrofit.callback.HttpOnNextListener
import com.lorrira.weather.base_library.network.retrofit.exception.ApiErrorModel
import com.lorrira.weather.base_library.network.retrofit.http.HttpManager
import com.lorrira.weather.base_library.network.retrofit.http.RequestOption
import com.lorrira.weather.video_library.data.CityLngAndLatBean
import com.lorrira.weather.video_library.data.VideoListBean
import video.network.VideoService

class VideoPresenter(val view: VideoContract.View) : VideoContract.Presenter {

    override fun loadCityLngAndLat(
        cityCode: String,
        dataBean: AccountCallbacks.AccountResultListener<CityLngAndLatBean>
    ) {

        val manager = HttpManager.instance()
        // Options go on the shared manager instance right before the request that uses them, here
        // turning off the progress indicator.
        manager.setOption(RequestOption().apply {
            setShowProgress(false)
        })
        manager.doHttpDeal(
            view.getHostActivity(),
            manager.createService(VideoService::class.java).getCityLngAndLat(cityCode),
            object : HttpOnNextListener() {
                override fun onError(code: Int, model: ApiErrorModel?) {
                    super.onError(code, model)
                    // Runs the base class error handling first, then tells the caller the request
                    // failed.
                    dataBean.onFailure()
                }

                override fun onNext(json: String) {
                    // An empty reply returns without calling the listener at all, so neither
                    // onSuccess nor onFailure fires.
                    if (CharSequenceUtils.isEmpty(json)) {
                        return
                    }
                    try {
                        val data = AppGlobals.getGson()
                            .fromJson(json, CityLngAndLatBean::class.java) as CityLngAndLatBean
                        // Only errcode 0 counts as success; a reply with errcode 1, for example,
                        // parses fine but is reported through onFailure.
                        if (data.errcode == 0) {
                            dataBean.onSuccess(data)
                        } else {
                            dataBean.onFailure()
                        }
                    } catch (e: Exception) {
                        // Malformed JSON or a failed cast lands here and is reported as a failure
                        // instead of propagating.
                        e.printStackTrace()
                        dataBean.onFailure()
                    }
                }
            }
        )
    }

    override fun loadVideoList(
        videoType: String,
        dataBean: AccountCallbacks.AccountResultListener<VideoListBean>
    ) {
        val manager = HttpManager.instance()
        manager.setOption(RequestOption().apply {
            setShowProgress(false)
        })
        manager.doHttpDeal(
            view.getHostActivity(),
            manager.createService(VideoService::class.java).getVideoList(videoType),
            object : HttpOnNextListener() {
                override fun onError(code: Int, model: ApiErrorModel?) {
                    super.onError(code, model)
                    dataBean.onFailure()
                }

                // Same flow as the coordinate request: an empty reply is ignored, errcode 0
                // succeeds, and anything else fails.
                override fun onNext(json: String) {
                    if (CharSequenceUtils.isEmpty(json)) {
                        return
                    }
                    try {
                        val data = AppGlobals.getGson()
                            .fromJson(json, VideoListBean::class.java) as VideoListBean
                        if (data.errcode == 0) {
                            dataBean.onSuccess(data)
                        } else {
                            dataBean.onFailure()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dataBean.onFailure()
                    }
                }
            }
        )
    }


    /**
     * Runs during construction, handing this presenter to the view before any load method can be
     * called.
     */
    init {
        view.setPresenter(this)
    }

}
