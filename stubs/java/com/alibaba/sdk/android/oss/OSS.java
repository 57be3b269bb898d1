// Stand-in for the Aliyun OSS SDK's com.alibaba.sdk.android.oss.OSS (not on Maven Central).
// Written from the app's calls in UploadHelper: putObject(PutObjectRequest) and
// presignPublicObjectURL(bucket, objectKey).
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.IOException;

public interface OSS {

    PutObjectResult putObject(PutObjectRequest request) throws IOException;

    String presignPublicObjectURL(String bucketName, String objectKey);
}
