package com.zenravex.games.hdxs.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zenravex.games.hdxs.tools.ContextTools;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextTools.setContext(getApplicationContext());
    }
}
