package com.mirivio

import android.content.Intent
import android.net.Uri
import com.facebook.react.BaseReactPackage
import com.facebook.react.PackageList
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.mirivio.runtime.MiriVioRuntimeModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README's start: launches the app as Android does (MainApplication and MainActivity from the
 * manifest, with -Dlink=… as a link that opens it) and plays the JavaScript side: lists the native
 * modules the React context offers and prints the entry events it drains.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    val link = System.getProperty("link")?.takeIf(String::isNotBlank)
    val launch = if (link == null) {
      app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    } else {
      Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
    }
    val activity = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
    println("Launching ${activity.name} with $launch")
    Robolectric.buildActivity(MainActivity::class.java, launch).setup()

    val context = app.reactHost.currentReactContext as ReactApplicationContext
    context.jsEventListeners.add { args -> println("JS event: ${args.toList()}") }
    PackageList(app).packages.forEach { reactPackage ->
      (reactPackage as BaseReactPackage).reactModuleInfoProvider.reactModuleInfos.keys.forEach { name ->
        println("Native module: $name -> ${context.getNativeModule(name)?.javaClass?.name}")
      }
    }
    val events = PromiseImpl()
    (context.getNativeModule(MiriVioRuntimeModule.NAME) as MiriVioRuntimeModule).drainPendingEntryEvents(events)
    println("MiriVioRuntime.drainPendingEntryEvents: ${events.value}")
  }
}
