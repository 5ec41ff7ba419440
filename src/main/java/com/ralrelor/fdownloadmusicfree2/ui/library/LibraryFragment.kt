/*
 * Shows the library as a ViewPager2 fed by MainPagerAdapter, with a TabLayout whose labels are set
 * by page position, and a search icon wired to ViewClickListener.
 */
package com.ralrelor.fdownloadmusicfree2.ui.library

import android.os.Bundle
import android.view.View
import app.callbacks.ViewClickListener
import app.ui.adapter.MainPagerAdapter
import com.ralrelor.fdownloadmusicfree2.base.BaseFragment
import com.ralrelor.fdownloadmusicfree2.databinding.FragmentLibraryBinding
import com.google.android.material.tabs.TabLayoutMediator

class LibraryFragment : BaseFragment<FragmentLibraryBinding>(FragmentLibraryBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewpagerLibrary.adapter = MainPagerAdapter(requireActivity(), 0)
        // Keeps up to five pages alive on each side of the current one, so switching tabs does not
        // rebuild them.
        binding.viewpagerLibrary.offscreenPageLimit = 5

        // The titles follow MainPagerAdapter(0)'s pages: songs, artists, albums, playlists, genres.
        TabLayoutMediator(binding.tabLayoutLibrary, binding.viewpagerLibrary) { tab, position ->
            when (position) {
                // Positions 1 to 4 get their own titles. Position 0, and any position outside that
                // range, falls to else and reads Songs.
                1 -> {
                    tab.setText("Artists")
                }
                2 -> {
                    tab.setText("Albums")
                }
                3 -> {
                    tab.setText("Playlist")
                }
                4 -> {
                    tab.setText("Genres")
                }
                else -> {
                    tab.setText("Songs")
                }
            }
        }.attach()

        binding.imageSearch.setOnClickListener(ViewClickListener(this, 2))
    }
}
