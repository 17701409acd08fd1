/*
 * Offers JavaScript a one-tap phone-number login through NumberAuthClient. initialize must run
 * first: it loads the build-time secret and sets the flag that the operator, token and login calls
 * check through requireInitialized. requestLoginToken shows a Dialog page whose views settle one
 * pending promise with an action: "login" with a token, "back", "other", or "dismiss". page,
 * loginButton and pendingLogin are the state that ties showPage, confirm, settle and closePage
 * together, and hideLoginLoading and dismissLoginPage let JavaScript reset or close the page
 * afterwards.
 */
package com.mirivio.onepass

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.numberauth.NumberAuthClient

@ReactModule(name = GuideOnePassModule.NAME)
class GuideOnePassModule(reactContext: ReactApplicationContext) : NativeGuideOnePassSpec(reactContext) {
  /**
   * One client for the module's life; initialize and every useSecret call overwrite its secret, so
   * the secret of the most recent call is what later calls use.
   */
  private val client = NumberAuthClient(reactContext)
  /**
   * Nothing clears it; a second initialize only sets the build secret and debug flag again.
   */
  private var initialized = false

  // The login page, its login button and the request waiting for the user's choice are touched
  // only on the UI thread.
  private var page: Dialog? = null
  /**
   * Set and cleared together with page; hideLoginLoading resolves false while it is null.
   */
  private var loginButton: Button? = null
  /**
   * Holds the requestLoginToken promise and a result map already holding operator, scene and
   * payload; settle adds action and token and clears this first, so each request settles once.
   */
  private var pendingLogin: Pair<Promise, WritableMap>? = null

  override fun getName() = NAME

  /**
   * Needs no initialize, so JavaScript can ask whether setup is possible before trying it.
   */
  override fun getCapability(promise: Promise) {
    promise.resolve(capability())
  }

  override fun initialize(debug: Boolean, promise: Promise) {
    // A whitespace-only build secret counts as missing, so the trimmed value set next is never
    // empty.
    if (!isConfigured()) {
      promise.reject(ERROR_CONFIGURATION, "未配置 ALI_ONEPASS_SECRET_INFO")
      return
    }
    client.setSecret(BuildConfig.ALI_ONEPASS_SECRET_INFO.trim())
    client.setDebug(debug)
    initialized = true
    // capability() is built after the flag is set, so the result reports initialized true.
    promise.resolve(capability())
  }

  override fun checkEnvironment(secret: String, promise: Promise) {
    if (!requireInitialized(promise)) return
    // Changes the client's secret for every later call, not only this check.
    useSecret(secret)
    val operator = client.operator
    promise.resolve(
      Arguments.createMap().apply {
        // Availability comes from the operator string alone: empty means unavailable, the same
        // test prefetch and requestLoginToken apply.
        putBoolean("available", operator.isNotEmpty())
        putString("operator", operator)
      },
    )
  }

  override fun prefetch(promise: Promise) {
    if (!requireInitialized(promise)) return
    // Nothing is fetched here; the call only confirms an operator is detected.
    if (client.operator.isEmpty()) {
      promise.reject(ERROR_UNAVAILABLE, UNAVAILABLE_MESSAGE)
      return
    }
    promise.resolve(true)
  }

  override fun getOperator(promise: Promise) {
    if (!requireInitialized(promise)) return
    promise.resolve(client.operator)
  }

