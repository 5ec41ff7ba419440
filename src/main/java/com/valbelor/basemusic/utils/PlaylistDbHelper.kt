/*
 * Gives one class many unrelated roles, chosen by the integer type and by which constructor built
 * the instance, with the untyped fields primary and secondary holding that role's state. Each
 * method casts those fields to the types its role expects, so an instance must only receive the
 * calls that fit the constructor that set it up; any other call fails with a ClassCastException.
 * The roles include a cache from keys to hex digest names, per-key locks with a small recycling
 * pool, ordered buckets of decoder entries, several database queries, image-loading callbacks, a
 * two-part chain built by j, a serializer cache and playlist storage. Playlist calls go through
 * the getInstance singleton, whose primary is the first Context passed in and whose secondary is
 * the AppDatabase; every DAO call starts from there.
 */
package com.valbelor.basemusic.utils

import G3.l_2

import G5.O_2
import G5.q_2

import O5.C_2
import O5.K
import O5.r_2
import O5.v_2
import O5.w_2

import T1.p_2

import W1.o_2

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.os.BaseBundle
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup

import androidx.core.provider.FontsContractCompat
import androidx.core.util.Pools
import androidx.room.util.getColumnIndexOrThrow

import com.airbnb.lottie.I_2
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import com.bumptech.glide.util.LruCache
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.util.pool.FactoryPools
import com.google.android.datatransport.runtime.backends.BackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.common.base.F_2
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.internal.FidListener
import com.google.firebase.installations.internal.FidListenerHandle
import com.google.gson.InstanceCreator
import com.google.gson.internal.ObjectConstructor
import com.valbelor.basemusic.data.model.AudioEntity
import com.valbelor.basemusic.data.model.Playlist

import e0.m_2
import e0.t_2
import e0.u_2

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

import app.ui.adapter.NativeAdList

import app.room.invalidation.n_2

/**
 * Shared implementation of several unrelated callbacks, caches and helpers.
 * [type] selects the behaviour of the multi-purpose members and constructors.
 */
