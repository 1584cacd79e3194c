/*
 * Shows eight settings, four frequencies and four times kept under numeric string keys, in a
 * GridLayout filled from a view binding. updateConfig handles each key that is present in params
 * the same way: it stores the value in currentConfig truncated to Int, writes it into the matching
 * field scaled by 0.01 to two decimals, and colours the field white when it equals its
 * defaultParams entry or mContentType is 4, and orange otherwise. Keys missing from params leave
 * their field and stored value as they were. setContentType and setDefaultConfig repaint nothing
 * themselves and only affect later updateConfig or resetDefaultConfig calls.
 */
package com.dortevia.application.customviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridLayout
import com.dortevia.icannetzero.databinding.ViewUpcsGridFrequencyDisturbanceTripChartBinding
import java.util.Locale

class UpcsGridFrequencyDisturbanceTripChartView : GridLayout {

    lateinit var binding : ViewUpcsGridFrequencyDisturbanceTripChartBinding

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
     * Read only by resetDefaultConfig, which passes it to updateConfig both as the values and as
     * the defaults.
     */
    private var defaultConfig: Map<String, Int> = mapOf(
        "43" to 12720,
        "44" to 13200,
        "86" to 600
    )

    /**
     * Checked for every field: 4 forces white whatever the value, and any other value lets a
     * changed setting show orange.
     */
    var mContentType = 4

    /**
     * Holds the last Int written for each key and is never cleared by this class, so keys from
     * earlier calls stay.
     */
    val currentConfig: MutableMap<String, Any> = mutableMapOf()

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Called from each constructor, so the lateinit binding is set before any other member
        // uses it.
        binding = ViewUpcsGridFrequencyDisturbanceTripChartBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setDefaultConfig(config: Map<String, Int>) {
        this.defaultConfig = config
    }

    fun setContentType(type: Int) {
        mContentType = type
    }

    fun resetDefaultConfig() {
        updateConfig(defaultConfig, defaultConfig)
    }