  /**
   * Resolves with the user's choice on the page: "login" with a token, "back", "other", or
   * "dismiss" when JavaScript closes the page first. After "login" the page stays, showing its
   * loading state, until hideLoginLoading or dismissLoginPage.
   */
  override fun requestLoginToken(
    scene: String,
    enable_cm: Boolean,
    secret: String,
    payload: String,
    debug: Boolean,
    promise: Promise,
  ) {
    if (!requireInitialized(promise)) return
    useSecret(secret)
    // Replaces the debug flag set by initialize for all later client calls.
    client.setDebug(debug)
    val operator = client.operator
    // enable_cm false turns one-tap login off for China Mobile SIMs only.
    if (operator.isEmpty() || (!enable_cm && operator == OPERATOR_CMCC)) {
      promise.reject(ERROR_UNAVAILABLE, UNAVAILABLE_MESSAGE)
      return
    }

    // The checks and showPage run on the UI thread, the only place page and pendingLogin are
    // touched, so two overlapping requests cannot both find page null.
    UiThreadUtil.runOnUiThread {
      val activity = currentActivity
      // The earlier request keeps its pending promise; only this one is rejected.
      if (page != null) {
        promise.reject(ERROR_PAGE_SHOWING, "一键登录页已在展示")
      } else if (activity == null || activity.isFinishing) {
        promise.reject(ERROR_ACTIVITY_UNAVAILABLE, "当前没有可用于展示一键登录页的 Activity")
      } else {
        try {
          showPage(activity, promise, operator, scene, payload)
        } catch (error: Exception) {
          // Clears whatever showPage stored before it threw, so a later request is not refused as
          // a page already showing.
          page = null
          pendingLogin = null
          promise.reject(ERROR_PAGE, error.message ?: "一键登录页展示失败", error)
        }
      }
    }
  }

  override fun requestVerifyToken(promise: Promise) {
    if (!requireInitialized(promise)) return
    // Issues a token directly, with no page and no effect on a pending login.
    val token = client.issueToken()
    if (token == null) {
      promise.reject(ERROR_UNAVAILABLE, UNAVAILABLE_MESSAGE)
      return
    }
    promise.resolve(
      Arguments.createMap().apply {
        putString("token", token)
        putString("operator", client.operator)
      },
    )
  }

  override fun hideLoginLoading(promise: Promise) {
    // Works without initialize; resolves true after restoring the button, false when no page is
    // showing.
    UiThreadUtil.runOnUiThread {
      val button = loginButton
      button?.isEnabled = true
      button?.text = LOGIN_TEXT
      promise.resolve(button != null)
    }
  }

  override fun dismissLoginPage(promise: Promise) {
    // A pending request first resolves with action "dismiss"; the promise here resolves true only
    // if a page was open.
    UiThreadUtil.runOnUiThread { promise.resolve(closePage("dismiss")) }
  }

  /**
   * Runs on the UI thread with no page showing; the login button is made in code and inserted into
   * the inflated overlay.
   */
  private fun showPage(activity: Activity, promise: Promise, operator: String, scene: String, payload: String) {
    val dialog = Dialog(activity, com.mirivio.R.style.GuideOnePassDialogTheme)
    val overlay = dialog.layoutInflater.inflate(R.layout.guide_onepass_legacy_overlay, null) as ViewGroup
    overlay.findViewById<TextView>(R.id.guide_onepass_number_background)?.text = client.operatorName
    val otherLogin = overlay.findViewById<View>(R.id.guide_onepass_other_login)
    val login = Button(dialog.context).apply {
      text = LOGIN_TEXT
      setTextColor(Color.WHITE)
      setBackgroundResource(R.drawable.login_btn_high)
      setOnClickListener { confirm(this) }
    }
    // When the layout has no other-login view, indexOfChild gives -1 and addView appends, so the
    // button then goes last.
    overlay.addView(
      login,
      overlay.indexOfChild(otherLogin),
      LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
    )
    // Both views are optional in the layout; a missing one simply gets no listener.
    overlay.findViewById<View>(R.id.guide_onepass_back)?.setOnClickListener { closePage("back") }
    otherLogin?.setOnClickListener { closePage("other") }
    dialog.setContentView(overlay)
    // The system back key and a touch outside cancel the page: the same choice as its back view.
    dialog.setOnCancelListener { closePage("back") }

    // These three are cleared together in closePage; pendingLogin is also cleared by settle and by
    // a failed confirm.
    page = dialog
    loginButton = login
    pendingLogin = promise to Arguments.createMap().apply {
      putString("operator", operator)
      putString("scene", scene)
      putString("payload", payload)
    }
    // GuideOnePassDialogTheme brings the page background and the in/out window animations.
    dialog.show()
    // Emitted after show, while the requestLoginToken promise is still pending.
    emitOnAuthPageShown(
      Arguments.createMap().apply {
        putString("scene", scene)
        putString("operator", operator)
      },
    )
  }

