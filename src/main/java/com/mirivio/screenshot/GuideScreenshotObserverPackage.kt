/*
 * Supplies GuideScreenshotObserverModule to React Native. getModule builds a new instance only for
 * its NAME and returns null for any other name, and the info provider describes that one module
 * under the same name and class.
 */
package com.mirivio.screenshot

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class GuideScreenshotObserverPackage : BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == GuideScreenshotObserverModule.NAME) {
      GuideScreenshotObserverModule(reactContext)
    } else {
      null
    }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider =
    ReactModuleInfoProvider {
      val moduleClass = GuideScreenshotObserverModule::class.java
      // The trailing true marks the module as a TurboModule, and the false flags turn off
      // override, eager init and C++.
      mapOf(
        GuideScreenshotObserverModule.NAME to ReactModuleInfo(
          GuideScreenshotObserverModule.NAME,
          moduleClass.name,
          false,
          false,
          false,
          true,
        ),
      )
    }
}
