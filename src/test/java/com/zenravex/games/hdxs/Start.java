package com.zenravex.games.hdxs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the manifest's launcher activity against the server stand-in and prints what its
 * screen shows. Run it with: mvn -q test -Dtest=Start
 */
public class Start extends AgainstServer {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = loaded(Robolectric.buildActivity(launcher, launch).setup().get());
        System.out.println(((TextView) main.findViewById(R.id.h_top_title)).getText());
        ListView list = (ListView) main.findViewById(R.id.game_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            ImageView poster = (ImageView) row.findViewById(R.id.game_icon);
            waitFor(() -> poster.getDrawable() != null);
            System.out.println(((TextView) row.findViewById(R.id.game_title)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.game_desc)).getText());
        }
    }
}
