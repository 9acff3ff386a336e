/*
 * Builds a tag-setting request that carries a single tag and passes it, with the caller's sequence
 * number, to TagAliasOperatorHelper. Before that, it records through AccessManager that tag
 * setting has not yet succeeded.
 */
package com.lorrira.weather.base_library.jpush

import com.lorrira.weather.base_library.BaseApplication
import com.lorrira.weather.base_library.constants.AccessManager
import java.util.LinkedHashSet

/**
 *  描述： 设置极光推送标签
 */
class JPushUtil {

    companion object {

        fun setTag(tag: String, sequence: Int) {
            AccessManager.setJiPushTagIsSuccess(false)
            val jPushMessage = TagAliasOperatorHelper.TagAliasBean()
            // 2: 设置标签
            jPushMessage.action = 2
            // The set is new on each call and holds exactly the one given tag.
            val tagTemp: MutableSet<String> = LinkedHashSet()
            tagTemp.add(tag)  //在tag中添加需要标记的标签
            jPushMessage.tags = tagTemp
            jPushMessage.isAliasAction = false
            TagAliasOperatorHelper.getInstance()
                .handleAction(BaseApplication.appContext, sequence, jPushMessage)
        }
    }

}
