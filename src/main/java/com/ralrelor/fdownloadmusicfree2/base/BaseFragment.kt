/*
 * Base fragment that inflates a ViewBinding lazily from the constructor-supplied inflater and
 * returns its root as the fragment view. Reloads flow from refreshData to reloadData. They run
 * once when the view is created and again on each ACTION_FINISH_DOWNLOAD broadcast received
 * between onStart and onStop, because the receiver is registered and unregistered in those two
 * callbacks.
 */
package com.ralrelor.fdownloadmusicfree2.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.core.content.ContextCompat

abstract class BaseFragment<T : ViewBinding>(
    val bindingInflater: (LayoutInflater) -> T
) : Fragment() {

    /**
     * Inflated on first access and then kept for this fragment instance, so onCreateView returns
     * the same root every time it is called.
     */
    private val bindingLazy: Lazy<T> = lazy { bindingInflater.invoke(layoutInflater) }
    val binding: T get() = bindingLazy.value

    /** Called after the view is created and when a download finishes; subclasses reload here. */
    open fun refreshData() {
        reloadData()
    }

    /** The reload itself; refreshData and reloadItems reach it. */
    open fun reloadData() {}

    /**
     * Goes through refreshData, so a subclass override of refreshData also changes what
     * reloadItems does.
     */
    fun reloadItems() = refreshData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /* ---------- BroadcastReceiver to reload UI on download finish ---------- */
    private val broadcastUpdate = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "ACTION_FINISH_DOWNLOAD") {
                refreshData()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        ContextCompat.registerReceiver(
            requireContext(),
            broadcastUpdate,
            IntentFilter("ACTION_FINISH_DOWNLOAD"),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        // Must stay paired with the registration in onStart, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(broadcastUpdate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshData()
    }
}
