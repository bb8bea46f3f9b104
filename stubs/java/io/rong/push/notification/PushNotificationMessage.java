// Stand-in for the RongCloud push SDK (not served): a push notification's payload. Nothing builds
// one here, as no push arrives.
package io.rong.push.notification;

/**
 * Empty here; the real class carries the push's target, content and sender.
 */
public class PushNotificationMessage {
}
