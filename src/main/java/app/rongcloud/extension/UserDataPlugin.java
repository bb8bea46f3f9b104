/*
 * Adds a plugin button to the conversation extension that sends a UserDataMessage to the current
 * conversation's target. The kit asks it for an icon and a title to draw the button, and calls
 * onClick when the button is tapped. onClick records the host activity and target id and then
 * sends through RongIM. Activity results and permission results are not acted on.
 */
package app.rongcloud.extension;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quaberex.rongcloud.R;
import com.quaberex.rongcloud.message.UserDataMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 个人资料
 */
public class UserDataPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    /**
     * activity and targetId are assigned only in onClick. They stay null until the first tap and
     * afterwards hold the values from the most recent tap.
     */
    private FragmentActivity activity;
    private String tag = getClass().getSimpleName();
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.user_data_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return "我的资料";
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension, int index) {
        activity = currentFragment.getActivity();
         targetId = extension.getTargetId();
        // The message is always sent as a private conversation, whatever type the extension was
        // opened in.
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        UserDataMessage message = UserDataMessage.obtain(targetId);
        // The second argument is the push content for this message. Push data is null, and the
        // empty callbacks mean the plugin ignores the send outcome.
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, message), "患者病历", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Returning false reports that this plugin did not consume the permission result.
        return false;
    }

}
