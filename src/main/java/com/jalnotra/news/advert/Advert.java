package com.jalnotra.news.advert;

import com.jalnotra.news.R;

/**
 * The task settings the task list call gave: readSeconds is the reading time a reward
 * needs (0 until fetched), buttons the reward of each task.
 */
public class Advert {

    public static int readSeconds;

    public static Buttons buttons;

    /**
     * The reward of each task and its unit: title for sign-up, subtitle for entering an invite
     * code, extra for reading, bonus for sharing and tip for inviting a friend.
     */
    public static class Buttons {

        private String title;
        private AdvertUnit titleUnit;
        private String subtitle;
        private AdvertUnit subtitleUnit;
        private String extra;
        private AdvertUnit extraUnit;
        private String bonus;
        private AdvertUnit bonusUnit;
        private String tip;
        private AdvertUnit tipUnit;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUnit(AdvertUnit titleUnit) {
            this.titleUnit = titleUnit;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public AdvertUnit getSubtitleUnit() {
            return subtitleUnit;
        }

        public void setSubtitleUnit(AdvertUnit subtitleUnit) {
            this.subtitleUnit = subtitleUnit;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setExtraUnit(AdvertUnit extraUnit) {
            this.extraUnit = extraUnit;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public void setBonusUnit(AdvertUnit bonusUnit) {
            this.bonusUnit = bonusUnit;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public AdvertUnit getTipUnit() {
            return tipUnit;
        }

        public void setTipUnit(AdvertUnit tipUnit) {
            this.tipUnit = tipUnit;
        }
    }

    /**
     * The unit of a reward, with the string shown after the amount.
     */
    public enum AdvertUnit {
        COIN(R.string.advert_unit_coin),
        SCORE(R.string.advert_unit_score),
        UNKNOW(R.string.advert_unit_unknow);

        private final int textRes;

        AdvertUnit(int textRes) {
            this.textRes = textRes;
        }

        public int getTextRes() {
            return textRes;
        }
    }
}
