/*
 * Holds one shared set of grid profile values in three groups, keyed "72", "73" and "ems_config",
 * each with a default map and a current map. Callers reach it through getInstance, edit the
 * current maps, then read mCurrentConfig or mDefaultWholeConfig to get all groups at once. Reading
 * mCurrentConfig also rewrites parts of the current state, so the order of edits and reads
 * matters.
 */
package com.dortevia.application.data

class GridProfileLumaEnergyConfigData : GridProfileBaseData {
    var isEdit = false // 是否编辑过
    companion object {
        private var instance: GridProfileLumaEnergyConfigData? = null

        @JvmStatic
        fun getInstance(): GridProfileLumaEnergyConfigData {
            // The outer null check skips the lock once the object exists, and the inner check
            // stops two threads that both saw null from each building an object.
            return instance ?: synchronized(this) {
                instance ?: GridProfileLumaEnergyConfigData().also { instance = it }
            }
        }
        @JvmStatic
        fun resetInstance() {
            // The next getInstance builds a fresh object holding the defaults, while holders of
            // the old reference keep the old one.
            instance = null
        }

    }
    /**
     * Default and current maps start with the same entries, so a fresh object shows no edits.
     */
    override var mDefaultConfig_72 = mutableMapOf("13" to 12000, "16" to 6000, "126" to 10, "31" to 1000, "32" to 31, "84" to 5950, "85" to 6010, "83" to 880, "79" to 106, "80" to 300, "72" to 0, "105" to 500, "18" to 6200, "102" to 16, "17" to 6120, "101" to 30000, "19" to 5850, "103" to 30000, "20" to 5650, "104" to 16, "113" to 36, "114" to 36, "115" to 5, "116" to 5, "108" to 50, "26" to 1, "78" to 110, "10" to 1300, "81" to 88, "11" to 2100, "82" to 50, "12" to 200, "99" to 0, "106" to 100, "35" to 11760, "36" to 0, "37" to 12600, "38" to 0, "33" to 11040, "34" to 5500, "39" to 12960, "40" to -5500, "109" to 5, "107" to 300, "43" to 12720, "44" to 13200, "86" to 600, "110" to 100, "27" to 1, "89" to 12500, "88" to 6250, "87" to 2500, "93" to -2500, "94" to -6250, "95" to -12500, "92" to -5500, "91" to 0, "90" to 0, "96" to 0, "97" to 0, "98" to 5500, "7" to 14500, "8" to 9500)
    override var mCurrentConfig_72 = mutableMapOf("13" to 12000, "16" to 6000, "126" to 10, "31" to 1000, "32" to 31, "84" to 5950, "85" to 6010, "83" to 880, "79" to 106, "80" to 300, "72" to 0, "105" to 500, "18" to 6200, "102" to 16, "17" to 6120, "101" to 30000, "19" to 5850, "103" to 30000, "20" to 5650, "104" to 16, "113" to 36, "114" to 36, "115" to 5, "116" to 5, "108" to 50, "26" to 1, "78" to 110, "10" to 1300, "81" to 88, "11" to 2100, "82" to 50, "12" to 200, "99" to 0, "106" to 100, "35" to 11760, "36" to 0, "37" to 12600, "38" to 0, "33" to 11040, "34" to 5500, "39" to 12960, "40" to -5500, "109" to 5, "107" to 300, "43" to 12720, "44" to 13200, "86" to 600, "110" to 100, "27" to 1, "89" to 12500, "88" to 6250, "87" to 2500, "93" to -2500, "94" to -6250, "95" to -12500, "92" to -5500, "91" to 0, "90" to 0, "96" to 0, "97" to 0, "98" to 5500, "7" to 14500, "8" to 9500)
        set(value) {
            // Always keep an own copy of the supplied map
            field = value.entries.associate { entry -> entry.key to entry.value }.toMutableMap()
        }
    override var mDefaultConfig_73 = mapOf("55" to 1)
    override var mCurrentConfig_73 = mutableMapOf("55" to 1)
    override var mDefaultEmsConfig = mapOf("PowerFactorSet" to 100, "GridType" to 2)
    override var mCurrentEmsConfig = mutableMapOf("PowerFactorSet" to 100, "GridType" to 2)

    /**
     * Builds a new outer map on each read, but the inner maps are the live default fields.
     */
    val mDefaultWholeConfig: Map<String, Map<String, Int>>
        get() = mapOf("72" to mDefaultConfig_72, "73" to mDefaultConfig_73, "ems_config" to mDefaultEmsConfig)
    val mCurrentConfig: Map<String, Map<String, Int>>
        get() {
            // A missing "32" entry falls back to 31, its default. For example, 543 (bit 9 plus 31)
            // is written back as 31, and 31 stays 31.
            val controlWord = mCurrentConfig_72["32"]?:31
            // Clear bits 9..12 of register 32
            mCurrentConfig_72["32"] = controlWord and 57855
            // Each read replaces the current "73" map with a copy of its defaults, dropping edits
            // to it.
            mCurrentConfig_73 = mDefaultConfig_73.toMutableMap()
            // GridType is forced back to 2 on each read.
            mCurrentEmsConfig["GridType"] = 2
            // The returned map holds the live current maps, so changes made through it reach this
            // object.
            return mutableMapOf("72" to mCurrentConfig_72, "73" to mCurrentConfig_73, "ems_config" to mCurrentEmsConfig)

        }
}
