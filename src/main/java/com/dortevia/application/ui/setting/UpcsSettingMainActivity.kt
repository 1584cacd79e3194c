/*
 * Builds the settings home screen as a vertical list of menu titles. The list depends on the
 * stored privilege value, the device model string and whether CommonInsUtil reports that HTTPS
 * requests are in use. onCreate sets up the layout and insets, then initLoadData chooses the title
 * list, and only after that does setupMainMenu hand the list to a QuickAdapter. Tapping a row
 * matches its exact title text and either opens another settings activity or, for "Restore
 * Device", runs a two-step confirmation. That confirmation ends in a bottom menu whose chosen
 * index is passed to RestoreDevActivity.
 */
package com.dortevia.application.ui.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.util.TextInfo
import com.dortevia.application.BaseActivity
import com.dortevia.application.adapter.QuickAdapter
import com.dortevia.application.adapter.QuickViewHolder
import com.dortevia.application.utils.CommonInsUtil
import com.dortevia.application.utils.SharedPreferencesUtil
import com.dortevia.icannetzero.R
import com.dortevia.icannetzero.databinding.ActivityUpcsMainSettingBinding

/**
 *  Description: 设置主界面，菜单项根据用户权限和当前设备型号生成
 */
class UpcsSettingMainActivity : BaseActivity() {

    /**
     * Inflated in onCreate before anything else reads it; touching it earlier throws because it is
     * lateinit.
     */
    lateinit var binding:ActivityUpcsMainSettingBinding


    /**
     * Fallback menu shown when the privilege value matches none of the cases in initLoadData. It
     * also shows when the device model is null, since setupMainMenu still runs after initLoadData
     * returns early.
     */
    var mainMenuTitle:ArrayList<String> = arrayListOf(
        "System Information",
        "Network Configuration",
        "Support"
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView so the window draws behind the system bars; the insets
        // listener below then moves content back inside them.
        enableEdgeToEdge()

        // 初始化 ViewBinding
        binding = ActivityUpcsMainSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar sizes so content sits clear of the status and navigation
        // bars. Returning the insets unchanged leaves them available to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Order matters: initLoadData replaces mainMenuTitle, and setupMainMenu builds the adapter
        // from whatever list the field holds at that moment. Swapping these two calls would always
        // show the three default items.
        initLoadData()

        setupMainMenu()
    }


