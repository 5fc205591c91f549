/*
 * Keeps the navigation URL and the API domain as process-wide statics; the URL is null until it is
 * set, and the domain starts empty.
 */
package com.velrotro.gpms365.service;

public class HttpConfig {
    private static String mNavigationUrl;
    private static String mApiDomain = "";

    public static String getNavigationUrl() {
        return mNavigationUrl;
    }

    public static void setNavigationUrl(String navigationUrl) {
        mNavigationUrl = navigationUrl;
    }

    public static String getApiDomain() {
        return mApiDomain;
    }

    public static void setApiDomain(String apiDomain) {
        mApiDomain = apiDomain;
    }
}
