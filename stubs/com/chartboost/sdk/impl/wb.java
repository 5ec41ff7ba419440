// Stand-in for an internal class of the Chartboost SDK (not served): only the callback type the app's code implements.
package com.chartboost.sdk.impl;

public final class wb {
    private wb() {
    }

    public interface b_2 {
        void a();
    }
}
