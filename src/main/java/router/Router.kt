/*
 * Gives app code one path to ARouter's singleton and supplies routes itself. registerBuiltIns
 * loads ARouter's own generated root and provider tables by reflection. registerRoutes passes the
 * routes map to addRouteGroup as groups built at run time. Paths point to class names held as
 * strings, so a class missing from the build only skips its own route.
 */
package router

import android.app.Activity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter

/** The app's way to ARouter, and the route table ARouter's dex scan cannot find here. */
object Router {
    @JvmStatic
    fun getInstance(): ARouter = ARouter.getInstance()

    /**
     * This property's getter is named instance() for Java, beside the static getInstance(); both
     * return the same ARouter singleton.
     */
    @get:JvmName("instance")
    val instance: ARouter get() = ARouter.getInstance()

    /** Every @Route of the app: path to class. */
    private val routes = mapOf(
        "/mainLibrary/main" to "com.lorrira.weather.MainActivity",
        "/web/weburl" to "com.lorrira.hweather.web_library.ui.CmmonWebViewActivity",
        "/weather/realtimeweather" to "com.lorrira.weather.weather_library.ui.RealTimeWeatherActivity",
        "/weather/airquality" to "com.lorrira.weather.weather_library.ui.AirQualityActivity",
        "/weather/router_weather_save_weather_url" to "weather.WeatherProviderImpl",
        "/infomation/zmtnewsfragment" to "app.news.ZmtNewsFragment",
        "/user/login" to "com.lorrira.weather.user_library.ui.login.LoginActivity",
        "/user/login/phone" to "com.lorrira.weather.user_library.ui.login.LoginPhoneActivity",
        "/user/login/withPhone" to "com.lorrira.weather.user_library.ui.mine.BindPhoneActivity",
        "/user/reflect" to "com.lorrira.weather.user_library.ui.account.ReflectActivity",
        "/user/account/myGold" to "com.lorrira.weather.user_library.ui.account.MyGoldActivity",
        "/user/account/reflectHistory" to "com.lorrira.weather.user_library.ui.account.ReflectHistoryActivity",
        "/user/center" to "com.lorrira.weather.user_library.ui.mine.MineCenterActivity",
        "/video/maker" to "com.lorrira.weather.video_library.ui.VideoCreateActivity",
        "/video/maker/inputInfo" to "com.lorrira.weather.video_library.ui.VideoInputInfoActivity",
        "/video/player" to "com.lorrira.weather.video_library.ui.VideoPlayerActivity"
    )

    /**
     * Before ARouter.init: hands ARouter its own services (interceptor, autowired) the way its
     * auto-register plugin does, through LogisticsCenter.register.
     */
    @JvmStatic
    fun registerBuiltIns() {
        // register is private in LogisticsCenter, so it is fetched by reflection and made
        // accessible; if the method is absent, getDeclaredMethod throws and setup stops here.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        listOf("Root\$\$arouterapi", "Providers\$\$arouterapi").forEach {
            // Each \$ is a literal dollar sign, so the names become ARouter$$Root$$arouterapi and
            // ARouter$$Providers$$arouterapi; the null receiver fits a static method.
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it")
        }
    }

    /** After ARouter.init: adds the app's routes, one group per first path segment; absent classes are skipped. */
    @JvmStatic
    fun registerRoutes() {
        // The group is the first path segment: "/user/login" splits into "", "user" and "login",
        // so index 1 gives user. The table yields six groups, and user holds seven routes.
        routes.entries.groupBy { it.key.split("/")[1] }.forEach { (group, entries) ->
            ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
                entries.forEach { (path, name) ->
                    val cls = try {
                        Class.forName(name)
                    } catch (e: ClassNotFoundException) {
                        // Returns only from this entry's lambda, so one missing class skips its
                        // own route while the rest of the group still loads.
                        return@forEach
                    }
                    // Activity is checked first, then IProvider; any other class, whatever it is,
                    // is registered as a FRAGMENT route.
                    val type = when {
                        Activity::class.java.isAssignableFrom(cls) -> RouteType.ACTIVITY
                        IProvider::class.java.isAssignableFrom(cls) -> RouteType.PROVIDER
                        else -> RouteType.FRAGMENT
                    }
                    // Map keys are unique, so each path becomes exactly one entry in its group's
                    // atlas.
                    atlas[path] = RouteMeta.build(type, cls, path, group, null, -1, Int.MIN_VALUE)
                }
            })
        }
    }
}
