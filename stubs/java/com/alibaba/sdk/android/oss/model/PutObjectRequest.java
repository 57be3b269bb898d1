// Stand-in for the Aliyun OSS SDK's com.alibaba.sdk.android.oss.model.PutObjectRequest (not on
// Maven Central). Written from the app's call: PutObjectRequest(bucket, objectKey, filePath).
package com.alibaba.sdk.android.oss.model;

public class PutObjectRequest {

    private String bucketName;
    private String objectKey;
    private String uploadFilePath;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }
}
