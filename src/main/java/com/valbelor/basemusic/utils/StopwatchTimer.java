/*
 * Reports elapsed time as accumulatedMillis plus, while running, the milliseconds since startTime,
 * formatted as text such as "1500 millis" under a lock on the instance.
 */
package com.valbelor.basemusic.utils;

public final class StopwatchTimer {
    public long accumulatedMillis;
    public long startTime;
    public boolean running;

    public StopwatchTimer() {
    }

    @Override
    public String toString() {
        synchronized(this) {
            long currentMillis = 0L;
            if (running) {
                // Example: 1000 accumulated and started 500 ms ago gives 1500.
                currentMillis += System.currentTimeMillis() - startTime;
            }

            long millis = accumulatedMillis + currentMillis;
            return String.format("%d millis", millis);
        }
    }

}
