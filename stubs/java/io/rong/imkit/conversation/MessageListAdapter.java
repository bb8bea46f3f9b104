// Part of the stand-in for the RongCloud IM kit (not served): the message list of ConversationFragment.
// Each row goes to the first provider (io.rong.standin.RongKit's order: app templates, then the
// kit's own) whose isMessageViewType claims the content; content no provider claims (or none could
// decode) shows its object name as a grey notice.
package io.rong.imkit.conversation;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.conversation.messgelist.provider.IMessageProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.standin.RongKit;

class MessageListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private static final int TYPE_UNCLAIMED = 0;

    private final IViewProviderListener<UiMessage> listener = new IViewProviderListener<UiMessage>() {
    };
    private List<UiMessage> messages = new ArrayList<>();
    private List<IMessageProvider<?>> providers = RongKit.getProviders();
    /** View types stay tied to one provider each, even if the providers change between refreshes. */
    private final Map<IMessageProvider<?>, Integer> typeOfProvider = new IdentityHashMap<>();
    private final List<IMessageProvider<?>> providerOfType = new ArrayList<>();

    void setMessages(List<UiMessage> messages) {
        this.messages = messages;
        this.providers = RongKit.getProviders();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /** The view type of the provider that claims the row's content, or TYPE_UNCLAIMED. */
    @Override
    public int getItemViewType(int position) {
        MessageContent content = messages.get(position).getContent();
        if (content != null) {
            for (IMessageProvider<?> provider : providers) {
                if (provider.isMessageViewType(content)) {
                    Integer type = typeOfProvider.get(provider);
                    if (type == null) {
                        providerOfType.add(provider);
                        type = providerOfType.size();
                        typeOfProvider.put(provider, type);
                    }
                    return type;
                }
            }
        }
        return TYPE_UNCLAIMED;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_UNCLAIMED) {
            TextView notice = new TextView(parent.getContext());
            notice.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            notice.setGravity(Gravity.CENTER);
            notice.setTextColor(0xFF999999);
            notice.setTextSize(12);
            return new ViewHolder(parent.getContext(), notice);
        }
        return providerOfType.get(viewType - 1).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        UiMessage message = messages.get(position);
        if (viewType == TYPE_UNCLAIMED) {
            ((TextView) holder.itemView).setText("[" + message.getMessage().getObjectName() + "]");
            return;
        }
        providerOfType.get(viewType - 1).bindViewHolder(holder, message, position, messages, listener);
    }
}
