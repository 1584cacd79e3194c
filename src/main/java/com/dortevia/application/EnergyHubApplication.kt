/*
 * Sets up the dialog library and the signed-in user store when the process starts;
 * SharedPreferencesUtil.get() fails until init here has run.
 */
package com.dortevia.application

import android.app.Application
import com.dortevia.application.utils.SharedPreferencesUtil
import com.kongzue.dialogx.DialogX

class EnergyHubApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        DialogX.init(this)
        SharedPreferencesUtil.init(this)
    }
}
