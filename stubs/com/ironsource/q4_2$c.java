// Stand-in for an ironSource mediation SDK internal (ad SDK, not rebuilt; the served 8.10.0 jar has other members under these names).
package com.ironsource;

public class q4_2$c {
    public static void b(q4_2 owner, String name, q4_2.d_2 handler) {
    }
}
