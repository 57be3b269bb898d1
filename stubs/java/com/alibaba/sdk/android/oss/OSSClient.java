// Stand-in for the Aliyun OSS SDK's com.alibaba.sdk.android.oss.OSSClient (not on Maven Central;
// the real one uploads to Aliyun). Written from the app's calls: OSSClient(Context, endpoint,
// credentials), putObject, presignPublicObjectURL. Aliyun can't be reached here, so an object is
// stored in a local folder, oss/<bucket>/<key> under the app's files dir (or java.io.tmpdir when
// there is no context), and its public URL is that file's file: URL.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSClient implements OSS {

    private File root;

    /**
     * The endpoint and credentials are ignored here; the real client sends each request to the
     * endpoint, signed with them.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        root = new File(base, "oss");
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws IOException {
        File target = objectFile(request.getBucketName(), request.getObjectKey());
        target.getParentFile().mkdirs();
        InputStream in = new FileInputStream(request.getUploadFilePath());
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return new PutObjectResult(200);
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return objectFile(bucketName, objectKey).toURI().toString();
    }

    private File objectFile(String bucketName, String objectKey) {
        return new File(new File(root, bucketName), objectKey);
    }
}
