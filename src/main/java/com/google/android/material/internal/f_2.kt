package com.google.android.material.internal

import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.navigation.NavigationBarView

/**
 * Callbacks of the main screen that need no work, chosen by [kind]: 15 the in-app update's result
 * (the update manager reports the outcome itself), 16 the bottom navigation's reselection (the
 * page is already shown). Also the marker object handed to the search-config task.
 */
class f_2(val kind: Int) : ActivityResultCallback<ActivityResult>, NavigationBarView.OnItemReselectedListener {
    override fun onActivityResult(result: ActivityResult) {}

    override fun onNavigationItemReselected(item: MenuItem) {}
}
