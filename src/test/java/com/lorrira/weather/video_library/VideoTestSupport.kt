package com.lorrira.weather.video_library

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.constants.AccessManager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's application, with ARouter's own services handed over before its start (no dex scan here). */
class VideoTestApp : BaseApplication() {
    override fun onCreate() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        listOf("Root\$\$arouterapi", "Providers\$\$arouterapi").forEach {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it")
        }
        super.onCreate()
    }
}

/** Shared steps of the video tests: screens with an AppCompat theme, login, routes, waiting on the main looper. */
object VideoTestSupport {

    fun <T : Activity> start(cls: Class<T>, intent: Intent?): T {
        val controller = Robolectric.buildActivity(cls, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    fun logIn() = AccessManager.saveUserInfo(
        """{"errcode":0,"data":{"userId":"u1","nickname":"天气小王","headImageUrl":"https://assets.example/avatar/u1.png"}}"""
    )

    /** These routes on ARouter (the app's own table is not registered in tests). */
    fun routes(vararg routes: Pair<String, Class<*>>) {
        // ARouter keeps the first test's application; navigation must start from this one's.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        routes.groupBy { it.first.split("/")[1] }.forEach { (group, entries) ->
            ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
                entries.forEach { (path, cls) ->
                    val type = if (IProvider::class.java.isAssignableFrom(cls)) RouteType.PROVIDER else RouteType.ACTIVITY
                    atlas[path] = RouteMeta.build(type, cls, path, group, null, -1, Int.MIN_VALUE)
                }
            })
        }
    }

    /** The next screen the activity opens, passing over permission prompts. */
    fun nextScreen(activity: Activity): Intent {
        var next: Intent? = null
        waitFor {
            next = shadowOf(activity).nextStartedActivity
            while (next != null && next!!.component == null) next = shadowOf(activity).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        var met = condition()
        while (!met && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            met = condition()
        }
        assertTrue("timed out", met)
    }
}
