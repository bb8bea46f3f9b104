// Stand-in for the RongCloud push SDK (not served): the channel a push notification came through.
// Only the stand-in's own (inactive) channel exists.
package io.rong.push;

/**
 * Only RONG here; the real enum also names vendor channels.
 */
public enum PushType {
    RONG
}
