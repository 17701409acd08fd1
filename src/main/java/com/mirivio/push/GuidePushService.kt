/*
 * Subclasses the SDK push service without changing any behavior.
 */
package com.mirivio.push

import com.igexin.sdk.PushService

class GuidePushService : PushService()
