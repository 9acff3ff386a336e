package router

import com.alibaba.android.arouter.launcher.ARouter

/** The app's way to ARouter. */
object Router {
    @JvmStatic
    fun getInstance(): ARouter = ARouter.getInstance()

    @get:JvmName("instance")
    val instance: ARouter get() = ARouter.getInstance()
}
