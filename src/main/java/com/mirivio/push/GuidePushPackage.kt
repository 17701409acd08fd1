/*
 * Hooks GuidePushModule into React Native by describing it in a one-entry module info map and
 * building it in getModule when its name is requested.
 */
package com.mirivio.push

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class GuidePushPackage : BaseReactPackage() {
  /**
   * Only GuidePushModule.NAME produces a module, a new one per call; other names get null.
   */
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == GuidePushModule.NAME) GuidePushModule(reactContext) else null

  override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
    // Flags in order: no override, no eager init, not a C++ module, registered as a TurboModule.
    mapOf(
      GuidePushModule.NAME to
        ReactModuleInfo(
          GuidePushModule.NAME,
          GuidePushModule::class.java.name,
          false,
          false,
          false,
          true,
        )
    )
  }
}
