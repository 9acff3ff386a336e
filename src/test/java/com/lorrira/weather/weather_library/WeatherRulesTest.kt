/*
 * Checks the fixed conversion rules of WeatherConverter and WeatherBusinessConstant with known
 * inputs: AQI bands and colours, sky codes, alert codes, wind direction and level, and the
 * ten-city limit in CityManageActivity. Only the last test touches shared state, the
 * AddedCityStore list, and it clears that list again at the end.
 */
package com.lorrira.weather.weather_library

import android.graphics.Color
import android.widget.ImageView
import com.lorrira.weather.weather_library.data.response.citymanage.HasAddCitybean
import com.lorrira.weather.weather_library.ui.CityManageActivity
import com.lorrira.weather.weather_library.ui.SearchCityActivity
import converter.WeatherConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weather.constant.AddedCityStore
import weather.constant.WeatherBusinessConstant

@RunWith(RobolectricTestRunner::class)
class WeatherRulesTest {

    /** China AQI bands: 0-50 优, 51-100 良, 101-150 轻度, 151-200 中度, 201-300 重度, above 严重. */
    @Test
    fun aqiLevelsAndColours() {
        // Pairs of AQI and band index at each boundary; 50.4 already maps to band 1, so band 0
        // ends at exactly 50.
        val cases = listOf(0.0 to 0, 50.0 to 0, 50.4 to 1, 100.0 to 1, 101.0 to 2, 150.0 to 2, 151.0 to 3, 200.0 to 3, 201.0 to 4, 300.0 to 4, 301.0 to 5)
        for ((aqi, level) in cases) assertEquals("aqi $aqi", level, WeatherConverter.getAqiLevelIndex(aqi))
        assertEquals("轻度", WeatherConverter.getAqiText(120.0))
        // 400 lies above 300, in the top band, and gets that band's colour.
        assertEquals(Color.parseColor("#9F257F"), WeatherConverter.getAqiColor(400.0))
        // 250 falls in band 4, between 201 and 300, whose stroke background is the one expected.
        assertEquals(R.drawable.bg_shape_stroke_3_e82b00, WeatherConverter.getAirQualityBackground(250.0))
        // Six stroke drawables, one for each band index from 0 to 5.
        assertEquals(6, WeatherBusinessConstant.aqiStrokeDrawables.size)
        // PM2.5 has its own limits: 80 is above 75, so 轻度
        assertEquals("轻度", WeatherConverter.convertAirQuality(80.0))
    }

    @Test
    fun skyconNamesAndIcons() {
        assertEquals("晴", WeatherConverter.getSkyconText("CLEAR_NIGHT"))
        assertEquals(R.drawable.clear_night, WeatherConverter.getSkyconIcon("CLEAR_NIGHT"))
        assertEquals("雨夹雪", WeatherConverter.getSkyconText("SLEET"))
        // Fog has no icon of its own and shares the haze drawable.
        assertEquals(R.drawable.haze, WeatherConverter.getSkyconIcon("FOG"))
        // Hail and sleet both count among the snow codes.
        assertTrue("HAIL" in WeatherBusinessConstant.snowCodes && "SLEET" in WeatherBusinessConstant.snowCodes)
    }

    /** An alert code is two digits of type and two of level: 0902 = 雷电, 黄色. */
    @Test
    fun alertCodeGivesTypeAndLevel() {
        val code = "0902"
        assertEquals("雷电", WeatherConverter.getAlertTypeName(code.substring(0, 2)))
        assertEquals(R.drawable.alert_thunder, WeatherConverter.getAlertTypeIcon(code.substring(0, 2)))
        assertEquals("黄色", WeatherConverter.getAlertLevelName(code.substring(2)))
        // Level code 04 maps to the colour checked here.
        assertEquals(Color.parseColor("#E82B00"), WeatherConverter.getAlertLevelColor("04"))
    }

    @Test
    fun windDirectionAndLevel() {
        // 350 degrees still counts as north, just like 90 counts as east.
        assertEquals("北风", WeatherConverter.getWindDirectionText(350.0))
        assertEquals("东风", WeatherConverter.getWindDirectionText(90.0))
        // A speed of 0.5 falls in the lowest level, 0.
        assertEquals(0, WeatherConverter.getWindLevel(0.5))
        assertEquals(3, WeatherConverter.getWindLevel(12.0))
    }

    /** Ten cities, the location city among them, are the most: the add button opens no search. */
    @Test
    fun atMostTenCities() {
        AddedCityStore.addedCities.clear()
        // Ten cities fill the store up to the limit.
        repeat(10) { i -> AddedCityStore.addedCities.add(HasAddCitybean.DataBean().apply { cityName = "c$i"; cityCode = "$i" }) }
        // Only create() runs, which is enough for the add button's click handler to check the
        // count.
        val activity = Robolectric.buildActivity(CityManageActivity::class.java).create().get()
        activity.findViewById<ImageView>(R.id.iv_add).performClick()
        // A null next activity proves the click opened nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        // With nine cities left, the same click must open the search.
        AddedCityStore.addedCities.removeAt(9)
        activity.findViewById<ImageView>(R.id.iv_add).performClick()
        assertEquals(SearchCityActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The shared store is emptied so later tests start without these cities.
        AddedCityStore.addedCities.clear()
    }
}
