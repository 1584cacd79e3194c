/*
 * Shows four grid settings, which are kept under numeric string keys, in a GridLayout filled from
 * a view binding, and remembers the last values shown. updateConfig reads each key that is present
 * in params, stores its value in currentConfig truncated to Int, writes a scaled text form into
 * the matching field, and colours that field orange when it differs from defaultParams, unless
 * mContentType is 4. resetDefaultConfig sends the stored defaults through the same path, so
 * setContentType and setDefaultConfig only take effect on a later update.
 */
package com.dortevia.application.customviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridLayout
import com.dortevia.icannetzero.databinding.ViewUpcsGridEnterServiceChartBinding
import java.util.Locale

class UpcsGridEnterServiceChartView : GridLayout {

    /**
     * Set by init from every constructor, so it exists before any public method runs.
     */
    lateinit var binding : ViewUpcsGridEnterServiceChartBinding

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * Read only by resetDefaultConfig, in the raw units that updateConfig scales; for example,
     * 6010 shows as 60.10.
     */
    private var defaultConfig: Map<String, Int> = mapOf(
        "79" to 105, // 最大可接受電壓
        "85" to 6010, // 最大可接受頻率
        "83" to 917, // 最小可接受電壓
        "84" to 5950 // 最小可接受頻率
    )

    /**
     * Keeps the last Int shown under each key; keys missing from params keep their earlier values.
     */
    val currentConfig: MutableMap<String, Any> = mutableMapOf()

    var mContentType = 4

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        binding = ViewUpcsGridEnterServiceChartBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setDefaultConfig(config: Map<String, Int>) {
        this.defaultConfig = config
    }

    fun setContentType(type: Int) {
        mContentType = type
    }

    fun resetDefaultConfig() {
        // Passing the defaults as both arguments makes every value equal its default, so each
        // field comes out white.
        updateConfig(defaultConfig, defaultConfig)
    }

    fun updateConfig(params: Map<String, Any>, defaultParams: Map<String, Any>) {

        //Max Voltage
        params["79"]?.let {
            val paramValue = params["79"].toString()
            currentConfig["79"] = params["79"].toString().toDouble().toInt()

            binding.maxVoltage.setText(paramValue)
            // This field is shown unscaled and compared as text, unlike the three fields below; a
            // missing default counts as 0.
            if (paramValue != (defaultParams["79"] ?: 0).toString() && mContentType != 4) {
                binding.maxVoltage.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            } else {
                binding.maxVoltage.setTextColor(Color.WHITE) // 恢復顏色為白色
            }
        }
        //Max Voltage

        //Max freq.
        params["85"]?.let {
            currentConfig["85"] = params["85"].toString().toDouble().toInt()

            val paramValueDouble = params["85"].toString().toDouble()
            // Scales by 0.01 under Locale.US so the separator is a dot: 6010 becomes 60.10.
            val paramValue = String.format(Locale.US,"%.2f", paramValueDouble.times(0.01))
            binding.maxFrequency.setText(paramValue)
            if (paramValueDouble != (defaultParams["85"] ?: 0).toString().toDouble() && mContentType != 4) {
                binding.maxFrequency.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            } else {
                binding.maxFrequency.setTextColor(Color.WHITE) // 恢復顏色為白色
            }
        }
        //Max freq.

        //Min vol.
        params["83"]?.let {
            currentConfig["83"] = params["83"].toString().toDouble().toInt()

            val paramValueDouble = params["83"].toString().toDouble()
            // Scales by 0.1 to one decimal: 917 becomes 91.7.
            val paramValue = String.format(Locale.US,"%.1f", paramValueDouble.times(0.1))
            binding.minVoltage.setText(paramValue)
            if (paramValueDouble != (defaultParams["83"] ?: 0).toString().toDouble() && mContentType != 4) {
                binding.minVoltage.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            } else {
                binding.minVoltage.setTextColor(Color.WHITE) // 恢復顏色為白色
            }
        }
        //Min vol.

        //Min freq.
        params["84"]?.let {
            currentConfig["84"] = params["84"].toString().toDouble().toInt()

            val paramValueDouble = params["84"].toString().toDouble()
            // Same 0.01 scale as the maximum: 5950 becomes 59.50.
            val paramValue = String.format(Locale.US,"%.2f", paramValueDouble.times(0.01))
            binding.minFrequency.setText(paramValue)
            if (paramValueDouble != (defaultParams["84"] ?: 0).toString().toDouble() && mContentType != 4) {
                binding.minFrequency.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            } else {
                binding.minFrequency.setTextColor(Color.WHITE) // 恢復顏色為白色
            }
        }
        //Min freq.

    }

}
