/*
 * Main screen. onCreate loads an interstitial and may start an in-app update check, then sets up a
 * pager that only the bottom navigation can change. It also starts and binds the music service,
 * asks for media permissions and may show an update dialog described by a JSONObject. Back opens a
 * bottom-sheet exit dialog that can show a cached native ad and then requests a new one. State is
 * shared through shouldRecreate, AppPrefs.connections, AppPrefs.boundService and
 * SplashActivity.mainStarted. Unless shouldRecreate is set, onDestroy unbinds and stops the
 * services; the update listener is removed and mainStarted reset in both cases.
 */
package com.ralrelor.fdownloadmusicfree2.ui

import ads.InterstitialAdManager
import ads.RemoteConfig
import app.ui.adapter.MainPagerAdapter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import com.anythink.nativead.api.ATNativeAdView
import com.ralrelor.fdownloadmusicfree2.R
import com.ralrelor.fdownloadmusicfree2.base.BaseActivity
import com.bumptech.glide.d_2
import com.google.android.ads.nativetemplates.NativeUtils
import com.google.android.exoplayer2.mediacodec.o_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.internal.f_2
import com.google.android.play.core.install.model.AppUpdateType
import com.valbelor.basemusic.service.MusicService
import com.valbelor.basemusic.us.shandian.giga.service.DownloadManagerService
import com.valbelor.basemusic.utils.AppPreferences
import com.topon.nativetemplate.TopOnNativeRender
import connection.ServiceCallback
import com.ralrelor.fdownloadmusicfree2.databinding.ActivityMainBinding
import app.callbacks.TaggedCallback
import managers.AppUpdateHelper
import player.AppPrefs
import musicservice.MusicServiceConnection
import org.json.JSONObject
import ccmixter.CcmixterSearchClient
import androidx.viewbinding.ViewBindings
import kotlin.system.exitProcess

