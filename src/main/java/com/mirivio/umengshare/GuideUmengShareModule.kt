/*
 * A React Native TurboModule named GuideUmengShare; it declares no bridge methods of its own and
 * only reports its name.
 */
package com.mirivio.umengshare

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.turbomodule.core.interfaces.TurboModule

@ReactModule(name = GuideUmengShareModule.NAME)
class GuideUmengShareModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext), TurboModule {
  override fun getName() = NAME

  companion object {
    /**
     * The annotation and getName both read this constant, so the two names always agree.
     */
    const val NAME = "GuideUmengShare"
  }
}
