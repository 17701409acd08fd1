// Stand-in for the MSA OAID SDK (not served by any registry), a device identifier service. Holds
// only the members this project calls; see README "Stand-ins".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;

public final class MdidSdkHelper {
	public static final int INIT_INFO_RESULT_OK = 1008610;
	public static final int INIT_ERROR_CERT_ERROR = 1008616;

	private static boolean sCertificateValid;
	private static long sGlobalTimeoutMs;
	private static IPermissionCallbackListener sPermissionListener;

	private MdidSdkHelper() {
	}

	public static synchronized void setGlobalTimeout(long timeoutMs) {
		sGlobalTimeoutMs = timeoutMs;
	}

	/** Accepts a PEM certificate that parses as X.509. */
	public static synchronized boolean InitCert(Context context, String certificate) {
		try {
			CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(certificate.getBytes(StandardCharsets.UTF_8)));
			sCertificateValid = true;
		} catch (Exception e) {
			sCertificateValid = false;
		}
		return sCertificateValid;
	}

	public static synchronized int InitSdk(Context context, boolean logEnabled, boolean getOaid, boolean getVaid,
			boolean getAaid, IIdentifierListener listener) {
		if (!sCertificateValid) return INIT_ERROR_CERT_ERROR;
		listener.onSupport(new DeviceIdSupplier());
		return INIT_INFO_RESULT_OK;
	}

	public static synchronized void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
		sPermissionListener = listener;
	}

	/** A device without an identifier service: identifiers are not supported. */
	private static final class DeviceIdSupplier implements IdSupplier {
		@Override
		public boolean isSupported() {
			return false;
		}

		@Override
		public boolean isLimited() {
			return false;
		}

		@Override
		public String getOAID() {
			return "";
		}

		@Override
		public boolean isSupportRequestOAIDPermission() {
			return false;
		}
	}
}
