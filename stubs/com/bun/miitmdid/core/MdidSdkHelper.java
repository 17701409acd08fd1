// Stand-in for the MSA OAID SDK (not served by any registry), a device identifier service. Holds
// only the members this project calls; see README "Stand-ins".
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.Intent;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.utilsforrequestpermission.PermissionTransparentActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.util.Collections;

public final class MdidSdkHelper {
	public static final int INIT_INFO_RESULT_OK = 1008610;
	public static final int INIT_ERROR_CERT_ERROR = 1008616;

	private static boolean sCertificateValid;
	private static IPermissionCallbackListener sPermissionListener;
	/** The device this runs on: by default it has no identifier service. */
	private static int sInitResult = INIT_INFO_RESULT_OK;
	private static DeviceIdSupplier sDevice = new DeviceIdSupplier(false, false, "", false);

	private MdidSdkHelper() {
	}

	/**
	 * Tests only: sets what the device answers. The listener is called only when initResult is
	 * INIT_INFO_RESULT_OK.
	 */
	public static synchronized void setDevice(int initResult, boolean supported, boolean limited, String oaid,
			boolean permissionPage) {
		sInitResult = initResult;
		sDevice = new DeviceIdSupplier(supported, limited, oaid, permissionPage);
	}

	/** The device answers at once, so no callback time-out applies. */
	public static void setGlobalTimeout(long timeoutMs) {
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
		if (sInitResult == INIT_INFO_RESULT_OK) listener.onSupport(sDevice);
		return sInitResult;
	}

	/**
	 * A limited identifier is asked for on the permission page if the device has one; the answer
	 * comes when the page closes.
	 */
	public static synchronized void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
		if (!sDevice.limited || !sDevice.permissionPage) {
			answer(listener);
			return;
		}
		sPermissionListener = listener;
		context.startActivity(new Intent(context, PermissionTransparentActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Called by the permission page when it closes: granted if the identifier is no longer limited. */
	public static synchronized void onPermissionPageClosed() {
		if (sPermissionListener != null) answer(sPermissionListener);
		sPermissionListener = null;
	}

	private static void answer(IPermissionCallbackListener listener) {
		if (sDevice.limited) {
			listener.onDenied(Collections.emptyList());
		} else {
			listener.onGranted(new String[0]);
		}
	}

	private static final class DeviceIdSupplier implements IdSupplier {
		final boolean supported;
		final boolean limited;
		final String oaid;
		final boolean permissionPage;

		DeviceIdSupplier(boolean supported, boolean limited, String oaid, boolean permissionPage) {
			this.supported = supported;
			this.limited = limited;
			this.oaid = oaid;
			this.permissionPage = permissionPage;
		}

		@Override
		public boolean isSupported() {
			return supported;
		}

		@Override
		public boolean isLimited() {
			return limited;
		}

		@Override
		public String getOAID() {
			return oaid;
		}

		@Override
		public boolean isSupportRequestOAIDPermission() {
			return permissionPage;
		}
	}
}
