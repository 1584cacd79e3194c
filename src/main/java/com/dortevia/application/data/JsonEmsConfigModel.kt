package com.dortevia.application.data

/** The device's EMS configuration, as its JSON gives it. */
class JsonEmsConfigModel
