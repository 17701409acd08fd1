/*
 * Robolectric tests that boot MainActivity so the React host registers the GuideMeiqia native
 * module, then drive the module through PromiseImpl and check what it resolves, rejects, starts
 * and emits. A listener on jsEventListeners records each JS event as a name and payload pair, and
 * sent filters that record by event name. call runs a module method and then idles the main
 * looper, so work the module posts there has run before the promise is read. The tests cover the
 * blank-key check in initialize, opening the themed conversation screen with client info, a title
 * bar that stays the same in every SDK title state, and unread messages that count only while the
 * conversation is closed.
 */
package com.mirivio.meiqia

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.core.MQChatClient
import com.meiqia.meiqiasdk.model.Agent
import com.meiqia.meiqiasdk.model.MQMessage
import com.mirivio.MainActivity
import com.mirivio.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideMeiqiaModuleTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  /**
   * Every JS event the module emits during a test, in order, as the event name paired with its
   * payload; startApp's listener fills it.
   */
  private val events = mutableListOf<Pair<Any?, Any?>>()
  private lateinit var module: GuideMeiqiaModule

  @Before
  fun startApp() {
    // Launching through the package's launch intent starts the React host, which must exist before
    // currentReactContext is read on the next line.
    Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    val context = app.reactHost.currentReactContext as ReactApplicationContext
    context.jsEventListeners.add(Callback { args -> events.add(args[0] to args[1]) })
    module = context.getNativeModule("GuideMeiqia") as GuideMeiqiaModule
  }

  /**
   * Returns the promise only after the main looper is idled, so callers can read value or code
   * straight away.
   */
  private fun call(method: (Promise) -> Unit) = PromiseImpl().also {
    method(it)
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun unread() = call(module::getUnreadMessages).value as List<*>

  private fun sent(event: String) = events.filter { it.first == event }.map { it.second }

  @Test
  fun initializeRejectsBlankKeyElseSetsUpTheSdk() {
    // A key of one space is rejected like an empty key, so the message received next arrives with
    // no SDK set up and must produce no unread event.
    assertEquals("E_MEIQIA_APP_KEY", call { module.initialize(" ", it) }.code)
    MQChatClient.receiveMessage(MQMessage("m0", "早", 1))
    assertEquals(listOf<Any>(), sent(UNREAD))
    assertEquals(true, call { module.initialize("key", it) }.value)
    MQChatClient.receiveMessage(MQMessage("m1", "早", 1))
    assertEquals(1, sent(UNREAD).size)
  }

  @Test
  fun openConversationRejectsBeforeInitializeElseOpensThemedScreenWithClientInfo() {
    // tel is null so the test can check that null entries are dropped and the client info extra
    // holds only the name.
    val entries = JavaOnlyMap().apply { put("name", "小明"); put("tel", null) }
    assertEquals("E_MEIQIA_NOT_INITIALIZED", call { module.openConversation(entries, it) }.code)
    assertEquals(null, shadowOf(app).nextStartedActivity)
    call { module.initialize("key", it) }
    assertEquals(true, call { module.openConversation(entries, it) }.value)
    val intent = shadowOf(app).nextStartedActivity
    assertEquals(GuideMeiqiaConversationActivity::class.java.name, intent.component!!.className)
    assertEquals(hashMapOf("name" to "小明"), intent.getSerializableExtra(MQConversationActivity.EXTRA_CLIENT_INFO))
    // The theme is read from the manifest's activity info, because the conversation screen is only
    // started in this test and never created.
    assertEquals(R.style.GuideMeiqiaTheme, app.packageManager.getActivityInfo(intent.component!!, 0).theme)
  }

  @Test
  fun conversationScreenKeepsBrandingAndReportsVisibility() {
    call { module.initialize("key", it) }
    val screen = Robolectric.buildActivity(GuideMeiqiaConversationActivity::class.java).setup()
    val activity = screen.get()
    // Each lambda puts the screen into one SDK title state, from the plain state right after setup
    // through each title change to a load that assigns an agent; the same title text, colours,
    // back icon tint and status bar colour must hold after every one.
    val states = listOf<GuideMeiqiaConversationActivity.() -> Unit>(
      {}, { changeTitleToInputting() }, { changeTitleToAllocatingAgent() }, { changeTitleToQueue() },
      { changeTitleToNoAgentState() }, { changeTitleToNetErrorState() }, { changeTitleToUnknownErrorState() },
      { onLoadDataComplete(this, Agent("小美")) },
    )
    for (state in states) {
      activity.state()
      val title = activity.sdkView<TextView>("title_tv")
      assertEquals("星桥学堂", title.text.toString())
      assertEquals(Color.BLACK, title.currentTextColor)
      assertEquals(Color.WHITE, (activity.sdkView<View>("title_rl").background as ColorDrawable).color)
      assertEquals(PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP), activity.sdkView<ImageView>("back_iv").colorFilter)
      assertEquals(Color.WHITE, activity.window.statusBarColor)
    }
    // Running the screen to destroy must leave exactly two visibility events, true and then false.
    screen.pause().stop().destroy()
    assertEquals(listOf(mapOf("visible" to true), mapOf("visible" to false)), sent("onConversationVisibilityChanged"))
  }

  @Test
  fun unreadMessagesAreThoseArrivedWhileConversationIsClosed() {
    call { module.initialize("key", it) }
    // The count is taken relative to before, because the unread list may already be non-empty when
    // the test starts.
    val before = unread().size
    MQChatClient.receiveMessage(MQMessage("u1", "在吗", 5))
    assertEquals(before + 1, unread().size)
    // createdAt 5 is expected back as the Double 5.0, so the module's map holds the timestamp as a
    // double.
    assertEquals(mapOf("id" to "u1", "content" to "在吗", "createdAt" to 5.0), unread().last())
    assertEquals(mapOf("count" to before + 1), sent(UNREAD).last())
  }

  /**
   * Looks up a view from the SDK's layout by resource name, because those ids are not fields of
   * this module's R class; the !! makes a missing view fail the test at once.
   */
  private fun <T : View> Activity.sdkView(name: String): T = findViewById<T>(resources.getIdentifier(name, "id", packageName))!!

  private companion object {
    const val UNREAD = "onUnreadMessagesChanged"
  }
}
