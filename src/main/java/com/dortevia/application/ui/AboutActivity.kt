/*
 * Shows an about screen with four labelled contact entries from BuildConfig.aboutinfo in a
 * single-column list, the app name with a fixed version, and a back button. Opening the dialer
 * depends on the CALL_PHONE permission: callPhone asks for it when it is missing and stops, and
 * onRequestPermissionsResult calls callPhone again once the user grants it, which then opens the
 * dialer.
 */
package com.dortevia.application.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dortevia.application.BaseActivity
import com.dortevia.icannetzero.BuildConfig
import com.dortevia.icannetzero.R
import com.dortevia.icannetzero.databinding.ActivityAboutBinding

class AboutActivity: BaseActivity() {
    private lateinit var binding: ActivityAboutBinding
    /**
     * nameList and valueList pair up by index, so entry n of each describes the same row.
     */
    private val nameList: MutableList<String> = ArrayList()
    private val valueList: MutableList<String> = ArrayList()
    /**
     * This number goes into the tel: URI that callPhone hands to the dialer.
     */
    internal val phone = "5550100123"
    /**
     * This code tags the CALL_PHONE request so onRequestPermissionsResult can recognise its
     * answer.
     */
    private val CALL_PHONE_REQUEST_CODE=10001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets so edge-to-edge content is not drawn under the
        // bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        configInit()
    }
    private fun configInit(){
        if (!binding.topNav.hasOnClickListeners()) {
            binding.topNav.backBtn?.setOnClickListener {
                finish()
            }
        }
        nameList.add("Main Location")
        nameList.add("Phone")
        nameList.add("Email")
        nameList.add("Web Resources")

        // BuildConfig.aboutinfo needs at least four entries, in label order, or these reads fail.
        valueList.add(BuildConfig.aboutinfo[0])
        valueList.add(BuildConfig.aboutinfo[1])
        valueList.add(BuildConfig.aboutinfo[2])
        valueList.add(BuildConfig.aboutinfo[3])
        // A single span makes the staggered grid behave as a plain vertical list.
        binding.aboutRecyclerview.layoutManager = StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL)
        binding.aboutRecyclerview.adapter=ConfigInitAdapter(this,nameList,valueList)

        binding.aboutZeroVersionTextview.text=getString(R.string.app_name)+" 3.0.7(9)"
    }

    internal fun callPhone(){

        if(callPhonePermisson()){
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            startActivity(intent)
        }
    }

    /**
     * Returns true only when the permission is already held; otherwise it also sends the request
     * as a side effect and returns false, so the caller must wait for the result callback.
     */
    private fun callPhonePermisson(): Boolean {
        var hasPermission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
            this, Manifest.permission.CALL_PHONE
        )
        if (!hasPermission) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CALL_PHONE),
                CALL_PHONE_REQUEST_CODE
            )
            return false
        } else {
            return true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if(requestCode==CALL_PHONE_REQUEST_CODE){
            // A cancelled request hands back empty arrays, which count as a refusal.
            if (grantResults.isNotEmpty() && permissions[0].isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone()
            } else {
                showToastLong("No permission yet")
            }
        }
    }


}
