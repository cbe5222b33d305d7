/*
 * Renders the "mine" menu. Each entry in mList is a MainActivity item constant, and getView picks
 * a layout and a click action by that constant. The title row reads the stored user name and
 * avatar through FileUtils. Without a usable name it offers a WeChat login, which initWechat
 * starts with a SendAuth request. Other rows are static or open sharing, an email composer or
 * AboutActivity, and the share row casts the context to MainActivity.
 */
package com.zenravex.games.hdxs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenravex.games.hdxs.R;
import com.zenravex.games.hdxs.tools.FileUtils;
import com.zenravex.games.hdxs.tools.UIHelper;
import com.zenravex.games.hdxs.ui.AboutActivity;
import com.zenravex.games.hdxs.ui.MainActivity;
import com.zenravex.games.hdxs.widget.CircleImageView;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class MineAdapter extends BaseAdapter {
	
	public List<Integer> mList = null;
	private Context mContext = null;

	public MineAdapter(List<Integer> list, Context context) {
		mList = list;
		mContext = context;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int id = mList.get(position);
		// No view is reused: each matching case inflates a new row, and an id that matches no case
		// returns convertView as passed in.
		switch(id){
		case MainActivity.ITEM_TITLE:
			convertView = View.inflate(mContext, R.layout.item_mine_title, null);
			TextView h_top_name = (TextView) convertView.findViewById(R.id.h_top_name);
			CircleImageView item_mine_title_head = (CircleImageView) convertView.findViewById(R.id.item_mine_title_head);
			String text = FileUtils.read(mContext,"user_name");
			String icon = FileUtils.read(mContext,"user_icon");
			// A stored name under 3 characters counts as not logged in, so the default title is
			// shown and a tap starts the WeChat login. With a longer name the stored avatar is
			// loaded and no click action is set.
			if(text.length() < 3){
				h_top_name.setText(mContext.getString(R.string.title_activity_mine));
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initWechat();
					}
				});
			}else{
				h_top_name.setText(text);
							UIHelper.showUserFace(item_mine_title_head, icon);
			}
			break;
		case MainActivity.ITEM_LIKE:
			convertView = View.inflate(mContext, R.layout.item_mine_like, null);
			break;
		case MainActivity.ITEM_BOOK:
			convertView = View.inflate(mContext, R.layout.item_mine_book, null);
			break;
		case MainActivity.ITEM_SET:
			convertView = View.inflate(mContext, R.layout.item_mine_set, null);
			break;
		case MainActivity.ITEM_SHARE:
			convertView = View.inflate(mContext, R.layout.item_mine_share, null);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainActivity ma = (MainActivity)mContext;
				   ma.initPopWindow();
				}
			});
		break;
		case MainActivity.ITEM_ADVICE:
			convertView = View.inflate(mContext, R.layout.item_mine_advice, null);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the
					// subject and body are prefilled empty.
					Intent data=new Intent(Intent.ACTION_SENDTO);
					data.setData(Uri.parse("mailto:feedback@mail.example"));
					data.putExtra(Intent.EXTRA_SUBJECT, "");
					data.putExtra(Intent.EXTRA_TEXT, "");
					mContext.startActivity(data);
				}
			});
		break;
		case MainActivity.ITEM_ABOUT:
			convertView = View.inflate(mContext, R.layout.item_mine_about, null);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AboutActivity.class);
					mContext.startActivity(intent);
				}
			});
		break;
		}
		return convertView;
	}
	
	private IWXAPI mWeixinAPI;
    public void initWechat() {
        // The API object is created once and kept in mWeixinAPI, but registerApp runs on every
        // call.
        if(null == mWeixinAPI) {
            mWeixinAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        }

        // 将该app注册到微信
        mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");

        // If WeChat is not installed, no request is sent and nothing is shown. The state string
        // comes back with the auth response so the reply can be matched to this request.
        if(mWeixinAPI.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_hdxs";
            mWeixinAPI.sendReq(req);
        }
    }
}
