// Stand-in for a Crashlytics 18.6 class (the served firebase-crashlytics is 18.4.3, which lacks it; called members only).
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public final class RemoteConfigDeferredProxy {
    private RemoteConfigDeferredProxy() {}

    /** Hands the remote-config component, once available, to the listener. */
    public static void a(CrashlyticsRemoteConfigListener listener, Provider<?> provider) {
        listener.onRolloutsStateChanged(provider.get());
    }
}
