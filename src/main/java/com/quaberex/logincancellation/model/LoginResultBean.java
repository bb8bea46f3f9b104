/*
 * Carries the result of a login as six mutable String fields: an access token, a user ID and four
 * rcloud values for portrait URI, token, user ID and user name. Fields start null and change only
 * through their setters, which store the argument unchanged with no checks.
 */
package com.quaberex.logincancellation.model;

import java.io.Serializable;

public class LoginResultBean implements Serializable {
    /**
     * Read and written by getToken and setToken; no accessor carries the access_token name.
     */
    private String access_token;

    private String userId;

    private String rcloudPortraitUri;

    private String rcloudToken;

    private String rcloudUserId;

    private String rcloudUserName;

    public String getRcloudPortraitUri() {
        return rcloudPortraitUri;
    }

    public void setRcloudPortraitUri(String rcloudPortraitUri) {
        this.rcloudPortraitUri = rcloudPortraitUri;
    }

    public String getRcloudToken() {
        return rcloudToken;
    }

    public void setRcloudToken(String rcloudToken) {
        this.rcloudToken = rcloudToken;
    }

    public String getRcloudUserId() {
        return rcloudUserId;
    }

    public void setRcloudUserId(String rcloudUserId) {
        this.rcloudUserId = rcloudUserId;
    }

    public String getRcloudUserName() {
        return rcloudUserName;
    }

    public void setRcloudUserName(String rcloudUserName) {
        this.rcloudUserName = rcloudUserName;
    }

    public String getToken() {
        return access_token;
    }

    public void setToken(String token) {
        this.access_token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
