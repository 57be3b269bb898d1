// Stand-in for the Hyphenate chat SDK's com.hyphenate.EMCallBack (not on Maven Central). Written
// from the app's implementations.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
