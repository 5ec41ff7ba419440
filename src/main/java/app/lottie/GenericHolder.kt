/*
 * Packs many unrelated helpers into one two-slot object: kind picks the use, and first and second
 * hold the objects that the use's methods cast them to. Each constructor fills the pair for one
 * use, such as a Room database with an insert adapter, a grouped pool of buckets, a file lock with
 * its channel, a weak Lua key slot, an insets rectangle with its ViewPager, or a wrapped
 * action-mode callback with its delegate. Interface callbacks and plain methods read the slots
 * directly, so calling a method on a holder whose slots hold other types ends in
 * ClassCastException. The companion object builds the lock holder (kind 17) and the quoted-string
 * holder (kind 27), and decodes animated drawables.
 */
package app.lottie

import androidx.appcompat.view.ActionMode.Callback as ActionModeCallback
import androidx.appcompat.view.ActionMode as ActionModeController
import ads.InterstitialAdManager
import cache.CacheEntry
import cache.ClassCache
import com.bumptech.glide.load.Options as CodecOptions
import codec.FileEncoder
import collection.SmallMap
import dao.InsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import drawable.DrawableResource
import emoji.EmojiEditableFactory
import emoji.EmojiTextWatcher
import androidx.arch.core.executor.ArchTaskExecutor as TaskExecutor
import kotlin.jvm.functions.Function0 as Func0
import kotlin.jvm.functions.Function1 as Func1
import logging.AnimationLogger
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import pool.LinkedEntry
import pool.PoolKey
import provider.InstanceProvider
import com.bumptech.glide.load.engine.Resource
import script.ScriptDefaults
import script.Slot
import script.StrongSlot
import support.Counter

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebMessagePort
import android.widget.EditText

import androidx.appcompat.app.G_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.d0_2
import androidx.lifecycle.z_2
import androidx.viewpager.widget.ViewPager
import androidx.work.r_2
import androidx.work.t_2
import androidx.work.u_2

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension
import com.anythink.core.api.ATAdInfo
import com.anythink.interstitial.api.ATInterstitialListener
import com.ralrelor.fdownloadmusicfree2.ui.PlayerActivity
import com.bumptech.glide.load.EncodeStrategy
import com.google.ads.mediation.mintegral.MintegralConstants
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.ads.mediation.mintegral.MintegralUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.gson.InstanceCreator
import com.google.gson.internal.ObjectConstructor
import com.mbridge.msdk.out.SDKInitStatusListener
import com.valbelor.basemusic.utils.AppPreferences

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import okio.Buffer
import okio.ByteString
import okio.Options
import org.luaj.vm2.LuaValue

