/*
 * Serializable holder of bw; isBw returns the boxed Integer, so callers must expect null.
 */
package com.quaberex.logincancellation.model;

import java.io.Serializable;

/**
 * 平台配置 (base/platform/config/get). bw is the grey-mode flag: 1 turns the pages black and white.
 */
public class PlatformConfigBean implements Serializable {
    private Integer bw;

    public Integer isBw() {
        return bw;
    }
}
