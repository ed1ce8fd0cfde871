/*
 * Data holders for the hot list: DataBean is one user entry with contacts, profile, location,
 * price, images and a nested SkillBean. Both classes have private fields and only getters. Nothing
 * in them sets a value, so the values come from the JSON mapping that the class comment names.
 */
package com.tm.bananaab.bean.home;

import java.util.List;

/**
 * One page of the hot list, as the server's JSON fills it.
 */
public class First_ChildBean {

    public static class DataBean {
        /**
         * Fields never set keep Java defaults: 0 for the int and double fields, and null for the
         * String, List and SkillBean ones.
         */
        private String wx_number;
        private String qq_number;
        private List<String> gets;
        private int coin_sort;
        private int sex;
        private String header_img;
        private String wish_object;
        private String nick_name;
        private int age;
        private SkillBean skill;
        private String place;
        private String job;
        private double distance;
        private String status;
        /**
         * Kept as text, not a number, so any arithmetic on it needs parsing first.
         */
        private String mini_price;
        private String sign;
        /**
         * If handed to Fragment_Child_Img_Adapter.setImgs it must not be null, since that
         * adapter's getItemCount calls size().
         */
        private List<String> imgs;
        private int user_id;

        public String getWx_number() {
            return wx_number;
        }

        /**
         * The contacts this user has unlocked, such as "wx" and "qq".
         */
        public List<String> getGets() {
            return gets;
        }

        public String getQq_number() {
            return qq_number;
        }

        public int getCoin_sort() {
            return coin_sort;
        }

        /**
         * 1 for male, 2 for female.
         */
        public int getSex() {
            return sex;
        }

        public String getHeader_img() {
            return header_img;
        }

        public String getWish_object() {
            return wish_object;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getAge() {
            return age;
        }

        public SkillBean getSkill() {
            return skill;
        }

        public String getPlace() {
            return place;
        }

        public String getJob() {
            return job;
        }

        public double getDistance() {
            return distance;
        }

        public String getStatus() {
            return status;
        }

        public String getMini_price() {
            return mini_price;
        }

        public String getSign() {
            return sign;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getUser_id() {
            return user_id;
        }
    }

    /**
     * The skill a user offers; type 1 is a paid service, type 2 one to apply for.
     */
    public static class SkillBean {
        private String voice;
        private String skill_name;
        private int apply_id;
        private String explain;
        /**
         * Only the codes 1 and 2 are described; this class does not check the value.
         */
        private int type;
        private String spec;

        public String getVoice() {
            return voice;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public int getApply_id() {
            return apply_id;
        }

        public String getExplain() {
            return explain;
        }

        public int getType() {
            return type;
        }

        public String getSpec() {
            return spec;
        }
    }
}
