// Stand-in for the TalkingData analytics SDK, which no registry serves: the account type the app
// passes with its register and login events.
package com.tendcloud.tenddata;

public class TDAccount {
    /**
     * Only REGISTERED is declared; TalkingData's AccountType also has ANONYMOUS and types for
     * outside account platforms.
     */
    public enum AccountType {
        REGISTERED
    }
}
