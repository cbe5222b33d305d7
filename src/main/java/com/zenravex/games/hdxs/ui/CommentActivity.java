/*
 * Lists the comments on one game and lets the user add one; the game's id comes from the "gameId"
 * intent extra. refresh and addComment each send a GET from a new thread and report back through
 * commentHandler, and only that handler changes mList, on the main thread. The header's right
 * button appends an input row and turns on add mode. submit and cancel remove that row again, and
 * a successful add triggers a fresh load.
 */
package com.zenravex.games.hdxs.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zenravex.games.hdxs.R;
import com.zenravex.games.hdxs.adapter.CommentAdapter;
import com.zenravex.games.hdxs.bean.Comment;
import com.zenravex.games.hdxs.widget.XLayoutHeader;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity {
    
    /**
     * Codes passed from the worker threads to commentHandler; only GET_COMMENT_OK and
     * ADD_COMMENT_OK change anything, and the failure codes just end the progress indicator.
     */
    private static final int GET_COMMENT_OK = 1;
    private static final int GET_COMMENT_FAILED = 2;
    private static final int ADD_COMMENT_OK = 3;
    private static final int ADD_COMMENT_FAILED = 4;
    
    private String gameId = "";
    private XLayoutHeader mTop = null;
    private ListView mListView = null;
    private ArrayList<Comment> mList = new ArrayList<Comment>();
    private CommentAdapter mAdapter = null;
    /**
     * True while the last entry of mList is the input row added by the right button.
     */
    public boolean mIsAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Without this extra, gameId is null and the request URLs carry the text "null".
        gameId = getIntent().getStringExtra("gameId");
        initUI();
        initData();
        // Needs initUI and initData first, because refresh uses mTop and its reply updates
        // mAdapter.
        refresh();
    }
    
    private void initUI() {
        mTop = (XLayoutHeader) findViewById(R.id.top);
        mListView = (ListView) findViewById(R.id.comment_list);
    }
    
    private void initData() {
        mTop.setTopTitle(this.getString(R.string.title_activity_comment));
        mTop.setLeftButton(R.drawable.btn_back, null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();                    }
                });
        
        mTop.setRightButton(R.drawable.mine_advice, null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Comment comment = new Comment();
                        // An entry with the text "+add+" is appended last as the input row, and
                        // add mode is switched on so later reloads keep it at the end.
                        comment.setComment("+add+");
                        mList.add(comment);
                        setAdd(true);
                        mAdapter.notifyDataSetChanged();
                    }
                });
        
        mAdapter = new CommentAdapter(mList, this);
        mListView.setAdapter(mAdapter);
    }
    
    /**
     * A Handler built with no Looper binds to the thread that creates the activity, which is the
     * main thread, so handleMessage may touch views and mList even though the messages come from
     * worker threads.
     */
    final Handler commentHandler = new Handler() {
        public void handleMessage(Message msg) {
            mTop.closeProgress();
            switch (msg.what) {
            case GET_COMMENT_OK:
                // The loaded comments replace the shown ones here, on the main thread; in add mode
                // the input row stays last.
                mList.subList(0, mIsAdd ? mList.size() - 1 : mList.size()).clear();
                // Example: three old comments plus the input row give a size of 4; subList(0, 3)
                // is cleared, which leaves the row, and the new comments are inserted at index 0
                // ahead of it.
                mList.addAll(0, (ArrayList<Comment>) msg.obj);
                mAdapter.notifyDataSetChanged();
                break;
            case ADD_COMMENT_OK:
                // A successful add only reports ret 1000, so the list is reloaded to show the new
                // comment.
                refresh();
                break;
            }
        };
    };
    
    private void refresh() {
        mTop.showProgress();
        new Thread() {
            public void run() {
                try {
                    String url = MainActivity.server() + "/handle/comment/getComments?gameid=" + gameId;
                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() ==
                            HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                        JSONObject jsObject = new JSONObject(strResult);
                        // Success means HTTP 200 with ret 1000 and a JSON array string in "msg";
                        // any other ret, any other status, or a network or parse error ends in
                        // GET_COMMENT_FAILED.
                        if (jsObject.getInt("ret") == 1000) {
                            // parse runs here on the worker thread; only the finished list crosses
                            // to the main thread, as msg.obj.
                            commentHandler.obtainMessage(GET_COMMENT_OK,
                                    parse(jsObject.getString("msg"))).sendToTarget();
                        } else {
                            commentHandler.sendEmptyMessage(GET_COMMENT_FAILED);
                        }
                        
                    } else {
                        commentHandler.sendEmptyMessage(GET_COMMENT_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commentHandler.sendEmptyMessage(GET_COMMENT_FAILED);
                }
            };
        }.start();
    }
    
    private void addComment(final String comment) {
        new Thread() {
            public void run() {
                try {
                    // The comment is URL-encoded as UTF-8 so that spaces and non-ASCII text
                    // survive the query string; for example, "a b" becomes "a+b".
                    String url = MainActivity.server() + "/handle/comment/addComment?gameid=" + gameId
                            + "&comment=" + URLEncoder.encode(comment, "utf-8");
                    HttpGet httpGet = new HttpGet(url);
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() ==
                            HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                        JSONObject jsObject = new JSONObject(strResult);
                        if (jsObject.getInt("ret") == 1000) {
                            commentHandler.sendEmptyMessage(ADD_COMMENT_OK);
                        } else {
                            commentHandler.sendEmptyMessage(ADD_COMMENT_FAILED);
                        }
                    } else {
                        commentHandler.sendEmptyMessage(ADD_COMMENT_FAILED);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commentHandler.sendEmptyMessage(ADD_COMMENT_FAILED);
                }
            };
        }.start();
    }
    
    /**
     * Every array element needs a "comment" key, and one missing key throws JSONException, so the
     * whole load fails instead of showing part of it. An empty array yields an empty list.
     */
    private ArrayList<Comment> parse(String jsonStr) throws JSONException {
        ArrayList<Comment> list = new ArrayList<Comment>();
        JSONArray jsonArray = new JSONArray(jsonStr);
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject appObject = jsonArray.getJSONObject(i);
                Comment comment = new Comment();
                comment.setComment(appObject.getString("comment"));
                list.add(comment);
            }
        }
        return list;
    }
    
    public boolean isAdd() {
        return mIsAdd;
    }
    
    public void setAdd(boolean isAdd) {
        mIsAdd = isAdd;
        mTop.hideRightButton(isAdd);
    }

    /**
     * Expects the input row to be last in mList; on an empty list, remove(-1) throws. The row is
     * dropped at once, and the list reloads only after the server accepts the comment.
     */
    public void submit(String comment) {
        setAdd(false);
        mList.remove(mList.size() - 1);
        addComment(comment);
    }

    /**
     * Removes the row the same way as submit, then reloads without sending anything.
     */
    public void cancel() {
        setAdd(false);
        mList.remove(mList.size() - 1);
        refresh();
    }
}
