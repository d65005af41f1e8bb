/*
 * Bean of object-storage settings. The credentials start null, while bucket, scheme, region, base
 * directory, domain and public URL start with fixed defaults; every field can be replaced through
 * its setter.
 */
package com.norletia.cloud.asr.model;

public class S3Config {


    /**
     * Null until setAccessKey runs, like secretKey; no default is supplied.
     */
    private  String accessKey;

    private  String secretKey;

    private String bucketName="zmeet";

    private String schema="https";

    private String region="ap-hangzhou";

    private String baseDir="sdk";

    private String domain="s3.example";

    /**
     * Held separately from schema and domain; nothing here derives one from the others, so
     * changing domain leaves pubUrl unchanged.
     */
    private String pubUrl="https://s3.example";

    public String getAccessKey() {
        return accessKey;
    }

    public String getBaseDir() {
        return baseDir;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getDomain() {
        return domain;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public String getRegion() {
        return region;
    }

    public String getSchema() {
        return schema;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
