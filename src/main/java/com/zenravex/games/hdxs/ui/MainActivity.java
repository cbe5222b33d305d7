/*
 * Shows the game list, a sliding side menu and a share popup. The list is drawn first from the
 * JSON cached by PreferenceUtils. getGameList then fetches a fresh copy on a worker thread, stores
 * it in that cache and signals gameListHandler, which parses the cache again on the main thread
 * into mList, the list GameListAdapter shows. Sharing takes a game from mList by position and
 * sends it through the WeChat API registered in onCreate, either to a chat or to the timeline.
 */
package com.zenravex.games.hdxs.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenravex.games.hdxs.R;
import com.zenravex.games.hdxs.adapter.GameListAdapter;
import com.zenravex.games.hdxs.adapter.MineAdapter;
import com.zenravex.games.hdxs.bean.Game;
import com.zenravex.games.hdxs.tools.ContextTools;
import com.zenravex.games.hdxs.tools.PreferenceUtils;
import com.zenravex.games.hdxs.widget.XLayoutHeader;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Codes sent from the fetch thread to gameListHandler.
     */
    private static final int GET_GAME_LIST_OK = 1;
    private static final int GET_GAME_LIST_FAILED = 2;
    private static final String GET_GAME_URL = "/handle/game/getGameList";
    
    /**
     * Rows of the side menu; initData fills mMineList with exactly these values, 0 to 6, in this
     * order.
     */
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_LIKE = 1;
    public static final int ITEM_BOOK = 2;
    public static final int ITEM_SET = 3;
    public static final int ITEM_SHARE = 4;
    public static final int ITEM_ADVICE = 5;
    public static final int ITEM_ABOUT = 6;
    
    private XLayoutHeader mTop = null;
    private SlidingMenu menu = null;
    private ListView mListView = null;
    private ListView mMineListView = null;
    private ArrayList<Game> mList = new ArrayList<Game>();
    private ArrayList<Integer> mMineList = new ArrayList<Integer>();
    private GameListAdapter mAdapter = null; 
    private MineAdapter mMineAdapter = null;
    private PopupWindow window = null;
    private LinearLayout pop_gray = null;
    private IWXAPI api = null;

    /** The server's address: the Java system property hdxs.server, by default the app's own server. */
    public static String server() {
        return System.getProperty("hdxs.server", "http://203.0.113.10");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // api is created and registered before initData runs; both share methods call it without a
        // null check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        
        initUI();
        initData();
    }
    
    private void initUI() {
        mListView = (ListView) findViewById(R.id.game_list);
    }
    
    private void initData() {
        // Found here rather than in initUI, but still before getGameList, which calls
        // mTop.showProgress at once.
        mTop = (XLayoutHeader) findViewById(R.id.top);
        mTop.setTopTitle(this.getString(R.string.title_activity_main));
        mTop.setLeftButton(R.drawable.mine, null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        menu.toggle();
                    }
                });
        
        mAdapter = new GameListAdapter(mList, this);
        mListView.setAdapter(mAdapter);
        // Shows the cached list right away, so the screen has content while the fetch runs.
        parse(PreferenceUtils.getGameList(this));
        getGameList();
        
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        View view =  LayoutInflater.from(ContextTools.getContext())
                .inflate(R.layout.activity_mine, null);
        menu.setMenu(view);
        mMineListView = (ListView) view.findViewById(R.id.mine_list);
        // The size check keeps the seven rows from being added twice if initData ever runs again
        // on the same instance.
        if (mMineList.size() == 0) {
            for (int i = 0; i < 7; i++) {
                mMineList.add(i);
            }
        }
        mMineAdapter = new MineAdapter(mMineList, this);
        mMineListView.setAdapter(mMineAdapter);
        mMineAdapter.notifyDataSetChanged();
    }
    
    /**
     * Bound to the main thread because the activity builds it there; it clears the progress
     * indicator for both outcomes.
     */
    final Handler gameListHandler = new Handler() {
        public void handleMessage(Message msg) {
            mTop.closeProgress();
            switch (msg.what) {
            case GET_GAME_LIST_OK:
                // The worker thread only wrote the cache, so the list is rebuilt from it here,
                // where changing mList and the adapter is allowed.
                parse(PreferenceUtils.getGameList(MainActivity.this));
                mAdapter.notifyDataSetChanged();
                break;
            case GET_GAME_LIST_FAILED:
                // On failure, mList keeps whatever was last parsed, such as the cached copy shown
                // at start.
                mAdapter.notifyDataSetChanged();
                break;
            }
        };
    };
    
    private void getGameList() {
        mTop.showProgress();
        new Thread() {
            public void run() {
                try {
                    HttpGet httpGet = new HttpGet(server() + GET_GAME_URL);
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() ==
                            HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                        JSONObject jsObject = new JSONObject(strResult);
                        // Success means HTTP 200 and ret 1000. The "msg" string, a JSON array of
                        // games, is cached as it is before the handler is signalled, so the
                        // handler always reads the new text.
                        if (jsObject.getInt("ret") == 1000) {
                            PreferenceUtils.setGameList(MainActivity.this, jsObject.getString("msg"));
                            gameListHandler.sendEmptyMessage(GET_GAME_LIST_OK);
                        } else {
                            gameListHandler.sendEmptyMessage(GET_GAME_LIST_FAILED);
                        }
                    } else {
                        gameListHandler.sendEmptyMessage(GET_GAME_LIST_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    gameListHandler.sendEmptyMessage(GET_GAME_LIST_FAILED);
                }
            };
        }.start();
    }
    
    /**
     * Turns a JSON array string into Game objects and replaces mList; callers must notify the
     * adapter themselves. Each element needs gameTitle, gameDesc, publisher, gameUrl, an integer
     * id, posterUrl, publisherIcon and channel, and one missing key throws, which the catch
     * swallows.
     */
    private void parse(String jsonStr) {
        try {
            // Built apart and swapped in whole, so a list that fails to parse leaves the shown one.
            ArrayList<Game> list = new ArrayList<Game>();
            JSONArray jsonArray = new JSONArray(jsonStr);
            // An empty array skips the loop and so clears mList, unlike a malformed string, which
            // leaves it as it was.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject appObject = jsonArray.getJSONObject(i);
                    Game game = new Game();
                    game.setTitle(appObject.getString("gameTitle"));
                    game.setDesc(appObject.getString("gameDesc"));
                    game.setPublisher(appObject.getString("publisher"));
                    game.setGameUrl(appObject.getString("gameUrl"));
                    game.setGameId(appObject.getInt("id") + "");
                    game.setPosterUrl(appObject.getString("posterUrl"));
                    game.setPublisherIconUrl(appObject.getString("publisherIcon"));
                    appObject.getString("channel");
                            
                    
                    ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                            getPackageName(), PackageManager.GET_META_DATA);  
                    appInfo.metaData.getString("UMENG_CHANNEL");
                    
                    list.add(game);
                }
            }
            mList.clear();
            mList.addAll(list);
        } catch (Exception e) {
        }
    }
    
    /**
     * Toggles the share popup. When none is showing, a fresh PopupWindow with new listeners is
     * built and then shown; when one is showing, the same call dismisses it.
     */
    public void initPopWindow() {
        if (window == null || !window.isShowing()) { 
            RelativeLayout lv = (RelativeLayout) View.inflate(
                    this, R.layout.activity_share, null);
            pop_gray = (LinearLayout) lv.findViewById(R.id.pop_gray);
            pop_gray.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (window != null && window.isShowing()) {
                        window.dismiss();
                    } 
                }
            });
            ImageView session = (ImageView) lv.findViewById(R.id.session);
            session.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    shareWebPage(0);
                }
            });
            ImageView timeline = (ImageView) lv.findViewById(R.id.timeline);
            timeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    shareWebPage(1);
                }
            });
            window = new PopupWindow(lv, LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            window.setFocusable(true);
            window.setOutsideTouchable(false);
            window.setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.tm));
            window.update();
        }
        // Trace: on the first call, window is null, so one is built and shown; on the second call,
        // it is showing, so building is skipped and it is dismissed.
        if (window != null) {
            if (window.isShowing()) {
                window.dismiss();
            } else {
                // The offset of -100 raises the popup 100 pixels, so it overlaps the bottom of the
                // header.
                window.showAsDropDown(mTop, 0, -100);
            }
        }
    }
    
    private void shareWebPage(int type) {
        // Nothing is sent when WeChat is not installed, and the popup stays open.
        if (api.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "";  
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "";
            msg.description = "";
            SendMessageToWX.Req req = new SendMessageToWX.Req();  
            // The current time in milliseconds serves as the request's transaction id, so it
            // differs between taps made more than a millisecond apart.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // A type of 0 sends to a chat session; any other value, such as the 1 from the
            // timeline icon, posts to the timeline.
            req.scene = type == 0 ? 
                    SendMessageToWX.Req.WXSceneSession :
                        SendMessageToWX.Req.WXSceneTimeline;  
            api.sendReq(req);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the side menu rows every time the activity returns to the foreground.
        mMineAdapter.notifyDataSetChanged();        
    }

    /**
     * Works the same as initPopWindow(), except the share buttons carry pos, the index in mList of
     * the game to share. pos is captured when the popup is built, and the popup sits directly
     * below the header.
     */
    public void initPopWindow(final int pos) {
        if (window == null || !window.isShowing()) { 
            RelativeLayout lv = (RelativeLayout) View.inflate(
                    this, R.layout.activity_share, null);
            pop_gray = (LinearLayout) lv.findViewById(R.id.pop_gray);
            pop_gray.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (window != null && window.isShowing()) {
                        window.dismiss();
                    } 
                }
            });
            ImageView session = (ImageView) lv.findViewById(R.id.session);
            session.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    shareWebPage(0, pos);
                }
            });
            ImageView timeline = (ImageView) lv.findViewById(R.id.timeline);
            timeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    shareWebPage(1, pos);
                }
            });
            window = new PopupWindow(lv, LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            window.setFocusable(true);
            window.setOutsideTouchable(false);
            window.setBackgroundDrawable(
                    getResources().getDrawable(R.drawable.tm));
            window.update();
        }
        if (window != null) {
            if (window.isShowing()) {
                window.dismiss();
            } else {
                window.showAsDropDown(mTop, 0, 0);
            }
        }
        
    }
    
    private void shareWebPage(int type, int pos) {
        if (api.isWXAppInstalled()) {
            // pos must be a valid index into the current mList; the game's URL, title and
            // description become the shared web page.
            Game game = mList.get(pos);
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = game.getGameUrl();  
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = game.getTitle();
            msg.description = game.getDesc();
            SendMessageToWX.Req req = new SendMessageToWX.Req();  
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = type == 0 ? 
                    SendMessageToWX.Req.WXSceneSession :
                        SendMessageToWX.Req.WXSceneTimeline;  
            api.sendReq(req);
        }
        
    }
    
}
