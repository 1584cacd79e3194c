/*
 * Checks the Gson mapping of a device entry: capitalised JSON keys fill the fields, the quoted
 * DevId stays the string "42", Soc reads as a float, and the serial is read from DevSn or DevSN.
 */
package com.dortevia.application.data

import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class JsonDeviceItemTest {

    @Test
    fun readsEitherSerialSpellingAndWritesDevSn() {
        val gson = Gson()
        val item = gson.fromJson(
            """{"DevName":"Garage","DevSn":"SN1","DevId":"42","Model":"PBG-NA0","IsOnline":1,"Soc":87.5,"groupName":"Home"}""",
            JsonDeviceItem::class.java
        )
        assertEquals("SN1", item.devSN)
        assertEquals("Garage", item.devName)
        assertEquals("42", item.devId)
        assertEquals("PBG-NA0", item.model)
        assertEquals(1, item.isOnline)
        assertEquals(87.5f, item.soc)
        assertEquals("Home", item.groupName)

        val upper = gson.fromJson("""{"DevSN":"SN2"}""", JsonDeviceItem::class.java)
        assertEquals("SN2", upper.devSN)
        // A serial read from DevSN is written back under DevSn only.
        val written = JsonParser.parseString(gson.toJson(upper)).asJsonObject
        assertEquals("SN2", written["DevSn"].asString)
        assertFalse(written.has("DevSN"))
    }
}
