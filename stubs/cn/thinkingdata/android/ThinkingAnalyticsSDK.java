// Stand-in for the ThinkingData analytics SDK (no registry serves it, and its server is not
// reached from here): keeps a per-install distinct id and writes each event to the log.
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK
    }

    private static ThinkingAnalyticsSDK instance;
    private final String distinctId;

    private ThinkingAnalyticsSDK(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("thinking_analytics", Context.MODE_PRIVATE);
        String id = prefs.getString("distinct_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("distinct_id", id).apply();
        }
        distinctId = id;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(context.getApplicationContext());
        }
        return instance;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void track(String eventName, JSONObject properties) {
        Log.i("ThinkingAnalytics", eventName + " " + properties);
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        Log.i("ThinkingAnalytics", "auto track " + eventTypes);
    }
}
