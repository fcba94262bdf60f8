package com.ixnovik.goldenfinger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates every check to the platform's default X509 trust manager from the system keystore.
 */
class SystemTrustManager implements X509TrustManager {
	final GoldenFingerApplication	app;
	private final X509TrustManager	defaultManager;

	SystemTrustManager(GoldenFingerApplication app)
			throws GeneralSecurityException {
		this.app = app;
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the default system trust store.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// The first X509TrustManager found is used and the rest are ignored.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		if (found == null) {
			// This throws from the constructor, which makes installHttpsDefaults leave the HTTPS
			// defaults unchanged.
			throw new KeyStoreException("No default X509TrustManager");
		}
		defaultManager = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		defaultManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return defaultManager.getAcceptedIssuers();
	}
}
