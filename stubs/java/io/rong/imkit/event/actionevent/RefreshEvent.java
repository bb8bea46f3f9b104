// Stand-in for the RongCloud IM kit (not served): an event type of MessageEventListener that the
// stand-in never fires (it has no such action).
package io.rong.imkit.event.actionevent;

public class RefreshEvent {
}
