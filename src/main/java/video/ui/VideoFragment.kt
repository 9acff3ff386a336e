/*
 * Shows one category of videos in a two-column grid and opens the player when an item is tapped.
 * On first visibility it restores the type, then creates the presenter, which calls setPresenter
 * back. It then builds the adapter and requests the list. This order matters because initData
 * needs the presenter and the result handler needs the adapter. An analytics event is logged for
 * the category as well.
 */
package video.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.date.ScreenUtils
import com.lorrira.weather.base_library.callback.AccountCallbacks
import intents.ActivityIntents
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lorrira.weather.base_library.widgets.GirdItemDecoration
import com.lorrira.weather.video_library.R
import com.lorrira.weather.video_library.data.VideoListBean
import com.lorrira.weather.video_library.ui.VideoPlayerActivity
import ui.base.BaseFragment
import video.adapter.VideoAdapter
import video.constant.VideoConstants
import video.presenter.VideoContract
import video.presenter.VideoPresenter

class VideoFragment(var type: String = VideoConstants.TYPE_BEAUTY) : BaseFragment(), VideoContract.View,
    VideoAdapter.OnClickListener {
    companion object {
        fun newInstance(type: String): VideoFragment {
            // The type is kept in the arguments, which the system gives back to a recreated tab.
            return VideoFragment(type).apply { arguments = Bundle().apply { putString("type", type) } }
        }
    }

    override fun getLayoutRes(): Int {
        return com.lorrira.weather.video_library.R.layout.fragment_video
    }

    private var presenter: VideoContract.Presenter? = null;
    private lateinit var videoAdapter: VideoAdapter
    /**
     * Holds the loaded items; onClick indexes into it, so its order must match what the adapter
     * shows.
     */
    private var videoList= ArrayList<VideoListBean.DataBean>()

    override fun onFirstVisible() {
        super.onFirstVisible()
        // The type saved in the arguments wins; the constructor value is used only when no type
        // was saved.
        type = arguments?.getString("type") ?: type
        // The instance is not kept here; its init block stores it through setPresenter.
        VideoPresenter(this)
        initAdapter()
        initData()
        //美景、城市
        if (type.equals(VideoConstants.TYPE_BEAUTY)) {
            MobclickAgent.onEvent(activity!!, "Beautifulweather")
        } else {
            MobclickAgent.onEvent(activity!!, "Cityweather")
        }
    }

    override fun onVisible() {
        super.onVisible()
    }

    fun initAdapter(){
        var layoutManager=GridLayoutManager(activity,2)
        requireView().findViewById<RecyclerView>(R.id.rcvVideo).layoutManager = layoutManager
        videoAdapter= VideoAdapter(this)
        // Spacing of 12 dp is converted to pixels for the current screen density.
        requireView().findViewById<RecyclerView>(R.id.rcvVideo).addItemDecoration(GirdItemDecoration(ScreenUtils.dp2px(context, 12f)))
        requireView().findViewById<RecyclerView>(R.id.rcvVideo)?.adapter=videoAdapter
    }

    fun initData(){
        presenter?.loadVideoList(type, object : AccountCallbacks.AccountResultListener<VideoListBean> {
            override fun onSuccess(dataBean: VideoListBean) {
                // A null or empty list leaves the items already shown unchanged.
                if (dataBean.data!=null && dataBean.data?.size!!>0) {
                    videoList.clear()
                    videoList.addAll(dataBean.data!!)
                    // Skips the adapter update if the reply arrives before the adapter exists.
                    if(isVideoAdapterInit()) {
                        videoAdapter.setData(videoList)
                    }
                }
            }

            // Failures are ignored, so the grid keeps whatever it showed before.
            override fun onFailure() {
            }
        })
    }


    override fun onClick(position: Int) {
        // Passes the tapped item to the player under the player's own key.
        startActivity(activity?.let { ActivityIntents.buildIntent(it, VideoPlayerActivity::class.java, arrayOf(VideoPlayerActivity.videoDataKey to videoList[position])) })
    }

    override fun setPresenter(presenter: VideoContract.Presenter) {
        this.presenter = presenter
    }

    override fun getHostActivity(): RxAppCompatActivity {
        // Assumes the host is an RxAppCompatActivity; any other host makes this cast throw.
        return activity!! as RxAppCompatActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun isVideoAdapterInit():Boolean{
        // Reports whether initAdapter has run, since reading an unset lateinit property throws.
        return  this::videoAdapter.isInitialized
    }
}
