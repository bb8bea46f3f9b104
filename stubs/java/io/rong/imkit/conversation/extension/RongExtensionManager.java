// Stand-in for the RongCloud IM kit (not served): holds the extension config that gives the input
// bar's plugins.
package io.rong.imkit.conversation.extension;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private IExtensionConfig extensionConfig = new DefaultExtensionConfig();

    private RongExtensionManager() {
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setExtensionConfig(IExtensionConfig config) {
        extensionConfig = config;
    }

    synchronized IExtensionConfig getExtensionConfig() {
        return extensionConfig;
    }
}
