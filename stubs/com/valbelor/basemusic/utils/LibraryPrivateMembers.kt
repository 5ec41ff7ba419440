// Stand-in declarations: library members that the app's code names but that the served
// libraries keep private (Material's ExtendedFloatingActionButton sizes, Firebase Installations'
// listener set). Each reads the real private field.
package com.valbelor.basemusic.utils

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.internal.FidListener

private fun Any.privateField(owner: Class<*>, name: String): Any? =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(this)

internal val ExtendedFloatingActionButton.originalHeight: Int
    get() = privateField(ExtendedFloatingActionButton::class.java, "originalHeight") as Int

internal val ExtendedFloatingActionButton.extendedPaddingStart: Int
    get() = privateField(ExtendedFloatingActionButton::class.java, "extendedPaddingStart") as Int

internal val ExtendedFloatingActionButton.extendedPaddingEnd: Int
    get() = privateField(ExtendedFloatingActionButton::class.java, "extendedPaddingEnd") as Int

@Suppress("UNCHECKED_CAST")
internal val FirebaseInstallations.fidListeners: MutableSet<FidListener>
    get() = privateField(FirebaseInstallations::class.java, "fidListeners") as MutableSet<FidListener>