/** Holds two values whose meaning depends on [kind]. */
class GenericHolder : ATInterstitialListener,
    ActionModeCallback, SDKInitStatusListener, FileEncoder, u_2, OnApplyWindowInsetsListener,
    SuccessContinuation<Any?, Any?>, ObjectConstructor<Any?>, Slot {
    /**
     * Either chosen by the caller or fixed by the constructor. toString switches on 7 and 11,
     * resolveProvider checks for 2, and the int-only, database and function constructors pick
     * their slot contents from it.
     */
    @JvmField
    val kind: Int

    /**
     * Main object of the pair; its runtime type depends on kind, and each method casts it without
     * checking.
     */
    @JvmField
    var first: Any? = null

    /**
     * Partner object of the pair. In the Lua slot chain it is the rest of the chain, and in the
     * pool it is the key-to-bucket map.
     */
    @JvmField
    var second: Any? = null

    /**
     * Stores the pair exactly as given, with no type checks; the companion uses it for the lock
     * holder (channel, lock) and the quoted-string holder.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * The database goes into first for getDependentIds and allPrerequisitesFinished. Kind 15
     * builds the adapter with argument 3, and every other kind builds it with 0.
     */
    constructor(database: RoomDatabase, kind: Int) {
        this.kind = kind
        this.first = database
        when (kind) {
            15 -> second = InsertAdapter(database, 3)
            else -> second = InsertAdapter(database, 0)
        }
    }

    /**
     * Stores the two objects in swapped order: the third argument becomes first and the second
     * argument becomes second.
     */
    constructor(kind: Int, first: Any?, magicId2: Any?, f: Boolean) {
        this.kind = kind
        this.first = magicId2
        this.second = first
    }

    constructor(t: WebMessagePort) {
        this.kind = 6
        this.first = t
        this.second = null
    }

    /**
     * Fills default slots for kinds 8, 9, 10, 11 and 24; any other kind leaves both slots null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                first = z_2()
                second = androidx.work.impl.utils.futures.b_2()
                // Runs only after both slots are set, because setLiveValue casts first and second;
                // the holder starts out holding u_2.i1.
                setLiveValue(u_2.i1)
            }

            9 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }

            10 -> {
                // Kind 10 leaves first null and keeps only the counter.
                second = Counter(1)
            }

            11 -> {
                // Sentinel head of the bucket list: head.next is the most recently used bucket and
                // head.prev is the eldest. The walks in evictEldest and toString stop when they
                // come back to this entry, so the list must stay circular through it.
                first = LinkedEntry<Any?>(null)
                // Maps each PoolKey to its bucket, so addToBucket and pollFromBucket find a bucket
                // without walking the list.
                second = HashMap<Any?, Any?>()
            }

            24 -> {
                first = AtomicReference<Any?>()
                second = SmallMap()
            }
        }
    }

    constructor(t: InstanceProvider) {
        this.kind = 20
        this.first = HashMap<Any?, Any?>()
        this.second = t
    }

    constructor(t: Context) {
        this.kind = 12
        this.first = t
        // Kind 12 pairs the context with a fixed cache directory name.
        second = "image_manager_disk_cache"
    }

    /**
     * Both cases store the function in first. Kind 3 gets an empty ConcurrentHashMap that
     * resolveProvider fills on demand. Any other kind wraps the function in a ClassCache, which
     * resolveProvider reads when kind is 2.
     */
    constructor(kind: Int, compute: Func1<*, *>) {
        this.kind = kind
        when (kind) {
            3 -> {
                this.first = compute
                this.second = ConcurrentHashMap<Any?, Any?>()
            }
            else -> {
                this.first = compute
                this.second = ClassCache(compute)
            }
        }
    }


    /**
     * Copies two lists into parallel primitive arrays whose length is taken from mode. length must
     * have at least mode.size entries, or the loop throws IndexOutOfBoundsException. For mode [5,
     * 7] and length [0.25, 1.0], first becomes IntArray [5, 7] and second becomes FloatArray
     * [0.25, 1.0].
     */
    constructor(mode: ArrayList<Int>, length: ArrayList<Float>) {
        this.kind = 1
        val n = mode.size
        this.first = IntArray(n)
        this.second = FloatArray(n)
        for (i in 0 until n) {
            (first as IntArray)[i] = mode[i]
            (second as FloatArray)[i] = length[i]
        }
    }

    /**
     * Two ints paired with evenly spaced positions 0 and 1.
     */
    constructor(magicId: Int, lock: Int) {
        this.kind = 1
        this.first = intArrayOf(magicId, lock)
        this.second = floatArrayOf(0f, 1f)
    }

    /**
     * Three ints paired with evenly spaced positions 0, 0.5 and 1.
     */
    constructor(magicId: Int, lock: Int, second: Int) {
        this.kind = 1
        this.first = intArrayOf(magicId, lock, second)
        this.second = floatArrayOf(0f, 0.5f, 1f)
    }

    constructor(t: ViewPager) {
        this.kind = 19
        // A single Rect that every onApplyWindowInsets call overwrites while it collects the
        // smallest inset per side.
        this.first = Rect()
        this.second = t
    }

    /**
     * Attaches a watcher to the field and gives the field the shared editable factory; the watcher
     * stays in second.
     */
    constructor(t: EditText) {
        this.kind = 25
        this.first = t
        val b = EmojiTextWatcher(t)
        this.second = b
        t.addTextChangedListener(b)
        // Double-checked creation. The unlocked check skips the lock once the factory exists, and
        // the second check under the lock stops two threads from each building one.
        if (EmojiEditableFactory.instance == null) {
            synchronized(EmojiEditableFactory.lock) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    // The class is looked up without being initialized. If the lookup fails for
                    // any reason, the error is dropped, watcherClass keeps its previous value and
                    // the factory is still published.
                    try {
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (_: Throwable) {
                    }
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        // Every field set up this way shares the one factory instance.
        t.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Kind 7 node of a Lua slot chain whose rest is u. The key is kept strongly for type 1 or 3,
     * or for type 4 with rawlen at most 32; otherwise it is held through a WeakReference. For a
     * type 4 value of length 10 the value itself is stored; at length 40 a WeakReference is
     * stored, and the node dies once the value is collected.
     */
    constructor(c: LuaValue, u: Slot?) {
        this.kind = 7
        ScriptDefaults.instance
        this.second = u
        val type = c.type()
        // Small keys are kept strongly, larger ones only weakly.
        this.first = if (type == 1 || type == 3 || (type == 4 && c.rawlen() <= 32))
            c else WeakReference<LuaValue>(c)
    }

    /**
     * Kind 8 only: stores f in the live data and then settles the future in second. Under the
     * data's lock it checks whether the stored value was the sentinel y_2.k, and only in that case
     * posts the runnable j to the main thread. A set that finds an earlier value still stored
     * replaces it without posting again.
     */
    fun setLiveValue(f: Any?) {
        val liveData = first as z_2
        val didNotHaveValueBeforeSet: Boolean
        synchronized(liveData.a) {
            didNotHaveValueBeforeSet = liveData.f == androidx.lifecycle.y_2.k
            liveData.f = f
        }
        if (didNotHaveValueBeforeSet) {
            TaskExecutor.getInstance().postToMainThread(liveData.j)
        }

        // A t_2 value completes the future through i with f itself, and an r_2 value through j
        // with its field l. Any other value leaves the future unsettled.
        if (f is t_2) {
            val completer = second as androidx.work.impl.utils.futures.b_2
            completer.i(f)
        } else if (f is r_2) {
            val e = f.l
            (second as androidx.work.impl.utils.futures.b_2).j(e)
        }
    }

    /**
     * Releases the lock and closes the channel, logging and ignoring any error.
     */
    fun release() {
        // The lock is released before its channel is closed. Only IOException is caught, so other
        // exceptions, such as a failed cast, still escape.
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Pool kind 11: walks from head.prev, the eldest bucket, toward the head and pops the last
     * value of the first bucket that yields a non-null one. Each bucket passed over on the way is
     * unlinked, removed from the map and has its key offered back. With the order head, A [x, y],
     * B [], B is dropped and y is returned, leaving A [x]. When every bucket is empty, the list
     * ends up empty and null is returned.
     */
    fun evictEldest() : Any? {
        var eldest = (first as LinkedEntry<Any?>).prev
        while (eldest != first) {
            val value = eldest.values
            val valuesSize = value?.size ?: 0
            var removed: Any? = null
            if (valuesSize > 0) {
                removed = eldest.values?.removeAt(valuesSize - 1)
            }
            if (removed != null) {
                return removed
            } else {
                // The value was null, so remove the entire entry.
                eldest.prev.next = eldest.next
                eldest.next.prev = eldest.prev
                (second as HashMap<Any?, Any?>).remove(eldest.key)
                (eldest.key as PoolKey).offer()
            }
            // An unlinked bucket keeps its own links, so prev still leads to the next older
            // bucket.
            eldest = eldest.prev
        }
        return null
    }

    /**
     * Finds or creates the bucket for key, moves it to the head as most recently used, and pops
     * its last value, or returns null if the bucket holds none. On a hit the passed key is offered
     * back, since the stored bucket already holds an equal key. On a miss the new, empty bucket is
     * still linked and mapped; evictEldest later drops it.
     */
    fun pollFromBucket(key: PoolKey) : Any? {
        var bucket = (second as HashMap<Any?, Any?>)[key] as LinkedEntry<Any?>?
        if (bucket == null) {
            bucket = LinkedEntry<Any?>(key)
            (second as HashMap<Any?, Any?>)[key] = bucket
        } else {
            key.offer()
        }

        // Unlinks the bucket from its current place before splicing it in right after the head.
        bucket.prev.next = bucket.next
        bucket.next.prev = bucket.prev

        // Move the bucket to the head of the list.
        val head = first as LinkedEntry<Any?>
        bucket.prev = head
        bucket.next = head.next
        bucket.next.prev = bucket
        bucket.prev.next = bucket

        val value = bucket.values
        val valuesSize = value?.size ?: 0
        var result: Any? = null
        if (valuesSize > 0) {
            result = bucket.values?.removeAt(valuesSize - 1)
        }
        return result
    }
    /**
     * Returns the work spec ids recorded in the dependency table for the given prerequisite, in
     * cursor order. A null id binds SQL NULL, and because = never matches NULL, the list is then
     * empty.
     */
    fun getDependentIds(prerequisiteId: String?) : ArrayList<String> {
        val sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?"
        val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 1)
        if (prerequisiteId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, prerequisiteId)
        }
        (first as RoomDatabase).assertNotMainThread()
        val cursor: Cursor = (first as RoomDatabase).query(statement, null)
        // The finally block closes the cursor and returns the statement to Room's pool even if
        // reading a row throws.
        try {
            // Pre-sizes the list to the row count.
            val result = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0))
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }
    /**
     * Answers whether the spec has no prerequisite whose state is anything other than 2. The query
     * yields a single 0 or 1. With prerequisites in states 2 and 2 the count is 0 and the result
     * is true. If one is in another state, the count is 1 and the result is false. A spec with no
     * dependency rows also gives true.
     */
    fun allPrerequisitesFinished(id: String?) : Boolean {
        val sql = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND " +
                "prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        (first as RoomDatabase).assertNotMainThread()
        val cursor: Cursor = (first as RoomDatabase).query(statement, null)
        try {
            var hasCompletedAll = false
            // An aggregate query returns one row, so the false default only applies to an empty
            // cursor.
            if (cursor.moveToFirst()) {
                hasCompletedAll = cursor.getInt(0) != 0
            }
            return hasCompletedAll
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Returns the key directly when it is held strongly; otherwise returns the WeakReference's
     * referent, which is null once the value has been collected.
     */
    fun getTarget(): LuaValue? {
       return (if ((first) is WeakReference<*>) (first as WeakReference<*>).get() else first) as LuaValue?
    }

    /**
     * Adds value to the bucket for key. A new bucket is spliced in just before the head, at the
     * eldest end, and then mapped; on a hit the passed key is offered back as in pollFromBucket.
     * Values are appended to the end of the bucket's list, and pollFromBucket and evictEldest pop
     * from that end, so a bucket hands back its newest value first.
     */
    fun addToBucket(key: PoolKey, value: Any?) {
        var bucket = (second as HashMap<Any?, Any?>)[key] as LinkedEntry<Any?>?
        if (bucket == null) {
            bucket = LinkedEntry<Any?>(key)
            // These self-links are overwritten at once by the splice below.
            bucket.next = bucket
            bucket.prev = bucket
            bucket.prev = (first as LinkedEntry<Any?>).prev
            bucket.next = (first as LinkedEntry<Any?>)
            (first as LinkedEntry<Any?>).prev = bucket
            bucket.prev.next = bucket

            (second as HashMap<Any?, Any?>)[key] = bucket
        } else {
            key.offer()
        }
        // The value list is created only when the first value arrives.
        if (bucket.values == null) {
            bucket.values = ArrayList<Any?>()
        }
        bucket.values!!.add(value)
    }

    /**
     * Kind 2 reads the class's entry from the ClassCache. Otherwise the map acts as a compute-once
     * cache keyed by the Java class. Two threads that miss at the same time may both call the
     * function, but putIfAbsent keeps the first stored entry and both return it. A null serializer
     * is also stored inside a CacheEntry, so the function is not called again for that class.
     */
    fun resolveProvider(c: KClass<*>) : KSerializer<*>? {
        if (this.kind == 2) {
            val key = c.java
            return ((second as ClassCache).get(key) as CacheEntry).value
        } else {
            val cmap = second as ConcurrentHashMap<Any?, Any?>
            val key = c.java
            var cprov = cmap.get(key)
            if (cprov == null) {
                val prov = (first as Func1<Any?, Any?>).invoke(c) as KSerializer<*>?
                cprov = CacheEntry(prov)
                val existingCprov = cmap.putIfAbsent(key, cprov)
                if (existingCprov != null) {
                    cprov = existingCprov
                }
            }
            return (cprov as CacheEntry).value
        }
    }

    /**
     * Load, load-failure and click events need no handling; state changes only happen on show,
     * close and video error.
     */
    override fun onInterstitialAdLoaded() {
    }

    override fun onInterstitialAdLoadFail(adError: com.anythink.core.api.AdError) {
    }

    override fun onInterstitialAdClicked(p0: ATAdInfo) {
    }

    /**
     * Marks an interstitial as on screen until close or a video error clears the flag.
     */
    override fun onInterstitialAdShow(p0: ATAdInfo) {
        InterstitialAdManager.adShowing = true
    }

    /**
     * Here first is the Activity that showed the ad and second is the action to run once it
     * closes. The system UI flags are restored with one value for activities other than
     * PlayerActivity whose theme mode is not 2, and with the other value otherwise. Then the
     * action runs, the close time is stored and the next interstitial starts loading.
     */
    override fun onInterstitialAdClose(p0: ATAdInfo) {
        InterstitialAdManager.adShowing = false
        val context = first as Activity
        val flags: Int = if (context !is PlayerActivity && AppPreferences.getInstance(
                context
            ).getThemeMode(context) != 2)
            13826
        else
            5634
        context.window.decorView.systemUiVisibility = flags
        (second as Func0<*>).invoke()
        InterstitialAdManager.lastShownTime = System.currentTimeMillis()
        InterstitialAdManager.loadInterstitial(context)
    }

    override fun onInterstitialAdVideoStart(p0: ATAdInfo) {
    }

    override fun onInterstitialAdVideoEnd(p0: ATAdInfo) {
    }

    /** The ad could not play: the user's tap still goes on, and another ad is loaded. */
    override fun onInterstitialAdVideoError(adError: com.anythink.core.api.AdError) {
        // Unlike close, this path leaves the system UI flags and lastShownTime unchanged.
        InterstitialAdManager.adShowing = false
        (second as Func0<*>).invoke()
        InterstitialAdManager.loadInterstitial(first as Activity)
    }

    /**
     * The privacy setup on the context in first runs before the callback in second is told of
     * success.
     */
    override fun onInitSuccess() {
        MintegralUtils.configureMintegralPrivacy(
            first as Context,
            MintegralMediationAdapter.b()
        )
        (second as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * Wraps the message in an SDK error with code 105 and passes only its message to the callback
     * in second.
     */
    override fun onInitFail(errorMsg: String?) {
        val error: AdError = MintegralConstants.createSdkError(
            105,
            errorMsg
        )
        (second as InitializationCompleteCallback).onInitializationFailed(error.message)
        error.toString()
    }

    /**
     * Picks the format from the content type or the URL. Zip types or a .lottie path mean zip,
     * gzip types or a .tgs path mean gzipped JSON, and anything else is plain JSON. The path test
     * looks only at the part before the first ?, so anim.lottie?v=2 with no content type takes the
     * zip branch. If no zip content type matches, url must be non-null or the !! throws.
     */
    @Throws(IOException::class)
    fun parseAnimation(context : Context?, url: String?, inputStream: InputStream?, fileExtension: String?, cacheKey: String?): LottieResult<LottieComposition> {
        val extension : FileExtension
        val result: LottieResult<LottieComposition>
        var contentType = fileExtension
        if (contentType == null) {
            // Assumption: if the content-type header is missing, the file is JSON.
            contentType = "application/json"
        }
        // first may be null or may hold the cache. File caching happens only when both this cache
        // and cacheKey are non-null; otherwise the stream is parsed directly with a null cache
        // key.
        val cache = first as AnimationFileCache?
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url!!.split("?")[0]
                .endsWith(".lottie")) {
            AnimationLogger.debug()
            extension = FileExtension.ZIP
            result = if (cacheKey != null && cache != null) {
                // The stream is copied to a temp file first and parsed from that file, so the
                // bytes stay on disk for the rename below.
                val cacheFile = cache.writeTempFile(url,
                    inputStream, extension)
                LottieCompositionFactory.fromZipStreamSync(
                    context,
                    ZipInputStream(FileInputStream(cacheFile)),
                    url
                )
            } else {
                LottieCompositionFactory.fromZipStreamSync(
                    context,
                    ZipInputStream(inputStream),
                    null
                )
            }
        } else if (contentType.contains("application/gzip") ||
            contentType.contains("application/x-gzip") || url.split("?")[0]
                .endsWith(".tgs"))
        {
            AnimationLogger.debug()
            // Lottie 6.1 has no gzip file extension; the gzip stream holds JSON.
            extension = FileExtension.JSON
            result = if (cacheKey != null && cache != null) {
                val cacheFile = cache.writeTempFile(url,
                    inputStream, extension)
                LottieCompositionFactory.fromJsonInputStreamSync(
                    GZIPInputStream(FileInputStream(cacheFile)),
                    url
                )
            } else {
                LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(inputStream), null)
            }
        } else {
            // Assume raw json.
            AnimationLogger.debug()
            extension = FileExtension.JSON
            result = if (cacheKey != null && cache != null) {
                val cacheFile = cache.writeTempFile(url,
                    inputStream, extension)
                LottieCompositionFactory.fromJsonInputStreamSync(
                    FileInputStream(cacheFile.absolutePath),
                    url
                )
            } else {
                LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null)
            }
        }
        // Only a successful parse promotes the temp file. Its path comes from fileNameFor with the
        // true flag, and every .temp in the absolute path is removed to form the final name. A
        // failed rename is logged as a warning, and the parsed result is still returned.
        if (cacheKey != null && result.value != null && cache != null) {
            val filename: String =
                AnimationFileCache.fileNameFor(url, extension, true)
            val file = File(cache.parentDir(), filename)
            val renamedCacheFile =
                File(file.getAbsolutePath().replace(".temp", ""))
            val renamed = file.renameTo(renamedCacheFile)
            renamedCacheFile.toString()
            AnimationLogger.debug()
            if (!renamed) {
                AnimationLogger.warning(
                    ("Unable to rename cache file "
                            + file.absolutePath + " to " + renamedCacheFile.absolutePath.toString() + ".")
                )
            }
        }
        return result
    }
    /**
     * second[0] is the write offset into the byte array in first. The method reads into the array
     * at that offset with magicId as the byte count, adds magicId to the offset, and closes input
     * in every case. From offset 0 with magicId 16, the bytes go to positions 0 to 15 and the
     * offset becomes 16.
     */
    @Throws(IOException::class)
    fun read( input: InputStream, magicId: Int) {
        val next = ((second as IntArray)[0] )
        try {
            input.read(first as ByteArray, next, (magicId ))
            (second as IntArray)[0] += magicId
        } finally {
            input.close()
        }
    }

    /**
     * Gson construction: the InstanceCreator in first builds an instance for the Type in second.
     */
    override fun construct(): Any? {
        return (first as InstanceCreator<*>).createInstance(second as Type)
    }

    /**
     * Asks for insets to be applied again on delegate.S, then forwards to the wrapped callback in
     * first.
     */
    override fun onPrepareActionMode(p0: ActionModeController, p1: Menu): Boolean {
        val delegate = second as G_2
        d0_2.a
        ViewCompat.requestApplyInsets(delegate.S)
        return (first as ActionModeCallback).onPrepareActionMode(p0, p1)
    }

    /**
     * The wrapped callback in first is told first, then the delegate in second is cleaned up. If O
     * is set, pending posts of P are removed from the decor view. If N is set, any animator kept
     * in Q is cancelled and replaced by a fade of N to alpha 0, so a later call can cancel that
     * one. F, when set, receives M; then M is cleared, insets are requested again on S, and L is
     * called.
     */
    override fun onDestroyActionMode(p0: ActionModeController) {
        (first as ActionModeCallback).onDestroyActionMode(p0)
        val delegate = second as G_2
        if (delegate.O != null) {
            delegate.D_3.getDecorView().removeCallbacks(delegate.P)
        }
        if (delegate.N != null) {
            val previousAnimator = delegate.Q
            previousAnimator?.cancel()
            val fadeOut = ViewCompat.animate(delegate.N)
            fadeOut.alpha(0f)
            delegate.Q = fadeOut
            fadeOut.setListener(androidx.appcompat.app.w_2(this, 2))
        }
        if (delegate.F != null) {
            delegate.F!!.onSupportActionModeFinished(delegate.M)
        }
        delegate.M = null
        val subDecor = delegate.S
        d0_2.a
        ViewCompat.requestApplyInsets(subDecor)
        delegate.L()
    }

    override fun onCreateActionMode(p0: ActionModeController, p1: Menu): Boolean {
        return (first as ActionModeCallback).onCreateActionMode(p0, p1)
    }

    override fun onActionItemClicked(p0: ActionModeController, p1: MenuItem): Boolean {
        return (first as ActionModeCallback).onActionItemClicked(p0, p1)
    }

    override fun relink(dh: Slot?): Slot? {
        return dh
    }

    /**
     * Returns false once the key has been collected; otherwise uses raw equality, so Lua
     * metamethods play no part.
     */
    override fun keyEquals(a: LuaValue): Boolean {
        val tgt = getTarget()
        return tgt != null && a.raweq(tgt)
    }

    /**
     * Lets v take the insets first and returns them unchanged when they are consumed. Otherwise
     * the rect starts at the system window insets, each child of the pager receives the same full
     * insets, and the rect keeps the smallest value per side. With a top inset of 24 and children
     * returning 24 and 0, the pager reports a top of 0.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val applied = ViewCompat.onApplyWindowInsets(v, insets)
        if (applied.isConsumed) {
            return applied
        }
        val left: Int = applied.systemWindowInsetLeft
        val rv = first as Rect
        rv.left = left
        rv.top = applied.systemWindowInsetTop
        rv.right = applied.systemWindowInsetRight
        rv.bottom = applied.systemWindowInsetBottom
        val vp = second as ViewPager
        val count: Int = vp.childCount
        for (i in 0 until count) {
            val child: View? = vp.getChildAt(i)
            // Each child gets applied, not the reduced values gathered so far.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(child!!, applied)
            rv.left = Math.min(childInsets.systemWindowInsetLeft, rv.left)
            rv.top = Math.min(childInsets.systemWindowInsetTop, rv.top)
            rv.right = Math.min(childInsets.systemWindowInsetRight, rv.right)
            rv.bottom = Math.min(childInsets.systemWindowInsetBottom, rv.bottom)
        }
        return applied.replaceSystemWindowInsets(rv.left, rv.top, rv.right, rv.bottom)
    }

    /**
     * The data must be a resource whose drawable is a BitmapDrawable. Its bitmap is rewrapped with
     * the pool in first and written by the encoder in second.
     */
    override fun encode(data: Any?, file: File?, options: CodecOptions): Boolean {
        val d = ((data as Resource<*>).get() as BitmapDrawable).bitmap
        val drawable = BitmapResource(d, (first as BitmapPool))
        return (second as FileEncoder).encode(drawable, file, options)
    }

    override fun getEncodeStrategy(options: CodecOptions): EncodeStrategy? {
        return  (second as FileEncoder).getEncodeStrategy(options)
    }

    /**
     * While the key is alive, cb is removed from the rest and this node stays at the front of the
     * result. Once the key is collected, the node drops out by returning the rest unchanged.
     */
    override fun remove(cb: StrongSlot?): Slot? {
        if (getTarget() != null) {
            second = (second as Slot).remove(cb)
            return this
        }
        return (second as Slot?)
    }

    /**
     * This node never supplies an entry itself: both first and find return null.
     */
    override fun first(): StrongSlot? {
        return null
    }

    override fun rest(): Slot? {
        return (second as Slot?)
    }

    /**
     * The rest is always rebuilt with the new value. A live node stays in front of the rebuilt
     * rest, while a dead one returns just the rebuilt rest and drops out.
     */
    override fun set(resource: StrongSlot?, c: LuaValue?): Slot? {
        val t: Slot? = second as Slot?
        val rebuilt: Slot? = t?.set(resource, c)
        if (getTarget() != null) {
            second = rebuilt
            return this
        }
        return rebuilt
    }

    /**
     * Appends dh to the end of the rest, or returns dh alone when there is no rest; this node is
     * not part of the returned chain.
     */
    override fun add(dh: Slot): Slot? {
        val next = second as Slot?
        return if (next != null) next.add(dh) else dh
    }

    override fun find(link: LuaValue?): StrongSlot? {
        return null
    }

    override fun keyIndex(size: Int): Int {
        return -1
    }

    override fun arrayKey(id: Int): Int {
        return 0
    }

    /**
     * Continuation that runs with the loaded settings. Null settings log a warning and finish
     * without sending anything. Otherwise, second's value is itself a GenericHolder carrying an
     * l_2 in its second slot: that l_2 is passed to l_2.b, its reports are sent on the executor in
     * first, and its r task is completed with null. Both paths return an already completed task
     * holding null.
     */
    override fun then(settings: Any?): Task<Any?> {
        if (settings as Settings? == null) {
            Logger.getLogger()
                .w("Received null app settings at app startup. Cannot send cached reports")
            return Tasks.forResult(null)
        } else {
            val common = second as com.google.firebase.crashlytics.internal.common.h_2
            com.google.firebase.crashlytics.internal.common.l_2.b(
                (common.value as GenericHolder).second as com.google.firebase.crashlytics.internal.common.l_2
            )
            val holder = common.value as GenericHolder
            (holder.second as com.google.firebase.crashlytics.internal.common.l_2).m.sendReports(first as Executor)
            (holder.second as com.google.firebase.crashlytics.internal.common.l_2).r.trySetResult(null)
            return Tasks.forResult(null)
        }
    }

    /**
     * Kind 7 prints the key, if still alive, and then the rest, as in "<dead: k>; rest", or just
     * "<dead>" for a collected key with no rest. Kind 11 lists buckets from most recent to eldest
     * with their value counts, as in "GroupedLinkedMap( {a:2}, {b:0} )". The trailing ", " is cut,
     * so an empty pool prints "GroupedLinkedMap(  )". Other kinds use the default.
     */
    override fun toString(): String {
        when (kind ){
            7 -> {
                val sb = StringBuffer("<dead")
                val t = getTarget()
                if (t != null) {
                    sb.append(": ")
                    sb.append(t.toString())
                }
                sb.append('>')
                if (second as Slot? != null) {
                    sb.append("; ")
                    sb.append((second as Slot?).toString())
                }
                return sb.toString()
            }
            11 -> {
                val sb = StringBuilder()
                sb.append("GroupedLinkedMap( ")
                var current: LinkedEntry<Any?> = (first as LinkedEntry<Any?>).next
                var hadAtLeastOneItem = false
                while (current != (first as LinkedEntry<Any?>)) {
                    hadAtLeastOneItem = true
                    sb.append('{')
                    sb.append(current.key)
                    sb.append(':')
                    sb.append(current.values?.size ?: 0)
                    sb.append("}, ")
                    current = current.next
                }
                if (hadAtLeastOneItem) {
                    sb.delete(sb.length - 2, sb.length)
                }
                return sb.append(" )").toString()
            }
        }
        return super.toString()
    }

    companion object {

        /**
         * Opens generatefid.lock in the app's files directory and blocks until it holds an
         * exclusive lock. It returns a kind 17 holder with the channel in first and the lock in
         * second, the layout release expects. On IOException, an Error or
         * OverlappingFileLockException, the failure is logged, whatever was acquired is released
         * and closed, and null is returned; other exceptions propagate.
         */
        @JvmStatic    fun  acquireFileLock(crossProcessLockParentDirectory : Context) : GenericHolder? {
            var chan : FileChannel? = null
            var l : FileLock? = null
            val error: Throwable = try {
                val lockFile =  File(crossProcessLockParentDirectory.filesDir, "generatefid.lock")
                chan = RandomAccessFile(lockFile, "rw").getChannel()
                l = chan.lock()
                // Returning here skips the cleanup below; from this point the caller owns the lock
                // and must call release.
                return GenericHolder(17, chan, l)
            } catch (e: IOException) {
                e
            } catch (e: Error) {
                e
            } catch (e: OverlappingFileLockException) {
                e
            }
            Log.e(
                "CrossProcessLock",
                "encountered error while creating and acquiring the lock, ignoring",
                error
            )
            // Cleanup errors are ignored, so the only error logged is the one from acquiring the
            // lock.
            if (l != null) {
                try {
                    l.release()
                } catch (ignored: IOException) {
                }
            }
            if (chan != null) {
                try {
                    chan.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        /**
         * Decodes with the header listener applying width, height and options, and accepts only an
         * AnimatedImageDrawable. Any other drawable, such as one for a still image, ends in an
         * IOException that names it.
         */
        @JvmStatic @Throws(IOException::class)
        fun decodeAnimatedDrawable(
            source: ImageDecoder.Source,
            width: Int,
            height: Int, options: CodecOptions
        ) : DrawableResource {
            val opts = DefaultOnHeaderDecodedListener(width, height, options)
            val result = ImageDecoder.decodeDrawable(source, opts)
            return if (result is AnimatedImageDrawable) {
                DrawableResource(
                    result,
                    2
                )
            } else throw IOException("Received unexpected drawable type for animated image, failing: " +
                    result)
        }

        /**
         * Quotes and escapes each string as a JSON string and keeps the strings together with
         * their encoded forms.
         */
        @JvmStatic
        fun quoteJsonStrings(vararg values: String) : GenericHolder {
            try {
                val len = values.size
                val byteStrings = arrayOfNulls<ByteString>(len)

                val buffer = Buffer()
                for (i in 0 until len) {
                    // string is escaped and wrapped with quotes
                    val replacements = com.airbnb.lottie.parser.moshi.a_2.w
                    val v = values[i]
                    buffer.writeByte('"'.code)
                    var last = 0
                    val length = v.length
                    for (p in 0 until length) {
                        val c = v[p]
                        var replacement: String? = null
                        // ASCII characters look up the replacement table and are kept unchanged
                        // when their entry is null. U+2028 and U+2029 are escaped explicitly, and
                        // every other character is kept as it is.
                        if (c.code < 128) {
                            replacement = replacements[c.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else if (c == '\u2029') {
                            replacement = "\\u2029"
                        } else {
                            continue
                        }
                        if (last < p) {
                            buffer.writeUtf8(
                                v,
                                last,
                                p
                            )
                        }
                        buffer.writeUtf8(replacement)
                        last = p + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(
                            v,
                            last,
                            length
                        )
                    }
                    buffer.writeByte('"'.code)
                    // drop the leading quote
                    buffer.readByte()

                    // Reading every remaining byte empties the buffer for the next string. Since
                    // the leading quote was dropped, the stored form of ab is ab followed by the
                    // closing quote.
                    byteStrings[i] = buffer.readByteString(buffer.size)
                }
                // Options.of builds okio's selection over the encoded forms, in the same order as
                // values.
                val escaped = Options.of(*byteStrings.requireNoNulls())
                // The values array is cloned, so the holder keeps its own copy.
                return GenericHolder(27,values.clone(),escaped)
            } catch (e: IOException) {
                // Any IOException is rethrown as an AssertionError, so callers have no checked
                // exception to handle.
                throw AssertionError(e)
            }
        }
    }

}