  /**
   * A tap after the request was settled finds no pendingLogin and does nothing.
   */
  private fun confirm(login: Button) {
    val (promise) = pendingLogin ?: return
    val token = client.issueToken()
    // On failure the request rejects but the page stays open; a later back or other tap then only
    // dismisses it.
    if (token == null) {
      pendingLogin = null
      promise.reject(ERROR_UNAVAILABLE, UNAVAILABLE_MESSAGE)
      return
    }
    // Disabled while loading so the same page cannot issue more tokens; hideLoginLoading
    // re-enables it.
    login.isEnabled = false
    login.text = LOADING_TEXT
    settle("login", token)
  }

  /**
   * The token defaults to empty, so every result carries the key, e.g. back gives action "back"
   * with token "".
   */
  private fun settle(action: String, token: String = "") {
    val (promise, result) = pendingLogin ?: return
    pendingLogin = null
    result.putString("action", action)
    result.putString("token", token)
    promise.resolve(result)
  }

  /** Settles a waiting request with the action, then dismisses the page. */
  private fun closePage(action: String): Boolean {
    settle(action)
    // Returns false when no page is open, which dismissLoginPage reports to JavaScript.
    val dialog = page ?: return false
    page = null
    loginButton = null
    // dismiss does not fire the cancel listener, so closePage is not entered again.
    dialog.dismiss()
    return true
  }

  private fun useSecret(secret: String) {
    // A blank or empty secret falls back to the trimmed build secret, e.g. " " uses the configured
    // value.
    client.setSecret(secret.trim().ifEmpty { BuildConfig.ALI_ONEPASS_SECRET_INFO.trim() })
  }

  private fun requireInitialized(promise: Promise): Boolean {
    // Rejects the promise itself, so callers only need to return on false.
    if (!initialized) promise.reject(ERROR_NOT_INITIALIZED, "请先初始化一键登录 SDK")
    return initialized
  }

  private fun isConfigured() = BuildConfig.ALI_ONEPASS_SECRET_INFO.isNotBlank()

  /**
   * available is true whenever this runs; configured and initialized reflect the build secret and
   * the flag at call time.
   */
  private fun capability(): WritableMap =
    Arguments.createMap().apply {
      putBoolean("available", true)
      putBoolean("configured", isConfigured())
      putBoolean("initialized", initialized)
      putString("platform", "android")
      putString("sdkVersion", NumberAuthClient.VERSION)
    }

  companion object {
    const val NAME = "GuideOnePass"
    private const val ERROR_ACTIVITY_UNAVAILABLE = "E_ONEPASS_ACTIVITY_UNAVAILABLE"
    private const val ERROR_CONFIGURATION = "E_ONEPASS_CONFIGURATION"
    private const val ERROR_NOT_INITIALIZED = "E_ONEPASS_NOT_INITIALIZED"
    private const val ERROR_PAGE = "E_ONEPASS_PAGE"
    private const val ERROR_PAGE_SHOWING = "E_ONEPASS_PAGE_SHOWING"
    private const val ERROR_UNAVAILABLE = "E_ONEPASS_UNAVAILABLE"
    private const val UNAVAILABLE_MESSAGE = "当前 SIM 卡或网络不支持一键登录"
    private const val LOGIN_TEXT = "本机号码一键登录"
    private const val LOADING_TEXT = "正在登录…"
    /**
     * Compared exactly with client.operator to apply the enable_cm switch.
     */
    private const val OPERATOR_CMCC = "CMCC"
  }
}
