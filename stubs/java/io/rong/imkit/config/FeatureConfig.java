// Stand-in for the RongCloud IM kit (not served): kit features -- here only the image engine the
// media picker is handed.
package io.rong.imkit.config;

import io.rong.imkit.picture.engine.ImageEngine;

public class FeatureConfig {
    private final ImageEngine kitImageEngine = new ImageEngine() {
    };

    FeatureConfig() {
    }

    public ImageEngine getKitImageEngine() {
        return kitImageEngine;
    }
}