open class PlaylistDbHelper : ATNativeNetworkListener, Downsampler.DecodeCallbacks, w_2, DataFetcher.DataCallback<Any?>, o_2,
    FidListenerHandle, com.google.android.material.floatingactionbutton.j, SuccessContinuation<Any?, Any?>,
    ObjectConstructor<Any?>, m_2 {

    /**
     * Fixed at construction. Only equals, hashCode, toString and get branch on it directly;
     * elsewhere it only records which constructor branch filled primary and secondary.
     */
    @JvmField
    val type: Int

    /**
     * Role-specific state: for example the key cache for type 13, the bucket order list for type
     * 25, the frame info for type 28, or the Context in the playlist singleton.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Companion state to primary: for example the holder pool for type 13, the bucket map for type
     * 25, the constant value for type 28, or the AppDatabase in the playlist singleton.
     */
    @JvmField
    var secondary: Any? = null

    constructor(type: Int, primary: Any?, secondary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The arguments arrive secondary first, and each is stored in its matching field, so the
     * resulting fields match those set by the three-argument constructor.
     */
    constructor(type: Int, secondary: Any?, primary: Any?, swapped: Boolean) {
        this.type = type
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Leaves both fields null. getInstance uses this constructor and fills them right afterwards.
     */
    constructor(type: Int, empty: Boolean) {
        this.type = type
    }

    /**
     * Creates the containers each role needs. Type 13 gets a key cache of size 1000 and a
     * thread-safe pool of 10 for getSafeKey. Type 19 gets two SparseIntArrays. Type 25 gets the
     * bucket order list and the bucket map. Type 28 gets a fresh frame info object. Every other
     * type gets the lock map and lock pool that release uses.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            13 -> {
                primary = LruCache<Any?, Any?>(1000L)
                secondary = FactoryPools.threadSafe(10, F_2(17))
            }
            19 -> {
                primary = SparseIntArray()
                secondary = SparseIntArray()
            }
            25 -> {
                primary = ArrayList<String?>()
                secondary = HashMap<String?, MutableList<Any?>>()
            }
            28 -> {
                primary = p1.b_2()
                secondary = null
            }
            else -> {
                primary = HashMap<String?, Any?>()
                secondary = R1.c_2(0)
            }
        }
    }

    /**
     * Keeps the database in primary and builds a helper on it in secondary. The number passed to
     * that helper depends only on whether type is 16.
     */
    constructor(db: z0.m_2, type: Int) {
        this.type = type
        when (type) {
            16 -> {
                this.primary = db
                secondary = X0.b_2(db, 6)
            }
            else -> {
                this.primary = db
                secondary = X0.b_2(db, 1)
            }
        }
    }

    /**
     * Always type 28. The frame info in primary is refilled by getValueInternal, and the value in
     * secondary is what getValue returns.
     */
    constructor(value: I_2) {
        type = 28
        primary = p1.b_2()
        this.secondary = value
    }

    /**
     * Type 4 caches serializers in a ConcurrentHashMap keyed by Java class. Every other type uses
     * a q_2 cache instead. get reads from whichever map applies.
     */
    constructor(compute: (KClass<*>, List<*>) -> Any?, type: Int) {
        this.type = type
        when (type) {
            4 -> {
                this.primary = compute
                secondary = ConcurrentHashMap<Any?, Any?>()
            }
            else -> {
                this.primary = compute
                secondary = q_2()
            }
        }
    }

    /**
     * Type 7 keeps the Context for getBackendFactory. secondary stays null until the first lookup
     * builds and caches the backend map.
     */
    constructor(context: Context) {
        type = 7
        secondary = null
        this.primary = context
    }

    /**
     * Walks the buckets in the order they were first registered, and within each bucket in list
     * order. It collects each entry's b class once, keeping the order in which they were first
     * seen. Shares this instance's monitor with getOrAddEntryList, so a bucket can't be added
     * halfway through a scan.
     */
    @Synchronized
    fun collectAssignable(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Any?> {
        val result = ArrayList<Any?>()
        for (bucket in primary as ArrayList<String?>) {
            // A bucket that has a name but no list is skipped.
            val entries = (secondary as HashMap<String?, MutableList<Any?>>)[bucket] ?: continue
            for (entry in entries) {
                val decoderEntry = entry as e2.c_2
                // The two checks run in opposite directions. The entry's a must accept dataClass,
                // so a subclass of a also matches. resourceClass must accept the entry's b.
                if (decoderEntry.a.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(decoderEntry.b)
                    && !result.contains(decoderEntry.b)
                ) {
                    result.add(decoderEntry.b)
                }
            }
        }
        return result
    }

    /**
     * On a cache miss, borrows a digest holder from the pool, feeds the key into it, hex-encodes
     * the digest and caches the text. The finally block returns the holder to the pool even when
     * hashing throws.
     */
    fun getSafeKey(key: Key): String? {
        val cache = primary as LruCache<Any?, Any?>
        // The cache lock covers only the lookup, so the digest is computed without blocking other
        // callers. Two threads that miss on the same key both compute a value, and the later put
        // replaces the earlier one.
        var safeKey: String? = synchronized(cache) {
            cache.get(key) as String?
        }
        if (safeKey == null) {
            val container = (secondary as Pools.Pool<R1.i_2>).acquire()!!
            try {
                key.updateDiskCacheKey(container.n)
                val digest = container.n.digest()
                val hexChars = j2.o_2.b
                // The hex char buffer is shared, so it is filled and copied into a String under
                // its own lock, before another thread can overwrite it.
                synchronized(hexChars) {
                    for (i in digest.indices) {
                        // toInt sign-extends negative bytes. The masks 0xff and 0xf undo that, so
                        // byte 0xAB, which becomes -85, gives indices 10 and 11 into the hex
                        // table.
                        val value = digest[i].toInt()
                        // Each byte fills two chars, so byte i writes to positions 2i and 2i+1.
                        val index = i * 2
                        val hexArray = j2.o_2.a
                        hexChars[index] = hexArray[(value and 0xff) ushr 4]
                        hexChars[index + 1] = hexArray[value and 0xf]
                    }
                    safeKey = String(hexChars)
                }
            } finally {
                (secondary as Pools.Pool<R1.i_2>).release(container)
            }
        }
        // On a cache hit, this stores the same value under the key again.
        return synchronized(cache) {
            cache.put(key, safeKey)
            safeKey
        }
    }

    /**
     * Returns each distinct tag for the given id, in the order the cursor yields them. The result
     * is empty when nothing matches. The cursor and the statement are both released in finally,
     * even if reading a row throws.
     */
    fun getTagsForWorkSpecId(id: String?): ArrayList<String?> {
        val statement = n_2.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // A null id is bound with s rather than m, so the parameter is never bound as a string
        // when there is no id.
        if (id == null) {
            statement.s(1)
        } else {
            statement.m(1, id)
        }
        val db = this.primary as z0.m_2
        db.b()
        val cursor: Cursor = db.l(statement, null)
        val list: ArrayList<String?>
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
        } finally {
            cursor.close()
            statement.release()
        }
        return list
    }

    /**
     * Ignores the frame info and always returns the value fixed in secondary at construction.
     */
    fun getValue(frameInfo: p1.b_2?): Any? {
        return secondary
    }

    /**
     * Writes all seven arguments into the single frame info held in primary and passes it to
     * getValue. The same object is overwritten on every call, so callers must not keep it between
     * calls.
     */
    fun getValueInternal(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearKeyframeProgress: Float,
        interpolatedKeyframeProgress: Float,
        overallProgress: Float
    ): Any? {
        val frameInfo = this.primary as p1.b_2
        frameInfo.a = startFrame
        frameInfo.b = endFrame
        frameInfo.c = startValue
        frameInfo.d = endValue
        frameInfo.e = linearKeyframeProgress
        frameInfo.f = interpolatedKeyframeProgress
        frameInfo.g = overallProgress
        return getValue(frameInfo)
    }

    /**
     * db.c() before the write and db.j() in finally bracket the insert. db.m() runs only if e
     * returns normally, so a throwing insert still reaches j but never reaches m.
     */
    fun insertPreference(preference: X0.c_2) {
        val db = this.primary as z0.m_2
        db.b()
        db.c()
        try {
            (secondary as X0.b_2).e(preference)
            db.m()
        } finally {
            db.j()
        }
    }

    /**
     * Resets only the first SparseIntArray; secondary is left as it is.
     */
    fun clear() {
        (primary as SparseIntArray).clear()
    }

    /**
     * Status 0 posts the callback together with the result's a; any other status posts the
     * callback with that status. Either way, the callback runs on the Handler's thread rather than
     * the caller's.
     */
    fun onTypefaceResult(result: M.e_2) {
        val status = result.b
        val handler = this.secondary as Handler
        val callback = this.primary as FontsContractCompat.FontRequestCallback
        if (status == 0) {
            handler.post(D.g_2(3, callback, result.a))
        } else {
            handler.post(M.a_2(callback, status, 0))
        }
    }

    /**
     * Under this instance's monitor, decrements the holder count b for safeKey. At zero it removes
     * the entry and offers it back to the pool. The lock itself is unlocked after the monitor is
     * left. For example, with a count of 2, the first release leaves 1 and keeps the entry, and
     * the second drops it to 0 and recycles it.
     */
    fun release(safeKey: String?) {
        val lock: R1.b_2 = synchronized(this) {
            val found = (primary as HashMap<String?, Any?>)[safeKey]
            // An unknown safeKey fails here, because the key must have been acquired before it is
            // released.
            Preconditions.checkNotNull(found, "Argument must not be null")
            val writeLock = found as R1.b_2
            val held = writeLock.b
            if (held < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey
                            + ", interestedThreads: " + writeLock.b
                )
            }
            writeLock.b = held - 1
            if (writeLock.b == 0) {
                val removed = (primary as HashMap<String?, Any?>).remove(safeKey) as R1.b_2
                if (!removed.equals(writeLock)) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + writeLock
                                + ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                val pool = this.secondary as R1.c_2
                // The pool's queue has its own lock, because code outside this monitor also takes
                // items from it. At most 10 locks are kept; any extra are dropped.
                synchronized(pool.a) {
                    if (pool.a.size < 10) {
                        pool.a.offer(removed)
                    }
                }
            }
            writeLock
        }
        // Unlocking happens outside the monitor, so threads blocked on this key's lock do not also
        // hold up the lock map.
        lock.a.unlock()
    }

    /**
     * Returns this node when primary accepts the element and null otherwise, so a caller can tell
     * whether this node handles it.
     */
    override fun a(element: C_2): w_2? {
        return if ((primary as r_2).n(element)) this else null
    }

    /**
     * When bit 4 of the callback's c is set, returns true without adding a span: c = 5 skips,
     * while c = 3 goes on. Otherwise the text is wrapped once, reusing it if it is already
     * Spannable and copying it otherwise, and a u_2 span is added over spanStart to spanEnd.
     * Returning true for every call keeps the caller processing the text.
     */
    override fun b(charSequence: CharSequence, spanStart: Int, spanEnd: Int, typefaceCompatCallback: t_2): Boolean {
        if ((typefaceCompatCallback.c and 4) > 0) {
            return true
        }
        if (primary as e0.w_2? == null) {
            primary = e0.w_2(
                if (charSequence is Spannable)
                    charSequence
                else
                    SpannableString(
                        charSequence
                    )
            )
        }
        val span = u_2(typefaceCompatCallback)
        (primary as e0.w_2).setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    /**
     * When the failing fetcher is still the current one, reports the exception to t, together with
     * y, the fetcher c and its d.
     */
    override fun onLoadFailed(e: Exception) {
        val pair: P1.A_2 = secondary as P1.A_2
        val poolable: p_2 = primary as p_2
        val current = pair.x
        // Errors from a superseded load are dropped the same way as in onDataReady.
        if (current != null && current === poolable) {
            (secondary as P1.A_2).t.d(
                (secondary as P1.A_2).y,
                e,
                (primary as p_2).c,
                (primary as p_2).c.d()
            )
        }
    }

    /**
     * Builds the object through the stored InstanceCreator, handing it the Type kept in secondary.
     */
    override fun construct(): Any? {
        return (primary as InstanceCreator<*>).createInstance(secondary as Type)
    }

    override fun d(): v_2 {
        return secondary as v_2
    }

    /**
     * Acts only on response code 0. It reads the install referrer, URL-encodes it, stores it in a
     * static field and saves it in the default SharedPreferences under the package name followed
     * by "referrerUrl". apply writes asynchronously. Every failure is swallowed.
     */
    override fun e(responseCode: Int) {
        val application: Application = secondary as Application
        if (responseCode != 0) return
        val main: o0.a_2
        try {
            // If fetching the referrer details fails, the call ends without saving anything.
            main = (primary as l_2).c()
        } catch (e: Exception) {
            e.toString()
            return
        }
        val bundle: BaseBundle = main.t as Bundle
        try {
            // When the bundle has no referrer, the field becomes null and the encode call below
            // throws. The catch then ends the call, so the field stays null and nothing is saved.
            com.bumptech.glide.d_2.a = bundle.getString("install_referrer")

            val referrerClickTimestampSeconds: Long =
                bundle.getLong("referrer_click_timestamp_seconds")

            val installBeginTimestampSeconds: Long =
                bundle.getLong("install_begin_timestamp_seconds")
            val aBoolean: Boolean = bundle.getBoolean("google_play_instant")
            // Encoding as UTF-8 form data turns spaces into "+" and "=" into "%3D" before the
            // value is stored.
            com.bumptech.glide.d_2.a = URLEncoder.encode(com.bumptech.glide.d_2.a, "utf-8")
            val pm: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

            val edit: SharedPreferences.Editor = pm.edit()
            edit.putString(
                application.applicationContext.packageName + "referrerUrl",
                com.bumptech.glide.d_2.a
            )

            edit.apply()

            val timestamp: Long = System.currentTimeMillis()
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * For type 26, two instances are equal when both are type 26 and each field pair is the same
     * object or equal. Every other type keeps identity equality.
     */
    override fun equals(other: Any?): Boolean {
        when (type) {
            26 -> {
                var result = false
                if (other is PlaylistDbHelper && other.type == 26) {
                    val first = other.primary
                    val primary = this.primary
                    if (first === primary || first != null && first == primary) {
                        val secondary = this.secondary
                        val second = other.secondary
                        if (second === secondary || second != null && second == secondary) {
                            result = true
                        }
                    }
                }
                return result
            }
            else -> return super.equals(other)
        }
    }

    /**
     * Ignores callbacks from a load that has since been replaced. Non-null data that the cache
     * strategy accepts for the fetcher's d is stored in w and signalled through t.c(). Anything
     * else, including null data, is handed straight to t.b.
     */
    override fun onDataReady(z: Any?) {
        val pair: P1.A_2 = secondary as P1.A_2
        val poolable: p_2 = primary as p_2
        val current = pair.x
        if (current != null && current === poolable) {
            val cacheStrategy: P1.j = (secondary as P1.A_2).n.p
            if (z != null && cacheStrategy.c((primary as p_2).c.d())) {
                (secondary as P1.A_2).w = z
                (secondary as P1.A_2).t.c()
            } else {
                (secondary as P1.A_2).t.b(
                    (primary as p_2).a,
                    z,
                    (primary as p_2).c,
                    (primary as p_2).c.d(),
                    (secondary as P1.A_2).y
                )
            }
        }
    }

    /**
     * The first part of a two-part chain is always primary.
     */
    override fun first(): w_2 {
        return primary as r_2
    }

    /**
     * When the target node is this one, replaces primary with its h result. Otherwise it asks
     * secondary. A non-null answer replaces secondary and keeps this pair; null means nothing is
     * left after primary, so primary alone is returned.
     */
    override fun g(w_: w_2, element: C_2): v_2 {
        if (w_ === this) {
            primary = (primary as r_2).h(element)
            return this
        }
        val secondary: v_2? = (secondary as v_2).g(w_, element)
        if (secondary != null) {
            this.secondary = secondary
            return this
        }
        return primary as r_2
    }

    /**
     * An originalHeight of -1 makes the height follow the parent. The parent's height is reduced
     * by its vertical padding and this view's top and bottom margins: a parent of 800 with padding
     * 16 and 16 and margins 8 and 8 gives 752. It falls back to primary's height when there is no
     * View parent or the parent wraps its content. Any originalHeight other than -1, 0 or -2 is
     * returned as it is.
     */
    override fun getHeight(): Int {
        val extendedFabSize: Int = (secondary as ExtendedFloatingActionButton).originalHeight
        if (extendedFabSize == -1) {
            if ((secondary as ExtendedFloatingActionButton).parent !is View) {
                return (primary as com.google.android.material.floatingactionbutton.j).height
            } else {
                val parent: View = (secondary as ExtendedFloatingActionButton).parent as View
                if (parent.layoutParams != null && parent.layoutParams.height == -2) {
                    return (primary as com.google.android.material.floatingactionbutton.j).height
                }
                val paddingTop: Int = parent.paddingTop
                val paddingBottom: Int = parent.paddingBottom
                val parentPadding: Int = paddingTop + paddingBottom
                var margins: Int = 0
                if ((secondary as ExtendedFloatingActionButton).layoutParams
                    is ViewGroup.MarginLayoutParams) {
                    val layoutParams: ViewGroup.MarginLayoutParams =
                        (secondary as ExtendedFloatingActionButton).layoutParams as ViewGroup.MarginLayoutParams
                    val lpMargins: Int = layoutParams.topMargin + layoutParams.bottomMargin
                    margins = lpMargins
                }
                return parent.height - margins - parentPadding
            }
        } else {
            if ((secondary as ExtendedFloatingActionButton).originalHeight != 0 && ((secondary as ExtendedFloatingActionButton).originalHeight != -2)) {
                return (secondary as ExtendedFloatingActionButton).originalHeight
            }
            return (primary as com.google.android.material.floatingactionbutton.j).height
        }
    }

    /**
     * The width is MATCH_PARENT (-1). The height is originalHeight, except that 0 becomes
     * WRAP_CONTENT (-2).
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            -1, if (  (secondary as ExtendedFloatingActionButton).originalHeight  == 0) -2 else (secondary as ExtendedFloatingActionButton).originalHeight
        )
    }

    override fun getPaddingEnd(): Int {
        return (secondary as ExtendedFloatingActionButton).extendedPaddingEnd
    }

    override fun getPaddingStart(): Int {
        return (secondary as ExtendedFloatingActionButton).extendedPaddingStart
    }

    /**
     * Stays null until b adds the first span.
     */
    override fun getResult(): Any? {
        return primary as e0.w_2?
    }

    /**
     * The horizontal counterpart of getHeight, but there is no stored width to check. A parent 400
     * wide with padding 10 and 10 and margins 5 and 5 gives 370.
     */
    override fun getWidth(): Int {
        if ((secondary as View).parent !is View) {
            return (primary as com.google.android.material.floatingactionbutton.j).width
        }
        val parent: View = (secondary as View).parent as View
        if (
            parent.layoutParams != null && parent.layoutParams.width == -2
        ) {
            return (primary as com.google.android.material.floatingactionbutton.j).width
        }
        val paddingLeft: Int = parent.paddingLeft
        val paddingRight: Int = parent.paddingRight
        val parentPadding: Int = paddingRight + paddingLeft
        var margins: Int = 0
        if ((secondary as View).layoutParams is ViewGroup.MarginLayoutParams) {
            val  layoutParams: ViewGroup.MarginLayoutParams =
                (secondary as View).layoutParams as ViewGroup.MarginLayoutParams
            val lpMargins: Int = layoutParams.leftMargin + layoutParams.rightMargin
            margins = lpMargins
        }
        return parent.width - margins - parentPadding
    }

    /**
     * Matches equals for type 26: the XOR of both field hashes, with null counted as 0. Other
     * types keep identity hashing.
     */
    override fun hashCode(): Int {
        when (type) {
            26 -> {
                val primary = this.primary
                val hash = primary?.hashCode() ?: 0
                val secondary = this.secondary
                return hash xor (secondary?.hashCode() ?: 0)
            }
            else -> return super.hashCode()
        }
    }

    /**
     * Builds a type-8 pair from primary and the given node, or returns primary alone when there is
     * no node. g, l and r later collapse the pair back the same way.
     */
    override fun j(v_: v_2?): v_2 {
        return (if (v_ != null) PlaylistDbHelper(
            8,
            primary as r_2,
            v_
        ) else primary as r_2)
    }

    /**
     * With no recorded exception this does nothing, and the decoded bitmap goes on to the caller.
     */
    override fun onDecodeComplete(bitmapPool: BitmapPool, bitmap: Bitmap?) {
        val exception = (secondary as ExceptionPassthroughInputStream).exception
        // When an error is recorded, the bitmap goes back to the pool before the error is rethrown.
        if (exception != null) {
            if (bitmap != null) {
                bitmapPool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Like g, it replaces secondary when the nested call returns a node, and falls back to primary
     * when it returns null.
     */
    override fun l(next: v_2?): v_2 {
        val v_ = (secondary as v_2).l(next)
        if (v_ != null) {
            secondary = v_
            return this
        }
        return (primary as r_2)
    }

    /**
     * m, n, o, q and value all delegate straight to primary, the first part of the pair.
     */
    override fun m(): K {
        return (primary as r_2).m()
    }

    override fun n(element: C_2): Boolean {
        return (primary as r_2).n(element)
    }

    override fun o(idx: Int): Int {
        return (primary as r_2).o(idx)
    }

    /**
     * Only logs the error description; no retry is made.
     */
    override fun onNativeAdLoadFail(adError: AdError) {
        Log.e("123", adError.desc)
    }

    /**
     * The ad is inserted only when the list already shows at least three items. Otherwise the
     * loaded ad is left unused.
     */
    override fun onNativeAdLoaded() {
        val nativeAd: NativeAd? = (primary as ATNative).nativeAd
        // The search screen hands in its list's adapter.
        val adapter = secondary as NativeAdList
        if (adapter.shownItems.size >= 3 && nativeAd != null) {
            adapter.addNativeAd(nativeAd)
            adapter.redraw()
        }
    }

    /**
     * Under the stream's lock, copies the current size of its n into u.
     */
    override fun onObtainBounds() {
        val stream = primary as com.bumptech.glide.load.resource.bitmap.a_2
        synchronized(stream) {
            stream.u = stream.n.size
        }
    }

    override fun q(idx: Int): Int {
        return (primary as r_2).q(idx)
    }

    /**
     * When the target node is this one, builds an l1.d_2 from primary's c() and secondary.
     * Otherwise it replaces secondary with that node's result and keeps this pair.
     */
    override fun r(w_: w_2): v_2 {
        if (this === w_) {
            return l1.d_2((primary as r_2).c(), secondary as v_2)
        }
        secondary = (secondary as v_2).r(w_)
        return this
    }

    /**
     * Each pass calls getAllPlaylists for both the size and the element, so the table is read
     * again for every check. The match is exact and case-sensitive, and a playlist whose name is
     * null throws at the !!.
     */
    fun containsPlaylistTitle(title: String?): Boolean {
        for (i in 0 until getAllPlaylists().size) {
            if (getAllPlaylists()[i].name!! == title) {
                return true
            }
        }
        return false
    }

    /**
     * On the first call, builds a map from backend name to class name out of the service's
     * meta-data (flag 128 is GET_META_DATA) and caches it in secondary, even when it is empty.
     * Later calls reuse that map. A name is instantiated through its no-argument constructor; any
     * reflection failure returns null.
     */
    fun getBackendFactory(name: String?): BackendFactory? {
        if (secondary as Map<*, *>? == null) {
            val context = primary as Context
            var metaData: BaseBundle?
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager != null) {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    metaData = serviceInfo?.metaData
                } else {
                    metaData = null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                metaData = null
            }
            val map: Map<String, String>
            if (metaData == null) {
                map = Collections.emptyMap()
            } else {
                val backends = HashMap<String, String>()
                // A key "backend:Foo" with the value "a, b" maps both a and b to Foo. Values that
                // are not strings, and keys without that prefix, are ignored.
                for (key in metaData.keySet()) {
                    val value = metaData.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        val names = value.split(",")
                        for (entry in names) {
                            // Trims every char up to and including the space character; entries
                            // that end up empty are skipped.
                            val trimmed = entry.trim { it <= ' ' }
                            if (trimmed.isNotEmpty()) {
                                // 8 is the length of "backend:", so only the class name is kept.
                                backends[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            secondary = map
        }
        // A name with no backend gives null without any reflection.
        val className = (secondary as Map<*, *>)[name] as String? ?: return null
        try {
            return Class.forName(className).asSubclass(BackendFactory::class.java).getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            StringBuilder("Class ").append(className).append(" is not found.")
        } catch (e: IllegalAccessException) {
            StringBuilder("Could not instantiate ").append(className).append(".")
        } catch (e: InstantiationException) {
            StringBuilder("Could not instantiate ").append(className).append(".")
        } catch (e: NoSuchMethodException) {
            "Could not instantiate " + className
        } catch (e: InvocationTargetException) {
            "Could not instantiate " + className
        }
        return null
    }

    /**
     * Submits a task built from this object and the Boolean (which may be null) to the executor e
     * held by secondary, and returns that task.
     */
    override fun then(result: Any?): Task<Any?> {
        val enabled = result as Boolean?
        return (secondary as com.google.firebase.crashlytics.internal.common.l_2).e
            .submitTask(com.google.firebase.crashlytics.internal.common.h_2(0, this, enabled)) as Task<Any?>
    }

    /**
     * Types 1, 8 and 26 have their own text forms; every other type uses the default.
     */
    override fun toString(): String {
        return when (type) {
            1 -> "OSOutcomeSource{directBody=" + (primary as D4.c_2?) + ", indirectBody=" + (secondary as D4.c_2?) + "}"
            8 -> StringBuffer().append(primary as r_2?).append("; ").append(secondary as v_2?).toString()
            26 -> "Pair{" + primary + " " + secondary + "}"
            else -> super.toString()
        }
    }

    /**
     * Computes a serializer through the function in primary, at most once per class and type list.
     * Success and failure are both wrapped in a Result, so a failure is cached and returned again
     * rather than retried. Type 3 reads the per-class entry from the q_2 cache; the other branch
     * creates that entry on demand in the ConcurrentHashMap.
     */
    fun get(key: KClass<*>, types: ArrayList<*>): Result<Any?> {
        when (type) {
            3 -> {
                val javaClass = key.java
                val entries = ((secondary as q_2).get(javaClass) as O_2).a
                var cached = entries[types]
                if (cached == null) {
                    val computed: Result<Any?> = try {
                        Result.success((primary as (KClass<*>, List<*>) -> Any?).invoke(key, types) as KSerializer<*>?)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    cached = computed
                    // If two threads compute at once, the first stored Result wins and both return
                    // it.
                    val previous = entries.putIfAbsent(types, cached)
                    if (previous != null) {
                        cached = previous
                    }
                }
                return cached as Result<Any?>
            }
            else -> {
                val cache = secondary as ConcurrentHashMap<Any?, Any?>
                val javaClass = key.java
                var entry = cache[javaClass]
                if (entry == null) {
                    entry = O_2()
                    // putIfAbsent makes sure every caller ends up with the same per-class entry.
                    val previous = cache.putIfAbsent(javaClass, entry)
                    if (previous != null) {
                        entry = previous
                    }
                }
                val entries = (entry as O_2).a
                var cached = entries[types]
                if (cached == null) {
                    val computed: Result<Any?> = try {
                        Result.success((primary as (KClass<*>, List<*>) -> Any?).invoke(key, types) as KSerializer<*>?)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    cached = computed
                    val previous = entries.putIfAbsent(types, cached)
                    if (previous != null) {
                        cached = previous
                    }
                }
                return cached as Result<Any?>
            }
        }
    }

    /**
     * Takes the installations object's lock, so the removal cannot interleave with other locked
     * changes to the listener set.
     */
    override fun unregister() {
        synchronized((secondary as FirebaseInstallations)) {
            (secondary as FirebaseInstallations).fidListeners.remove(primary as FidListener)
        }
    }

    override fun value(): C_2 {
        return (primary as r_2).value()
    }

    /**
     * Returns null both when no row matches and when the stored value is SQL NULL. The cursor and
     * the statement are released in finally.
     */
    fun getLongValue(key: String?): Long? {
        val statement = n_2.a(1, "SELECT long_value FROM Preference where `key`=?")
        statement.m(1, key)
        val db = this.primary as z0.m_2
        db.b()
        val cursor: Cursor = db.l(statement, null)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Adds a new bucket to the end of the order and returns its list, creating the list if needed.
     * The same list object comes back on every call, so changes made to it appear in
     * collectAssignable.
     */
    @Synchronized
    fun getOrAddEntryList(bucket: String?): MutableList<Any?> {
        val buckets = primary as ArrayList<String?>
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val decoders = secondary as HashMap<String?, MutableList<Any?>>
        var list = decoders[bucket]
        if (list == null) {
            list = ArrayList()
            decoders[bucket] = list
        }
        return list
    }

    /**
     * Goes through the singleton's database, not this instance's secondary. Each row becomes a
     * Playlist: title goes into name (null stays null), and the tracks text is decoded by
     * TracksConverter. A missing column makes getColumnIndexOrThrow throw before any row is read.
     */
    fun getAllPlaylists(): ArrayList<Playlist> {
        val dao = (getInstance(primary as Context?).secondary as AppDatabase).playlistDao()
        val statement = n_2.a(0, "SELECT * FROM playlists")
        val db = dao.db as z0.m_2
        db.b()
        val cursor: Cursor = db.l(statement, null)
        val list: ArrayList<Playlist>
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val titleIndex = getColumnIndexOrThrow(cursor, "title")
            val tracksIndex = getColumnIndexOrThrow(cursor, "tracks")
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val playlist = Playlist()
                playlist.id = cursor.getInt(idIndex)
                playlist.name = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                val tracks = if (cursor.isNull(tracksIndex)) null else cursor.getString(tracksIndex)
                playlist.songs = TracksConverter.fromString(tracks)
                list.add(playlist)
            }
        } finally {
            cursor.close()
            statement.release()
        }
        return list
    }

    fun getPlaylistById(id: Int): Playlist {
        val dao = (getInstance(primary as Context?).secondary as AppDatabase).playlistDao()
        val statement = n_2.a(1, "SELECT * FROM playlists WHERE id = ?")
        // The id is bound as a long parameter.
        statement.o(1, id.toLong())
        val db = dao.db as z0.m_2
        db.b()
        var playlist: Playlist? = null
        val cursor: Cursor = db.l(statement, null)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val titleIndex = getColumnIndexOrThrow(cursor, "title")
            val tracksIndex = getColumnIndexOrThrow(cursor, "tracks")
            // Only the first matching row is read; no row throws (the playlist screen then closes).
            if (cursor.moveToFirst()) {
                playlist = Playlist()
                playlist.id = cursor.getInt(idIndex)
                playlist.name = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                val tracks = if (!cursor.isNull(tracksIndex)) cursor.getString(tracksIndex) else null
                playlist.songs = TracksConverter.fromString(tracks)
            }
        } finally {
            cursor.close()
            statement.release()
        }
        return playlist!!
    }

    companion object {

        /**
         * Created once under the class lock in getInstance and then shared.
         */
        @JvmField
        var instance: PlaylistDbHelper? = null

        /**
         * For rows of 1 or more, this returns albumSize divided by rows, rounded down, because the
         * final check never passes then. For example, 7 and 3 give 2, and the one leftover item is
         * not counted. With rows of 0, every item counts as a group, plus one more.
         */
        @JvmStatic
        fun countGroups(albumSize: Int, rows: Int): Int {
            var count = 0
            var hasGroups = 0
            for (i in 0 until albumSize) {
                count++
                if (count == rows) {
                    hasGroups++
                    count = 0
                } else if (count > rows) {
                    hasGroups++
                    count = 1
                }
            }
            return if (count + 1 > rows) hasGroups + 1 else hasGroups
        }

        /**
         * Only the first call's Context is stored; later calls get the same instance and their
         * Context is ignored. The class-level lock stops two threads from each building one.
         */
        @JvmStatic
        fun getInstance(context: Context?): PlaylistDbHelper {
            synchronized(PlaylistDbHelper::class.java) {
                if (instance == null) {
                    val holder = PlaylistDbHelper(0, false)
                    holder.primary = context
                    holder.secondary = AppDatabase.getDatabase(context)
                    instance = holder
                }
                return instance!!
            }
        }
    }

    /**
     * The songs are copied into a new list, so later changes to the caller's list do not reach the
     * stored playlist.
     */
    fun createPlaylist(context: Context?, name: String?, songs: List<AudioEntity>) {
        val playlist = Playlist()
        playlist.name = name
        // Id 0 lets the database assign the next free id.
        playlist.id = 0
        playlist.songs = ArrayList(songs)
        (getInstance(context).secondary as AppDatabase).playlistDao().insertPlaylist(playlist)
    }

    /**
     * Walks backwards, so removeAt never shifts the entries not yet checked, and every matching
     * entry is removed. For example, [A, B, A] minus A becomes [B]. The playlist comes from the
     * DAO's playlist property.
     */
    fun removeFromPlaylist(song: AudioEntity, context: Context?) {
        val playlist: Playlist =
            (getInstance(context).secondary as AppDatabase).playlistDao().playlist
        var i = playlist.songs!!.size - 1
        while (i >= 0) {
            val audioEntity: AudioEntity = playlist.songs!![i] as AudioEntity
            if (audioEntity.equalsEntity(song)) {
                playlist.songs?.removeAt(i)
            }
            i--
        }
        (getInstance(context).secondary as AppDatabase).playlistDao().updatePlaylist(playlist)
    }

    fun updatePlaylist(playlist: Playlist?, context: Context?) {
        (getInstance(context).secondary as AppDatabase).playlistDao().updatePlaylist(playlist)
    }

    /**
     * Appends even when the song is already there; isInPlaylist can be used to check first.
     */
    fun addToPlaylist(song: AudioEntity, context: Context?) {
        val playlist: Playlist =
            (getInstance(context).secondary as AppDatabase).playlistDao().playlist
        playlist.songs!!.add(song)
        (getInstance(context).secondary as AppDatabase).playlistDao().updatePlaylist(playlist)
    }

    /**
     * An entry that fails the cast or the comparison counts as no match, so the scan carries on.
     */
    fun isInPlaylist(song: AudioEntity, context: Context?): Boolean {
        val playlist: Playlist =
            (getInstance(context).secondary as AppDatabase).playlistDao().playlist
        for (i in 0 until playlist.songs!!.size) {
            val isSame = try {
                val audioEntity: AudioEntity = playlist.songs!![i] as AudioEntity
                audioEntity.equalsEntity(song)
            } catch (ignored: Exception) {
                false
            }
            if (isSame) {
                return true
            }
        }
        return false
    }

    // playlists area: the callers' members that had no body
    fun addSongsToPlaylist(playlist: Playlist, songs: List<AudioEntity>) {
        // Uses this instance's secondary directly, so it must be called on the getInstance
        // singleton. The given playlist object is changed in place before it is written.
        playlist.songs.addAll(songs)
        (secondary as AppDatabase).playlistDao().updatePlaylist(playlist)
    }

    /**
     * Appends to the given playlist in memory, then saves it through this instance's database,
     * which again requires the singleton.
     */
    fun addToFavorite(playlist: Playlist, song: AudioEntity?) {
        playlist.songs.add(song)
        (secondary as AppDatabase).playlistDao().updatePlaylist(playlist)
    }

    fun deletePlaylist(playlist: Playlist?, context: Context?) {
        (getInstance(context).secondary as AppDatabase).playlistDao().deletePlaylist(playlist)
    }
}
