// Stand-in for the RongCloud IM kit (not served): routes to the app's conversation activity. The
// route carries the conversation both as extras ("targetId", "ConversationType" = the type's name,
// and every extra of the given bundle) and as the data Uri
// rong://<package>/conversation/<type in lower case>?targetId=<id>&title=<bundle's title>.
package io.rong.imkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.model.Conversation;

public class RouteUtils {
    private static final Map<RongActivityType, Class<? extends Activity>> ACTIVITIES = new EnumMap<>(RongActivityType.class);

    public static synchronized void registerActivity(RongActivityType type, Class<? extends Activity> activity) {
        ACTIVITIES.put(type, activity);
    }

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId,
                                                   Bundle bundle) {
        Class<? extends Activity> activity;
        synchronized (RouteUtils.class) {
            activity = ACTIVITIES.get(RongActivityType.ConversationActivity);
        }
        if (activity == null) {
            Log.w("RongStandIn", "no ConversationActivity registered; the kit has none of its own here");
            return;
        }
        Uri.Builder data = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId);
        String title = bundle == null ? null : bundle.getString("title");
        if (title != null) {
            data.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(context, activity);
        intent.setData(data.build());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("targetId", targetId);
        intent.putExtra("ConversationType", type.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public enum RongActivityType {
        ConversationActivity
    }
}
