// Stand-in for the RongCloud IM SDK (not served): the annotation that names a message content type.
// The stand-in maps the value (the object name, e.g. "RC:TxtMsg") to the class in
// RongIMClient.registerMessageType and uses the flag bits: persisted = kept in the conversation,
// counted = adds to the unread count.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 2;

    String value();

    int flag() default NONE;
}
