// Stand-in for the RongCloud IM kit (not served): the conversation's input bar -- a text box and a
// send button that sends the text as a TextMessage to the conversation, and a "+" row of the plugins
// the extension config gives (hidden when it gives none). The conversation is the one the hosting
// activity was routed to (its "targetId" and "ConversationType" extras), as ConversationFragment reads it.
package io.rong.imkit.conversation.extension;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final EditText input;
    private final View pluginToggle;
    private final LinearLayout pluginPanel;

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // This stub's input bar has only a text box, a send button and the plugin row; the kit's
        // own input bar also offers voice input and an emoji board.
        LayoutInflater.from(context).inflate(R.layout.rcstub_extension_input, this, true);
        input = findViewById(R.id.rcstub_edit_text);
        pluginToggle = findViewById(R.id.rcstub_plugin_toggle);
        pluginPanel = findViewById(R.id.rcstub_plugin_panel);
        findViewById(R.id.rcstub_send_button).setOnClickListener(v -> sendText());
        pluginToggle.setOnClickListener(v ->
                pluginPanel.setVisibility(pluginPanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    /** The id of the conversation the hosting activity shows (null outside one). */
    public String getTargetId() {
        Intent intent = hostIntent();
        return intent == null ? null : intent.getStringExtra("targetId");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showPlugins();
    }

    private Conversation.ConversationType conversationType() {
        Intent intent = hostIntent();
        String type = intent == null ? null : intent.getStringExtra("ConversationType");
        return type == null ? Conversation.ConversationType.GROUP
                : Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
    }

    private Intent hostIntent() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getIntent();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void sendText() {
        String text = input.getText().toString();
        String targetId = getTargetId();
        if (text.trim().isEmpty() || targetId == null) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType(), TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                input.setText("");
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void showPlugins() {
        pluginPanel.removeAllViews();
        String targetId = getTargetId();
        List<IPluginModule> plugins = RongExtensionManager.getInstance().getExtensionConfig()
                .getPluginModules(conversationType(), targetId);
        pluginToggle.setVisibility(plugins.isEmpty() ? GONE : VISIBLE);
        if (plugins.isEmpty()) {
            pluginPanel.setVisibility(GONE);
        }
        for (int i = 0; i < plugins.size(); i++) {
            IPluginModule plugin = plugins.get(i);
            int index = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(plugin.obtainTitle(getContext()));
            item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            item.setOnClickListener(v -> plugin.onClick(FragmentManager.findFragment(this), this, index));
            pluginPanel.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
