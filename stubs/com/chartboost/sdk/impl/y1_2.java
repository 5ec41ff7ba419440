// Stand-in for an internal class of the Chartboost SDK (not served): a value handed to g0_2.
package com.chartboost.sdk.impl;

public class y1_2 {
}
