/*
 * Holds one editable set of grid-profile settings as string-keyed integer maps, with a default and
 * a current copy for each of three groups. Callers edit the current maps, then getMCurrentConfig
 * forces two fixed values into them and bundles the three groups under the keys "72", "73" and
 * "ems_config". getMDefaultWholeConfig bundles the defaults the same way. A lazily created shared
 * instance carries the edits between callers until resetInstance discards it.
 */
package com.dortevia.application.data

class GridProfileCustomizedConfigData : GridProfileBaseData {
    var isEdit: Boolean = false
    override var mDefaultConfig_72: MutableMap<String, Int> = mutableMapOf(
        "10" to 1300,
        "11" to 2100,
        "12" to 200,
        "17" to 6120,
        "18" to 6200,
        "19" to 5850,
        "20" to 5650,
        "21" to 2,
        "22" to 160,
        "23" to 2,
        "24" to 160,
        "78" to 110,
        "79" to 105,
        "126" to 10,
        "31" to 1000,
        "80" to 300,
        "81" to 88,
        "82" to 50,
        "16" to 6000,
        "13" to 12000,
        "32" to 16,
        "26" to 0,
        "8" to 9500,
        "7" to 14500,
        "72" to 0,
        "105" to 3000,
        "102" to 16,
        "101" to 30000,
        "103" to 30000,
        "104" to 16,
        "84" to 5990,
        "85" to 6100,
        "83" to 880,
        "27" to 0

    )


    /**
     * The initializer writes the backing field directly, so the copying setter below runs only on
     * later assignments.
     */
    override var mCurrentConfig_72: MutableMap<String, Int> = mutableMapOf(
        "10" to 1300,
        "11" to 2100,
        "12" to 200,
        "17" to 6120,
        "18" to 6200,
        "19" to 5850,
        "20" to 5650,
        "21" to 2,
        "22" to 160,
        "23" to 2,
        "24" to 160,
        "78" to 110,
        "79" to 105,
        "126" to 10,
        "31" to 1000,
        "80" to 300,
        "81" to 88,
        "82" to 50,
        "16" to 6000,
        "13" to 12000,
        "32" to 16,
        "26" to 0,
        "8" to 9500,
        "7" to 14500,
        "72" to 0,
        "105" to 3000,
        "102" to 16,
        "101" to 30000,
        "103" to 30000,
        "104" to 16,
        "84" to 5990,
        "85" to 6100,
        "83" to 880,
        "27" to 0

    )
        set(value) {
                // Copy into a fresh map so later edits don't touch the caller's map
                val map = LinkedHashMap<String, Int>()
                // Entries go in the source map's iteration order, so the assigned map's key order
                // is kept.
                value.map { map[it.key] = it.value.toInt() }
                field = map
        }

    override var mDefaultConfig_73: Map<String, Int> = mapOf(
        "55" to 1
    )

    override var mCurrentConfig_73: MutableMap<String, Int> = mutableMapOf(
        "55" to 1
    )

    override var mDefaultEmsConfig: Map<String, Int> = mapOf(
        "PowerFactorSet" to 100,
        "GridType" to 3,
    )

    override var mCurrentEmsConfig: MutableMap<String, Int> = mutableMapOf(
        "PowerFactorSet" to 100,
        "GridType" to 3,
    )

    fun getMDefaultWholeConfig(): Map<String, Map<String, Int>> {
        return mapOf(
            "72" to mDefaultConfig_72,
            "73" to mDefaultConfig_73,
            "ems_config" to mDefaultEmsConfig
        )
    }

    /**
     * The returned bundle holds the live current maps, so the adjustments below stay in the
     * instance and later edits show through; for example, 0x1E10 in "32" becomes 0x0010.
     */
    fun getMCurrentConfig(): Map<String, Map<String, Int>> {
        // Clear bits 9-12 of register "32" (defaults to 16 when missing)
        mCurrentConfig_72["32"] = (mCurrentConfig_72["32"]?.and(0xE1FF)) ?: 0x0010

        // Overwritten on every call, so any edit to GridType is replaced with 3 before the config
        // is returned.
        mCurrentEmsConfig["GridType"] = 0x0003

        return mutableMapOf(
            "72" to mCurrentConfig_72,
            "73" to mCurrentConfig_73,
            "ems_config" to mCurrentEmsConfig,
        )
    }
    companion object {
        private var instance: GridProfileCustomizedConfigData? = null

        @JvmStatic
        fun getInstance(): GridProfileCustomizedConfigData =
            instance ?: synchronized(this) {
                // Checked again inside the lock so threads racing past the first check build only
                // one instance.
                instance ?: GridProfileCustomizedConfigData().also { instance = it }
            }

        @JvmStatic
        fun resetInstance() {
            // The next getInstance builds a new object with the initial values, while objects
            // already obtained keep their edits.
            instance = null
        }
    }
}
