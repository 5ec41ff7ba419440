// Stand-in for transport-backend-cct's package-private CctTransportBackend (shrunk name): its encoder and read timeout.
package com.google.android.datatransport.cct;

import com.google.firebase.encoders.DataEncoder;

public final class c_2 {
    public final DataEncoder a;
    public final int g;

    public c_2(DataEncoder encoder, int readTimeout) {
        a = encoder;
        g = readTimeout;
    }
}
