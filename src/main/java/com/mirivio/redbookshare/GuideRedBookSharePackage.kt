/*
 * Exposes one native module to React Native under the name "GuideRedBookShare". It is created only
 * on request, and the module info map uses the same string as both key and name, matching the
 * check in getModule.
 */
package com.mirivio.redbookshare

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class GuideRedBookSharePackage : BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    // Any other requested name yields null, because this package serves no other module.
    if (name == "GuideRedBookShare") {
      return GuideRedBookShareModule(reactContext)
    }
    return null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
    val moduleName = GuideRedBookShareModule::class.java.name
    mapOf(
      "GuideRedBookShare" to
        ReactModuleInfo(
          "GuideRedBookShare",
          moduleName,
          false,
          false,
          false,
          true,
        )
    )
  }
}
