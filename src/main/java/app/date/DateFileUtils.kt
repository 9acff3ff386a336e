package app.date

import android.content.Context

/**
 * Reads data files shipped in the app's assets.
 */
object DateFileUtils {

    /**
     * The whole asset as UTF-8 text.
     */
    fun readJsonFile(context: Context, assetName: String): String =
        context.assets.open(assetName).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
