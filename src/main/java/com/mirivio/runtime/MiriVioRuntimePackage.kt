/*
 * Registers the runtime module with React Native, building it only when asked for its NAME and
 * returning null for any other name.
 */
package com.mirivio.runtime

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class MiriVioRuntimePackage : BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
    if (name == MiriVioRuntimeModule.NAME) {
      MiriVioRuntimeModule(reactContext)
    } else {
      null
    }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider = ReactModuleInfoProvider {
    val moduleName = MiriVioRuntimeModule::class.java.name
    // The arguments after the class name follow ReactModuleInfo's order: it cannot override an
    // existing module, has no eager init, is not a C++ module, and is registered as a TurboModule.
    mapOf(
      MiriVioRuntimeModule.NAME to
        ReactModuleInfo(
          MiriVioRuntimeModule.NAME,
          moduleName,
          false,
          false,
          false,
          true,
        )
    )
  }
}
