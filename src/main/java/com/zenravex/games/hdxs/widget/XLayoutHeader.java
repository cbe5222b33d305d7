/*
 * Builds a title bar by inflating the x_layout_header layout into itself. Setters then reveal and
 * configure its parts. Construction hides the left and right buttons, the main title and the
 * progress bar, so each stays hidden until its setter or showProgress is called. The second title
 * and the arrow keep the visibility the layout gives them.
 */
package com.zenravex.games.hdxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.games.hdxs.R;

public class XLayoutHeader extends LinearLayout {

	private Button leftButton;
	private Button rightButton;
	private TextView title,title2;
	private ImageView arrow;

	private LinearLayout mContainer,h_top_left_button1;
	private LinearLayout h_top_right_button1,top_layout;

	private ProgressBar bar;

	public Context context;

	public XLayoutHeader(Context context) {
		super(context);
		initView(context);
	}

	public XLayoutHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Inflating with a null parent and then adding with explicit params makes the header fill the
	 * width and wrap its height. The findViewById calls below search that added subtree, so they
	 * must run after addView.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.x_layout_header, null);
		addView(mContainer, lp);

		leftButton = (Button) findViewById(R.id.h_top_left_button);
		leftButton.setVisibility(View.GONE);
		rightButton = (Button) findViewById(R.id.h_top_right_button);
		rightButton.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.h_top_title);
		title.setVisibility(View.GONE);
		title2 = (TextView) findViewById(R.id.h_top_title2);
		arrow = (ImageView) findViewById(R.id.h_top_arrow);
		h_top_left_button1 = (LinearLayout) findViewById(R.id.h_top_left_button1);
		h_top_right_button1 = (LinearLayout) findViewById(R.id.h_top_right_button1);
		top_layout = (LinearLayout) findViewById(R.id.top_layout);

		bar = (ProgressBar) findViewById(R.id.progress_bar);
		bar.setVisibility(View.GONE);
	}

	public void showProgress() {
		bar.setVisibility(View.VISIBLE);
	}

	public void closeProgress() {
		bar.setVisibility(View.GONE);
	}

	/**
	 * A background of -1 keeps the current background, and a null text keeps the current text. The
	 * listener goes on both the button and its wrapping layout, so a tap on either fires it. The
	 * button is made visible even when every argument is skipped.
	 */
	public void setLeftButton(int background, String text,
			OnClickListener listener) {
		if (background != -1)
			leftButton.setBackgroundResource(background);
		if (text != null)
			leftButton.setText(text);
		if (listener != null) {
			leftButton.setOnClickListener(listener);
			h_top_left_button1.setOnClickListener(listener);
		}

		leftButton.setVisibility(View.VISIBLE);
	}

	public void setRightButton(int background, String text,
			OnClickListener listener) {
		if (background != -1)
			rightButton.setBackgroundResource(background);
		if (text != null)
			rightButton.setText(text);
		if (listener != null) {
			rightButton.setOnClickListener(listener);
			h_top_right_button1.setOnClickListener(listener);
		}
		rightButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏右边的按钮
	 */
	public void hideRightButton(boolean hide) {
		if (hide) {
			// INVISIBLE keeps the button's space in the bar, unlike the GONE state set in
			// initView.
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			 rightButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns false for both INVISIBLE and GONE.
	 */
	public boolean isRightBtnVisible() {
		return rightButton.getVisibility() == View.VISIBLE;
	}

	public void setTopTitle(String information) {
		if (information != null) {
			title.setVisibility(View.VISIBLE);
			title.setText(information);
		}
	}

	public void setTopTitle2(String information) {
		if (information != null) {
			title2.setVisibility(View.VISIBLE);
			title2.setText(information);
		}
	}
	

	/**
	 * The listener is attached to top_layout rather than the title, and only when information is
	 * non-null. A null title leaves the title and any earlier listener unchanged.
	 */
	public void setTopTitle(String information, OnClickListener l) {
		if (information != null) {
			title.setVisibility(View.VISIBLE);
			title.setText(information);
			if (l != null) {
				top_layout.setOnClickListener(l);
			}
		}
	}

	public void setArrowIcon(int arrowIcon) {
		arrow.setVisibility(View.VISIBLE);
		arrow.setImageResource(arrowIcon);
	}
	/**
	 * Hiding uses GONE, so the second title gives up its space.
	 */
	public void setTitle2Show(boolean isShow){
		title2.setVisibility(isShow?View.VISIBLE:View.GONE);
	}

}
