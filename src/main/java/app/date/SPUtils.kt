/*
 * Stores and reads single preference values by key, choosing the typed SharedPreferences call from
 * the runtime type of the value or of the supplied default. Most operations use the FILE_NAME
 * file, and the overloads taking a filename work on any named file. Every write goes through
 * SharedPreferencesCompat, which uses a reflectively found apply and falls back to a blocking
 * commit. The context is fetched from AppGlobals on each call, so it must be available before any
 * method here runs.
 */
package app.date

import android.content.Context
import android.content.SharedPreferences
import com.lorrira.weather.base_library.extend.AppGlobals
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * SharedPreferences的操作工具类
 */
object SPUtils {
    /**
     * Preferences file used by the single-key putObject and getObject, remove, clear, contains and
     * all.
     */
    val FILE_NAME = "yc_weather_shared_data"
    val BROKER_SHARED_DATA_NOT_CLEAR = "yc_weather_shared_data_not_clear"

    /**
     * 保存数据
     *
     * @param key    SP的key
     * @param obj    SP的value
     */
    fun putObject(key: String, obj: Any) {
        val sp = AppGlobals.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // Only String, Int, Boolean, Float and Long keep their type; anything else, such as a
        // Double 1.5, is stored as its toString text "1.5" and must be read back with a String
        // default.
        when (obj) {
            is String -> {
                editor.putString(key, obj)
            }

            is Int -> {
                editor.putInt(key, obj)
            }

            is Boolean -> {
                editor.putBoolean(key, obj)
            }

            is Float -> {
                editor.putFloat(key, obj)
            }

            is Long -> {
                editor.putLong(key, obj)
            }

            else -> {
                editor.putString(key, obj.toString())
            }
        }
        SharedPreferencesCompat.applyChanges(editor)
    }

    /**
     * Same dispatch as the single-file overload, but on the named file; Int values are also logged
     * through TLogger with the key in the tag.
     */
    fun putObject(filename: String, key: String, obj: Any) {
        val sp = AppGlobals.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE)
        val editor = sp.edit()
        when (obj) {
            is String -> {
                editor.putString(key, obj)
            }

            is Int -> {
                TLogger.logWithTag(("------>$key"), obj.toString())
                editor.putInt(key, obj)
            }

            is Boolean -> {
                editor.putBoolean(key, obj)
            }

            is Float -> {
                editor.putFloat(key, obj)
            }

            is Long -> {
                editor.putLong(key, obj)
            }

            else -> {
                editor.putString(key, obj.toString())
            }
        }
        SharedPreferencesCompat.applyChanges(editor)
    }

    /**
     * 得到保存数据的方法
     *
     * @param key           SP的key
     * @param defaultObject 默认value
     * @return 根据defaultObject的类型，更恰当的方法来获取value
     */
    fun getObject(key: String, defaultObject: Any): Any? {
        val sp = AppGlobals.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // The default's type picks the getter, so it must match how the key was written:
        // SharedPreferences throws ClassCastException when, say, an Int was stored and a String
        // default is passed.
        when (defaultObject) {
            is String -> {
                return sp.getString(key, defaultObject)
            }

            is Int -> {
                return sp.getInt(key, defaultObject)
            }

            is Boolean -> {
                return sp.getBoolean(key, defaultObject)
            }

            is Float -> {
                return sp.getFloat(key, defaultObject)
            }

            is Long -> {
                return sp.getLong(key, defaultObject)
            }

            else -> {
                // For other default types the stored string is read with null as fallback; the
                // passed default is never returned, so a missing key gives null.
                return sp.getString(key, null)
            }
        }
    }

    fun getObject(filename: String, key: String, defaultObject: Any): Any? {
        val sp = AppGlobals.getContext().getSharedPreferences(filename, Context.MODE_PRIVATE)
        val editor = sp.edit()
        when (defaultObject) {
            is String -> {
                return sp.getString(key, defaultObject)
            }

            is Int -> {
                return sp.getInt(key, defaultObject)
            }

            is Boolean -> {
                return sp.getBoolean(key, defaultObject)
            }

            is Float -> {
                return sp.getFloat(key, defaultObject)
            }

            is Long -> {
                return sp.getLong(key, defaultObject)
            }

            else -> {
                // As in the single-file getter, a missing key gives null here, not the default.
                return sp.getString(key, null)
            }
        }
    }

    /**
     * 移除某个key值已经对应的值
     */
    fun remove(key: String) {
        val sp = AppGlobals.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.remove(key)
        SharedPreferencesCompat.applyChanges(editor)
    }

    /**
     * 清除所有数据
     */
    fun clear() {
        val sp = AppGlobals.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // Empties only the FILE_NAME file; files written through the filename overloads keep their
        // values.
        editor.clear()
        SharedPreferencesCompat.applyChanges(editor)
    }

    /**
     * 查询某个key是否已经存在
     */
    operator fun contains(key: String): Boolean {
        val sp = AppGlobals.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        return sp.contains(key)
    }

    /**
     * 返回所有的键值对
     */
    val all: Map<String, *>
        get() {
            val sp = AppGlobals.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            val editor = sp.edit()
            // Returns every key in the FILE_NAME file with the value types they were stored with.
            return sp.getAll()
        }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private object SharedPreferencesCompat {
        /**
         * Looked up once when the object is first used and reused for every edit; null means no
         * apply method was found.
         */
        private val applyMethod: Method? = findApplyMethod()

        /**
         * 反射查找apply的方法
         */
        private fun findApplyMethod(): Method? {
            try {
                val clz: Class<*>? = SharedPreferences.Editor::class.java
                return clz!!.getMethod("apply")
            } catch (e: NoSuchMethodException) {
            }
            return null
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        fun applyChanges(editor: SharedPreferences.Editor) {
            // An edit either applies asynchronously via apply, which updates memory at once and
            // writes to disk later, or, when apply is missing or its reflective call throws one of
            // the caught exceptions, falls through to commit, which writes synchronously on the
            // calling thread.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor)
                    return
                }
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
            editor.commit()
        }
    }
}
