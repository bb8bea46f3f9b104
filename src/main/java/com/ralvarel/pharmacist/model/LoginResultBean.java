/*
 * Holds the values returned after a login as mutable string properties, each with its own getter
 * and setter, null until set, and serializable as a whole.
 */
package com.ralvarel.pharmacist.model;

import java.io.Serializable;

public class LoginResultBean implements Serializable {

    /**
     * Read and written only through getToken and setToken, so those accessor names differ from
     * this field's name.
     */
    private String access_token;

    /**
     * These four rcloud fields are set and read independently, with no checks or defaults.
     */
    private String rcloudToken;
    private String rcloudUserId;
    private String rcloudUserName;
    private String rcloudPortraitUri;

    private String userId;

    public String getRcloudPortraitUri() {
        return rcloudPortraitUri;
    }

    public String getRcloudToken() {
        return rcloudToken;
    }

    public String getRcloudUserId() {
        return rcloudUserId;
    }

    public String getRcloudUserName() {
        return rcloudUserName;
    }

    public String getToken() {
        return access_token;
    }

    public String getUserId() {
        return userId;
    }

    public void setRcloudPortraitUri(String rcloudPortraitUri) {
        this.rcloudPortraitUri = rcloudPortraitUri;
    }

    public void setRcloudToken(String rcloudToken) {
        this.rcloudToken = rcloudToken;
    }

    public void setRcloudUserId(String rcloudUserId) {
        this.rcloudUserId = rcloudUserId;
    }

    public void setRcloudUserName(String rcloudUserName) {
        this.rcloudUserName = rcloudUserName;
    }

    /**
     * Stores the argument as is, so null or empty values pass through.
     */
    public void setToken(String access_token) {
        this.access_token = access_token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
