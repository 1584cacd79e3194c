/*
 * Holds one grid profile's parameter tables as paired default and current maps for the groups
 * "72", "73" and "ems_config", all shared through a single lazily built instance. Callers edit the
 * current maps, and getMCurrentConfig applies fixed adjustments before returning all three groups
 * together. The defaults are never written after construction, so they stay available for
 * comparison or restore.
 */
package com.dortevia.application.data

import kotlin.jvm.JvmStatic

class GridProfileHecoConfigData : GridProfileBaseData {
    override var mDefaultConfig_72: Map<String, Int> = mutableMapOf(
        "13" to 12000,
        "16" to 6000,
        "126" to 10,
        "31" to 1000,
        "32" to 543,
        "84" to 5950,
        "85" to 6010,
        "83" to 880,
        "79" to 105,
        "80" to 300,
        "72" to 0,
        "105" to 3000,
        "18" to 6500,
        "102" to 16,
        "17" to 6300,
        "101" to 18000,
        "19" to 5700,
        "103" to 18000,
        "20" to 5000,
        "104" to 16,
        "113" to 36,
        "114" to 36,
        "115" to 4,
        "116" to 4,
        "108" to 5,
        "26" to 1,
        "78" to 110,
        "10" to 1300,
        "81" to 88,
        "11" to 2100,
        "82" to 10,
        "12" to 200,
        "99" to 5625,
        "106" to 100,
        "35" to 11760,
        "36" to 0,
        "37" to 12000,
        "38" to 0,
        "33" to 11040,
        "34" to 6250,
        "39" to 12720,
        "40" to -6250,
        "109" to 5,
        "107" to 300,
        "43" to 12720,
        "44" to 13200,
        "86" to 600,
        "110" to 100,
        "27" to 1,
        "89" to 12500,
        "88" to 6250,
        "87" to 2500,
        "93" to -8750,
        "94" to -10000,
        "95" to -12500,
        "92" to -6250,
        "91" to -6250,
        "90" to -6250,
        "96" to 6250,
        "97" to 6250,
        "98" to 6250,
        "7" to 14500,
        "8" to 9500
    )
    /**
     * Starts as its own map with the same entries as mDefaultConfig_72, so edits here never reach
     * the defaults. The setter below runs only on later assignments, not on this initializer.
     */
    override var mCurrentConfig_72: MutableMap<String, Int> = mutableMapOf(
        "13" to 12000,
        "16" to 6000,
        "126" to 10,
        "31" to 1000,
        "32" to 543,
        "84" to 5950,
        "85" to 6010,
        "83" to 880,
        "79" to 105,
        "80" to 300,
        "72" to 0,
        "105" to 3000,
        "18" to 6500,
        "102" to 16,
        "17" to 6300,
        "101" to 18000,
        "19" to 5700,
        "103" to 18000,
        "20" to 5000,
        "104" to 16,
        "113" to 36,
        "114" to 36,
        "115" to 4,
        "116" to 4,
        "108" to 5,
        "26" to 1,
        "78" to 110,
        "10" to 1300,
        "81" to 88,
        "11" to 2100,
        "82" to 10,
        "12" to 200,
        "99" to 5625,
        "106" to 100,
        "35" to 11760,
        "36" to 0,
        "37" to 12000,
        "38" to 0,
        "33" to 11040,
        "34" to 6250,
        "39" to 12720,
        "40" to -6250,
        "109" to 5,
        "107" to 300,
        "43" to 12720,
        "44" to 13200,
        "86" to 600,
        "110" to 100,
        "27" to 1,
        "89" to 12500,
        "88" to 6250,
        "87" to 2500,
        "93" to -8750,
        "94" to -10000,
        "95" to -12500,
        "92" to -6250,
        "91" to -6250,
        "90" to -6250,
        "96" to 6250,
        "97" to 6250,
        "98" to 6250,
        "7" to 14500,
        "8" to 9500
    )
        set(value) {
            // store a copy so later edits do not touch the caller's map
            val new_map: MutableMap<String, Int> = mutableMapOf()
            // Every entry is copied one by one, so a duplicate key cannot occur and an empty input
            // leaves an empty current map.
            value.map {
                new_map[it.key] = it.value
            }
            field = new_map
        }

    override var mDefaultConfig_73: Map<String, Int> = mapOf("55" to 1)
    override var mCurrentConfig_73: Map<String, Int> = mutableMapOf("55" to 1)

    override var mDefaultEmsConfig: Map<String, Int> = mapOf("PowerFactorSet" to -90, "GridType" to 4)
    override var mCurrentEmsConfig: MutableMap<String, Int> = mutableMapOf("PowerFactorSet" to -90, "GridType" to 4)

    /**
     * Each read builds a new outer map around the default maps, keyed the same way as the result
     * of getMCurrentConfig.
     */
    val mDefaultWholeConfig: Map<String, Map<String, Int>>
        get() = mapOf("72" to mDefaultConfig_72, "73" to mDefaultConfig_73, "ems_config" to mDefaultEmsConfig)

    /**
     * Mutates the shared state on each call, then returns the live current maps, not copies, so
     * the caller's edits reach this instance. For example, "32" is 543 by default; 543 already has
     * 0x200 set, so it stays 543, while a stored 31 would become 543.
     */
    fun getMCurrentConfig(): Map<String, Map<String, Int>> {
        // set bit 0x200 of entry "32", starting from 16 when it is absent
        mCurrentConfig_72["32"] = mCurrentConfig_72["32"]?.run {
            this.or(0x200)
        } ?: 0x210
        // Replaces any edits to group "73" with a fresh copy of its defaults on every call.
        mCurrentConfig_73 = mDefaultConfig_73.toMutableMap()
        mCurrentEmsConfig["GridType"] = 4

        return mutableMapOf("72" to mCurrentConfig_72, "73" to mCurrentConfig_73, "ems_config" to mCurrentEmsConfig)
    }

    companion object {
        private var instance: GridProfileHecoConfigData? = null

        @JvmStatic
        fun getInstance(): GridProfileHecoConfigData {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            return instance ?: synchronized(this) {
                instance ?: GridProfileHecoConfigData().also {
                    instance = it
                }
            }
        }

        @JvmStatic
        fun resetInstance() {
            // The next getInstance call builds a new object, so all current maps return to their
            // defaults and isEdit returns to false.
            instance = null
        }
    }

    var isEdit: Boolean = false
}
