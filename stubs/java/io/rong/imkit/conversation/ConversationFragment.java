// Stand-in for the RongCloud IM kit (not served): the conversation screen. It inflates the app's
// rc_conversation_fragment layout, takes the conversation from the activity's "targetId" and
// "ConversationType" extras, lists the conversation's messages (each row by the first message
// provider that claims its content) and refreshes on every send and receive. While resumed the
// conversation counts as open (unread stays 0); on pause the text left in the input box becomes
// the conversation's draft, and the draft comes back into the box when the screen is made again.
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.standin.RongClient;

public class ConversationFragment extends Fragment {
    protected RongExtension mRongExtension;

    private RecyclerView messageList;
    private MessageListAdapter adapter;
    private EditText input;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
    private String targetId;
    private final Runnable changeListener = this::refresh;

    public ConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_conversation_fragment, container, false);
        messageList = view.findViewById(R.id.rcstub_message_list);
        mRongExtension = view.findViewById(R.id.rc_extension);
        input = view.findViewById(R.id.rcstub_edit_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        adapter = new MessageListAdapter();
        messageList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = requireActivity().getIntent();
        targetId = intent.getStringExtra("targetId");
        String type = intent.getStringExtra("ConversationType");
        if (type != null) {
            conversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        }
        String draft = RongClient.getDraft(conversationType, targetId);
        if (input != null && draft != null) {
            input.setText(draft);
        }
        RongClient.addChangeListener(changeListener);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        RongClient.setConversationOpen(conversationType, targetId, true);
        refresh();
    }

    @Override
    public void onPause() {
        if (input != null) {
            RongClient.saveDraft(conversationType, targetId, input.getText().toString());
        }
        RongClient.setConversationOpen(conversationType, targetId, false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        RongClient.removeChangeListener(changeListener);
        super.onDestroyView();
    }

    private void refresh() {
        if (adapter == null || targetId == null) {
            return;
        }
        List<UiMessage> messages = new ArrayList<>();
        for (Message message : RongClient.getMessages(conversationType, targetId)) {
            messages.add(new UiMessage(message));
        }
        adapter.setMessages(messages);
        if (!messages.isEmpty()) {
            messageList.scrollToPosition(messages.size() - 1);
        }
    }
}
