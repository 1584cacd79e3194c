/*
 * Holds one shared, mutable set of grid-profile parameters for this profile: maps for groups 72
 * and 73 plus an ems_config map, each kept as a default and a current copy. getInstance creates
 * the object lazily under a lock, and resetInstance drops it so the next call starts again from
 * the initial values. Callers edit the current maps in place. getMCurrentConfig normalises a few
 * entries and returns those live maps grouped under 72, 73 and ems_config. mDefaultWholeConfig
 * groups the default maps the same way.
 */
package com.dortevia.application.data

class GridProfileCaliforniaRule21ConfigData: GridProfileBaseData {

    companion object {
        private var instance: GridProfileCaliforniaRule21ConfigData? = null

        @JvmStatic
        fun getInstance(): GridProfileCaliforniaRule21ConfigData {
            // The outer read skips the lock once an instance exists; the second check inside
            // synchronized stops two threads that both saw null from each creating an object.
            return instance ?: synchronized(this) {
                instance ?: GridProfileCaliforniaRule21ConfigData().also { instance = it }
            }
        }

        @JvmStatic
        fun resetInstance() {
            // References callers already hold keep pointing at the old object; only later
            // getInstance calls get a fresh one with initial values.
            instance = null
        }
    }

    var isEdit = false
    /**
     * Starts with the same keys and values as mCurrentConfig_72 but is a separate map, so edits to
     * the current map leave these defaults unchanged.
     */
    override var mDefaultConfig_72: MutableMap<String, Int> = mutableMapOf(
        "13" to 12000,   // Reserved1
        "16" to 6000,    // Reserved2
        "126" to 10,     // Reserved3
        "31" to 1000,    // IPktMessageLength
        "32" to 31,      // ControlWord
        "84" to 5950,    // UFRT
        "85" to 6010,    // OFRT
        "83" to 917,     // OverFrequency2
        "79" to 105,     // OverVoltage2
        "80" to 15,      // UnderVoltage2
        "72" to 0,       // UnitConfig
        "105" to 500,    // UVRT_VoltageSelect (5.00%)
        "18" to 6200,    // AOL_OF1
        "102" to 16,     // AOL_OF1_TripTime
        "17" to 6120,    // ROCOF_LOW
        "101" to 30000,  // ROCOF_LOW_TripTime
        "19" to 5850,    // AUL_UF1
        "103" to 30000,  // AOL_UF1_TripTime
        "20" to 5650,    // AOL_UF2
        "104" to 16,     // AOL_UF2_TripTime
        "113" to 36,     // BUL_OF1
        "114" to 36,     // BUL_OF2
        "115" to 5,      // BUL_UF1
        "116" to 5,      // BUL_UF2
        "108" to 50,     // UVRT_CurveSelect
        "26" to 1,       // UVRT_MandatoryOperation
        "78" to 110,     // OverVoltage1
        "10" to 1300,    // OverVoltageTripTimeCF
        "81" to 88,      // UnderVoltage1
        "11" to 2100,    // UnderVoltageTripTimeCF
        "82" to 50,      // UnderVoltage2_2
        "12" to 200,     // UnderVoltage2TripTimeCF
        "99" to 0,       // HvrtTripEnable
        "106" to 100,    // OvrtTripEnable  Reserve2
        "35" to 11640,   // LvrtGp1Voltage1
        "36" to 0,       // LvrtGp1Voltage1OCC
        "37" to 12360,   // LvrtGp1Voltage2
        "38" to 0,       // LvrtGp1Voltage2OCC
        "33" to 11040,   // LvrtGp2Voltage1
        "34" to 3750,    // LvrtGp2Voltage1OCC
        "39" to 12840,   // LvrtGp2Voltage2
        "40" to -3750,   // LvrtGp2Voltage2OCC
        "109" to 5,      // LvrtTripTime1+2OCC
        "107" to 300,    // OVRT_CurveSelect Reserve1
        "43" to 12720,   // HvrtGp1Voltage1
        "44" to 13200,   // HvrtGp1Voltage2
        "86" to 600,     // HvrtTripTime1
        "110" to 50,     // OverFrequency2TripTimeCF
        "27" to 1,       // OVRT_MandatoryOperation MO-2
        "89" to 12500,   // HvrtGp2Voltage1
        "88" to 6250,    // HvrtGp2Voltage1OCC
        "87" to 2500,    // HvrtGp2Voltage2
        "93" to -2500,   // HvrtGp2Voltage2OCC
        "94" to -6250,   // HvrtGp3Voltage1OCC
        "95" to -12500,  // HvrtGp3Voltage1
        "92" to -5500,   // HvrtGp3Voltage2OCC
        "91" to 0,       // HvrtGp3Voltage2
        "90" to 0,       // HvrtGp3Voltage3
        "96" to 0,       // HvrtGp3Voltage3OCC
        "97" to 0,       // HvrtGp3Voltage4
        "98" to 5500,    // HvrtGp3Voltage4OCC
        "7" to 14500,    // OverF1FactSet
        "8" to 9500      // UnderF1FactSet
    )
    override var mCurrentConfig_72: MutableMap<String, Int> = mutableMapOf(
        "13" to 12000,   // Reserved1
        "16" to 6000,    // Reserved2
        "126" to 10,     // Reserved3
        "31" to 1000,    // IPktMessageLength
        "32" to 31,      // ControlWord
        "84" to 5950,    // UFRT
        "85" to 6010,    // OFRT
        "83" to 917,     // OverFrequency2
        "79" to 105,     // OverVoltage2
        "80" to 15,      // UnderVoltage2
        "72" to 0,       // UnitConfig
        "105" to 500,    // UVRT_VoltageSelect (5.00%)
        "18" to 6200,    // AOL_OF1
        "102" to 16,     // AOL_OF1_TripTime
        "17" to 6120,    // ROCOF_LOW
        "101" to 30000,  // ROCOF_LOW_TripTime
        "19" to 5850,    // AUL_UF1
        "103" to 30000,  // AOL_UF1_TripTime
        "20" to 5650,    // AOL_UF2
        "104" to 16,     // AOL_UF2_TripTime
        "113" to 36,     // BUL_OF1
        "114" to 36,     // BUL_OF2
        "115" to 5,      // BUL_UF1
        "116" to 5,      // BUL_UF2
        "108" to 50,     // UVRT_CurveSelect
        "26" to 1,       // UVRT_MandatoryOperation
        "78" to 110,     // OverVoltage1
        "10" to 1300,    // OverVoltageTripTimeCF
        "81" to 88,      // UnderVoltage1
        "11" to 2100,    // UnderVoltageTripTimeCF
        "82" to 50,      // UnderVoltage2_2
        "12" to 200,     // UnderVoltage2TripTimeCF
        "99" to 0,       // HvrtTripEnable
        "106" to 100,    // OvrtTripEnable  Reserve2
        "35" to 11640,   // LvrtGp1Voltage1
        "36" to 0,       // LvrtGp1Voltage1OCC
        "37" to 12360,   // LvrtGp1Voltage2
        "38" to 0,       // LvrtGp1Voltage2OCC
        "33" to 11040,   // LvrtGp2Voltage1
        "34" to 3750,    // LvrtGp2Voltage1OCC
        "39" to 12840,   // LvrtGp2Voltage2
        "40" to -3750,   // LvrtGp2Voltage2OCC
        "109" to 5,      // LvrtTripTime1+2OCC
        "107" to 300,    // OVRT_CurveSelect Reserve1
        "43" to 12720,   // HvrtGp1Voltage1
        "44" to 13200,   // HvrtGp1Voltage2
        "86" to 600,     // HvrtTripTime1
        "110" to 50,     // OverFrequency2TripTimeCF
        "27" to 1,       // OVRT_MandatoryOperation MO-2
        "89" to 12500,   // HvrtGp2Voltage1
        "88" to 6250,    // HvrtGp2Voltage1OCC
        "87" to 2500,    // HvrtGp2Voltage2
        "93" to -2500,   // HvrtGp2Voltage2OCC
        "94" to -6250,   // HvrtGp3Voltage1OCC
        "95" to -12500,  // HvrtGp3Voltage1
        "92" to -5500,   // HvrtGp3Voltage2OCC
        "91" to 0,       // HvrtGp3Voltage2
        "90" to 0,       // HvrtGp3Voltage3
        "96" to 0,       // HvrtGp3Voltage3OCC
        "97" to 0,       // HvrtGp3Voltage4
        "98" to 5500,    // HvrtGp3Voltage4OCC
        "7" to 14500,    // OverF1FactSet
        "8" to 9500      // UnderF1FactSet
    )
        set(value) {
            // Inside the setter the property name goes through the getter, which still returns the
            // old backing map, so every entry of value is first written into the previous map.
            value.forEach { (key, value) ->
                mCurrentConfig_72[key] = value
            }
            // From here the property is the passed map itself, so keys absent from value are no
            // longer in mCurrentConfig_72.
            field = value
        }
    override var mDefaultConfig_73: Map<String, Int> = mapOf(
        "55" to 1  // Operation Mode
    )