    /**
     * Picks the menu for this screen. Example: privilege 100 on model "PBG-NA0" with HTTPS off
     * gives five items ending in "Restore Device" and "Support". The same privilege on any other
     * model with HTTPS on gives eleven items, including "Upgrade System" and "User Management".
     */
    private fun initLoadData(){

        // The back button listener is attached only when topNav itself reports no click listeners.
        // backBtn is nullable, so the safe call skips a layout without one.
        if (binding.topNav.hasOnClickListeners()==false){
            binding.topNav.backBtn?.setOnClickListener(View.OnClickListener {
                finish()
            })

        }


        // A null model stops list selection here. The dialog cannot be dismissed by back or
        // outside taps, and its only button closes the activity. Its width is capped at screen
        // width minus 80 px, for example 1000 px on a 1080 px screen.
        if (CommonInsUtil.getCurrentDevModel()==null){
            MessageDialog.show("Tips","The current device is not supported for parameter setting","Ok").setOkButton { baseDialog, v ->
                finish()
                // Returning false lets the dialog close along with the finishing activity.
                false
            }.setCancelable(false).setMaxWidth(resources.displayMetrics.widthPixels-80)
            return
        }

        // Compared by string equality against "PBG-NA0" inside each privilege branch.
        var currentDevStr = CommonInsUtil.getCurrentDevModel();
        // Only the values 1, 10, 100 and 127 change the list; any other value keeps the three
        // default titles.
        when(SharedPreferencesUtil.get().getPrivilege()){

            // Value 1 ignores both the model and the HTTPS setting and always gets the same six
            // titles.
            1->{
                mainMenuTitle = arrayListOf(
                    "System Information",
                    "Network Configuration",
                    "Battery Operation",
                    "Connected Power Sources",
                    "User Management",
                    "Support"
                )
            }

            // For value 10, model "PBG-NA0" gets four titles. Every other model gets the same
            // seven titles whichever way the HTTPS check goes.
            10->{

                if (currentDevStr == "PBG-NA0"){
                    //单电池
                    mainMenuTitle = arrayListOf(
                        "System Information",
                        "Network Configuration",
                        "Battery Operation",
                        "Support"
                    )
                }else{
                    //非单电池
                    if (CommonInsUtil.isIsUseHTTPSReq()){
                        mainMenuTitle = arrayListOf(
                            "System Information",
                            "Network Configuration",
                            "Parallel & Shared Battery",
                            "Battery Operation",
                            "Connected Power Sources",
                            "Interconnection Settings",
                            "Support"
                        )
                    }else{
                        mainMenuTitle = arrayListOf(
                            "System Information",
                            "Network Configuration",
                            "Parallel & Shared Battery",
                            "Battery Operation",
                            "Connected Power Sources",
                            "Interconnection Settings",
                            "Support"
                        )

                    }
                }
            }

            // For value 100, HTTPS on adds "Upgrade System" and "User Management". With HTTPS off
            // those two are dropped, and models other than "PBG-NA0" show "Arm Error" in their
            // place.
            100->{
                if (currentDevStr == "PBG-NA0"){

                    //单电池
                    if (CommonInsUtil.isIsUseHTTPSReq()){

                        mainMenuTitle = arrayListOf(
                            "System Information",
                            "Network Configuration",
                            "Battery Operation",
                            "Upgrade System",
                            "Restore Device",
                            "User Management",
                            "Support"
                        )
                    }else{
                        mainMenuTitle = arrayListOf(
                            "System Information",
                            "Network Configuration",
                            "Battery Operation",
                            "Restore Device",
                            "Support"
                        )
                    }
                }else{
                    //非单电池
                    if (CommonInsUtil.isIsUseHTTPSReq()){
                        mainMenuTitle = arrayListOf(
                            "System Information",
                            "Network Configuration",
                            "Parallel & Shared Battery",
                            "Battery Operation",
                            "Connected Power Sources",
                            "Interconnection Settings",
                            "Upgrade System",
                            "Restore Device",
                            "User Management",
                            "Advanced Setup",
                            "Support"
                        )
                    }else{
                        mainMenuTitle = arrayListOf(
                            "System Information",
                            "Network Configuration",
                            "Parallel & Shared Battery",
                            "Battery Operation",
                            "Connected Power Sources",
                            "Interconnection Settings",
                            "Arm Error",
                            "Restore Device",
                            "Advanced Setup",
                            "Support"
                        )
                    }
                }
            }

            // Value 127 builds exactly the same four lists as value 100 for each model and HTTPS
            // combination.
            127->{
                if (currentDevStr == "PBG-NA0"){

                    if (CommonInsUtil.isIsUseHTTPSReq()){

                        //单电池
                        mainMenuTitle = arrayListOf(
                            "System Information",
                            "Network Configuration",
                            "Battery Operation",
                            "Upgrade System",
                            "Restore Device",
                            "User Management",
                            "Support"
                        )
                    }else{
                        //单电池
                        mainMenuTitle = arrayListOf(
                            "System Information",
                            "Network Configuration",
                            "Battery Operation",
                            "Restore Device",
                            "Support"
                        )
                    }
                }else{
                    //非单电池
                    if (CommonInsUtil.isIsUseHTTPSReq()){
                        mainMenuTitle = arrayListOf(
                            "System Information",
                            "Network Configuration",
                            "Parallel & Shared Battery",
                            "Battery Operation",
                            "Connected Power Sources",
                            "Interconnection Settings",
                            "Upgrade System",
                            "Restore Device",
                            "User Management",
                            "Advanced Setup",
                            "Support"
                        )
                    }else{
                        mainMenuTitle = arrayListOf(
                            "System Information",
                            "Network Configuration",
                            "Parallel & Shared Battery",
                            "Battery Operation",
                            "Connected Power Sources",
                            "Interconnection Settings",
                            "Arm Error",
                            "Restore Device",
                            "Advanced Setup",
                            "Support"
                        )
                    }
                }
            }
        }

    }

