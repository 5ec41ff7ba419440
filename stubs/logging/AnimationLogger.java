// Stand-in for Lottie's internal logger calls (debug messages were stripped); warnings go to Lottie's public Logger.
package logging;

import com.airbnb.lottie.utils.Logger;

public final class AnimationLogger {
    private AnimationLogger() {}

    public static void debug() {
    }

    public static void warning(String message) {
        Logger.warning(message);
    }
}
