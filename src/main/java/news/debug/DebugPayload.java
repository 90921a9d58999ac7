/*
 * Serializable object holding one private account id string with a fixed default.
 */
package news.debug;

import java.io.Serializable;

    public class DebugPayload implements Serializable {
        private String accountId = "22222";
    }
