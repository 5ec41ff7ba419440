// Stand-in for a Chartboost SDK internal (obfuscated name): the ad view whose touches t1_2 handles.
package com.chartboost.sdk.impl;

public class w9 {
    public boolean touched;
}
