/*
 * Robolectric tests for GuideOnePassModule, the one-tap login bridge whose availability and
 * operator follow the SIM operator code. start launches MainActivity, records each onAuthPageShown
 * payload and sets SIM 46000, which the tests expect to report as CMCC; sim changes the operator
 * mid-test. The login page is a Dialog found through ShadowDialog. The tests press its buttons,
 * cancel it or dismiss it through the module, then check the action and token the pending login
 * promise settles with. A login stays unsettled until the user chooses, and a second login made
 * meanwhile is rejected.
 */
package com.mirivio.onepass

import android.app.Dialog
import android.os.Looper.getMainLooper
import android.telephony.TelephonyManager
import android.view.ContextThemeWrapper
import android.view.View
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.mirivio.MainActivity
import com.mirivio.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GuideOnePassModuleTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private lateinit var activity: ActivityController<MainActivity>
  private lateinit var module: GuideOnePassModule
  /**
   * Payloads of onAuthPageShown events only; the listener ignores every other event.
   */
  private val shown = mutableListOf<Any?>()

  @Before
  fun start() {
    activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    val context = app.reactHost.currentReactContext as ReactApplicationContext
    context.jsEventListeners.add(Callback { if (it[0] == "onAuthPageShown") shown += it[1] })
    module = context.getNativeModule("GuideOnePass") as GuideOnePassModule
    sim("46000")
  }

  /**
   * Sets the MCC and MNC that TelephonyManager reports; an empty value leaves the module
   * unavailable.
   */
  private fun sim(mccMnc: String) = shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperator(mccMnc)

  private fun call(block: (PromiseImpl) -> Unit) = PromiseImpl().also { block(it); shadowOf(getMainLooper()).idle() }

  /**
   * Requests a token for scene home with an empty key and the JSON payload {}, which comes back
   * unchanged in the result.
   */
  private fun login(enableCm: Boolean = true) = call { module.requestLoginToken("home", enableCm, "", "{}", false, it) }

  /**
   * Clicks the first view whose text matches and returns it so its enabled state can be checked;
   * an index error means no such text is on the page.
   */
  private fun View.click(text: String) = arrayListOf<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }[0].apply { performClick() }

  @Test
  fun initializeCheckEnvironmentPrefetchAndOperatorAnswerFromTheSim() {
    // prefetch before initialize is rejected, while getCapability still answers and reports
    // initialized false.
    assertEquals("E_ONEPASS_NOT_INITIALIZED", call { module.prefetch(it) }.code)
    assertEquals(false, (call { module.getCapability(it) }.value as Map<*, *>)["initialized"])
    assertEquals(true, (call { module.initialize(false, it) }.value as Map<*, *>)["initialized"])
    // checkEnvironment accepts an empty key, and with SIM 46000 the environment is available as
    // CMCC.
    assertEquals(mapOf("available" to true, "operator" to "CMCC"), call { module.checkEnvironment("", it) }.value)
    assertEquals(true, call { module.prefetch(it) }.value)
    sim("46011")
    assertEquals("CTCC", call { module.getOperator(it) }.value)
    sim("")
    // With no SIM operator, checkEnvironment resolves as unavailable instead of rejecting, while
    // prefetch rejects.
    assertEquals(mapOf("available" to false, "operator" to ""), call { module.checkEnvironment("key", it) }.value)
    assertEquals("E_ONEPASS_UNAVAILABLE", call { module.prefetch(it) }.code)
  }

  @Test
  fun loginPageShowsOverMainActivityAndResolvesTheTokenOnConfirm() {
    call { module.initialize(false, it) }
    val request = login()
    val dialog = ShadowDialog.getLatestDialog()
    assertTrue(dialog.isShowing)
    // The dialog's context must wrap MainActivity itself with the dialog theme, and the window
    // animation must use the same style resource.
    val page = dialog.context as ContextThemeWrapper
    val theme = com.mirivio.R.style.GuideOnePassDialogTheme
    assertEquals(listOf(activity.get(), theme, theme), listOf(page.baseContext, page.themeResId, dialog.window!!.attributes.windowAnimations))
    val overlay = dialog.findViewById<View>(R.id.guide_onepass_overlay)
    assertEquals(listOf(mapOf("scene" to "home", "operator" to "CMCC")), shown)
    // A second login while the page is showing is rejected, and it neither settles the first
    // request nor adds a second shown event.
    assertEquals("E_ONEPASS_PAGE_SHOWING", login().code)
    assertFalse(request.settled)

    val button = overlay.click("一键登录")
    val result = request.value as Map<*, *>
    assertEquals(listOf("login", "CMCC", "{}"), listOf(result["action"], result["operator"], result["payload"]))
    assertEquals(32, (result["token"] as String).length)
    // After confirm the button stays disabled; the verify test shows hideLoginLoading turning it
    // back on.
    assertFalse(button.isEnabled)
  }

  @Test
  fun backOtherLoginAndDismissSettleAsTheUsersChoiceAndCloseThePage() {
    call { module.initialize(false, it) }
    // Each choice closes the page a different way: the back view and a system cancel both settle
    // as back, the other-login view as other, and dismissLoginPage as dismiss; every one leaves
    // the token empty.
    val choices = listOf<Pair<String, (Dialog) -> Unit>>(
      "back" to { it.findViewById<View>(R.id.guide_onepass_back).performClick() },
      "back" to { it.cancel() },
      "other" to { it.findViewById<View>(R.id.guide_onepass_other_login).performClick() },
      "dismiss" to { call { p -> module.dismissLoginPage(p) } },
    )
    for ((action, choose) in choices) {
      val request = login()
      val dialog = ShadowDialog.getLatestDialog()
      choose(dialog)
      // Idles again so work posted by the click, cancel or dismiss runs before the promise is
      // read.
      shadowOf(getMainLooper()).idle()
      assertEquals(listOf(action, ""), (request.value as Map<*, *>).let { listOf(it["action"], it["token"]) })
      assertFalse(dialog.isShowing)
    }
  }

  @Test
  fun loginRejectsWithoutEnvironmentOrActivity() {
    call { module.initialize(false, it) }
    // With the CMCC SIM, enableCm false makes login unavailable; with SIM 46001 below, the same
    // flag passes the environment check and the login fails only for lack of an activity.
    assertEquals("E_ONEPASS_UNAVAILABLE", login(enableCm = false).code)
    sim("")
    assertEquals("E_ONEPASS_UNAVAILABLE", login().code)
    sim("46001")
    activity.pause().stop().destroy()
    assertEquals("E_ONEPASS_ACTIVITY_UNAVAILABLE", login(enableCm = false).code)
    // None of the rejected logins may show the page.
    assertTrue(shown.isEmpty())
  }

  @Test
  fun verifyTokenHideLoadingAndDismissThePage() {
    call { module.initialize(false, it) }
    // requestVerifyToken needs no page and resolves with a 32-character token, and
    // dismissLoginPage with no page open resolves false.
    assertEquals(32, ((call { module.requestVerifyToken(it) }.value as Map<*, *>)["token"] as String).length)
    assertEquals(false, call { module.dismissLoginPage(it) }.value)
    val request = login()
    val dialog = ShadowDialog.getLatestDialog()
    val button = dialog.findViewById<View>(R.id.guide_onepass_overlay).click("一键登录")
    // hideLoginLoading turns the confirm button back on after the click disabled it.
    assertEquals(true, call { module.hideLoginLoading(it) }.value)
    assertTrue(button.isEnabled)
    assertEquals(true, call { module.dismissLoginPage(it) }.value)
    assertFalse(dialog.isShowing)
    // Dismissing after confirm leaves the result as login, because the request was settled by the
    // click.
    assertEquals("login", (request.value as Map<*, *>)["action"])
    sim("")
    assertEquals("E_ONEPASS_UNAVAILABLE", call { module.requestVerifyToken(it) }.code)
  }
}
