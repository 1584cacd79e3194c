/*
 * Checks the grid profile singletons: what a current-config read resets or keeps for each profile,
 * whether setting the current "72" map copies it, and how resetInstance starts a profile again
 * from its defaults.
 */
package com.dortevia.application.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test

class GridProfilesTest {

    /**
     * Runs before every test so that edits one test makes to a singleton do not carry into the
     * next.
     */
    @Before
    fun freshProfiles() {
        GridProfileIEEESbStandardConfigData.resetInstance()
        GridProfileCaliforniaRule21ConfigData.resetInstance()
        GridProfileHecoConfigData.resetInstance()
        GridProfileLumaEnergyConfigData.resetInstance()
        GridProfileCustomizedConfigData.resetInstance()
    }

    /** Edits what a current-config read resets, then reads it: [control word, "73", GridType]. */
    private fun read(profile: GridProfileBaseData, controlWord: Int?, current: () -> Map<String, Map<String, Int>>): List<Any?> {
        (profile.mCurrentConfig_72 as MutableMap<String, Int>).let { if (controlWord == null) it.remove("32") else it["32"] = controlWord }
        (profile.mCurrentConfig_73 as MutableMap<String, Int>)["55"] = 5
        (profile.mCurrentEmsConfig as MutableMap<String, Int>)["GridType"] = 9
        // current() is the read under test. The edits just above are what it may reset or keep,
        // and the "72" entry it returns must be the same map the profile holds, not a copy.
        val config = current()
        assertSame(profile.mCurrentConfig_72, config["72"])
        return listOf(config["72"]!!["32"], config["73"], config["ems_config"]!!["GridType"])
    }

    @Test
    fun currentConfigReadsApplyEachProfilesRules() {
        val ieee = GridProfileIEEESbStandardConfigData.getInstance()
        // 0x1E1F with bits 9 to 12 (0x1E00) cleared gives 0x001F. The edit of "55" to 5 is undone,
        // and GridType comes back as 0 instead of the 9 written.
        assertEquals(listOf(0x001F, mapOf("55" to 1), 0), read(ieee, 0x1E1F) { ieee.mCurrentConfig })
        // With "32" removed, the read puts in 0x10.
        assertEquals(listOf(0x10, mapOf("55" to 1), 0), read(ieee, null) { ieee.mCurrentConfig })

        val rule21 = GridProfileCaliforniaRule21ConfigData.getInstance()
        // California Rule 21 clears the same bits but reports GridType 1; with no control word it
        // puts in 31 (0x1F).
        assertEquals(listOf(0x001F, mapOf("55" to 1), 1), read(rule21, 0x1E1F) { rule21.getMCurrentConfig() })
        assertEquals(31, read(rule21, null) { rule21.getMCurrentConfig() }[0])

        val luma = GridProfileLumaEnergyConfigData.getInstance()
        assertEquals(listOf(0x001F, mapOf("55" to 1), 2), read(luma, 0x1E1F) { luma.mCurrentConfig })
        assertEquals(31, read(luma, null) { luma.mCurrentConfig }[0])

        val customized = GridProfileCustomizedConfigData.getInstance()
        // Customized keeps the "73" edit, so "55" stays 5; its GridType is 3.
        assertEquals(listOf(0x001F, mapOf("55" to 5), 3), read(customized, 0x1E1F) { customized.getMCurrentConfig() })
        assertEquals(0x10, read(customized, null) { customized.getMCurrentConfig() }[0])

        // HECO sets bit 9 instead of clearing bits 9 to 12.
        val heco = GridProfileHecoConfigData.getInstance()
        // 0x1C1F with 0x200 set gives 0x1E1F, and HECO's GridType is 4.
        assertEquals(listOf(0x1E1F, mapOf("55" to 1), 4), read(heco, 0x1C1F) { heco.getMCurrentConfig() })
        // With no control word, HECO puts in 0x10 with bit 9 set: 0x210.
        assertEquals(0x210, read(heco, null) { heco.getMCurrentConfig() }[0])
    }

    @Test
    fun currentSettersCopyExceptRule21s() {
        val given = linkedMapOf("79" to 110, "85" to 6000)
        val copying = listOf(
            GridProfileIEEESbStandardConfigData.getInstance().apply { mCurrentConfig_72 = given },
            GridProfileHecoConfigData.getInstance().apply { mCurrentConfig_72 = given },
            GridProfileLumaEnergyConfigData.getInstance().apply { mCurrentConfig_72 = given },
            GridProfileCustomizedConfigData.getInstance().apply { mCurrentConfig_72 = given }
        )
        // given is changed after it has been assigned, so any profile that copied it must still
        // show 110.
        given["79"] = 1
        for (profile in copying) {
            assertNotSame(given, profile.mCurrentConfig_72)
            // The copies also keep the entries in the order given, which is the point of using a
            // linked map.
            assertEquals(listOf("79" to 110, "85" to 6000), profile.mCurrentConfig_72.toList())
        }

        // Rule 21 keeps the given map and also writes its entries into the map it held before.
        val rule21 = GridProfileCaliforniaRule21ConfigData.getInstance()
        val before = rule21.mCurrentConfig_72
        // Rule 21 stores given itself and writes its entries into the map it held before.
        rule21.mCurrentConfig_72 = given
        assertSame(given, rule21.mCurrentConfig_72)
        // before shows 1, not 110, because given had already been changed to 1 when it was
        // assigned.
        assertEquals(1, before["79"])
        assertEquals(6000, before["85"])
    }

    @Test
    fun resetInstanceStartsAgainFromTheDefaults() {
        val luma = GridProfileLumaEnergyConfigData.getInstance()
        assertSame(luma, GridProfileLumaEnergyConfigData.getInstance())
        luma.mCurrentConfig_72["79"] = 120
        luma.isEdit = true
        // After the reset, getInstance builds a new object whose current map equals its defaults,
        // in which "79" is 106, and whose isEdit is false.
        GridProfileLumaEnergyConfigData.resetInstance()
        val fresh = GridProfileLumaEnergyConfigData.getInstance()
        assertNotSame(luma, fresh)
        assertEquals(106, fresh.mCurrentConfig_72["79"])
        assertEquals(false, fresh.isEdit)
        assertEquals(fresh.mDefaultConfig_72, fresh.mCurrentConfig_72)

        val store = UpcsAdvancedSetupBaseData.getInstance()
        store.dataMapArmType72["79"] = 120
        assertSame(store, UpcsAdvancedSetupBaseData.getInstance())
        // Resetting the advanced setup store likewise drops the earlier edit and leaves
        // dataMapArmType72 empty.
        UpcsAdvancedSetupBaseData.resetInstance()
        assertEquals(emptyMap<String, Any>(), UpcsAdvancedSetupBaseData.getInstance().dataMapArmType72)
    }
}
