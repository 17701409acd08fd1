// Stand-in for react-native-screens, a React Native view library. Holds only the members this
// project calls; see README "Stand-ins".
package com.swmansion.rnscreens.fragment.restoration;

import androidx.fragment.app.FragmentFactory;

/** Restores fragments as androidx does; this app has no native screen fragments to restore. */
public class RNScreensFragmentFactory extends FragmentFactory {
}
