/*
 * Binds each System Information menu title into a row and opens the screen matching the tapped
 * title through the owning activity. Matching is by exact text, so any title without a case here
 * does nothing on tap. "Energy Usage" chooses between two chart activities based on
 * CommonInsUtil.isIsUseHTTPSReq().
 */
package com.dortevia.application.ui.setting

import android.content.Intent
import android.view.View
import com.dortevia.application.adapter.QuickAdapter
import com.dortevia.application.adapter.QuickViewHolder
import com.dortevia.application.ui.device.EnergyUsageChartActivity
import com.dortevia.application.ui.device.EnergyUsageChartUpdActivity
import com.dortevia.application.utils.CommonInsUtil
import com.dortevia.icannetzero.R

/**
 * Holds the concrete activity so the Intents and startActivity calls use it as context; list and
 * layout pass straight to QuickAdapter.
 */
class UpcsSettingSystemInformationMenuAdapter(val activity:UpcsSettingSystemInformationActivity,list: ArrayList<String>, layout: Int) :
    QuickAdapter<String>(activity,list,layout) {

    override fun convert(holder: QuickViewHolder?, item: String?, position: Int) {
        holder?.setText(R.id.set_sigle_line_bottom_name_textView,item)

        holder?.setOnClickListener(View.OnClickListener {
            item?.let {
                when(item){

                    "Device Information"->{
                        activity.startActivity(
                            Intent(activity,
                                DeviceBaseInformationActivity::class.java)
                        )
                    }

                    "Energy Usage"->{
                        // Checked at each tap rather than at bind time, so a change in the HTTPS
                        // setting applies to the next tap. True opens EnergyUsageChartActivity and
                        // false opens EnergyUsageChartUpdActivity.
                        if (CommonInsUtil.isIsUseHTTPSReq()){
                            activity.startActivity(
                                Intent(activity,
                                    EnergyUsageChartActivity::class.java)
                            )
                        }else{
                            activity.startActivity(
                                Intent(activity,
                                    EnergyUsageChartUpdActivity::class.java)
                            )
                        }
                    }

                    "Notifications"->{
                        activity.startActivity(
                            Intent(activity,
                                UpcsAlarmActivity::class.java)
                        )
                    }


                }

            }
        })

    }

}