/**
 * Main dashboard: ViewPager2 + BottomNav.
 * Handles update checks (IMMEDIATE / FLEXIBLE), media permissions and exit dialog with native ad.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {

    companion object {
        /** When set, the activity recreates on start and keeps its services running on destroy */
        @JvmField var shouldRecreate: Boolean = false
    }

    /**
     * Non-null only when bindService succeeded in onCreate; its activityToken holds the
     * ContextWrapper that keys AppPrefs.connections, which onDestroy needs in order to unbind.
     */
    private var serviceClient: CcmixterSearchClient? = null
    /**
     * Created only for update modes 1 and 2; for other modes it stays null and onDestroy skips
     * removing the listener.
     */
    private var appUpdateHelper: AppUpdateHelper? = null

    /* ---------- Activity-Result launcher handed to the update info listener ---------- */
    private val updateResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), f_2(15))

    /* ───────────────────────── ON BACK / EXIT DIALOG ───────────────────────── */
    override fun onBackPressed() {
        /* Bottom-sheet exit dialog with native ad */
        val dlgView = layoutInflater.inflate(R.layout.bottom_sheet_exit_app, null, false)
        // Returns Nothing, so the elvis fallbacks below yield non-null views; a missing id fails
        // at once with the resource name in the message.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(dlgView.resources.getResourceName(id)))
        val adContainer = ViewBindings.findChildViewById<FrameLayout>(dlgView, R.id.adView) ?: missingView(R.id.adView)
        val textCancel = ViewBindings.findChildViewById<TextView>(dlgView, R.id.text_cancel) ?: missingView(R.id.text_cancel)
        val textExit = ViewBindings.findChildViewById<TextView>(dlgView, R.id.text_exit) ?: missingView(R.id.text_exit)
        val dlg = BottomSheetDialog(this)
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        dlg.setContentView(dlgView as LinearLayout)

        /* Cancel / Exit buttons */
        textCancel.setOnClickListener { dlg.dismiss() }
        textExit.setOnClickListener {
            dlg.dismiss()
            finish()
            // Ends the whole process with status 0 right after finishing, so the exit button
            // closes the app rather than only this screen.
            exitProcess(0)
        }

        /* Pull cached native ad */
        val config = RemoteConfig.settings
        // With native ads disabled, the dialog is shown with the ad container as inflated and no
        // new ad load is requested.
        if (config.nativeAdsEnabled) {
            if (config.useTopOn) {
                // Try to get a valid AtNativeAd instance and its nativeAd

                val atNativeAd = InterstitialAdManager.atNative
                // Null either when no ad object is cached or when getNativeAd returns none; both
                // cases go to the load request in the else branch.
                val adObject = atNativeAd?.getNativeAd()

                if (adObject != null) {
                    val adLayout = ATNativeAdView(this)
                    adLayout.removeAllViews()
                    val atNativeRender= TopOnNativeRender(this, adObject, adLayout, false)
                    atNativeRender.renderAndShowAds()
                    adContainer.removeAllViews()
                    if(adLayout.parent==null){
                        adContainer.addView(adLayout, FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT))
                        adContainer.visibility = android.view.View.VISIBLE
                        // The cached ad has now been shown, so a replacement load is requested for
                        // the next exit dialog.
                        InterstitialAdManager.loadNativeAd(this)
                    }
                } else {
                    InterstitialAdManager.loadNativeAd(this)
                }
            } else {

                // On this path the cached ad is read from nativeAd instead, and a load is
                // requested whether or not an ad was shown.
                val gAd = InterstitialAdManager.nativeAd

                if (gAd != null) {
                    adContainer.removeAllViews()
                    adContainer.addView(NativeUtils.getNativeAd(this, gAd, false))
                    adContainer.visibility = android.view.View.VISIBLE
                    InterstitialAdManager.loadNativeAd(this)
                } else {
                    InterstitialAdManager.loadNativeAd(this)
                }
            }
        }



        // Reached on every path, with or without an ad.
        dlg.show()
    }

    /* ───────────────────────── LIFECYCLE ───────────────────────── */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InterstitialAdManager.loadInterstitial(this)
        /* ---- 1. In-App-Update prompt ---- */
        val mode = RemoteConfig.settings.updateMode
        // updateMode 0 turns the prompt off; 1 selects IMMEDIATE and 2 FLEXIBLE; any other value
        // leaves appUpdateHelper null, so the apply block is skipped.
        if (mode != 0) {
            if (mode == 1) appUpdateHelper = AppUpdateHelper(this, AppUpdateType.IMMEDIATE)
            if (mode == 2) appUpdateHelper = AppUpdateHelper(this, AppUpdateType.FLEXIBLE)
            appUpdateHelper?.apply {
                val manager = appUpdateManager
                // this.mode is the helper's own mode property, not the local mode read from
                // settings; the listener is registered only when that property is 0 or 1.
                if (this.mode == 0 || this.mode == 1) manager.registerListener(listener)


                // The query is asynchronous. On success the callback gets updateResultLauncher,
                // which was registered during construction as registerForActivityResult requires,
                // and failures are dropped.
                manager.appUpdateInfo
                    .addOnSuccessListener(TaggedCallback(24, this, updateResultLauncher))
                    .addOnFailureListener { }
            }
        }

        /* ---- 2. Overlay view, shown for theme mode 2 ---- */
        binding.view.visibility =
            if (AppPreferences.getInstance(this).getThemeMode(this) == 2)
                android.view.View.VISIBLE
            else
                android.view.View.GONE

        /* ---- 3. ViewPager + BottomNavigation ---- */
        binding.viewPager.apply {
            adapter = MainPagerAdapter(this@MainActivity, 1)
            // Keeps up to four pages on each side of the current one alive, so switching tabs does
            // not recreate their fragments.
            offscreenPageLimit = 4
            isUserInputEnabled = false   // disable swiping so only BottomNav changes tabs
        }
        binding.bottomNav.setOnItemSelectedListener(o_2(this, 23))
        binding.bottomNav.setOnItemReselectedListener(f_2(16))

        /* ---- 4. Bind the music service ---- */
        if (AppPrefs.boundService == null) {
            val callback = ServiceCallback(this, 3)
            var client: CcmixterSearchClient? = null
            try {
                // Falls back to this activity when there is no parent. The wrapper instance
                // becomes both the key in AppPrefs.connections and the client's activityToken, so
                // onDestroy must use that same instance to remove and unbind.
                val base: Activity = parent ?: this
                val wrapper = ContextWrapper(base)
                // The service is started as well as bound, so it keeps running after unbinding
                // until stopService is called in onDestroy.
                wrapper.startService(Intent(wrapper, MusicService::class.java))
                val sc = MusicServiceConnection(callback)
                // When bindService returns false nothing is recorded and client stays null, which
                // makes onDestroy skip the unbind branch.
                if (wrapper.bindService(
                        Intent().setClass(wrapper, MusicService::class.java),
                        sc,
                        Context.BIND_AUTO_CREATE
                    )
                ) {
                    AppPrefs.connections[wrapper] = sc
                    client = CcmixterSearchClient(11, false)
                    client.activityToken = wrapper
                }
            } catch (ignored: Exception) {
                // Any exception while starting or binding also leaves serviceClient null.
                client = null
            }
            serviceClient = client
        }

        /* ---- 5. Media permissions ---- */
        val perms = when {
            // Audio read access from API 33, read-only storage on API 30 to 32, and both read and
            // write storage below API 30.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf("android.permission.READ_MEDIA_AUDIO")
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> arrayOf("android.permission.READ_EXTERNAL_STORAGE")
            else -> arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        }
        // True when at least one permission is missing; for example, API 29 with read granted and
        // write denied gives a count of 1.
        val missing = perms.count { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED } > 0
        if (missing) {
            val req = perms.toMutableList().apply {
                // On API 33 and above the notification permission joins the same request, so there
                // the request has two entries.
                addAll(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else emptyArray())
            }
            // Request code 0 is the code onRequestPermissionsResult checks before sending the
            // reload broadcast.
            requestPermissions(req.toTypedArray(), 0)
        }

        /* ---- 6. Preload a native ad ---- */
        InterstitialAdManager.loadNativeAd(this)

        try {
            // getString throws JSONException for an absent key, so a missing key, or any failure
            // while reading the object, skips the whole dialog.
            val remoteConfig: JSONObject = d_2.w(this)
            val isUpdate = remoteConfig.getString("request_update") == "1"
            if (isUpdate) {
                // Only the exact string "1" counts as true for either flag. A forced update makes
                // the dialog non-cancelable and leaves out the close button, so only the update
                // button remains.
                val isForceUpdate = remoteConfig.getString("request_update_force_exit_app") == "1"
                val updateText = remoteConfig.getString("request_update_text")
                val dialogTitle = remoteConfig.getString("request_update_title")
                val textCancel = remoteConfig.getString("request_update_text_close")
                val textUpdate = remoteConfig.getString("request_update_text_update")
                val url = remoteConfig.getString("request_update_url")

                val builder = AlertDialog.Builder(this)
                builder.setTitle(dialogTitle)
                    .setMessage(updateText)
                    .setPositiveButton(textUpdate) { _, _ ->
                        // Mở link cập nhật
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }
                    .setCancelable(!isForceUpdate)

                if (!isForceUpdate) {
                    builder.setNegativeButton(textCancel) { dialog, _ -> dialog.dismiss() }
                }
                builder.show()
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * The flag is consumed here, so only the destroy that follows a recreate skips the unbind and
     * service stop.
     */
    override fun onDestroy() {
        // 1. Handle the static flag
        if (shouldRecreate) {
            shouldRecreate = false
        } else {
            // 2. Unbind the music service
            try {
                if (serviceClient == null) {
                    // This is the static access to get the bound service
                    AppPrefs.boundService
                } else {
                    val connections = AppPrefs.connections
                    // activityToken is the ContextWrapper stored in onCreate, and the connection
                    // is looked up by that same instance.
                    val wrapper = this.serviceClient?.activityToken as ContextWrapper
                    val connection = connections.remove(wrapper) as MusicServiceConnection?
                    if (connection != null) {
                        wrapper.unbindService(connection)
                        // The connections map is shared, so boundService is cleared only once no
                        // context still holds a connection.
                        if (AppPrefs.connections.isEmpty()) {
                            AppPrefs.boundService = null
                        }
                    }
                }
            } catch (ignore: Exception) {
                // Ignore exceptions during unbinding
            }

            // 3. Stop services
            try {
                val intent = Intent(this, MusicService::class.java)
                // Stopping a service that is not running has no effect, so both services are
                // stopped unconditionally.
                stopService(intent)
                val downloadServiceIntent = Intent(this, DownloadManagerService::class.java)
                stopService(downloadServiceIntent)
            } catch (ignore: Exception) {
                // Ignore exceptions during stopping services
            }
        }

        // 4. Handle the update helper
        appUpdateHelper?.let { helper ->
            // Registered for both update types in onCreate, so removed for both here.
            helper.appUpdateManager.unregisterListener(helper.listener)
        }

        // 5. Reset the splash flag, then call super
        SplashActivity.mainStarted = false
        // Called last, after the services, listener and splash flag have been handled.
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Sent for any result of request 0, granted or denied. Every BaseFragment between onStart
        // and onStop receives it and reloads its data.
        if (requestCode == 0) sendBroadcast(Intent("ACTION_FINISH_DOWNLOAD"))
    }

    override fun onStart() {
        super.onStart()
        // The flag is not cleared here; onDestroy of the instance being recreated clears it and
        // skips the service teardown, so the services survive recreation.
        if (shouldRecreate) recreate()
    }
}
