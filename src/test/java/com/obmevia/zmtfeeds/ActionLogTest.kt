/*
 * Follows ad impression rows in the action log kept by DbUtil and ActionsDao. The first test moves
 * one row through its states by calling DbUtil directly: inserted waiting with logStatus -1, made
 * ready by a 200 win reply, locked when handed out, marked 999 when sent, then deleted on the next
 * sendLog. The second test lets ZMTService.upload call the win URL and send the row against
 * StandInServer, counting the server's log events.
 */
package com.obmevia.zmtfeeds

import com.lorrira.weather.base_library.network.retrofit.http.interceptor.HostRedirectInterceptor
import com.obmevia.zmtfeeds.api.ZMTNFAdInfo
import com.obmevia.zmtfeeds.dao.ActionsDao
import com.obmevia.zmtfeeds.model.AdTracking
import com.obmevia.zmtfeeds.service.ZMTService
import com.obmevia.zmtfeeds.util.DbUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** TABLE_ACTIONS through ZMTProvider: an ad impression waits for its win notice, is handed out once, then removed when sent; ZMTService does the sending. */
@RunWith(RobolectricTestRunner::class)
class ActionLogTest {

    @Test
    fun adImpressionIsWrittenWaitsForItsWinNoticeThenIsSentAndRemoved() {
        val ctx = RuntimeEnvironment.getApplication()
        val db = DbUtil()
        val ad = ZMTNFAdInfo().apply {
            adId = "ad-1"
            adTrackings = arrayListOf(AdTracking().apply { eventType = 1; urls = arrayListOf("https://t.example/win?a=1") })
        }
        db.insertShowAd(ctx, "req-1", ad)
        db.insertShowAd(ctx, "req-1", ad) // the same impression is logged once
        val dao = ActionsDao(ctx)
        // Empty selection and no arguments read every row in the table.
        val rows = dao.query(null, "", arrayOf(), null)
        assertEquals(1, rows.size)
        // A new row starts at -1, which sendLog treats as not yet ready.
        assertEquals(-1, rows[0].logStatus)

        assertNull("no row is ready before its win notice answered", db.sendLog(ctx))
        // A 200 reply for the ad's win URL makes the row ready to send.
        db.resetWinDb(ctx, "https://t.example/win?a=1", "req-1", "ad-1", 200, 1)
        val sent = db.sendLog(ctx)!!
        assertEquals(listOf("ad-1"), sent.map { it.itemId })
        // Handing a row out sets isLocked to 1, which keeps it from being returned again.
        assertEquals(1, dao.getOne(null, "itemId = ?", arrayOf("ad-1"))!!.isLocked)
        assertNull("a locked row is not handed out twice", db.sendLog(ctx))

        // A 200 reply to the send marks the row as sent, logStatus 999.
        db.resetLogDb(ctx, sent, 200)
        assertEquals(999, dao.getOne(null, "itemId = ?", arrayOf("ad-1"))!!.logStatus)
        // This call deletes rows already marked as sent, leaving the table empty.
        db.sendLog(ctx)
        assertEquals(0, dao.query(null, "", arrayOf(), null).size)
    }

    @Test
    fun serviceCallsTheWinNoticeThenSendsTheRowAndMarksItSent() {
        // Reuses a server an earlier test started, or starts one on a free port.
        System.setProperty(HostRedirectInterceptor.SERVER_PROPERTY, StandInServer.baseUrl() ?: StandInServer.start(0, StandInServer.defaultDataDir()))
        val ctx = RuntimeEnvironment.getApplication()
        val ad = ZMTNFAdInfo().apply {
            adId = "ad-2"
            adTrackings = arrayListOf(AdTracking().apply { eventType = 1; urls = arrayListOf("https://assets.example/win.png") })
        }
        DbUtil().insertShowAd(ctx, "req-2", ad)
        // Counted before the upload, so log events from earlier tests do not change the result.
        val sent = StandInServer.events().count { it.startsWith("news.log particular") }

        Robolectric.setupService(ZMTService::class.java).upload()

        assertEquals(999, ActionsDao(ctx).getOne(null, "itemId = ?", arrayOf("ad-2"))!!.logStatus)
        // Exactly one new log event arrived, the one for this row.
        assertEquals(sent + 1, StandInServer.events().count { it.startsWith("news.log particular") })
        // Cleared so later tests do not send their requests to this server.
        System.clearProperty(HostRedirectInterceptor.SERVER_PROPERTY)
    }
}
