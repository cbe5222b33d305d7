package com.zenravex.games.hdxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenravex.games.hdxs.ui.AboutActivity;
import com.zenravex.games.hdxs.ui.MainActivity;

import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The jobs of the mine menu: the menu, sign-in and user, sharing the app, feedback and about. */
public class MenuTest extends AgainstServer {

    private MainActivity main;
    private ListView menu;

    private void openMenu() throws Exception {
        main = loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
        main.findViewById(R.id.h_top_left_button).performClick();
        menu = (ListView) main.findViewById(R.id.mine_list);
    }

    private View menuRow(int position) {
        return menu.getAdapter().getView(position, null, menu);
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    private static void store(String name, String text) throws Exception {
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes("utf-8"));
        }
    }

    private String userName() {
        return ((TextView) menuRow(MainActivity.ITEM_TITLE).findViewById(R.id.h_top_name)).getText().toString();
    }

    private int headerLeft() {
        int[] location = new int[2];
        main.findViewById(R.id.top).getLocationOnScreen(location);
        return location[0];
    }

    @Test
    public void theMenuButtonSlidesTheMenuInAndOut() throws Exception {
        openMenu();
        assertTrue(menu.isShown());
        assertTrue(headerLeft() > 0);
        assertEquals(7, menu.getAdapter().getCount());
        main.findViewById(R.id.h_top_left_button).performClick();
        assertFalse(menu.isShown());
        assertEquals(0, headerLeft());
    }

    @Test
    public void signingInSendsAWeChatAuthRequestOnlyWhenWeChatIsInstalled() throws Exception {
        openMenu();
        assertEquals(main.getString(R.string.title_activity_mine), userName());
        menuRow(MainActivity.ITEM_TITLE).performClick();
        assertNull(started());

        installWeChat();
        menuRow(MainActivity.ITEM_TITLE).performClick();
        Intent sent = started();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("snsapi_userinfo", sent.getStringExtra("scope"));
        assertEquals("wechat_sdk_hdxs", sent.getStringExtra("state"));
    }

    @Test
    public void aStoredUserShowsWithAvatarUnlessTheNameIsShorterThanThree() throws Exception {
        store("user_icon", server.url() + "/poster.png");
        store("user_name", "Al");
        openMenu();
        assertEquals(main.getString(R.string.title_activity_mine), userName());

        store("user_name", "Ali");
        View title = menuRow(MainActivity.ITEM_TITLE);
        assertEquals("Ali", ((TextView) title.findViewById(R.id.h_top_name)).getText().toString());
        ImageView avatar = (ImageView) title.findViewById(R.id.item_mine_title_head);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theShareRowSharesTheAppInTheSceneTapped() throws Exception {
        installWeChat();
        openMenu();
        menuRow(MainActivity.ITEM_SHARE).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.timeline).performClick();
        Intent sent = started();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(1, sent.getIntExtra("scene", -1));
    }

    @Test
    public void theAdviceRowStartsTheMailApp() throws Exception {
        openMenu();
        menuRow(MainActivity.ITEM_ADVICE).performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
    }

    @Test
    public void theAboutRowOpensTheAboutPage() throws Exception {
        openMenu();
        menuRow(MainActivity.ITEM_ABOUT).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started()).setup().get();
        assertEquals("About", ((TextView) about.findViewById(R.id.h_top_title)).getText().toString());
        about.findViewById(R.id.h_top_left_button).performClick();
        assertTrue(about.isFinishing());
    }
}
