package com.ixnovik.goldenfinger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SystemHostnameVerifier implements HostnameVerifier {
	final GoldenFingerApplication	app;
	// Captured before this verifier is installed as the default
	private final HostnameVerifier	defaultVerifier	= HttpsURLConnection
			.getDefaultHostnameVerifier();

	SystemHostnameVerifier(GoldenFingerApplication app) {
		this.app = app;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// Delegates to whatever verifier was the default when this object was created.
		return defaultVerifier.verify(hostname, session);
	}
}
