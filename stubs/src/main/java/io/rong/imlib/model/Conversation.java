// Stand-in for RongCloud's conversation model (io.rong.imlib.model.Conversation): its types.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    /** getName() is the lower-case name used as a URI path segment ("private", "group", ...). */
    public enum ConversationType {
        /**
         * The library's enum also has public-service types.
         */
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
