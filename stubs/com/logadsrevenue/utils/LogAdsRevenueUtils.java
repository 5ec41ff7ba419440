// Stand-in for the in-house ad-revenue logger (no published artifact): while enabled, each paid
// ad event goes to the analytics sender as an "ad_revenue" event.
package com.logadsrevenue.utils;

import android.content.Context;
import com.applogevent.logeventlib.EventSender;
import com.applogevent.logeventlib.LogEvent;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import org.json.JSONObject;

public final class LogAdsRevenueUtils {
    public static boolean enabled = true;
    public static Context context;

    private LogAdsRevenueUtils() {}

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Logs one paid event: its value and currency, with the ad's format and placement. */
    public static void logAdRevenueEvent(Context ctx, AdValue value, ResponseInfo info, String format, String placement) {
        if (!enabled) return;
        JSONObject p = new JSONObject();
        try {
            p.put("value_micros", value.getValueMicros());
            p.put("currency", value.getCurrencyCode());
            if (info != null) p.put("network", info.getMediationAdapterClassName());
            p.put("format", format);
            p.put("placement", placement);
        } catch (Exception ignored) {
        }
        EventSender.enqueue(new LogEvent("ad_revenue", p));
    }
}
