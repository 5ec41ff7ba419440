// Stand-in for OneSignal 4.x's OSInfluenceChannel (the SDK's dependency tree is not served whole).
package com.onesignal.influence.domain;

public enum OSInfluenceChannel {
    IAM, NOTIFICATION
}
