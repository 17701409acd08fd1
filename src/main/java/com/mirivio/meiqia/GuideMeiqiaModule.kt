package com.mirivio.meiqia

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = GuideMeiqiaModule.NAME)
class GuideMeiqiaModule(reactContext: ReactApplicationContext) : NativeGuideMeiqiaSpec(reactContext) {
  override fun getName() = NAME

  override fun initialize(appKey: String, promise: Promise) {
    promise.reject("E_MEIQIA_UNAVAILABLE", "美洽尚未接入")
  }

  override fun openConversation(entries: ReadableMap, promise: Promise) {
    promise.reject("E_MEIQIA_UNAVAILABLE", "美洽尚未接入")
  }

  override fun getUnreadMessages(promise: Promise) {
    promise.reject("E_MEIQIA_UNAVAILABLE", "美洽尚未接入")
  }

  companion object {
    const val NAME = "GuideMeiqia"
  }
}
