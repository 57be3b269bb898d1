// Stand-in for the Aliyun OSS SDK's com.alibaba.sdk.android.oss.model.PutObjectResult (not on
// Maven Central): what OSS.putObject answers, here with the HTTP-like status 200.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {

    private int statusCode;

    public PutObjectResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
