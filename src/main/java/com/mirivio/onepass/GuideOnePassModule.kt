package com.mirivio.onepass

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = GuideOnePassModule.NAME)
class GuideOnePassModule(reactContext: ReactApplicationContext) : NativeGuideOnePassSpec(reactContext) {
  override fun getName() = NAME

  override fun initialize(debug: Boolean, promise: Promise) = unavailable(promise)

  override fun dismissLoginPage(promise: Promise) = unavailable(promise)

  override fun hideLoginLoading(promise: Promise) = unavailable(promise)

  override fun requestLoginToken(
    scene: String,
    enable_cm: Boolean,
    secret: String,
    payload: String,
    debug: Boolean,
    promise: Promise,
  ) = unavailable(promise)

  override fun requestVerifyToken(promise: Promise) = unavailable(promise)

  override fun checkEnvironment(secret: String, promise: Promise) = unavailable(promise)

  override fun prefetch(promise: Promise) = unavailable(promise)

  override fun getOperator(promise: Promise) = unavailable(promise)

  override fun getCapability(promise: Promise) = unavailable(promise)

  private fun unavailable(promise: Promise) {
    promise.reject("E_ONEPASS_UNAVAILABLE", "一键登录尚未接入")
  }

  companion object {
    const val NAME = "GuideOnePass"
  }
}
