package com.zenravex.games.hdxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenravex.games.hdxs.ui.CommentActivity;
import com.zenravex.games.hdxs.ui.MainActivity;
import com.zenravex.games.hdxs.ui.WebPageActivity;
import com.zenravex.games.hdxs.widget.XLayoutHeader;

import java.net.URL;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The jobs of the main screen: the game list, playing a game, comments and sharing a game. */
public class MainScreenTest extends AgainstServer {

    private MainActivity main;

    private void launch() throws Exception {
        main = loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private View gameRow(int position) {
        return row((ListView) main.findViewById(R.id.game_list), position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersGamesAndKeepsThemWhenAFetchFails() throws Exception {
        launch();
        View first = gameRow(0);
        assertEquals("Star Jumper", text(first, R.id.game_title));
        assertEquals("Hop from star to star and keep off the dark.", text(first, R.id.game_desc));
        ImageView poster = (ImageView) first.findViewById(R.id.game_icon);
        waitFor(() -> poster.getDrawable() != null);

        System.setProperty("hdxs.server", server.url() + "/down");
        launch();
        ListView list = (ListView) main.findViewById(R.id.game_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Fruit Match", text(gameRow(2), R.id.game_title));
    }

    @Test
    public void tappingAGamePlaysItInTheWebPage() throws Exception {
        launch();
        gameRow(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        assertEquals("Block Stacker", text(page.getWindow().getDecorView(), R.id.h_top_title));
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals(server.url() + "/game/2", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.url() + "/game/3");
        assertEquals(server.url() + "/game/3", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.h_top_left_button).performClick();
        assertTrue(page.isFinishing());
    }

    /** Taps the row's comment button and builds the comment screen that it starts. */
    private ActivityController<CommentActivity> openComments(int position) {
        gameRow(position).findViewById(R.id.btn_comment).performClick();
        return Robolectric.buildActivity(CommentActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void addedCommentsReachTheServerAndShowNewestFirst() throws Exception {
        launch();
        CommentActivity comments = loaded(openComments(0).setup().get());
        ListView list = (ListView) comments.findViewById(R.id.comment_list);
        String[] added = {"First!", "好玩 & fun"};
        for (int i = 0; i < added.length; i++) {
            comments.findViewById(R.id.h_top_right_button).performClick();
            View input = row(list, 0);
            ((EditText) input.findViewById(R.id.add_comment)).setText(added[i]);
            input.findViewById(R.id.submit).performClick();
            int count = i + 1;
            waitFor(() -> list.getAdapter().getCount() == count);
            loaded(comments);
        }
        assertEquals("好玩 & fun", text(row(list, 0), R.id.comment));
        assertEquals("First!", text(row(list, 1), R.id.comment));
        // One load on opening and one refresh for each added comment.
        assertEquals(3, Collections.frequency(server.served, "/handle/comment/getComments"));
    }

    @Test
    public void theInputRowComesFirstIgnoresEmptyTextAndCancels() throws Exception {
        for (String comment : new String[] {"older", "newer"}) {
            new URL(server.url() + "/handle/comment/addComment?gameid=2&comment=" + comment).openStream().close();
        }
        launch();
        CommentActivity comments = openComments(1).create().get();
        ListView list = (ListView) comments.findViewById(R.id.comment_list);
        // The input row is asked for while the comments still load, and stays when they come.
        comments.findViewById(R.id.h_top_right_button).performClick();
        loaded(comments);
        assertEquals(3, list.getCount());
        assertEquals("newer", text(row(list, 1), R.id.comment));
        assertEquals("older", text(row(list, 2), R.id.comment));
        View input = row(list, 0);
        input.findViewById(R.id.submit).performClick();
        assertTrue(comments.isAdd());

        input.findViewById(R.id.cancel).performClick();
        assertFalse(comments.isAdd());
        loaded(comments);
        assertEquals(2, list.getCount());
        assertEquals("newer", text(row(list, 0), R.id.comment));
    }

    private PopupWindow shareGame(int position) {
        gameRow(position).findViewById(R.id.btn_share).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void eachShareSendsTheGameThatWasTapped() throws Exception {
        launch();
        PopupWindow popup = shareGame(0);
        popup.getContentView().findViewById(R.id.session).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        installWeChat();
        popup.getContentView().findViewById(R.id.session).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Star Jumper", sent.getStringExtra("title"));
        assertEquals(0, sent.getIntExtra("scene", -1));
        popup.getContentView().findViewById(R.id.pop_gray).performClick();
        assertFalse(popup.isShowing());

        shareGame(1).getContentView().findViewById(R.id.timeline).performClick();
        sent = shadowOf(main).getNextStartedActivity();
        assertEquals("Block Stacker", sent.getStringExtra("title"));
        assertEquals("Stack the falling blocks as high as you can.", sent.getStringExtra("description"));
        assertEquals(server.url() + "/game/2", sent.getStringExtra("webpageUrl"));
        assertEquals(1, sent.getIntExtra("scene", -1));
    }

    @Test
    public void theHeaderShowsASecondTitleAndAnArrow() throws Exception {
        launch();
        XLayoutHeader top = (XLayoutHeader) main.findViewById(R.id.top);
        top.setTopTitle2("3 games");
        top.setArrowIcon(R.drawable.mine);
        assertEquals("3 games", text(top, R.id.h_top_title2));
        assertEquals(View.VISIBLE, top.findViewById(R.id.h_top_arrow).getVisibility());
    }
}
