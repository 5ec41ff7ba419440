// Stand-in for an internal class of the Chartboost SDK (not served): hands a task's result to its callback.
package com.chartboost.sdk.impl;

import kotlin.jvm.functions.Function1;

public final class w1_2 {
    private w1_2() {}

    public static void a(Function1<Object, Object> callback, Object result) {
        callback.invoke(result);
    }
}
