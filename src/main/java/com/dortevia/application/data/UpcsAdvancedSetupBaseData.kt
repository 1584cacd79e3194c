/*
 * Keeps one shared, mutable store of advanced setup values: three loosely typed maps, version
 * numbers, flags and an EMS config model, reached through getInstance.
 */
package com.dortevia.application.data

class UpcsAdvancedSetupBaseData {

    companion object {
        private var instance: UpcsAdvancedSetupBaseData? = null

        @JvmStatic
        fun getInstance(): UpcsAdvancedSetupBaseData {
            return instance ?: synchronized(this) {
                instance ?: UpcsAdvancedSetupBaseData().also { instance = it }
            }
        }
        @JvmStatic
        fun resetInstance() {
            // The next getInstance then starts again from empty maps, zero versions and default
            // flags.
            instance = null
        }

    }

    /**
     * Values are typed Any, so readers must cast what they take out.
     */
    var dataMapArmType72: HashMap<String, Any> = HashMap()
    var dataMapArmType71: HashMap<String, Any> = HashMap()
    var dataMapArmType73: HashMap<String, Any> = HashMap()

    var armVersion: Int = 0
    var pcsVersion: Int = 0
    var emsVersion: Int = 0
    var OnOffCmdSeting: Int = 0
    var isUniversalPCS100A: Boolean = true
    var is1741Sbc: Boolean = false
    var devieConfigData: JsonEmsConfigModel = JsonEmsConfigModel()
}
