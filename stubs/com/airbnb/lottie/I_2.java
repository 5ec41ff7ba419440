// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// The value type of a Lottie value callback.
package com.airbnb.lottie;

public class I_2 {
}
