// Stand-in for the MSA OAID SDK (not served by any registry), a device identifier service. Holds
// only the members this project calls; see README "Stand-ins".
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
	boolean isSupported();

	boolean isLimited();

	String getOAID();

	boolean isSupportRequestOAIDPermission();
}
