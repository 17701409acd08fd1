// Stand-in for the Meiqia customer-service SDK (not served by any registry), a chat client with
// no server. Holds only the members this project calls; see README "Stand-ins".
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meiqia.meiqiasdk.core.MQChatClient;
import com.meiqia.meiqiasdk.model.Agent;

/**
 * The conversation screen; its title bar follows the conversation's state and is redrawn in the
 * SDK's colours on every change. The client information (a HashMap of strings) comes in the
 * EXTRA_CLIENT_INFO extra.
 */
public class MQConversationActivity extends Activity {
	public static final String EXTRA_CLIENT_INFO = "com.meiqia.meiqiasdk.CLIENT_INFO";

	private View mTitleBar;
	private TextView mTitleView;
	private ImageView mBackView;
	private int mTitleBarColor;
	private int mTitleTextColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("mq_activity_conversation", "layout", getPackageName()));
		mTitleBar = findViewById(sdkId("title_rl"));
		mTitleView = findViewById(sdkId("title_tv"));
		mBackView = findViewById(sdkId("back_iv"));
		mTitleBarColor = ((ColorDrawable) mTitleBar.getBackground()).getColor();
		mTitleTextColor = mTitleView.getCurrentTextColor();
		mBackView.setOnClickListener(view -> finish());
		// With no agent yet, the conversation starts by asking the server for one.
		changeTitleToAllocatingAgent();
	}

	@Override
	protected void onStart() {
		super.onStart();
		MQChatClient.setConversationVisible(true);
	}

	@Override
	protected void onStop() {
		MQChatClient.setConversationVisible(false);
		super.onStop();
	}

	public void onLoadDataComplete(MQConversationActivity activity, Agent agent) {
		redrawTitle(agent.getNickname());
	}

	public void changeTitleToInputting() {
		redrawTitle("对方正在输入...");
	}

	public void changeTitleToAllocatingAgent() {
		redrawTitle("正在分配客服...");
	}

	public void changeTitleToQueue() {
		redrawTitle("排队中...");
	}

	public void changeTitleToNoAgentState() {
		redrawTitle("客服不在线");
	}

	public void changeTitleToNetErrorState() {
		redrawTitle("网络连接失败");
	}

	public void changeTitleToUnknownErrorState() {
		redrawTitle("未知错误");
	}

	private void redrawTitle(String title) {
		mTitleBar.setBackgroundColor(mTitleBarColor);
		mTitleView.setText(title);
		mTitleView.setTextColor(mTitleTextColor);
		mBackView.setColorFilter(mTitleTextColor);
	}

	private int sdkId(String name) {
		return getResources().getIdentifier(name, "id", getPackageName());
	}
}
