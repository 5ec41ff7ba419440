// Stand-in for the in-house analytics library (no published artifact): one named event with its
// parameters, as EventSender posts it.
package com.applogevent.logeventlib;

import org.json.JSONObject;

public class LogEvent {
    public final String name;
    public final JSONObject params;

    public LogEvent(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }
}
