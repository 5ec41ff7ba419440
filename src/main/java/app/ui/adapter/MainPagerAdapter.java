/*
 * Feeds a ViewPager2 through FragmentStateAdapter. The pager asks getItemCount for the page total
 * and createFragment for each position. The tabStyle value, fixed at construction, picks the set
 * of pages that both methods describe, so the two must stay in step.
 */
package app.ui.adapter;

import androidx.fragment.app.FragmentActivity;

import com.ralrelor.fdownloadmusicfree2.base.BaseFragment;
import com.ralrelor.fdownloadmusicfree2.ui.download.DownloadFragment;
import com.ralrelor.fdownloadmusicfree2.ui.home.HomeFragment;
import com.ralrelor.fdownloadmusicfree2.ui.library.LibraryFragment;
import com.ralrelor.fdownloadmusicfree2.ui.library.ListFragment;
import com.ralrelor.fdownloadmusicfree2.ui.library.album.AlbumFragment;
import com.ralrelor.fdownloadmusicfree2.ui.library.artist.ArtistFragment;
import com.ralrelor.fdownloadmusicfree2.ui.library.genres.GenresFragment;
import com.ralrelor.fdownloadmusicfree2.ui.library.playlist.PlaylistFragment;
import com.ralrelor.fdownloadmusicfree2.ui.setting.SettingFragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Supplies the pagers' fragments; tabStyle 0 is the Library's five pages, any other the main four.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {
    public final int tabStyle;

    public MainPagerAdapter(FragmentActivity fragmentActivity, int tabStyle) {
        super(fragmentActivity);
        this.tabStyle = tabStyle;
    }

    @Override
    public final int getItemCount() {
        // The counts must match the positions that createFragment handles: 5 for style 0
        // (positions 0 to 4), and 4 for any other style (positions 0 to 3).
        switch (tabStyle) {
            case 0:
                return 5;
            default:
                return 4;
        }
    }

    @Override
    public final BaseFragment createFragment(int position) {
        switch (tabStyle) {
            case 0:
                // Style 0 mapping: 0 list, 1 artist, 2 album, 3 playlist, 4 genres.
                if (position == 1) {
                    return new ArtistFragment();
                }
                if (position == 2) {
                    return new AlbumFragment();
                }
                if (position == 4) {
                    return new GenresFragment();
                }
                // Reached only for positions other than 1, 2 and 4. Position 3 gives
                // PlaylistFragment; any other value, such as 0 or an unexpected 7, gives
                // ListFragment.
                if (position != 3) {
                    return new ListFragment();
                }
                return new PlaylistFragment();
            default:
                // Other styles map 0 to home, 1 to download, 2 to library and 3 to settings. An
                // unexpected position such as 4 yields HomeFragment rather than failing.
                if (position == 1) {
                    return new DownloadFragment();
                }
                if (position == 2) {
                    return new LibraryFragment();
                }
                if (position != 3) {
                    return new HomeFragment();
                }
                return new SettingFragment();
        }
    }
}
