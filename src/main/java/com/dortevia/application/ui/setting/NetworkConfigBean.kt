package com.dortevia.application.ui.setting

/** A row of the network configuration list; only a row with isConfig true opens [activity]. */
class NetworkConfigBean(val title: String, val info: String, val isConfig: Boolean, val activity: Class<*>?)
