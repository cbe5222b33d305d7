/*
 * Keeps the game list's raw JSON text under one key in the private "HDXS_PRE" preferences, so the
 * last list fetched survives a restart. Both methods lock on the class, so they never run at the
 * same time.
 */
package com.zenravex.games.hdxs.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    
    public static final String GAME_LIST = "game_list";
    
    /**
     * Handed back when the key has never been written.
     */
    private static String mGameListStr = "";
    
    public static String getGameList(final Context context) {
        synchronized (PreferenceUtils.class) {
            SharedPreferences sp = context
                    .getSharedPreferences(
                            "HDXS_PRE",
                            Context.MODE_PRIVATE);
            return sp.getString(GAME_LIST, mGameListStr);
        }
    }
    
    public static void setGameList(final Context context, final String str) {
        synchronized (PreferenceUtils.class) {
            SharedPreferences sp = context
                    .getSharedPreferences(
                            "HDXS_PRE",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(GAME_LIST, str);
            // commit writes synchronously, so the value is stored before the lock is released and
            // a later getGameList sees it.
            editor.commit();
        }
    }

}
