// Stand-in for a Crashlytics 18.6 class (the served firebase-crashlytics is 18.4.3, which lacks it; called members only).
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsRemoteConfigListener {
    void onRolloutsStateChanged(Object rolloutsState);
}
