/*
 * Carries the endpoint, bucket, temporary key pair and security token that a client needs to read
 * from the object store. All five are strings with getters and no setters, so they keep whatever
 * values they were filled with.
 */
package com.vallenix.tutor.live.data.replay;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * Temporary credentials for reading a replay's chunks from the object store.
 */
public class OSSToken extends BaseData {
    private String endpoint;
    private String bucket;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
