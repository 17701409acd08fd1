/*
 * Reads the device OAID through the MSA identifier SDK for React Native callers, refusing any call
 * made without privacy consent. getOaid returns a cached value or queues the caller's promise. One
 * request at a time then runs on a worker thread: it loads the native library, installs a
 * certificate (stored file, then bundled asset, then at most one download) and waits for the SDK
 * callback. Request state is shared under `lock`, and each request carries an id. The SDK
 * callback, the main-thread timeout and invalidate can each end only the current request, and the
 * first to do so settles every queued promise. A separate permission flow keeps its own promise,
 * timeout and activity watcher on the main thread.
 */
package com.mirivio.oaid

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AtomicFile
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IPermissionCallbackListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.security.cert.CertificateFactory
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each instance keeps its own request state. The permission-prompted flag lives in the companion,
 * so it is shared by all instances in the process.
 */
@ReactModule(name = GuideOaidModule.NAME)
class GuideOaidModule(reactContext: ReactApplicationContext) : NativeGuideOaidSpec(reactContext) {

    /**
     * Used for the SDK calls, the files directory and assets. It is cast to Application only to
     * register lifecycle callbacks.
     */
    private val applicationContext = reactContext.applicationContext
    /**
     * Guards the cache, the request flags and id, the pending promises, the timeout runnable and
     * the certificate fields. The permission fields are not guarded by it; they are read and
     * written only in main-thread posts.
     */
    private val lock = Any()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single thread runs each request's steps one after another, and invalidate stops it with
     * shutdownNow.
     */
    private val worker = Executors.newSingleThreadExecutor(ThreadFactory { runnable ->
        Thread(runnable, "GuideOaidMsa").apply { isDaemon = true }
    })
    /**
     * Callers waiting on the running request; finishRequestLocked drains them all at once.
     */
    private val pendingPromises = ArrayList<Promise>()

    /**
     * Set only by finishWithSuccess. A blank value is treated as absent.
     */
    private var cachedOaid: String? = null
    private var requestInProgress = false
    private var requestStartedAt = 0L
    /**
     * Goes up by one for each new request. Example: request 3 times out and request 4 starts; a
     * late SDK callback for 3 is then dropped, because activeRequestId is 4.
     */
    private var activeRequestId = 0L
    private var securityLibraryLoaded = false
    /**
     * Keeps the source of the last certificate accepted for a current request and is also reported
     * on cached results.
     */
    private var activeCertificateSource = CertificateSource.ASSET
    private var certificateUpdatedInRequest = false
    /**
     * Reset for each request, so at most one certificate download happens per request.
     */
    private var certificateRefreshAttempted = false
    /**
     * At most one request timeout is posted at a time.
     */
    private var timeoutRunnable: Runnable? = null

    /**
     * This and the next two fields are touched only on the main thread.
     */
    private var permissionPromise: Promise? = null
    private var permissionTimeout: Runnable? = null
    private var permissionLifecycle: Application.ActivityLifecycleCallbacks? = null

    override fun getName(): String = NAME

    override fun getOaid(privacyGranted: Boolean, forceRefresh: Boolean, promise: Promise) {
        if (!privacyGranted) {
            promise.reject(ERROR_PRIVACY_NOT_GRANTED, "用户尚未同意隐私政策，禁止读取 OAID")
            return
        }

        val requestId: Long
        synchronized(lock) {
            // A forced refresh clears the cache only when no request is running; otherwise the
            // caller just joins the running one.
            if (forceRefresh && !requestInProgress) {
                cachedOaid = null
            }
            // The cache hit resolves at once, with elapsedMs 0 and certificateUpdated false.
            cachedOaid?.takeIf { it.isNotBlank() }?.let {
                promise.resolve(
                    buildResult(
                        oaid = it,
                        cached = true,
                        elapsedMs = 0.0,
                        certificateSource = activeCertificateSource,
                        certificateUpdated = false,
                    ),
                )
                return
            }

            pendingPromises.add(promise)
            // Repeat callers only add their promise; the running request settles it.
            if (requestInProgress) {
                return
            }

            requestInProgress = true
            requestStartedAt = System.nanoTime()
            certificateUpdatedInRequest = false
            certificateRefreshAttempted = false
            // The new id makes callbacks and timeouts from earlier requests stale.
            activeRequestId += 1
            requestId = activeRequestId
        }

        // The timeout is posted before the work is queued, so it also covers time spent waiting on
        // the worker.
        scheduleTimeout(requestId)
        worker.execute {
            beginMsaRequest(requestId)
        }
    }