    /**
     * Each row shows one title, and the click handler matches that exact string. A title added in
     * initLoadData therefore needs an identical case below, or tapping it does nothing.
     */
    private fun setupMainMenu(){

        binding.settingRecycleView.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        // Anonymous QuickAdapter over mainMenuTitle using the single-line row layout; convert sets
        // both the row text and its click listener for the item at that position.
        binding.settingRecycleView.adapter = object : QuickAdapter<String>(this@UpcsSettingMainActivity,mainMenuTitle,R.layout.set_single_line_vh_item){
            override fun convert(holder: QuickViewHolder?, item: String?, position: Int) {
                holder?.setText(R.id.set_sigle_line_bottom_name_textView,item)
                holder?.setOnClickListener(View.OnClickListener {
                    // Null items do nothing on tap.
                    item?.let {
                        when(item){

                            "System Information"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        UpcsSettingSystemInformationActivity::class.java)
                                )
                            }

                            "Network Configuration"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        NetworkConfigActivity::class.java)
                                )
                            }

                            "Battery Operation"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        UserControlActivity::class.java)
                                )
                            }

                            "Parallel & Shared Battery"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                    MergeDeviceActivity::class.java)
                                )
                            }

                            "Interconnection Settings"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        UpcsSettingInterconnectionActivity::class.java)
                                )
                            }

                            "Upgrade System"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        UpgraceControlActivity::class.java)
                                )
                            }

                            "Arm Error"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        ArmErroActivity::class.java)
                                )
                            }

                            "Support"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        SupportActivity::class.java)
                                )
                            }

                            "Connected Power Sources"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        UpcsSettingConnectedPowerSourceActivity::class.java)
                                )
                            }

                            "Generator Control"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        UpcsGeneratorPortControlActivity::class.java)
                                )
                            }

                            "User Management"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        ApolloUserManagementActivity::class.java)
                                )
                            }

                            "Restore Device"->{
                                // Stays on this screen. The restore flow is dialogs first, and
                                // only the final bottom-menu choice opens another activity.
                                restoreDevice()
                            }

                            "Advanced Setup"->{
                                startActivity(
                                    Intent(this@UpcsSettingMainActivity,
                                        UpcsAdvancedSetupActivity::class.java)
                                )
                            }
                        }

                    }
                })
            }
        }


    }



    /**
     * Requires two confirmations. The first dialog's OK opens a second dialog, and only that
     * dialog's OK calls showBottomOptions; cancelling either one closes it and nothing else
     * happens. Both dialogs ignore back and outside taps and are capped at screen width minus 80
     * px. The first message has every literal backslash-u00A0 text sequence replaced by a plain
     * space.
     */
    fun restoreDevice() {

        // 创建并显示 mDialog
        MessageDialog.show(
            getString(R.string.restor_tips_title),
            getString(R.string.restor_tips_message).replace("\\u00A0"," "),
            getString(R.string.restor_tips_ok),getString(R.string.dialog_cancel)
        ).setOkButton { baseDialog, v ->
            // 创建并显示 babyDialog
           MessageDialog.show(
                getString(R.string.restor_tips_title),
                getString(R.string.restor_tips_message_ensure),
                getString(R.string.restor_tips_ok),getString(R.string.dialog_cancel)
            ).setOkButton { dialog, v ->
                showBottomOptions()
                // 返回 false 表示关闭 babyDialog
                false
            }.setCancelButton { baseDialog, v ->

                // 返回 false 表示关闭 babyDialog
                false
            }.setCancelable(false).setMaxWidth(resources.displayMetrics.widthPixels - 80) // 设置最大宽度
            // 返回 false 表示关闭 mDialog
            false
        }.setCancelButton { baseDialog, v ->
            // 返回 false 表示关闭 mDialog
            false
        }.setCancelable(false).setMaxWidth(resources.displayMetrics.widthPixels - 80) // 设置最大宽度

    }


    /**
     * Offers two restore kinds and forwards the tapped row's zero-based index as the "RestoreType"
     * extra: 0 for "ARM&EMS Restore" and 1 for "EMS Restore". Reordering the options therefore
     * changes what RestoreDevActivity receives.
     */
    private fun showBottomOptions() {
        val bottomMenu = BottomMenu.build()
        bottomMenu.setTitle("Restore Device Options")
        val options = listOf(
            "ARM&EMS Restore",
            "EMS Restore"
        )
        bottomMenu.setMenuList(options)

        // 设置标题和选项的字体大小
        bottomMenu.setTitleTextInfo(TextInfo().setGravity(Gravity.CENTER).setFontSize(px24Value.toInt()).setFontSizeUnit(TextInfo.FONT_SIZE_UNIT.PX).setFontColor(Color.GRAY))
        // Uses the same pixel size and centring as the title but leaves the text colour at its
        // default, while the title is gray.
        bottomMenu.setMenuTextInfo(TextInfo().setGravity(Gravity.CENTER).setFontSize(px24Value.toInt()).setFontSizeUnit(TextInfo.FONT_SIZE_UNIT.PX))


        // 设置设置选项点击监听器
        bottomMenu.setOnMenuItemClickListener { dialog, text, which ->
            val intent = Intent(this, RestoreDevActivity::class.java)
            intent.putExtra("RestoreType", which)
            startActivity(intent)
            false
        }

        bottomMenu.show(this)
    }

}
