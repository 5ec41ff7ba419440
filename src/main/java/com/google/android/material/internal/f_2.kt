package com.google.android.material.internal

/**
 * Placeholder until issue 3's MainActivity listeners land (that file replaces this one);
 * SearchTask kind 0 only casts its result holder to this type.
 */
class f_2(val kind: Int)
