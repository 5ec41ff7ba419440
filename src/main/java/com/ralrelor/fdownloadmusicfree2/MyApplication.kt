/*
 * Bootstraps the process and shows an app-open ad whenever it comes to the foreground. onCreate
 * registers this object for activity callbacks, applies the stored night mode, and loads remote
 * settings before reading useTopOn to decide whether to start ATSDK. It then creates the app-open
 * ad manager and sets up the event sender and revenue logging. Of the activity callbacks, only
 * onActivityStarted does anything: it records the latest started activity. onMoveToForeground
 * reads that activity when the process lifecycle reaches ON_START.
 */
package com.ralrelor.fdownloadmusicfree2

import ads.RemoteConfig
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ApplicationTask
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import callbacks.OnShowAdCompleteListener
import com.anythink.core.api.ATSDK
import com.applogevent.logeventlib.EventSender
import com.logadsrevenue.utils.LogAdsRevenueUtils
import com.ralrelor.fdownloadmusicfree2.ui.setting.AppThemeHelpers
import managers.AppOpenAdManager

/** Application-wide singletons & SDK bootstrapping */
class MyApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Set on every onActivityStarted and not cleared by any other callback here, so it holds the
     * last started activity; it is null only until the first activity starts.
     */
    private var currentActivity: Activity? = null
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appOpenAdManager: AppOpenAdManager

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }
    override fun onActivityStopped(p0: Activity) = Unit
    override fun onActivityCreated(p0: Activity, p1: Bundle?) = Unit
    override fun onActivityDestroyed(p0: Activity) = Unit
    override fun onActivityPaused(p0: Activity) = Unit
    override fun onActivityResumed(p0: Activity) = Unit
    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) = Unit

    override fun onCreate() {
        super.onCreate()


        registerActivityLifecycleCallbacks(this)
        // The theme chosen in the theme picker is the night mode from the start.
        AppCompatDelegate.setDefaultNightMode(AppThemeHelpers.getDefaultTheme(this))
        // Loaded before settings.useTopOn is read, so the SDK decision below uses whatever
        // settings hold right after this call returns.
        RemoteConfig.loadRemoteConfig(this)
        val topOn = RemoteConfig.settings.useTopOn
        if (topOn) {
            ATSDK.setNetworkLogDebug(true)
            ATSDK.integrationChecking(this)
            ATSDK.init(this, "", "")

        }
        // Subscribes to process-wide lifecycle events, which reach onMoveToForeground through its
        // @OnLifecycleEvent annotation.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager(this)

        /* Analytics: endpoint, context and a start task on the sender's executor */
        EventSender.url = "https://analytics-api.example/analytics"
        EventSender.context = this
        EventSender.executor.execute(ApplicationTask(this, 2))

        LogAdsRevenueUtils.init(this)
    }

    /** Shows an App-Open ad whenever the app comes to the foreground */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Does nothing when no activity has started yet; otherwise the ad is shown over the last
        // started activity.
        currentActivity?.let {
            appOpenAdManager.showAd(it, OnShowAdCompleteListener(4))
        }
    }
}
