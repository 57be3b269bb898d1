// Stand-in for the Aliyun OSS SDK's com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
// (not on Maven Central): the type of the credentials an OSSClient is built with.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
