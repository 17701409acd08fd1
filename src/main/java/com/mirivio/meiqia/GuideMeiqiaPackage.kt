/*
 * Registers the GuideMeiqia module with React Native: getModule creates a GuideMeiqiaModule only
 * for that exact name and returns null for any other, and the info provider describes the same
 * module under that name.
 */
package com.mirivio.meiqia

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class GuideMeiqiaPackage : BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == "GuideMeiqia") GuideMeiqiaModule(reactContext) else null

  override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
    // The flags are canOverrideExistingModule, needsEagerInit, isCxxModule and isTurboModule, so
    // the module is created lazily as a TurboModule.
    @Suppress("DEPRECATION")
    mapOf(
      "GuideMeiqia" to
        ReactModuleInfo(
          "GuideMeiqia",
          GuideMeiqiaModule::class.java.name,
          false,
          false,
          false,
          true
        )
    )
  }
}
