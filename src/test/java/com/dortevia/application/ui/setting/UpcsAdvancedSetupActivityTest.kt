/*
 * Checks how the advanced-setup screen and its three grid chart views show configuration values.
 * The first test seeds two singleton config maps, opens the screen for a PBG-NB0 sign-in and
 * switches grid profiles through the profile text. The second drives each chart view on its own
 * with updateConfig, which compares current values to defaults to choose orange or white and keeps
 * the current values as integers.
 */
package com.dortevia.application.ui.setting

import android.graphics.Color
import android.widget.TextView
import com.dortevia.application.clickText
import com.dortevia.application.customviews.UpcsGridEnterServiceChartView
import com.dortevia.application.customviews.UpcsGridFrequencyDisturbanceTripChartView
import com.dortevia.application.customviews.UpcsGridVoltageDisturbanceTripChartView
import com.dortevia.application.data.GridProfileHecoConfigData
import com.dortevia.application.data.GridProfileLumaEnergyConfigData
import com.dortevia.application.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpcsAdvancedSetupActivityTest {

    /**
     * The highlight colour for a value that differs from its default.
     */
    private val orange = Color.parseColor("#FF9800")

    private fun shown(vararg views: TextView) = views.map { it.text.toString() }

    @Test
    fun choosingAProfileFillsTheChartsWithItsValues() {
        // Both singletons are reset before seeding, so values left by other tests cannot change
        // what the profiles show.
        GridProfileHecoConfigData.resetInstance()
        GridProfileLumaEnergyConfigData.resetInstance()
        // Seeded before the activity is built; LUMA's value differs from the 105 default, and
        // HECO's 6600 later shows as 66.00.
        GridProfileLumaEnergyConfigData.getInstance().mCurrentConfig_72["79"] = 110
        GridProfileHecoConfigData.getInstance().mCurrentConfig_72["18"] = 6600
        signIn(100, "PBG-NB0", true)
        val activity = Robolectric.buildActivity(UpcsAdvancedSetupActivity::class.java).setup().get()
        val enter = activity.binding.enterServiceChart.binding
        val voltage = activity.binding.voltageTripChart.binding
        val frequency = activity.binding.frequencyTripChart.binding

        assertEquals("Grid profile: IEEE SB Standard", activity.binding.gridProfileText.text)
        // Frequency values are divided by 100 and shown with two decimals, as 6010 reads 60.10;
        // minimum voltage keeps each profile's own format, 91.7 here and 88.0 under LUMA.
        assertEquals(listOf("105", "60.10", "91.7", "59.50"), shown(enter.maxVoltage, enter.maxFrequency, enter.minVoltage, enter.minFrequency))
        assertEquals(
            listOf("120", "0.16", "110", "13.00", "88", "21.00", "50", "2.00"),
            shown(voltage.ov2Voltage, voltage.ov2Time, voltage.ov1Voltage, voltage.ov1Time, voltage.uv1Voltage, voltage.uv1Time, voltage.uv2Voltage, voltage.uv2Time)
        )
        assertEquals(
            listOf("62.00", "0.16", "61.20", "300.00", "58.50", "300.00", "56.50", "0.16"),
            shown(frequency.of2Frequency, frequency.of2Time, frequency.of1Frequency, frequency.of1Time, frequency.uf1Frequency, frequency.uf1Time, frequency.uf2Frequency, frequency.uf2Time)
        )

        // A value changed from its default shows orange; the others white.
        clickText(activity, "Grid profile: IEEE SB Standard")
        clickText(activity, "LUMA Energy")
        assertEquals("Grid profile: LUMA Energy", activity.binding.gridProfileText.text)
        assertEquals(listOf("110", "88.0"), shown(enter.maxVoltage, enter.minVoltage))
        // Only the seeded 110 differs from its default, so it alone turns orange.
        assertEquals(listOf(orange, Color.WHITE), listOf(enter.maxVoltage.currentTextColor, enter.minVoltage.currentTextColor))

        // HECO is grid type 4: a changed value stays white.
        clickText(activity, "Grid profile: LUMA Energy")
        clickText(activity, "HECO")
        assertEquals(listOf("66.00", "63.00", "180.00", "57.00", "50.00"), shown(frequency.of2Frequency, frequency.of1Frequency, frequency.of1Time, frequency.uf1Frequency, frequency.uf2Frequency))
        assertEquals(Color.WHITE, frequency.of2Frequency.currentTextColor)
        // HECO also changes values not seeded here, such as the second under-voltage value, which
        // reads 50 under the first profile and 10 now.
        assertEquals("10", voltage.uv2Voltage.text.toString())
    }

    @Test
    fun chartsColourAndKeepValuesAsTheirRulesSay() {
        val context = RuntimeEnvironment.getApplication()

        val enter = UpcsGridEnterServiceChartView(context)
        // Each view is given a content type before updateConfig, whose first map holds the current
        // values and second the defaults.
        enter.setContentType(1)
        // Max voltage compares as text, the others as numbers.
        enter.updateConfig(mapOf("79" to "105.0", "85" to "6010.0"), mapOf("79" to 105, "85" to 6010))
        // 105.0 as text differs from 105, so it turns orange, while 6010.0 equals 6010 as a number
        // and stays white.
        assertEquals(listOf(orange, Color.WHITE), listOf(enter.binding.maxVoltage.currentTextColor, enter.binding.maxFrequency.currentTextColor))
        // Current values are kept as integers, not as the strings passed in.
        assertEquals(mapOf<String, Any>("79" to 105, "85" to 6010), enter.currentConfig)

        // With no default, a value compares against 0.
        val frequency = UpcsGridFrequencyDisturbanceTripChartView(context)
        frequency.setContentType(0)
        frequency.updateConfig(mapOf("20" to 4999.9, "104" to 0), emptyMap())
        // 4999.9 divided by 100 is 49.999, shown rounded as 50.00 and orange since it is not 0;
        // key 104 is 0 and stays white.
        assertEquals(listOf("50.00", "0.00"), shown(frequency.binding.uf2Frequency, frequency.binding.uf2Time))
        assertEquals(listOf(orange, Color.WHITE), listOf(frequency.binding.uf2Frequency.currentTextColor, frequency.binding.uf2Time.currentTextColor))
        // The stored value drops the fraction: 4999.9 becomes 4999.
        assertEquals(4999, frequency.currentConfig["20"])

        // Reset shows the view's own defaults, all white.
        val voltage = UpcsGridVoltageDisturbanceTripChartView(context)
        voltage.setContentType(1)
        voltage.updateConfig(mapOf("78" to 115), mapOf("78" to 110))
        assertEquals(orange, voltage.binding.ov1Voltage.currentTextColor)
        voltage.resetDefaultConfig()
        assertEquals(listOf("110", "13.00", "88", "21.00", "50", "2.00"),
            shown(voltage.binding.ov1Voltage, voltage.binding.ov1Time, voltage.binding.uv1Voltage, voltage.binding.uv1Time, voltage.binding.uv2Voltage, voltage.binding.uv2Time))
        assertEquals(Color.WHITE, voltage.binding.ov1Voltage.currentTextColor)
        // Reset also puts the default 110 back into the current values.
        assertEquals(110, voltage.getCurrentConfig()["78"])
    }
}
