/*
 * Receives push notification callbacks from the push SDK, logging each arriving message through
 * its toString, and neither callback claims the event.
 */
package com.quaberex.rongcloud.push;

import android.content.Context;

import com.bralatec.commontool.tools.LogUtil;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

  @Override
  public boolean onNotificationMessageArrived(Context context, PushType type, PushNotificationMessage message) {
    LogUtil.INSTANCE.d(message.toString());
    // Returning false reports the arrival as not handled here.
    return false;
  }

  @Override
  public boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage message) {
    return false;
  }
}
