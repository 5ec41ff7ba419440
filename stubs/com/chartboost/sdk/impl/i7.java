// Stand-in for an internal class of the Chartboost SDK (not served): only the member the app's code calls.
package com.chartboost.sdk.impl;

public abstract class i7 {
    public abstract Object b();
}
