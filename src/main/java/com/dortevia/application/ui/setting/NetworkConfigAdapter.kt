/*
 * Binds each NetworkConfigBean row to a list item showing its title and info, with a forward arrow
 * only for configurable rows. A tap on a configurable row opens the row's target activity. Rows
 * whose target is WifiAddModeActivity must first pass a gate: location services must be on, then
 * the needed runtime permissions are checked one at a time, and each missing one triggers a single
 * request and ends that tap. Only when every check passes is the intent given the current device
 * serial, a TCP-mode flag and a reconfigure flag taken from CommonInsUtil, and then started. Taps
 * on rows that are not configurable do nothing.
 */
package com.dortevia.application.ui.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.kongzue.dialogx.dialogs.MessageDialog
import com.dortevia.application.adapter.QuickAdapter
import com.dortevia.application.adapter.QuickViewHolder
import com.dortevia.application.utils.CommonInsUtil
import com.dortevia.icannetzero.R

/**
 * The activity is typed as NetworkConfigActivity because the click handler uses its
 * checkLocationServices, requestPermissionLauncher and showToastLong members.
 */
class NetworkConfigAdapter(
    private val activity: NetworkConfigActivity,
    list: ArrayList<NetworkConfigBean>,
    layoutId: Int
) : QuickAdapter<NetworkConfigBean>(activity,list,layoutId) {

    override fun convert(holder: QuickViewHolder?, item: NetworkConfigBean?, position: Int) {
        holder?.setText(R.id.tv_title,item?.title)
        holder?.setText(R.id.tv_info,item?.info)
        holder?.getView<ImageView>(R.id.iv_go)?.visibility = if (item!!.isConfig)View.VISIBLE else View.GONE
        // The listener captures the item passed to this call, so a view acts on the bean it was
        // last bound to.
        holder?.setOnClickListener {
            if (item!!.isConfig) {
                if (item.activity != null) {
                    val intent = Intent(activity, item.activity)
                    if (item.activity == WifiAddModeActivity::class.java) {
                        // A false result from checkLocationServices ends the tap before any
                        // permission is checked or requested.
                        if (!activity.checkLocationServices())return@setOnClickListener
                        // API 33 is Android 13, where NEARBY_WIFI_DEVICES exists, so this branch
                        // checks it before the location and Wi-Fi state permissions; older
                        // versions take the location-only branch below.
                        if (Build.VERSION.SDK_INT >= 33) {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.NEARBY_WIFI_DEVICES) == PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        // Each missing permission is requested alone and the tap
                                        // returns, so the screen opens only on a later tap. For
                                        // example, the first tap may ask for fine location, the
                                        // second for Wi-Fi state, and the third finally starts the
                                        // activity.
                                        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
                                        return@setOnClickListener
                                    }
                                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_WIFI_STATE), 1)
                                        return@setOnClickListener
                                    }
                                } else {
                                    activity.requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    return@setOnClickListener
                                }
                            } else {
                                // This returns true when the user has denied the permission before
                                // without choosing not to be asked again. In that case the dialog
                                // sends them to the app settings screen instead of requesting
                                // again.
                                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.NEARBY_WIFI_DEVICES)) {
                                    MessageDialog.show(
                                        activity.getString(R.string.restor_tips_title),
                                        "\"Example Energy Hub\" needs location permission to get Wi-Fi SSID, Please go to \"Settings > Privacy & Security > Location Services\" to enable the location permission and try again.",
                                        "Setting")
                                        .setOkButton { baseDialog, v ->
                                            activity.startActivity(Intent(Settings.ACTION_APPLICATION_SETTINGS))//打开设置
                                            false
                                        }
                                        .setCancelButton("Cancel")
                                        .setCancelable(false)
                                        .setMaxWidth(activity.applicationContext.resources.displayMetrics.widthPixels - 80)
                                    return@setOnClickListener
                                }
                                activity.requestPermissionLauncher.launch(Manifest.permission.NEARBY_WIFI_DEVICES)
                                return@setOnClickListener
                            }
                            // These extras are read by the target activity, and the serial is
                            // whatever CommonInsUtil holds at tap time.
                            intent.putExtra("snString", CommonInsUtil.currentDevSN)
                            intent.putExtra("ifTCPMode", true)
                            //指定当前是否是配网流程，true：是，false：否
                            if (CommonInsUtil.isIsUseHTTPSReq){
                                intent.putExtra("isReconfigNetwork", false)
                            }else{
                                intent.putExtra("isReconfigNetwork", true)
                            }
                            activity.startActivity(intent)
                        } else {
                            // Below API 33 only coarse and then fine location are checked, and
                            // Wi-Fi state is never requested on this path.
                            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
                                    return@setOnClickListener
                                }
                                intent.putExtra("snString", CommonInsUtil.currentDevSN)
                                intent.putExtra("ifTCPMode", true)
                                //指定当前是否是配网流程，true：是，false：否
                                if (CommonInsUtil.isIsUseHTTPSReq){
                                    intent.putExtra("isReconfigNetwork", false)
                                }else{
                                    intent.putExtra("isReconfigNetwork", true)
                                }
                                activity.startActivity(intent)
                            } else {
                                activity.requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
                                return@setOnClickListener
                            }
                        }
                    }else{
                        // Targets other than WifiAddModeActivity open at once, with no extras and
                        // no permission checks.
                        activity.startActivity(intent)
                    }
                }else{
                    // A configurable row with no target activity only shows a long toast.
                    activity.showToastLong("this function is not compelete !")
                }
            }
        }
    }

}
