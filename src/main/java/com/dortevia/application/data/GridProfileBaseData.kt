package com.dortevia.application.data

/**
 * A grid profile: the default and current values of the device's "72" and "73" settings and of
 * its EMS settings, keyed by register code.
 */
interface GridProfileBaseData {
    val mDefaultConfig_72: Map<String, Int>
    val mCurrentConfig_72: Map<String, Int>
    val mDefaultConfig_73: Map<String, Int>
    val mCurrentConfig_73: Map<String, Int>
    /**
     * UpcsAdvancedSetupActivity reads the profile's grid type from this map's "GridType" key.
     */
    val mDefaultEmsConfig: Map<String, Int>
    val mCurrentEmsConfig: Map<String, Int>
}
