/*
 * Exposes GuideOpenInstallModule to React Native: the info provider declares it under its NAME as
 * a TurboModule created on first use, and getModule supplies the instance.
 */
package com.mirivio.openinstall

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class GuideOpenInstallPackage : BaseReactPackage() {
  /**
   * This check and the key of the info map below both use GuideOpenInstallModule.NAME; any other
   * name yields null.
   */
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == GuideOpenInstallModule.NAME) GuideOpenInstallModule(reactContext) else null

  override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
    // Flags in order: no override, no eager init, not a C++ module, registered as a TurboModule.
    mapOf(
      GuideOpenInstallModule.NAME to
        ReactModuleInfo(
          GuideOpenInstallModule.NAME,
          GuideOpenInstallModule::class.java.name,
          false,
          false,
          false,
          true,
        )
    )
  }
}
