/*
 * Holds one device entry for Gson to read from or write to JSON, with each annotated field mapped
 * to the key in its annotation.
 */
package com.dortevia.application.data

import com.google.gson.annotations.SerializedName

class JsonDeviceItem {
    @SerializedName("DevName")
    var devName: String = ""
    /**
     * Reading accepts either "DevSn" or "DevSN", and writing uses "DevSn".
     */
    @SerializedName(value = "DevSn", alternate = ["DevSN"])
    var devSN: String = ""
    @SerializedName("DevCode")
    var devCode: String = ""
    @SerializedName("DevId")
    val devId: String = ""
    @SerializedName("Status")
    var status: Int = 0
    @SerializedName("IsOnline")
    var isOnline: Int = 0
    @SerializedName("Model")
    var model: String = ""
    @SerializedName("groupId")
    var groupId: Int = 0
    @SerializedName("groupName")
    var groupName: String = ""
    @SerializedName("Power")
    var power: Int = 0
    @SerializedName("Soc")
    var soc: Float = 0f
    @SerializedName("Alarm")
    var alarm: Int = 0

    /**
     * These three fields have no annotation, so Gson uses their Kotlin names as keys.
     */
    var AESTag: Int = -1
    var syncMark: Boolean = true //同步标记
    var isDelete: Boolean = false

}
