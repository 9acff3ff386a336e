/*
 * Base fragment that inflates a layout and turns resume and pause into first-visible, visible and
 * invisible callbacks. These callbacks log and report page start and end to analytics. It can also
 * register with EventBus for the lifetime of the view. onViewCreated must run before onResume for
 * any visible callback to fire.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.date.TLogger
import com.trello.rxlifecycle2.components.support.RxFragment
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : RxFragment() {

    var isViewCreated = false
    private var isFirstLoad = true

    private fun dispatchVisibility() {
        when {
            // isFirstLoad is never reset, so a recreated view gets onVisible, not onFirstVisible.
            isViewCreated && isFirstLoad -> {
                onFirstVisible()
                isFirstLoad = false
            }
            isViewCreated && !isFirstLoad -> onVisible()
        }
    }

    /**
     * 首次可见时回调
     */
    open fun onFirstVisible() {
        TLogger.logInfo("${javaClass.simpleName}----onFirstVisible")
        MobclickAgent.onPageStart(javaClass.simpleName)

    }

    open fun onInvisible() {
        TLogger.logInfo("${javaClass.simpleName}----onInvisible")
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    open fun onVisible() {
        TLogger.logInfo("${javaClass.simpleName}----onVisible")
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    /**
     * Return true to register in onViewCreated and unregister in onDestroyView.
     */
    open fun useEventBus() = false

    abstract fun getLayoutRes(): Int


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
        TLogger.logInfo("${javaClass.simpleName}--life-onPause")
    }

    override fun onResume() {
        super.onResume()
        dispatchVisibility()
        TLogger.logInfo("${javaClass.simpleName}---life-onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TLogger.logInfo("${javaClass.simpleName}---life-onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }
    }

    fun <T : View> findView(resId: Int): T {
        // Only valid between onCreateView and onDestroyView; outside that, view is null and !!
        // throws.
        return this.view!!.findViewById(resId)
    }
}
