/*
 * Shows a grid of voltage and trip-time thresholds for two over-voltage and two under-voltage
 * stages, filling the views of an inflated binding from integer maps keyed by string codes.
 * updateConfig is the one path that writes texts and colours and records each applied value in
 * currentConfigMap. resetDefaultConfig feeds it defaultConfig as both current and reference
 * values. setDefaultConfig only changes what a later reset uses. Set mContentType before calling
 * updateConfig, since only that method reads it to decide whether differing values turn orange.
 */
package com.dortevia.application.customviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridLayout
import com.dortevia.icannetzero.databinding.ViewUpcsGridVoltageDisturbanceTripChartBinding
import java.util.Locale

class UpcsGridVoltageDisturbanceTripChartView: GridLayout {
    lateinit var binding: ViewUpcsGridVoltageDisturbanceTripChartBinding
    /**
     * Changing this does not repaint anything; the new value takes effect on the next updateConfig
     * call, and while it is 4 every field is drawn white even when it differs from its reference.
     */
    var mContentType = 4

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Inflating with attachToParent true makes the layout's views children of this GridLayout;
        // every constructor runs this, which updateConfig relies on.
        binding = ViewUpcsGridVoltageDisturbanceTripChartBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Time entries are hundredths of a second, so 200 under key 12 is shown as 2.00.
     */
    private var defaultConfig = mapOf(
        "78" to 110,   // ov1Voltage
        "10" to 1300,  // ov1Time (×0.01s)
        "81" to 88,    // uv1Voltage
        "11" to 2100,  // uv1Time
        "82" to 50,    // uv2Voltage
        "12" to 200    // uv2Time
    )

    private val currentConfigMap = mutableMapOf<String, Int>()
    /**
     * Returns the live map, not a copy, so a holder sees later updateConfig writes; it is empty
     * until some key has been applied.
     */
    fun getCurrentConfig(): Map<String, Any> = currentConfigMap

    fun setDefaultConfig(config: Map<String, Int>) {
        defaultConfig = config
    }

    fun setContentType(contentType: Int) {
        mContentType = contentType
    }

    fun resetDefaultConfig() {
        // Passing the same map twice makes every value equal its reference, so every field present
        // is drawn white whatever mContentType is.
        updateConfig(defaultConfig, defaultConfig)
    }

    /**
     * Keys missing from params leave their field and currentConfigMap entry as they were; a key
     * missing from defaultParams compares against 0.
     */
    fun updateConfig(params: Map<String, Int>, defaultParams: Map<String, Int>) {
        // The second over-voltage stage is not taken from params; it gets this constant text on
        // every call.
        binding.ov2Voltage.text = "120"
        binding.ov2Time.text = "0.16"

        params["78"]?.let {
            val currentVal = params["78"].toString().toDouble().toInt()
            val defaultVal = defaultParams["78"]?.toDouble()?.toInt() ?: 0

            currentConfigMap["78"] = currentVal
            binding.ov1Voltage.text = currentVal.toString()
            // Orange marks a value differing from its reference only when mContentType is not 4;
            // otherwise white is set explicitly so a field highlighted earlier does not stay
            // orange.
            if ((currentVal != defaultVal) && mContentType != 4) {
                binding.ov1Voltage.setTextColor(Color.parseColor("#FF9800"))
            } else {
                binding.ov1Voltage.setTextColor(Color.WHITE)
            }
        }

        params["10"]?.let {
            // The raw hundredths count is stored while the view shows seconds; the double
            // comparison below gives the same result as an integer one for Int inputs.
            currentConfigMap["10"] = params["10"].toString().toDouble().toInt()
            val currentVal = params["10"].toString().toDouble()
            val defaultVal = (defaultParams["10"]?.toDouble()) ?: 0.0

            // Locale.US keeps a dot as decimal separator on any device, e.g. 1300 * 0.01 ->
            // "13.00".
            binding.ov1Time.text = String.format(Locale.US, "%.2f", currentVal*0.01)
            if ((currentVal != defaultVal) && mContentType != 4) {
                binding.ov1Time.setTextColor(Color.parseColor("#FF9800"))
            } else {
                binding.ov1Time.setTextColor(Color.WHITE)

            }
        }

        params["81"]?.let {
            val currentVal = params["81"].toString().toDouble().toInt()
            val defaultVal = defaultParams["81"]?.toDouble()?.toInt() ?: 0
            currentConfigMap["81"] = currentVal
            binding.uv1Voltage.text = currentVal.toString()
            if ((currentVal != defaultVal) && mContentType != 4) {
                binding.uv1Voltage.setTextColor(Color.parseColor("#FF9800"))
            } else {
                binding.uv1Voltage.setTextColor(Color.WHITE)
            }
        }

        params["11"]?.let {
            currentConfigMap["11"] = params["11"].toString().toDouble().toInt()
            val currentVal = params["11"].toString().toDouble()
            val defaultVal = defaultParams["11"]?.toDouble() ?: 0.0
            binding.uv1Time.text = String.format(Locale.US, "%.2f", currentVal*0.01)
            if ((currentVal != defaultVal) && mContentType != 4) {
                binding.uv1Time.setTextColor(Color.parseColor("#FF9800"))
            } else {
                binding.uv1Time.setTextColor(Color.WHITE)
            }
        }

        params["82"]?.let {
            val currentVal = params["82"].toString().toDouble().toInt()
            val defaultVal = defaultParams["82"]?.toDouble()?.toInt() ?: 0
            currentConfigMap["82"] = currentVal
            binding.uv2Voltage.text = currentVal.toString()
            if ((currentVal != defaultVal) && mContentType != 4) {
                binding.uv2Voltage.setTextColor(Color.parseColor("#FF9800"))
            } else {
                binding.uv2Voltage.setTextColor(Color.WHITE)
            }
        }

        params["12"]?.let {
            currentConfigMap["12"] = params["12"].toString().toDouble().toInt()
            val currentVal = params["12"].toString().toDouble()
            val defaultVal = defaultParams["12"]?.toDouble() ?: 0.0
            binding.uv2Time.text = String.format(Locale.US, "%.2f", currentVal*0.01)
            if ((currentVal != defaultVal) && mContentType != 4) {
                binding.uv2Time.setTextColor(Color.parseColor("#FF9800"))
            } else {
                binding.uv2Time.setTextColor(Color.WHITE)
            }
        }
    }

}
