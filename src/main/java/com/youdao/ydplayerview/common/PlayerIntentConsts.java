/*
 * Holds two static string names, one for a player URL and one for a title.
 */
package com.youdao.ydplayerview.common;

public class PlayerIntentConsts {
    public static String PLAYER_INTENT_URL = "player_intent_url";
    public static String PLAYER_INTENT_TITLE = "player_intent_title";
}
