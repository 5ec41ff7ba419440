// Stand-in for transport-backend-cct's package-private CctTransportBackend.HttpResponse (shrunk name).
package com.google.android.datatransport.cct;

import java.net.URL;

public final class b_2 {
    public final int a;
    public final URL b;
    public final long c;

    public b_2(int code, URL redirectUrl, long nextRequestMillis) {
        a = code;
        b = redirectUrl;
        c = nextRequestMillis;
    }
}
