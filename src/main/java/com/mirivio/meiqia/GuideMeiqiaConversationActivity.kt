/*
 * Subclasses the SDK conversation screen to apply a white status bar, a white title bar, black
 * title text and a black back icon. Each override calls the superclass first and then reapplies
 * the branding, so the styling and fixed title are set after the SDK's own update in onCreate,
 * after data loading and after every title-state change.
 */
package com.mirivio.meiqia

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.WindowCompat
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.meiqia.meiqiasdk.model.Agent

class GuideMeiqiaConversationActivity : MQConversationActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    applyGuideBranding()
  }

  override fun onLoadDataComplete(activity: MQConversationActivity, agent: Agent) {
    super.onLoadDataComplete(activity, agent)
    applyGuideBranding()
  }

  override fun changeTitleToInputting() {
    super.changeTitleToInputting()
    applyGuideBranding()
  }

  override fun changeTitleToAllocatingAgent() {
    super.changeTitleToAllocatingAgent()
    applyGuideBranding()
  }

  override fun changeTitleToQueue() {
    super.changeTitleToQueue()
    applyGuideBranding()
  }

  override fun changeTitleToNoAgentState() {
    super.changeTitleToNoAgentState()
    applyGuideBranding()
  }

  override fun changeTitleToNetErrorState() {
    super.changeTitleToNetErrorState()
    applyGuideBranding()
  }

  override fun changeTitleToUnknownErrorState() {
    super.changeTitleToUnknownErrorState()
    applyGuideBranding()
  }

  private fun applyGuideBranding() {
    // White status bar with light-appearance status bars enabled, so the icons stay readable on
    // white.
    window.statusBarColor = Color.WHITE
    WindowCompat.getInsetsController(window, window.decorView)
      .isAppearanceLightStatusBars = true

    // Each SDK view is looked up by name and may be missing or of another type; that step is then
    // skipped.
    findSdkView("title_rl")?.setBackgroundColor(Color.WHITE)
    (findSdkView("title_tv") as? TextView)?.apply {
      text = DEFAULT_TITLE
      setTextColor(Color.BLACK)
    }
    (findSdkView("back_iv") as? ImageView)?.setColorFilter(Color.BLACK)
  }

  // Looks up a view from the SDK layout by its resource name; null when the id doesn't exist.
  private fun findSdkView(name: String): View? {
    // getIdentifier yields 0 for an unknown name; takeIf turns that into null so findViewById is
    // never called with it.
    val identifier = resources.getIdentifier(name, "id", packageName)
      .takeIf { it != 0 }
    return identifier?.let(::findViewById)
  }

  private companion object {
    const val DEFAULT_TITLE = "星桥学堂"
  }
}
