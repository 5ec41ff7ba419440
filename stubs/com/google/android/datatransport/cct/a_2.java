// Stand-in for transport-backend-cct's package-private CctTransportBackend.HttpRequest (shrunk name): url, body, API key.
package com.google.android.datatransport.cct;

import java.net.URL;

public final class a_2 {
    public final URL a;
    public final Object b;
    public final String c;

    public a_2(URL url, Object body, String apiKey) {
        a = url;
        b = body;
        c = apiKey;
    }
}