    override fun invalidate() {
        // finishWithError rejects only if this request is still in progress.
        val requestId = synchronized(lock) { activeRequestId }
        finishWithError(requestId, ERROR_MODULE_INVALIDATED, "React Native 实例已销毁")
        // Permission state is cleared in a main-thread post because only the main thread owns it.
        mainHandler.post {
            permissionTimeout?.let { mainHandler.removeCallbacks(it) }
            permissionTimeout = null
            permissionLifecycle?.let {
                (applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(it)
            }
            permissionLifecycle = null
            permissionPromise?.reject(ERROR_MODULE_INVALIDATED, "React Native 实例已销毁")
            permissionPromise = null
        }
        // Any SDK callback after this point finds no request in progress and is ignored.
        worker.shutdownNow()
        super.invalidate()
    }

    private fun beginMsaRequest(requestId: Long) {
        // The timeout or invalidate may already have ended this request while it waited on the
        // worker.
        if (!isCurrentRequest(requestId)) return

        try {
            ensureSecurityLibrary()
            val preferredCertificate = loadPreferredCertificate()
            if (preferredCertificate == null) {
                finishWithError(requestId, ERROR_CERTIFICATE, "未找到有效的 OAID 证书")
                return
            }

            // If the SDK rejects the stored or bundled certificate, the request falls back to a
            // single download.
            if (initializeCertificate(preferredCertificate)) {
                updateCertificateState(requestId, preferredCertificate.source, certificateUpdated = false)
                startMsaSdk(requestId)
                return
            }

            refreshCertificateAndRetry(requestId)
        } catch (throwable: Throwable) {
            finishWithError(requestId, ERROR_SDK, "MSA OAID SDK 初始化失败", throwable)
        }
    }

    /**
     * Called from beginMsaRequest and from startMsaSdk on code 1008616. Example: the asset
     * certificate passes InitCert but InitSdk returns 1008616, so a download follows. If InitSdk
     * returns 1008616 again, the second call fails with ERROR_CERTIFICATE.
     */
    private fun refreshCertificateAndRetry(requestId: Long) {
        if (!markCertificateRefreshAttempted(requestId)) {
            finishWithError(requestId, ERROR_CERTIFICATE, "OAID 证书校验失败，在线更新后仍不可用")
            return
        }

        val downloadedCertificate = downloadCertificate()
        if (downloadedCertificate == null) {
            finishWithError(requestId, ERROR_CERTIFICATE, "OAID 证书校验失败，无法获取有效的在线证书")
            return
        }

        if (!initializeCertificate(downloadedCertificate)) {
            finishWithError(requestId, ERROR_CERTIFICATE, "在线 OAID 证书未通过 MSA 校验")
            return
        }

        // The source is reported as network even when the write fails; certificateUpdated shows
        // whether it was saved.
        val persisted = persistCertificate(downloadedCertificate.content)
        updateCertificateState(requestId, CertificateSource.NETWORK, certificateUpdated = persisted)
        // Can call back into refreshCertificateAndRetry, but the one-attempt flag stops the chain
        // after one loop.
        startMsaSdk(requestId)
    }

    private fun startMsaSdk(requestId: Long) {
        if (!isCurrentRequest(requestId)) return

        // The SDK's own timeout is 5 s, shorter than the 15 s request timeout.
        MdidSdkHelper.setGlobalTimeout(MSA_CALLBACK_TIMEOUT_MS)
        val initResult = try {
            // The listener captures requestId, so a late callback for an ended request is dropped
            // in handleMsaResult.
            MdidSdkHelper.InitSdk(
                applicationContext,
                false,
                true,
                false,
                false,
                object : IIdentifierListener {
                    override fun onSupport(supplier: IdSupplier?) {
                        handleMsaResult(requestId, supplier)
                    }
                },
            )
        } catch (throwable: Throwable) {
            finishWithError(requestId, ERROR_SDK, "MSA OAID SDK 调用失败", throwable)
            return
        }

        // Other codes leave the result to the SDK callback or the request timeout.
        when (initResult) {
            // This code sends the request through the single certificate refresh.
            1008616 -> return refreshCertificateAndRetry(requestId)
            // These two codes end the request as not supported.
            1008611, 1008612 -> finishWithError(
                requestId,
                ERROR_NOT_SUPPORTED,
                "当前设备或厂商不支持 OAID",
            )
            1008613 -> finishWithError(requestId, ERROR_SDK, "MSA supplierconfig.json 加载失败")
            1008615 -> finishWithError(requestId, ERROR_SDK, "MSA OAID SDK 调用失败")
            else -> Unit
        }
    }

    private fun handleMsaResult(requestId: Long, supplier: IdSupplier?) {
        if (!isCurrentRequest(requestId)) return

        if (supplier == null) {
            finishWithError(requestId, ERROR_SDK, "MSA OAID SDK 未返回设备标识结果")
            return
        }

        // The supplier getters sit inside try, so anything they throw becomes ERROR_SDK instead of
        // escaping.
        val snapshot = try {
            MsaResult(
                limited = supplier.isLimited,
                oaid = supplier.oaid?.trim().orEmpty(),
                permissionSupported = supplier.isSupportRequestOAIDPermission,
                supported = supplier.isSupported,
            )
        } catch (throwable: Throwable) {
            finishWithError(requestId, ERROR_SDK, "读取 MSA OAID 结果失败", throwable)
            return
        }

        when {
            // The order of these checks matters. A limited result that offers a permission page
            // fails with ERROR_PERMISSION_REQUIRED, so the caller can run requestOaidPermission. A
            // limited result without a permission page falls to the empty check, and a limited
            // result with a non-empty OAID succeeds.
            !snapshot.supported -> finishWithError(
                requestId,
                ERROR_NOT_SUPPORTED,
                "当前设备或系统未提供 OAID",
            )
            snapshot.limited && snapshot.permissionSupported -> finishWithError(
                requestId,
                ERROR_PERMISSION_REQUIRED,
                "OAID 需要用户在系统授权页同意后才能读取",
            )
            snapshot.oaid.isEmpty() -> finishWithError(
                requestId,
                ERROR_EMPTY,
                "OAID 返回为空或被系统限制",
            )
            else -> finishWithSuccess(requestId, snapshot.oaid)
        }
    }

    override fun requestOaidPermission(privacyGranted: Boolean, promise: Promise) {
        if (!privacyGranted) {
            promise.reject(ERROR_PRIVACY_NOT_GRANTED, "用户尚未同意隐私政策，禁止请求 OAID 授权")
            return
        }

        // permissionPrompted is shared by the whole process, so only the first consented call
        // shows the prompt. Later calls resolve granted=false and prompted=false.
        if (!permissionPrompted.compareAndSet(false, true)) {
            promise.resolve(buildPermissionResult(granted = false, prompted = false))
            return
        }

        // All permission state is set up on the main thread, where finishPermission reads it.
        mainHandler.post {
            permissionPromise = promise
            // With no answer after 60 s, the result resolves as not granted.
            permissionTimeout = Runnable {
                finishPermission(granted = false)
            }.also {
                mainHandler.postDelayed(it, PERMISSION_TIMEOUT_MS)
            }
            // The watcher is registered before the SDK request, so the first launch of the
            // permission page is counted.
            watchPermissionActivity()
            try {
                MdidSdkHelper.requestOAIDPermission(
                    applicationContext,
                    object : IPermissionCallbackListener {
                        override fun onGranted(grPermission: Array<String>?) {
                            finishPermission(granted = true)
                        }

                        override fun onDenied(dePermissions: List<String>?) {
                            finishPermission(granted = false)
                        }

                        override fun onAskAgain(asPermissions: List<String>?) {
                            finishPermission(granted = false)
                        }
                    },
                )
            } catch (throwable: Throwable) {
                // A failed SDK call resolves as not granted instead of rejecting.
                finishPermission(granted = false)
            }
        }
    }

    private fun watchPermissionActivity() {
        // Without an Application context no watcher is set up, and only the timeout or an SDK
        // callback can end the flow.
        val application = applicationContext as? Application ?: return
        var launchCount = 0
        val lifecycle = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity.javaClass.name != PERMISSION_ACTIVITY_CLASS) return
                // The SDK's permission page may keep relaunching; give up after too many launches.
                launchCount += 1
                // With the limit at 2, the third creation finishes the activity and resolves as
                // not granted.
                if (launchCount > PERMISSION_MAX_LAUNCHES) {
                    activity.finish()
                    finishPermission(granted = false)
                }
            }

