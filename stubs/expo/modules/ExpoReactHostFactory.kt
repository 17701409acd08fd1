// Stand-in for Expo (expo-modules-core, expo-updates), whose Android side needs the React Native
// runtime. Holds only the members this project calls; see README "Stand-ins".
package expo.modules

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.runtime.ReactHostImpl

object ExpoReactHostFactory {
  @JvmStatic
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>): ReactHost =
    ReactHostImpl(context, packageList)
}
