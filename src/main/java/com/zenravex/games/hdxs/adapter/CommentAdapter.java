/*
 * Backs the comment list of CommentActivity and shows comments newest-first by reading the list
 * from its end. When the activity's isAdd() is true, row 0 becomes an input row. Its submit and
 * cancel buttons call the activity's submit and cancel, then hide the soft keyboard. The context
 * passed in must be that CommentActivity, because getView casts it on every call.
 */
package com.zenravex.games.hdxs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zenravex.games.hdxs.R;
import com.zenravex.games.hdxs.bean.Comment;
import com.zenravex.games.hdxs.ui.CommentActivity;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	public List<Comment> mList = null;
	private Context mContext = null;

	public CommentAdapter(List<Comment> list, Context context) {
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

	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so a recycled view never carries
		// the input layout into a comment position or the other way round.
		final CommentActivity ca = (CommentActivity)mContext;
		if(ca.isAdd()){
			if(position == 0){
				convertView = View.inflate(mContext, R.layout.item_comment_add, null);
				final EditText commentWidget = (EditText) convertView.findViewById(R.id.add_comment);
				TextView submit = (TextView) convertView.findViewById(R.id.submit);
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String commentStr = commentWidget.getText().toString();
						// Empty text is ignored: nothing is submitted and the keyboard stays open.
						if(commentStr.length() > 0){
							ca.submit(commentStr);
							InputMethodManager imm = (InputMethodManager) ca.getSystemService(Context.INPUT_METHOD_SERVICE);  
							imm.hideSoftInputFromWindow(commentWidget.getWindowToken(), 0); //强制隐藏键盘  
						}
					}
				});
				TextView cancel= (TextView) convertView.findViewById(R.id.cancel);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ca.cancel();
						InputMethodManager imm = (InputMethodManager) ca.getSystemService(Context.INPUT_METHOD_SERVICE);  
						imm.hideSoftInputFromWindow(commentWidget.getWindowToken(), 0); //强制隐藏键盘  
					}
				});
			}else{
				convertView = View.inflate(mContext, R.layout.item_comment, null);
				TextView commentTextView= (TextView) convertView
						.findViewById(R.id.comment);
				Comment comment = mList.get(mList.size() - 1 - position);
				commentTextView.setText(comment.getComment());
			}
		}else{
			convertView = View.inflate(mContext, R.layout.item_comment, null);
			TextView commentTextView= (TextView) convertView
					.findViewById(R.id.comment);
			// The lookup runs backwards: with 5 comments, position 0 reads index 4 and position 4
			// reads index 0, so the last item in mList shows first.
			Comment comment = mList.get(mList.size() - 1 - position);
			commentTextView.setText(comment.getComment());
		}
		return convertView;

	}

}
