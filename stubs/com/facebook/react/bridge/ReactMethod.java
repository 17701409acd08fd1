// Stand-in for React Native (react-android), whose bridge and runtime are Android native code that
// cannot load on the JVM. Holds only the members this project calls; see README "Stand-ins".
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
}
