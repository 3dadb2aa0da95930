// Part of the stand-in for the AppsFlyer attribution SDK (the served SDK does not run here: it
// loads store referrer libraries that no registry serves): what the app hears about its install.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> data);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
