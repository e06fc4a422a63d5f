/* Stand-in for the maker's own network helper library com.prilera.lib.net (not served by any registry): the callback of one HTTP request. */
package com.prilera.lib.net.http;

public interface HttpRequestCallback {
    /** The device has no network connection. */
    void notOpenLocalNet();

    void onStart();

    void onSuccess(String responseJsonString);

    void onFailure(String description);

    void onFinish();
}
