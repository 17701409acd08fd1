// Stand-in for the Meiqia customer-service SDK (not served by any registry), a chat client with
// no server. Holds only the members this project calls; see README "Stand-ins".
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;

import com.meiqia.meiqiasdk.model.Agent;

/** The conversation screen; its title bar follows the conversation's state. */
public class MQConversationActivity extends Activity {
	public void onLoadDataComplete(MQConversationActivity activity, Agent agent) {
	}

	public void changeTitleToInputting() {
	}

	public void changeTitleToAllocatingAgent() {
	}

	public void changeTitleToQueue() {
	}

	public void changeTitleToNoAgentState() {
	}

	public void changeTitleToNetErrorState() {
	}

	public void changeTitleToUnknownErrorState() {
	}
}
