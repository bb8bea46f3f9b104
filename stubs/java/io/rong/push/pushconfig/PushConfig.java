// Stand-in for the RongCloud push SDK (not served): which vendor push channels the app asks for.
// Only held; the stand-in sends and receives no push.
package io.rong.push.pushconfig;

public class PushConfig {
    private final boolean hwPush;
    private final boolean miPush;
    private final boolean oppoPush;
    private final boolean vivoPush;
    private final boolean fcm;

    private PushConfig(Builder builder) {
        hwPush = builder.hwPush;
        miPush = builder.miAppId != null;
        oppoPush = builder.oppoAppKey != null;
        vivoPush = builder.vivoPush;
        fcm = builder.fcm;
    }

    @Override
    public String toString() {
        return "PushConfig{hw=" + hwPush + ", mi=" + miPush + ", oppo=" + oppoPush + ", vivo=" + vivoPush + ", fcm=" + fcm + "}";
    }

    public static class Builder {
        private boolean hwPush;
        private String miAppId;
        private String oppoAppKey;
        private boolean vivoPush;
        private boolean fcm;

        public Builder enableHWPush(boolean enable) {
            hwPush = enable;
            return this;
        }

        /**
         * appKey is ignored here, while the real builder keeps both the Mi app id and key.
         */
        public Builder enableMiPush(String appId, String appKey) {
            miAppId = appId;
            return this;
        }

        /**
         * appSecret is ignored here; the real builder keeps both OPPO values.
         */
        public Builder enableOppoPush(String appKey, String appSecret) {
            oppoAppKey = appKey;
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            vivoPush = enable;
            return this;
        }

        public Builder enableFCM(boolean enable) {
            fcm = enable;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(this);
        }
    }
}
