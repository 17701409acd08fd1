/*
 * Registers the GuideSystemControls native module: getModule builds it when asked by name, and the
 * info provider describes it as a lazily created TurboModule.
 */
package com.mirivio.systemcontrols

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class GuideSystemControlsPackage : BaseReactPackage() {

  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    // Any other name yields null, so this string must match the key in the info map below.
    return if (name == "GuideSystemControls") GuideSystemControlsModule(reactContext) else null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider {
      // The fully qualified class name fills the info entry's class-name field.
      val moduleName = GuideSystemControlsModule::class.java.name
      mapOf(
          "GuideSystemControls" to ReactModuleInfo(
              "GuideSystemControls",
              moduleName,
              false, // canOverrideExistingModule
              false, // needsEagerInit
              false, // isCxxModule
              true // isTurboModule
          )
      )
    }
  }
}