            override fun onActivityStarted(activity: Activity) = Unit

            override fun onActivityResumed(activity: Activity) = Unit

            override fun onActivityPaused(activity: Activity) = Unit

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

            override fun onActivityDestroyed(activity: Activity) = Unit
        }
        permissionLifecycle = lifecycle
        application.registerActivityLifecycleCallbacks(lifecycle)
    }

    /**
     * Posting puts callbacks from any thread on the main thread. The first call takes the promise;
     * later calls find it null and do nothing.
     */
    private fun finishPermission(granted: Boolean) {
        mainHandler.post {
            val promise = permissionPromise ?: return@post
            permissionPromise = null
            // Cancelling the timeout and unregistering the watcher stops either one from firing
            // after the result is set.
            permissionTimeout?.let { mainHandler.removeCallbacks(it) }
            permissionTimeout = null
            permissionLifecycle?.let {
                (applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(it)
            }
            permissionLifecycle = null
            promise.resolve(buildPermissionResult(granted, prompted = true))
        }
    }

    /**
     * prompted=false marks the case where the prompt was skipped because it had already been
     * shown.
     */
    private fun buildPermissionResult(granted: Boolean, prompted: Boolean): WritableMap =
        Arguments.createMap().apply {
            putBoolean("granted", granted)
            putBoolean("prompted", prompted)
        }

    /**
     * The file saved after a download takes priority. If it is missing or invalid, the search
     * falls through to the bundled asset, and an asset that fails to open also gives null.
     */
    private fun loadPreferredCertificate(): CertificateCandidate? {
        readCertificate(File(applicationContext.filesDir, CERT_FILE_NAME))?.let {
            return CertificateCandidate(it, CertificateSource.INTERNAL)
        }
        return runCatching {
            applicationContext.assets.open(CERT_ASSET_PATH).use { stream -> readCertificate(stream) }
        }.getOrNull()?.let { CertificateCandidate(it, CertificateSource.ASSET) }
    }

    /**
     * A missing or unreadable file gives null.
     */
    private fun readCertificate(file: File): String? = runCatching {
        file.inputStream().use { stream -> readCertificate(stream) }
    }.getOrNull()

    /**
     * Reads in 4 KiB chunks and stops at 64 KiB (65536 bytes). Example: a 70000-byte stream
     * reaches 65536 after 16 reads; the 17th read would make 69632, so the result is null.
     */
    private fun readCertificate(inputStream: InputStream): String? {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(CERTIFICATE_BUFFER_SIZE)
        inputStream.use { source ->
            while (true) {
                val read = source.read(buffer)
                if (read == -1) break
                if (output.size() + read > MAX_CERTIFICATE_BYTES) return null
                output.write(buffer, 0, read)
            }
        }
        return validatePemCertificate(output.toString(StandardCharsets.UTF_8.name()))
    }

    /**
     * Trims the text and adds one trailing newline. It requires the BEGIN marker at the start, the
     * END marker somewhere, and an X.509 parse that succeeds. It returns this normalized text,
     * which is what InitCert receives and what gets saved.
     */
    private fun validatePemCertificate(value: String): String? {
        val normalized = value.trim() + "\n"
        val bytes = normalized.toByteArray(StandardCharsets.UTF_8)
        if (bytes.isEmpty() || bytes.size > MAX_CERTIFICATE_BYTES) return null
        if (!normalized.startsWith(PEM_BEGIN) || !normalized.contains(PEM_END)) return null
        return runCatching {
            CertificateFactory.getInstance("X.509")
                .generateCertificate(bytes.inputStream())
            normalized
        }.getOrNull()
    }

    /**
     * Any failure gives null, and the connection is always disconnected.
     */
    private fun downloadCertificate(): CertificateCandidate? {
        val connection = runCatching {
            URL(CERTIFICATE_URL).openConnection() as HttpURLConnection
        }.getOrNull() ?: return null
        return try {
            connection.connectTimeout = CERTIFICATE_DOWNLOAD_TIMEOUT_MS
            connection.readTimeout = CERTIFICATE_DOWNLOAD_TIMEOUT_MS
            // Redirects are not followed, so a 3xx status falls outside 200..299 and gives null.
            connection.instanceFollowRedirects = false
            connection.requestMethod = "GET"
            connection.setRequestProperty("Accept", "application/x-pem-file, text/plain")
            connection.connect()

            val status = connection.responseCode
            if (status !in HTTP_SUCCESS_MIN..HTTP_SUCCESS_MAX) return null
            // An unknown length of -1 passes this check; readCertificate's own cap still limits
            // the body.
            if (connection.contentLengthLong > MAX_CERTIFICATE_BYTES.toLong()) return null

            connection.inputStream.use { stream -> readCertificate(stream) }
                ?.let { CertificateCandidate(it, CertificateSource.NETWORK) }
        } catch (throwable: Throwable) {
            null
        } finally {
            connection.disconnect()
        }
    }

    /**
     * An exception from InitCert counts as a rejected certificate.
     */
    private fun initializeCertificate(certificate: CertificateCandidate): Boolean = runCatching {
        MdidSdkHelper.InitCert(applicationContext, certificate.content)
    }.getOrDefault(false)

    /**
     * The bytes are written, synced to disk and committed through AtomicFile. On failure,
     * failWrite leaves any earlier file in place.
     */
    private fun persistCertificate(certificate: String): Boolean {
        val target = File(applicationContext.filesDir, CERT_FILE_NAME)
        val atomicFile = AtomicFile(target)
        var output: FileOutputStream? = null
        return runCatching {
            output = atomicFile.startWrite()
            output?.write(certificate.toByteArray(StandardCharsets.UTF_8))
            output?.fd?.sync()
            atomicFile.finishWrite(output)
            true
        }.getOrElse {
            output?.let { atomicFile.failWrite(it) }
            false
        }
    }

    /**
     * The flag is checked and set under the lock, but the load itself happens outside it. The only
     * caller runs on the single worker thread.
     */
    private fun ensureSecurityLibrary() {
        synchronized(lock) {
            if (securityLibraryLoaded) return
        }
        System.loadLibrary("msaoaidsec")
        synchronized(lock) {
            securityLibraryLoaded = true
        }
    }

    /**
     * Replaces any earlier timeout. The runnable carries requestId, so if it fires after its
     * request has ended it does nothing.
     */
    private fun scheduleTimeout(requestId: Long) {
        val timeout = Runnable {
            finishWithError(requestId, ERROR_TIMEOUT, "获取 OAID 超时，请稍后重试")
        }
        synchronized(lock) {
            timeoutRunnable?.let(mainHandler::removeCallbacks)
            timeoutRunnable = timeout
        }
        mainHandler.postDelayed(timeout, REQUEST_TIMEOUT_MS)
    }

    private fun updateCertificateState(
        requestId: Long,
        source: CertificateSource,
        certificateUpdated: Boolean,
    ) {
        synchronized(lock) {
            // Updates for an ended request are ignored, so an old request cannot change what the
            // next cached result reports.
            if (!isCurrentRequestLocked(requestId)) return
            activeCertificateSource = source
            certificateUpdatedInRequest = certificateUpdated
        }
    }

    /**
     * Returns true only the first time for the current request.
     */
    private fun markCertificateRefreshAttempted(requestId: Long): Boolean = synchronized(lock) {
        if (!isCurrentRequestLocked(requestId) || certificateRefreshAttempted) {
            false
        } else {
            certificateRefreshAttempted = true
            true
        }
    }

    private fun isCurrentRequest(requestId: Long): Boolean = synchronized(lock) {
        isCurrentRequestLocked(requestId)
    }

    /**
     * Both conditions are needed: the id alone would still match after the request has finished.
     */
    private fun isCurrentRequestLocked(requestId: Long): Boolean =
        requestInProgress && activeRequestId == requestId

    private fun finishWithSuccess(requestId: Long, oaid: String) {
        // The cache is set and the promises drained under the lock, but the promises are resolved
        // outside it. Example: 250000000 ns elapsed divided by 1000000.0 gives 250.0 ms.
        val completion = synchronized(lock) {
            if (!isCurrentRequestLocked(requestId)) return
            cachedOaid = oaid
            val elapsedMs = (System.nanoTime() - requestStartedAt) / NANOSECONDS_PER_MILLISECOND
            OaidCompletion(
                certificateSource = activeCertificateSource,
                certificateUpdated = certificateUpdatedInRequest,
                elapsedMs = elapsedMs,
                promises = finishRequestLocked(),
            )
        }
        completion.promises.forEach {
            it.resolve(
                buildResult(
                    oaid = oaid,
                    cached = false,
                    elapsedMs = completion.elapsedMs,
                    certificateSource = completion.certificateSource,
                    certificateUpdated = completion.certificateUpdated,
                ),
            )
        }
    }

    private fun finishWithError(
        requestId: Long,
        code: String,
        message: String,
        throwable: Throwable? = null,
    ) {
        // Nothing is cached on failure, so the next getOaid starts a fresh request.
        var promises: List<Promise>
        synchronized(lock) {
            if (!isCurrentRequestLocked(requestId)) return
            promises = finishRequestLocked()
        }
        promises.forEach { promise ->
            if (throwable == null) {
                promise.reject(code, message)
            } else {
                promise.reject(code, message, throwable)
            }
        }
    }

    /**
     * Must be called while holding the lock. It copies the list before clearing it, so the caller
     * settles promises that no longer belong to any request.
     */
    private fun finishRequestLocked(): List<Promise> {
        timeoutRunnable?.let(mainHandler::removeCallbacks)
        timeoutRunnable = null
        requestInProgress = false
        val promises = pendingPromises.toList()
        pendingPromises.clear()
        return promises
    }

    /**
     * supported is always true because only success paths build this map.
     */
    private fun buildResult(
        oaid: String,
        cached: Boolean,
        elapsedMs: Double,
        certificateSource: CertificateSource,
        certificateUpdated: Boolean,
    ): WritableMap = Arguments.createMap().apply {
        putBoolean("cached", cached)
        putString("certificateSource", certificateSource.wireValue)
        putBoolean("certificateUpdated", certificateUpdated)
        putDouble("elapsedMs", elapsedMs)
        putString("oaid", oaid)
        putString("sdkVersion", SDK_VERSION)
        putBoolean("supported", true)
    }

    private data class CertificateCandidate(
        val content: String,
        val source: CertificateSource,
    )

    private data class MsaResult(
        val limited: Boolean,
        val oaid: String,
        val permissionSupported: Boolean,
        val supported: Boolean,
    )

    /**
     * Carries the values read under the lock out to where the promises are resolved.
     */
    private data class OaidCompletion(
        val certificateSource: CertificateSource,
        val certificateUpdated: Boolean,
        val elapsedMs: Double,
        val promises: List<Promise>,
    )

    /**
     * wireValue is the string sent to JavaScript.
     */
    private enum class CertificateSource(val wireValue: String) {
        ASSET("asset"),
        INTERNAL("internal"),
        NETWORK("network"),
    }

    companion object {
        const val NAME = "GuideOaid"
        const val SDK_VERSION = "2.9.0"

        /**
         * The asset and the saved file use the same name.
         */
        private const val CERT_ASSET_PATH = "com.mirivio.cert.pem"
        private const val CERT_FILE_NAME = "com.mirivio.cert.pem"
        private const val CERTIFICATE_URL = "https://oaid-cert.example/com.mirivio.cert.pem"
        private const val CERTIFICATE_BUFFER_SIZE = 4 * 1024
        private const val CERTIFICATE_DOWNLOAD_TIMEOUT_MS = 8000
        private const val MAX_CERTIFICATE_BYTES = 64 * 1024
        private const val HTTP_SUCCESS_MIN = 200
        private const val HTTP_SUCCESS_MAX = 299
        private const val PEM_BEGIN = "-----BEGIN CERTIFICATE-----"
        private const val PEM_END = "-----END CERTIFICATE-----"

        /**
         * The number of permission page launches allowed before the watcher gives up.
         */
        private const val PERMISSION_MAX_LAUNCHES = 2
        private const val PERMISSION_TIMEOUT_MS = 60_000L
        private const val NANOSECONDS_PER_MILLISECOND = 1_000_000.0

        private const val REQUEST_TIMEOUT_MS = 15_000L
        private const val MSA_CALLBACK_TIMEOUT_MS = 5_000L

        /**
         * These codes are the ones callers see when a promise is rejected.
         */
        private const val ERROR_PRIVACY_NOT_GRANTED = "E_PRIVACY_NOT_GRANTED"
        private const val ERROR_CERTIFICATE = "E_OAID_CERTIFICATE"
        private const val ERROR_NOT_SUPPORTED = "E_OAID_NOT_SUPPORTED"
        private const val ERROR_PERMISSION_REQUIRED = "E_OAID_PERMISSION_REQUIRED"
        private const val ERROR_EMPTY = "E_OAID_EMPTY"
        private const val ERROR_TIMEOUT = "E_OAID_TIMEOUT"
        private const val ERROR_SDK = "E_OAID_SDK"
        private const val ERROR_MODULE_INVALIDATED = "E_MODULE_INVALIDATED"

        /**
         * Companion-level, so it outlives module instances within the process.
         */
        private val permissionPrompted = AtomicBoolean(false)
        private const val PERMISSION_ACTIVITY_CLASS =
            "com.bun.miitmdid.utilsforrequestpermission.PermissionTransparentActivity"
    }
}
