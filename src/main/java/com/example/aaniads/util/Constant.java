/*
 * Shared string keys for login state, ad display type, profile name, email and photo, app
 * category, user id and three dice values.
 */
package com.example.aaniads.util;

public class Constant {

    public static final String Never_login = "never_login";
    public static final String Ads_req_show = "show_ads_type";
    public static final String Name = "profile_name";
    public static final String EMAIL = "profile_email";
    public static final String PHOTO = "profile_photo_url";
    public static final String CATEGORY = "app_category";
    public static final String UID = "uid";
    /**
     * The dice keys name a last day, a remaining count and an extra count.
     */
    public static final String D_LASTDAY="dice_last_day";
    public static final String D_REMAINING = "dice_remaining";
    public static final String D_EXTRA = "dice_extra";

}
