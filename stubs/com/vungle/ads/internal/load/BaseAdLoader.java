// Stand-in for the Vungle (Liftoff) ads SDK (ad SDK, not served).
package com.vungle.ads.internal.load;

public class BaseAdLoader {
}
