// Stand-in for the RongCloud IM kit (not served): the kit's emoji renderer. The stand-in has no emoji
// images, so text keeps the system's own emoji and ensure changes nothing.
package io.rong.imkit.conversation.extension.component.emoticon;

import android.text.Spannable;

public class AndroidEmoji {

    /**
     * In the kit this swaps the emoji in the spannable for its own image spans; this stub's empty
     * body leaves the text untouched.
     */
    public static void ensure(Spannable spannable) {
    }
}
