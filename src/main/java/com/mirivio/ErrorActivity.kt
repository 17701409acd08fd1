package com.mirivio

import android.app.Activity
import android.os.Bundle
import android.view.View
import cat.ereza.customactivityoncrash.CustomActivityOnCrash

/**
 * The crash screen that CustomActivityOnCrash opens in the :error_activity process. The restart
 * button relaunches the configured restart activity, or closes the app when there is none.
 */
class ErrorActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_error)
    val config = CustomActivityOnCrash.getConfigFromIntent(intent)
    findViewById<View>(R.id.tv_restart)?.setOnClickListener {
      when {
        config == null -> finish()
        config.isShowRestartButton && config.restartActivityClass != null ->
          CustomActivityOnCrash.restartApplication(this, config)
        else -> CustomActivityOnCrash.closeApplication(this, config)
      }
    }
  }
}
