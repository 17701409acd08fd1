// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  /** The app runs on the new architecture; there is no native library to load here. */
  @JvmStatic
  val fabricEnabled: Boolean = true

  @JvmStatic
  fun load() = Unit
}
