/*
 * A loading dialog in the WinDialog style that can put text into its message view, from a string
 * resource or a plain string, and make that view visible.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralatec.baseui.R;

public class LoadingDialog extends Dialog {
    /**
     * Looked up by android.R.id.message in the inflated layout, so it is null when the layout has
     * no view with that id.
     */
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.baseui_ui_dialog_loading);
        messageView = findViewById(android.R.id.message);
    }

    public void showMessageResId(int messageId) {
        // If the layout has no message view, the call does nothing.
        if (messageView != null) {
            messageView.setText(messageId);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void showMessageText(String message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press is reported as unhandled instead of going to the base Dialog handling; every
        // other action still goes to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
