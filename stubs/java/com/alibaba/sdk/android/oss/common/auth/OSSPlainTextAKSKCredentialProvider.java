// Stand-in for the Aliyun OSS SDK's
// com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider (not on Maven
// Central). Written from the app's call: the constructor with an access key id and secret, which
// it only holds.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {

    private String accessKeyId;
    private String accessKeySecret;

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
