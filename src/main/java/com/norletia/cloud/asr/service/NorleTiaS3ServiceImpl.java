package com.norletia.cloud.asr.service;

import android.text.TextUtils;

import com.norletia.cloud.asr.listener.NorleTiaCallBack;
import com.norletia.cloud.asr.model.NorleTiaUserInfo;
import com.norletia.cloud.asr.model.S3Config;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import java.io.File;

/**
 * 统一封装
 */
public class NorleTiaS3ServiceImpl extends AsyncAbsService implements OSService {

    private S3Config s3Config;
    private AmazonS3Client amazonS3;

    public NorleTiaS3ServiceImpl(NorleTiaUserInfo clientConfig) {
        this.s3Config = new S3Config();
        s3Config.setAccessKey("YOUR_ACCESS_KEY");
        s3Config.setSecretKey("YOUR_SECRET_KEY");
        this.s3Config.setBaseDir("sdk/" +clientConfig.getAppid());
        BasicAWSCredentials basicAWSCredentials = new BasicAWSCredentials(s3Config.getAccessKey(), s3Config.getSecretKey());
        this.amazonS3 = new AmazonS3Client(basicAWSCredentials);
        // 禁用加速模式
        this.amazonS3.setS3ClientOptions(S3ClientOptions.builder()
                .setAccelerateModeEnabled(false)
                .build());
        // The client's endpoint is built from the scheme and domain in S3Config.
        this.amazonS3.setEndpoint(String.format("%s://%s", s3Config.getSchema(), s3Config.getDomain()));
    }

    /**
     * A leading slash is kept rather than doubled. With base "sdk/42", both "a.wav" and "/a.wav"
     * give "sdk/42/a.wav".
     */
    private String getWrapperKey(String key){
        if(key.startsWith("/")){
            return s3Config.getBaseDir() + key;
        }else{
            return s3Config.getBaseDir() + "/" + key;
        }
    }

    public String getUrlByKey(String key) {

        if (!TextUtils.isEmpty(s3Config.getPubUrl())) {
            return s3Config.getPubUrl() + "/" + s3Config.getBucketName() + "/" +  getWrapperKey(key);
        } else {
            return String.format("%s://%s.%s/%s",
                    s3Config.getSchema(),
                    s3Config.getBucketName(),
                    s3Config.getDomain(), getWrapperKey(key));
        }
    }

    @Override
    public String uploadFile(File file) {
        // The key is only the file name, so two uploads with the same name under one app id write
        // to the same object.
        amazonS3.putObject(s3Config.getBucketName(), getWrapperKey(file.getName()), file);
        // The URL is rebuilt from the same file name, so it points at the key that was just
        // written.
        return getUrlByKey(file.getName());
    }

    @Override
    public void uploadFile(File file, NorleTiaCallBack<String> cb) {
        wrapThread(this::uploadFile, file, cb);
    }

    @Override
    public String threadName() {
        return "s3";
    }
}
