/*
 * Registers GuideUmengShareModule with React Native: the info provider advertises it under the
 * name GuideUmengShare, and getModule builds a fresh instance whenever React asks for that same
 * name, so both strings must stay identical.
 */
package com.mirivio.umengshare

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class GuideUmengSharePackage : BaseReactPackage() {

  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    return if (name == "GuideUmengShare") GuideUmengShareModule(reactContext) else null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
    val moduleName = GuideUmengShareModule::class.java.name
    // The four flags mark the module as not overriding an existing one, created lazily rather than
    // at startup, not a C++ module, and a TurboModule.
    mapOf(
      "GuideUmengShare" to
        ReactModuleInfo(
          "GuideUmengShare",
          moduleName,
          false,
          false,
          false,
          true
        )
    )
  }
}
