/*
 * Keeps one shared set of grid-profile settings as string-keyed integer maps in three groups,
 * "72", "73" and "ems_config", each with a default map and a current map. The init block fills
 * both copies from fixed tables. getInstance hands out the same object until resetInstance drops
 * it, and the next call then builds one with fresh values. Reading mCurrentConfig rewrites the
 * current maps before returning them, so any edits made before that read can be overwritten.
 */
package com.dortevia.application.data

class GridProfileIEEESbStandardConfigData: GridProfileBaseData {
    companion object {
        private var instance: GridProfileIEEESbStandardConfigData? = null

        /**
         * Only clears the cached reference; holders of the old object keep their maps, and the
         * next getInstance builds a new object from the init tables.
         */
        @JvmStatic
        fun resetInstance() {
            instance = null
        }

        /**
         * Checks the cached reference outside and again inside the lock, so two threads racing on
         * the first call normally build just one object.
         */
        @JvmStatic
        fun getInstance(): GridProfileIEEESbStandardConfigData =
            instance ?: synchronized(this) {
                instance ?: GridProfileIEEESbStandardConfigData().also { instance = it }
            }
    }

    override lateinit var mDefaultConfig_72: Map<String, Int>
    /**
     * The setter copies every entry into a new mutable map, so later changes to the map passed in
     * do not reach this field.
     */
    override var mCurrentConfig_72: MutableMap<String, Int> = mutableMapOf()
        set(value) {
            field = value.map { entry ->
                entry.key to entry.value
            }.toMap().toMutableMap()
        }

    var isEdit: Boolean = false
    override lateinit var mDefaultConfig_73: Map<String, Int>
    override lateinit var mCurrentConfig_73: MutableMap<String, Int>
    override lateinit var mDefaultEmsConfig: Map<String, Int>
    override lateinit var mCurrentEmsConfig: MutableMap<String, Int>
    /**
     * Builds a new outer map on each read that wraps the default maps themselves, under the keys
     * "72", "73" and "ems_config".
     */
    val mDefaultWholeConfig: Map<String, Map<String, Int>>
        get() = mapOf(
            "72" to mDefaultConfig_72,
            "73" to mDefaultConfig_73,
            "ems_config" to mDefaultEmsConfig
        )

    /**
     * Each read changes state: it masks "32" in group 72, replaces group 73 with a copy of its
     * defaults and sets GridType to 0. The returned map holds the live current maps, so writing to
     * it writes to these fields.
     */
    val mCurrentConfig: Map<String, Map<String, Int>>
        get() {
            // clear bits 9-12 of 32
            val controlWord = mCurrentConfig_72["32"]
            // 0xE1FF zeroes bits 9-12 (mask 0x1E00). For example, 0x1E10 becomes 0x0010. A missing
            // "32" falls back to 0x10, which the mask leaves as 16, the default.
            mCurrentConfig_72["32"] = (controlWord ?: 0x10).and(0xE1FF)

            // reset 73 to its defaults
            mCurrentConfig_73 = mDefaultConfig_73.toMutableMap()

            // set grid type to 0
            mCurrentEmsConfig["GridType"] = 0

            return mutableMapOf(
                "72" to mCurrentConfig_72,
                "73" to mCurrentConfig_73,
                "ems_config" to mCurrentEmsConfig
            )
        }

    /**
     * Gives every lateinit field a value, so none throws on access after construction. The current
     * 72 table matches the default table entry for entry.
     */
    init {
        // default config value
        mDefaultConfig_72 = mutableMapOf(
            "13" to 12000,
            "16" to 6000,
            "126" to 10,
            "31" to 1000,
            "32" to 16,
            "84" to 5950,
            "85" to 6010,
            "83" to 917,
            "79" to 105,
            "80" to 300,
            "72" to 0,
            "105" to 3000,
            "18" to 6200,
            "102" to 0x10,
            "17" to 6120,
            "101" to 30000,
            "19" to 5850,
            "103" to 30000,
            "20" to 5650,
            "104" to 0x10,
            "113" to 36,
            "114" to 36,
            "115" to 5,
            "116" to 5,
            "108" to 50,
            "26" to 0,
            "78" to 110,
            "10" to 1300,
            "81" to 88,
            "11" to 2100,
            "82" to 50,
            "12" to 200,
            "99" to 0,
            "106" to 100,
            "35" to 11760,
            "36" to 0,
            "37" to 12240,
            "38" to 0,
            "33" to 11040,
            "34" to 5500,
            "39" to 12960,
            "40" to -5500,
            "109" to 5,
            "107" to 300,
            "43" to 12720,
            "44" to 13200,
            "86" to 600,
            "110" to 100,
            "27" to 0,
            "89" to 12500,
            "88" to 6250,
            "87" to 2500,
            "93" to -2500,
            "94" to -6250,
            "95" to -12500,
            "92" to -5500,
            "91" to 0,
            "90" to 0,
            "96" to 0,
            "97" to 0,
            "98" to 5500,
            "7" to 14500,
            "8" to 9500
        )

        // current config 72, starts equal to the defaults
        mCurrentConfig_72 = mutableMapOf(
            "13" to 12000,
            "16" to 6000,
            "126" to 10,
            "31" to 1000,
            "32" to 16,
            "84" to 5950,
            "85" to 6010,
            "83" to 917,
            "79" to 105,
            "80" to 300,
            "72" to 0,
            "105" to 3000,
            "18" to 6200,
            "102" to 0x10,
            "17" to 6120,
            "101" to 30000,
            "19" to 5850,
            "103" to 30000,
            "20" to 5650,
            "104" to 0x10,
            "113" to 36,
            "114" to 36,
            "115" to 5,
            "116" to 5,
            "108" to 50,
            "26" to 0,
            "78" to 110,
            "10" to 1300,
            "81" to 88,
            "11" to 2100,
            "82" to 50,
            "12" to 200,
            "99" to 0,
            "106" to 100,
            "35" to 11760,
            "36" to 0,
            "37" to 12240,
            "38" to 0,
            "33" to 11040,
            "34" to 5500,
            "39" to 12960,
            "40" to -5500,
            "109" to 5,
            "107" to 300,
            "43" to 12720,
            "44" to 13200,
            "86" to 600,
            "110" to 100,
            "27" to 0,
            "89" to 12500,
            "88" to 6250,
            "87" to 2500,
            "93" to -2500,
            "94" to -6250,
            "95" to -12500,
            "92" to -5500,
            "91" to 0,
            "90" to 0,
            "96" to 0,
            "97" to 0,
            "98" to 5500,
            "7" to 14500,
            "8" to 9500
        )

        // config 73
        mDefaultConfig_73 = mapOf("55" to 0x0001)
        // Any edit to this map lasts only until the next mCurrentConfig read, which resets it to
        // the defaults.
        mCurrentConfig_73 = mutableMapOf("55" to 0x0001)

        // ems setting config
        mDefaultEmsConfig = mapOf("PowerFactorSet" to 100, "GridType" to 0)
        // GridType starts at 1 here, unlike the default of 0, but the first mCurrentConfig read
        // forces it to 0.
        mCurrentEmsConfig = mutableMapOf("PowerFactorSet" to 100, "GridType" to 1)
    }
}
