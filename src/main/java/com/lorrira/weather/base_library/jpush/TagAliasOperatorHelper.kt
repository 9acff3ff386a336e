package com.lorrira.weather.base_library.jpush

import android.content.Context
import cn.jpush.android.api.JPushInterface

/**
 * 极光推送标签操作: runs a TagAliasBean's tag action (add, set, delete, clean) through JPush.
 */
class TagAliasOperatorHelper private constructor() {

    class TagAliasBean {
        var action = 0
        var tags: Set<String>? = null
        var isAliasAction = false
    }

    fun handleAction(context: Context?, sequence: Int, bean: TagAliasBean?) {
        if (context == null || bean == null || bean.isAliasAction) return
        val tags = bean.tags ?: emptySet()
        when (bean.action) {
            ACTION_ADD -> JPushInterface.addTags(context, sequence, tags)
            ACTION_SET -> JPushInterface.setTags(context, sequence, tags)
            ACTION_DELETE -> JPushInterface.deleteTags(context, sequence, tags)
            ACTION_CLEAN -> JPushInterface.cleanTags(context, sequence)
        }
    }

    companion object {
        const val ACTION_ADD = 1
        const val ACTION_SET = 2
        const val ACTION_DELETE = 3
        const val ACTION_CLEAN = 4

        private val instance = TagAliasOperatorHelper()

        fun getInstance(): TagAliasOperatorHelper = instance
    }
}
