/*
 * Shows the about screen from its layout, puts the about string in the header title and makes the
 * header's back button close the activity.
 */
package com.zenravex.games.hdxs.ui;

import android.os.Bundle;
import android.view.View;

import com.zenravex.games.hdxs.R;
import com.zenravex.games.hdxs.widget.XLayoutHeader;

public class AboutActivity extends BaseActivity {
    
    private XLayoutHeader mTop = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because findViewById only searches the layout already set;
        // otherwise mTop would be null.
        initUI();
    }
    
    private void initUI() {
        mTop = (XLayoutHeader) findViewById(R.id.top);
        mTop.setTopTitle(this.getString(R.string.title_activity_about));
        mTop.setLeftButton(R.drawable.btn_back, null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Ending the activity returns to whichever screen started it.
                        finish();                    }
                });
    }

}
