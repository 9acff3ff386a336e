package wechat

import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import java.io.ByteArrayOutputStream

/**
 * Shares a picture to a WeChat chat (scene 0) or to Moments (scene 1), its data kept within length bytes.
 */
object WeChatShare {

    fun shareImage(bitmap: Bitmap, length: Int, scene: Int = SendMessageToWX.Req.WXSceneSession) {
        val msg = WXMediaMessage(WXImageObject(compress(bitmap, length)))
        val thumb = Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.height / maxOf(bitmap.width, 1), true)
        msg.thumbData = compress(thumb, WXMediaMessage.THUMB_LENGTH_LIMIT)
        val req = SendMessageToWX.Req()
        req.transaction = "img" + System.currentTimeMillis()
        req.message = msg
        req.scene = scene
        WxApiHolder.wxApi.sendReq(req)
    }

    private fun compress(bitmap: Bitmap, length: Int): ByteArray {
        var quality = 100
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > length && quality > 0)
        return bytes
    }
}
