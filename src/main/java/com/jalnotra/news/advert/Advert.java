/*
 * Keeps the task settings in static fields shared by the whole process: the read time and a
 * Buttons object. Code that parses the task list sets the rewards and units, and screens that show
 * them read them back. Each reward is kept as the string it came in, paired with an AdvertUnit
 * whose string resource labels the amount. Nothing here fetches, clears or checks these values, so
 * they stay as last assigned until the process ends.
 */
package com.jalnotra.news.advert;

import com.jalnotra.news.R;

/**
 * The task settings the task list call gave: readSeconds is the reading time a reward
 * needs (0 until fetched), buttons the reward of each task.
 */
public class Advert {

    public static int readSeconds;

    /**
     * Null until it is assigned, so callers must check it before reading any reward or unit.
     */
    public static Buttons buttons;

    /**
     * The reward of each task and its unit. bindInviter is the task of entering an invite code.
     */
    public static class Buttons {

        /**
         * Each reward string has a matching unit field, set separately. A reward read without its
         * unit has no label to show after it.
         */
        private String signUpReward;
        private AdvertUnit signUpUnit;
        private String bindInviterReward;
        private AdvertUnit bindInviterUnit;
        private String readReward;
        private AdvertUnit readUnit;
        private String shareReward;
        private AdvertUnit shareUnit;
        private String inviteFriendReward;
        private AdvertUnit inviteFriendUnit;

        public void setSignUpReward(String signUpReward) {
            this.signUpReward = signUpReward;
        }

        public void setSignUpUnit(AdvertUnit signUpUnit) {
            this.signUpUnit = signUpUnit;
        }

        public String getBindInviterReward() {
            return bindInviterReward;
        }

        public void setBindInviterReward(String bindInviterReward) {
            this.bindInviterReward = bindInviterReward;
        }

        public AdvertUnit getBindInviterUnit() {
            return bindInviterUnit;
        }

        public void setBindInviterUnit(AdvertUnit bindInviterUnit) {
            this.bindInviterUnit = bindInviterUnit;
        }

        public void setReadReward(String readReward) {
            this.readReward = readReward;
        }

        public void setReadUnit(AdvertUnit readUnit) {
            this.readUnit = readUnit;
        }

        public void setShareReward(String shareReward) {
            this.shareReward = shareReward;
        }

        public void setShareUnit(AdvertUnit shareUnit) {
            this.shareUnit = shareUnit;
        }

        public String getInviteFriendReward() {
            return inviteFriendReward;
        }

        public void setInviteFriendReward(String inviteFriendReward) {
            this.inviteFriendReward = inviteFriendReward;
        }

        public AdvertUnit getInviteFriendUnit() {
            return inviteFriendUnit;
        }

        public void setInviteFriendUnit(AdvertUnit inviteFriendUnit) {
            this.inviteFriendUnit = inviteFriendUnit;
        }
    }

    /**
     * The unit of a reward, with the string shown after the amount.
     */
    public enum AdvertUnit {
        /**
         * Each constant carries the resource id of its label, which a caller resolves through a
         * Context to get the text shown after the amount.
         */
        COIN(R.string.advert_unit_coin),
        SCORE(R.string.advert_unit_score),
        /**
         * UNKNOW is spelt this way in code and has its own label resource, so a reward with this
         * unit still shows a text.
         */
        UNKNOW(R.string.advert_unit_unknow);

        /**
         * A string resource id, fixed per constant when the enum class loads.
         */
        private final int textRes;

        AdvertUnit(int textRes) {
            this.textRes = textRes;
        }

        public int getTextRes() {
            return textRes;
        }
    }
}
