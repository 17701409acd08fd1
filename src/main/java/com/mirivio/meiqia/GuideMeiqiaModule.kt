/*
 * Bridges the MQChatClient chat SDK to JavaScript. initialize must succeed first: it sets up the
 * client on the UI thread with a listener that forwards conversation visibility and unread counts
 * as JavaScript events. openConversation then starts GuideMeiqiaConversationActivity with the
 * caller's client information, and getUnreadMessages reports the SDK's unread list as plain maps.
 */
package com.mirivio.meiqia

import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.core.MQChatClient
import com.meiqia.meiqiasdk.model.MQMessage

@ReactModule(name = GuideMeiqiaModule.NAME)
class GuideMeiqiaModule(reactContext: ReactApplicationContext) : NativeGuideMeiqiaSpec(reactContext) {
  /**
   * Written on the UI thread by initialize and read on the calling thread by openConversation,
   * hence volatile. Nothing resets it, so a later failed setup leaves an earlier success standing.
   */
  @Volatile private var initialized = false

  /**
   * Given to MQChatClient.setup; each SDK callback becomes one event, and the unread list is
   * reduced to its size, e.g. three messages emit {count: 3}.
   */
  private val chatListener =
    object : MQChatClient.Listener {
      override fun onConversationVisibilityChanged(visible: Boolean) {
        emitOnConversationVisibilityChanged(Arguments.createMap().apply { putBoolean("visible", visible) })
      }

      override fun onUnreadMessagesChanged(unreadMessages: List<MQMessage>) {
        emitOnUnreadMessagesChanged(Arguments.createMap().apply { putInt("count", unreadMessages.size) })
      }
    }

  override fun getName() = NAME

  override fun initialize(appKey: String, promise: Promise) {
    // Whitespace-only keys are rejected before the SDK is touched; a key that passes is handed on
    // untrimmed.
    if (appKey.isBlank()) {
      promise.reject(ERROR_APP_KEY, "未配置美洽 AppKey")
      return
    }

    // The SDK's state is also touched by the conversation screen, so setup runs on the UI thread.
    UiThreadUtil.runOnUiThread {
      try {
        MQChatClient.setup(appKey, chatListener)
        // Set only after setup returns without throwing, so a failed first setup keeps
        // openConversation refusing.
        initialized = true
        promise.resolve(true)
      } catch (error: Exception) {
        promise.reject(ERROR_INITIALIZATION, error.message ?: "美洽初始化失败", error)
      }
    }
  }

  override fun openConversation(entries: ReadableMap, promise: Promise) {
    // Setup finishes later on the UI thread, so a call made before the initialize promise settles
    // is still rejected here.
    if (!initialized) {
      promise.reject(ERROR_NOT_INITIALIZED, "请先完成美洽初始化")
      return
    }

    // Client information goes to the conversation as strings; null values are left out.
    val clientInfo = HashMap<String, String>()
    // Numbers come out of toHashMap as Double, so a value 5 reaches the conversation as "5.0";
    // nested maps and lists become their toString form.
    entries.toHashMap().forEach { (key, value) -> if (value != null) clientInfo[key] = value.toString() }
    UiThreadUtil.runOnUiThread {
      try {
        val activity = currentActivity
        val intent =
          Intent(reactApplicationContext, GuideMeiqiaConversationActivity::class.java)
            .putExtra(MQConversationActivity.EXTRA_CLIENT_INFO, clientInfo)
        if (activity != null) {
          activity.startActivity(intent)
        } else {
          // Without an activity the application context starts it, which needs a new task.
          reactApplicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // Resolves once the start request is made, not when the conversation screen is shown.
        promise.resolve(true)
      } catch (error: Exception) {
        promise.reject(ERROR_OPEN_CONVERSATION, error.message ?: "打开美洽客服会话失败", error)
      }
    }
  }

  override fun getUnreadMessages(promise: Promise) {
    val messages = Arguments.createArray()
    // Not gated on initialized; it returns whatever the SDK holds when called.
    MQChatClient.getUnreadMessages().forEach { message ->
      messages.pushMap(
        Arguments.createMap().apply {
          putString("id", message.id)
          putString("content", message.content)
          putDouble("createdAt", message.createdAt.toDouble())
        },
      )
    }
    promise.resolve(messages)
  }

  companion object {
    const val NAME = "GuideMeiqia"
    private const val ERROR_APP_KEY = "E_MEIQIA_APP_KEY"
    private const val ERROR_INITIALIZATION = "E_MEIQIA_INITIALIZATION"
    private const val ERROR_NOT_INITIALIZED = "E_MEIQIA_NOT_INITIALIZED"
    private const val ERROR_OPEN_CONVERSATION = "E_MEIQIA_OPEN_CONVERSATION"
  }
}
