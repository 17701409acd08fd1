/*
 * Registers GuideAdAttributionModule with React Native: the info provider advertises one module
 * name as a TurboModule, and getModule creates the module when React asks for that name.
 */
package com.mirivio.adattribution

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class GuideAdAttributionPackage : BaseReactPackage() {
  /**
   * Names other than GuideAdAttributionModule.NAME yield null; each matching call builds a new
   * module instance.
   */
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == GuideAdAttributionModule.NAME) GuideAdAttributionModule(reactContext) else null

  override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
    // Flags in order: no override, no eager init, not a C++ module, registered as a TurboModule.
    mapOf(
      GuideAdAttributionModule.NAME to
        ReactModuleInfo(
          GuideAdAttributionModule.NAME,
          GuideAdAttributionModule::class.java.name,
          false,
          false,
          false,
          true,
        )
    )
  }
}
