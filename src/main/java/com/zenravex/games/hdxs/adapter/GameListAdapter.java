/*
 * Binds a list of Game objects to item_game rows inside MainActivity and recycles rows through a
 * ViewHolder stored as the view's tag. Each bind sets the title, the description and, when
 * present, the poster image. It then attaches three actions. Share asks MainActivity for its share
 * popup at this position, comment opens CommentActivity with the game id, and a tap on the row
 * opens WebPageActivity on the game's URL. The context must be a MainActivity for the share action
 * to work.
 */
package com.zenravex.games.hdxs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.games.hdxs.R;
import com.zenravex.games.hdxs.bean.Game;
import com.zenravex.games.hdxs.tools.ContextTools;
import com.zenravex.games.hdxs.tools.UIHelper;
import com.zenravex.games.hdxs.ui.CommentActivity;
import com.zenravex.games.hdxs.ui.MainActivity;
import com.zenravex.games.hdxs.ui.WebPageActivity;

import java.util.List;

public class GameListAdapter extends BaseAdapter {

	public List<Game> mList = null;
	private Context mContext = null;

	public GameListAdapter(List<Game> list, Context context) {
		mList = list;
		mContext = context;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up only when a row is first inflated. Recycled rows take the holder
		// from the tag and skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_game, null);
			viewHolder = new ViewHolder();
			viewHolder.game_title= (TextView) convertView.findViewById(R.id.game_title);
			viewHolder.game_desc = (TextView) convertView.findViewById(R.id.game_desc);
			viewHolder.game_icon = (ImageView) convertView.findViewById(R.id.game_icon);
			viewHolder.btn_share = (LinearLayout) convertView.findViewById(R.id.btn_share);
			viewHolder.btn_like = (LinearLayout) convertView.findViewById(R.id.btn_like);
			viewHolder.btn_comment = (LinearLayout) convertView.findViewById(R.id.btn_comment);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Game game = mList.get(position);
		viewHolder.game_title.setText(game.getTitle());
		viewHolder.game_desc.setText(game.getDesc());
		// A poster URL of one character or less skips the image load. getPosterUrl must not return
		// null here.
		if(game.getPosterUrl().length() > 1){
			UIHelper.showUserFace(viewHolder.game_icon, game.getPosterUrl());
		}
		// Listeners are attached again on every bind because a recycled row may now show a
		// different game, and the captured position and game must match it.
		viewHolder.btn_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity ma = (MainActivity)mContext;
				ma.initPopWindow(position);
			}
		});
		viewHolder.btn_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommentActivity.class);
				intent.putExtra("gameId", game.getGameId());
				mContext.startActivity(intent);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContextTools.getContext(), WebPageActivity.class);
				intent.putExtra("title", game.getTitle());
				intent.putExtra("url", game.getGameUrl());
				mContext.startActivity(intent);
			}
		});
		return convertView;

	}

	public class ViewHolder {
		private ImageView game_icon;
		private TextView game_title;
		private TextView game_desc;
		private LinearLayout btn_share;
		private LinearLayout btn_like;
		private LinearLayout btn_comment;
	}

}