    /**
     * getMCurrentConfig replaces this with a fresh copy of mDefaultConfig_73, so edits made to it
     * do not survive that call.
     */
    override var mCurrentConfig_73: MutableMap<String, Int> = mutableMapOf("55" to 1)

    override var mDefaultEmsConfig: Map<String, Int> = mapOf(
        "PowerFactorSet" to 100,
        "GridType" to 1
    )
    override var mCurrentEmsConfig: MutableMap<String, Int> = mutableMapOf(
        "PowerFactorSet" to 100,
        "GridType" to 1
    )
    /**
     * Built once at construction from the maps the three default properties hold at that moment;
     * reassigning one of those properties later does not change this map.
     */
    val mDefaultWholeConfig: Map<String, Any> = mapOf(
        "72" to mDefaultConfig_72,
        "73" to mDefaultConfig_73,
        "ems_config" to mDefaultEmsConfig
    )
    fun getMCurrentConfig(): Map<String, MutableMap<String, Int>>  {
        // Masks key 32 with 0xE1FF, clearing bits 9 to 12 and every bit above 15; a missing entry
        // counts as 31. For example 31 stays 31, while 0x1FFF (8191) becomes 0x01FF (511).
        mCurrentConfig_72["32"] = (mCurrentConfig_72["32"] ?: 31) and 0xE1FF
        mCurrentConfig_73 = mDefaultConfig_73.toMutableMap()
        // GridType is forced to 1 on every call, whatever was stored before.
        mCurrentEmsConfig["GridType"] = 1 

        // The outer map is new, but its values are the live current maps, so a caller changing
        // them changes this singleton's state; entries come in the order 72, 73, ems_config.
        return mutableMapOf(
            "72" to mCurrentConfig_72,
            "73" to mCurrentConfig_73,
            "ems_config" to mCurrentEmsConfig
        )
    }
}