    fun updateConfig(params: Map<String, Any>, defaultParams: Map<String, Any>) {

        //OF2動作頻率
        params["18"]?.let {
            val paramValueDouble = params["18"].toString().toDouble()
            // A key missing from defaultParams falls back to 0.0, so any nonzero value then shows
            // orange unless mContentType is 4.
            val defaultValueDouble = (defaultParams["18"] ?: 0).toString().toDouble()
            // toInt truncates toward zero: 5950.7 is stored as 5950.
            currentConfig["18"] = params["18"].toString().toDouble().toInt()

            // Scales by 0.01 under Locale.US, so 5950 shows as 59.50 with a dot separator whatever
            // the device locale.
            binding.of2Frequency.setText(String.format(Locale.US,"%.2f", paramValueDouble.times(0.01)))
            // Exact Double equality; both sides are parsed the same way, so an Int 5950 and a
            // Double 5950.0 count as equal.
            if (paramValueDouble == defaultValueDouble || mContentType == 4) {
                binding.of2Frequency.setTextColor(Color.WHITE) // 恢復顏色為白色
            } else {
                binding.of2Frequency.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            }
        }
        //OF2動作頻率

        //of2ActionTime
        params["102"]?.let {
            // For the time keys the value is stored before it is parsed again below; the stored
            // Int is the same as it would be in the frequency order.
            currentConfig["102"] = params["102"].toString().toDouble().toInt()

            val paramValueDouble = params["102"].toString().toDouble()
            val defaultValueDouble = (defaultParams["102"] ?: 0).toString().toDouble()
            // Times use the same 0.01 scale: 150 shows as 1.50.
            binding.of2Time.setText(String.format(Locale.US,"%.2f", paramValueDouble.times(0.01)))
            if (paramValueDouble == defaultValueDouble || mContentType == 4) {
                binding.of2Time.setTextColor(Color.WHITE) // 恢復顏色為白色
            } else {
                binding.of2Time.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            }
        }
        //of2ActionTime

        //of1ActionFreq.
        params["17"]?.let {
            val paramValueDouble = params["17"].toString().toDouble()
            val defaultValueDouble = (defaultParams["17"] ?: 0).toString().toDouble()
            currentConfig["17"] = params["17"].toString().toDouble().toInt()

            binding.of1Frequency.setText(String.format(Locale.US,"%.2f", paramValueDouble.times(0.01)))
            if (paramValueDouble == defaultValueDouble || mContentType == 4) {
                binding.of1Frequency.setTextColor(Color.WHITE) // 恢復顏色為白色
            } else {
                binding.of1Frequency.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            }
        }
        //of1ActionFreq.

        //of1ActionTime
        params["101"]?.let {
            currentConfig["101"] = params["101"].toString().toDouble().toInt()

            val paramValueDouble = params["101"].toString().toDouble()
            val defaultValueDouble = (defaultParams["101"] ?: 0).toString().toDouble()
            binding.of1Time.setText(String.format(Locale.US,"%.2f", paramValueDouble.times(0.01)))
            if (paramValueDouble == defaultValueDouble || mContentType == 4) {
                binding.of1Time.setTextColor(Color.WHITE) // 恢復顏色為白色
            } else {
                binding.of1Time.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            }
        }
        //of1ActionTime

        //uf1ActionFreq.
        params["19"]?.let {
            val paramValueDouble = params["19"].toString().toDouble()
            val defaultValueDouble = (defaultParams["19"] ?: 0).toString().toDouble()
            currentConfig["19"] = params["19"].toString().toDouble().toInt()

            binding.uf1Frequency.setText(String.format(Locale.US,"%.2f", paramValueDouble.times(0.01)))
            if (paramValueDouble == defaultValueDouble || mContentType == 4) {
                binding.uf1Frequency.setTextColor(Color.WHITE) // 恢復顏色為白色
            } else {
                binding.uf1Frequency.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            }
        }
        //uf1ActionFreq.

        //uf1ActionTime
        params["103"]?.let {
            currentConfig["103"] = params["103"].toString().toDouble().toInt()

            val paramValueDouble = params["103"].toString().toDouble()
            val defaultValueDouble = (defaultParams["103"] ?: 0).toString().toDouble()
            binding.uf1Time.setText(String.format(Locale.US,"%.2f", paramValueDouble.times(0.01)))
            if (paramValueDouble == defaultValueDouble || mContentType == 4) {
                binding.uf1Time.setTextColor(Color.WHITE) // 恢復顏色為白色
            } else {
                binding.uf1Time.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            }
        }
        //uf1ActionTime

        //uf2ActionFreq.
        params["20"]?.let {
            val paramValueDouble = params["20"].toString().toDouble()
            val defaultValueDouble = (defaultParams["20"] ?: 0).toString().toDouble()
            // Reuses the value already parsed above, which gives the same Int as parsing it again.
            currentConfig["20"] = paramValueDouble.toInt()

            binding.uf2Frequency.setText(String.format(Locale.US,"%.2f", paramValueDouble.times(0.01)))
            if (paramValueDouble == defaultValueDouble || mContentType == 4) {
                binding.uf2Frequency.setTextColor(Color.WHITE) // 恢復顏色為白色
            } else {
                binding.uf2Frequency.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            }
        }
        //uf2ActionFreq.

        //uf2ActionTime
        params["104"]?.let {
            currentConfig["104"] = params["104"].toString().toDouble().toInt()
            val paramValueDouble = params["104"].toString().toDouble()
            val defaultValueDouble = (defaultParams["104"] ?: 0).toString().toDouble()

            // This is the last field handled; the method then returns without any refresh or
            // callback, so callers read currentConfig directly afterwards.
            binding.uf2Time.setText(String.format(Locale.US,"%.2f", paramValueDouble.times(0.01)))
            if (paramValueDouble == defaultValueDouble || mContentType == 4) {
                binding.uf2Time.setTextColor(Color.WHITE) // 恢復顏色為白色
            } else {
                binding.uf2Time.setTextColor(Color.parseColor("#FF9800")) // 設置顏色為橙色
            }
        }
        //uf2ActionTime

    }
}
