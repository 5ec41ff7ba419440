/*
 * Sets up the home screen by giving each of four layouts its own ActionClickListener, built with
 * this fragment and a distinct index from 0 to 3.
 */
package com.ralrelor.fdownloadmusicfree2.ui.home

import android.os.Bundle
import android.view.View
import app.ui.handlers.ActionClickListener
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentHomeBinding

class HomeFragment : BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The index is the only argument that differs between these listeners, so reusing or
        // swapping a number changes which action a layout is wired to.
        binding.layoutSearchOnline.setOnClickListener(ActionClickListener(this, 0))
        binding.layoutRateApp.setOnClickListener(ActionClickListener(this, 1))
        binding.layoutSleepTimer.setOnClickListener(ActionClickListener(this, 2))
        binding.layoutPrivacy.setOnClickListener(ActionClickListener(this, 3))
    }
}
