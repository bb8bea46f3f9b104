/*
 * Replaces the default conversation extension configuration so that this config offers no plugin
 * modules.
 */
package app.rongcloud.extension;

import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置自定义工具栏
 */
public class ExtensionConfig extends DefaultExtensionConfig {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        // Returns a fresh empty list for every conversation type and target, so the plugin panel
        // has no entries.
        return new ArrayList<>();
    }
}
