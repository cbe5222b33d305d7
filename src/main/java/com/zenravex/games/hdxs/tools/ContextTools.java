package com.zenravex.games.hdxs.tools;

import android.content.Context;

public class ContextTools {

    private static Context mContext = null;

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }
}
