package listeners

import com.google.android.material.appbar.AppBarLayout
import com.ralrelor.fdownloadmusicfree2.ui.library.album.AlbumActivity

/** Kind 0: AlbumActivity's toolbar shows the album name only once the header is scrolled away. */
class AppBarOffsetListener(val activity: AlbumActivity, val kind: Int) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        activity.binding.toolbar.title =
            if (appBarLayout.totalScrollRange + verticalOffset == 0) activity.albumName else " "
    }
}
