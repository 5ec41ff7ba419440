// Stand-in for an ironSource mediation SDK internal (ad SDK, not rebuilt; the served 8.10.0 jar has other members under these names).
package com.ironsource;

public class hd {
    public static void M(hd owner, int version, String path) {
    }
}
