// Stand-in for the portal core's marker of an action that uses a named conversation.
package org.valnorex.socle.core.web.actions.conversation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the conversation that an action reads and writes.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConversationSupport {

    String value();
}
