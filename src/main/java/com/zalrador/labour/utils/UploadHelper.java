/*
 * Uploads a local file to one fixed OSS bucket and returns a presigned public URL for it, or null
 * if anything fails. Each public upload method builds an object key from a folder, the current
 * year and the file's MD5, then passes it to upload, which creates a new client and calls
 * putObject. putObject blocks until the transfer ends, so callers should stay off the main thread.
 */
package com.zalrador.labour.utils;

import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.zalrador.labour.global.MyApplication;

import java.io.File;
import java.util.Date;


public class UploadHelper {


    private static final String ENDPOINT = "oss-cn-zhangjiakou.aliyuncs.com";
    private static final String BUCKET_NAME = "wugongyuan";

    /**
     * No client is cached; each upload builds a new one from the application context, the endpoint
     * and a plain access key pair provider.
     */
    private static OSS getOSSClient() {
        String accessKey = "YOUR_ACCESS_KEY_ID";
        String secKey = "YOUR_ACCESS_KEY_SECRET";
        OSSCredentialProvider oss = new OSSPlainTextAKSKCredentialProvider(accessKey, secKey);
        return new OSSClient(MyApplication.applicationContext, ENDPOINT, oss);
    }

    /**
     * Any exception from building the client, putObject or URL signing is caught and printed, and
     * null is returned, so callers must check for null before using the URL.
     */
    private static String upload(String objectKey, String uploadFilePath) {
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, uploadFilePath);
        try {
            OSS ossClient = getOSSClient();

            // 上传文件。
            ossClient.putObject(put);

            //获取上传之后的URL并打印
            String getObjectURL = ossClient.presignPublicObjectURL(BUCKET_NAME, objectKey);

            Log.e("Println", String.format("PublicObjectURL:%s", getObjectURL));

            return getObjectURL;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keys are derived from file content: for year Y and MD5 digest D the key is
     * myImg/Y/fx/D.jpeg, so the same image uploaded twice in one year maps to the same object key.
     */
    public static String uploadImage(String mFilePath) {
        String objectKey = getObjectImageKey(mFilePath);
        return upload(objectKey, mFilePath);
    }

    public static String uploadPortrait(String mFilePath) {
        String objectKey = getObjectPortraitKey(mFilePath);
        return upload(objectKey, mFilePath);
    }

    public static String uploadAudio(String mFilePath) {
        String objectKey = getObjectAudioKey(mFilePath);
        return upload(objectKey, mFilePath);
    }

    /**
     * Only the four-digit year is used, so keys group uploads by year; the same file uploaded in
     * two different years gets two keys.
     */
    private static String getDateString() {
        CharSequence format = "yyyy";
        return DateFormat.format(format, new Date()).toString();
    }

    /**
     * Unlike the portrait and audio builders this one is public, and its "/fx" segment is appended
     * to the year before formatting.
     */
    public static String getObjectImageKey(String mFilePath) {
        String md5 = HashUtil.getMD5String(new File(mFilePath));
        String prefix = getDateString();
        return String.format("myImg/%s/%s.jpeg", prefix + "/fx", md5);
    }

    /**
     * The .jpg extension is fixed whatever the file's real format; the key is
     * portrait/year/md5.jpg.
     */
    private static String getObjectPortraitKey(String mFilePath) {
        String md5 = HashUtil.getMD5String(new File(mFilePath));
        String prefix = getDateString();
        return String.format("portrait/%s/%s.jpg", prefix, md5);
    }

    /**
     * The key is audio/year/md5.mp3, with the extension fixed regardless of the source file.
     */
    private static String getObjectAudioKey(String mFilePath) {
        String md5 = HashUtil.getMD5String(new File(mFilePath));
        String prefix = getDateString();
        return String.format("audio/%s/%s.mp3", prefix, md5);
    }
}
