/*
 * Checks two things about the data models under Robolectric: that a model written to a parcel and
 * read back keeps its fields, and that equal values collapse in hashed sets and can be found again
 * in lists. roundTrip does the parcel work for both models, and the tests only build values and
 * compare them.
 */
package com.valbelor.basemusic.data.model

import android.os.Parcel
import android.os.Parcelable
import com.valbelor.basemusic.utils.PlaylistDbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import topics.Topics

/** The models as another component reads them back from a parcel, and as hashed sets and lists compare them. */
@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    @Suppress("DEPRECATION")
    private fun roundTrip(value: Parcelable): Any? {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        // Writing leaves the position at the end of the data, so it is rewound to 0 before the
        // model is read back.
        parcel.setDataPosition(0)
        // The test's class loader lets the parcel find the model's creator; the parcel is recycled
        // only after the read has returned.
        return parcel.readParcelable<Parcelable>(javaClass.classLoader).also { parcel.recycle() }
    }

    @Test
    fun parcelsKeepEveryField() {
        val album = roundTrip(AlbumEntity("7", "Morning", "3")) as AlbumEntity
        assertEquals(listOf("7", "Morning", "3"), listOf(album.albumId, album.title, album.numberSongs))
        // genre is set after construction, so this checks that a field assigned later also
        // survives the parcel.
        val song = AudioEntity("5", "Apple", "Morning", "/music/apple.wav", "Anna", "", "Morning", 1000).apply { genre = "Jazz" }
        val back = roundTrip(song) as AudioEntity
        assertEquals(listOf("5", "Apple", "Anna", "/music/apple.wav", "Morning", "Jazz"), listOf(back.id, back.title, back.artist, back.path, back.album2, back.genre))
        assertEquals(1000L, back.duration)
    }

    @Test
    fun equalValuesHashAlikeAndEqualThemselves() {
        assertEquals(1, hashSetOf(AudioEntity("5", "Apple", "", ""), AudioEntity("5", "Apple", "", "")).size)
        val plain = MediaObject("1", "Apple", "", "")
        // remove matches by equals, so the list ends up empty only if a MediaObject equals itself.
        assertTrue(arrayListOf(plain).apply { remove(plain) }.isEmpty())
        // Two Topics with the same elements in a different order count as one, so their equality
        // and hash do not depend on list order.
        assertEquals(1, hashSetOf(Topics(listOf(1, 2)), Topics(listOf(2, 1))).size)
        assertEquals(1, hashSetOf(PlaylistDbHelper(26, "a", "b"), PlaylistDbHelper(26, "a", "b")).size)
    }
}
