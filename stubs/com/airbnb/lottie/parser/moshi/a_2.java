// Stand-in for the JSON writer's private escape table in Lottie's moshi copy: w[c] is the escape for ASCII char c, or null.
package com.airbnb.lottie.parser.moshi;

public final class a_2 {
    public static final String[] w = new String[128];

    static {
        for (int i = 0; i < 0x20; i++) {
            w[i] = String.format("\\u%04x", i);
        }
        w['"'] = "\\\"";
        w['\\'] = "\\\\";
        w['\t'] = "\\t";
        w['\b'] = "\\b";
        w['\n'] = "\\n";
        w['\r'] = "\\r";
        w['\f'] = "\\f";
    }

    private a_2() {}
}
