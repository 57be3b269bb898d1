// Stand-in for AndBase's com.ab.http.AbStringHttpResponseListener (not on Maven Central).
// Written from the app's calls only: the four callbacks that its anonymous subclasses implement.
package com.ab.http;

/**
 * Receives the outcome of one AbHttpUtil request, on the main thread, in the order
 * onStart, then onSuccess or onFailure, then onFinish.
 */
public abstract class AbStringHttpResponseListener {

    public abstract void onStart();

    /** A 2xx answer; content is the body read as UTF-8. */
    public abstract void onSuccess(int statusCode, String content);

    /** A non-2xx answer (statusCode and its body) or an exception (statusCode 0, content null). */
    public abstract void onFailure(int statusCode, String content, Throwable error);

    public abstract void onFinish();
}
