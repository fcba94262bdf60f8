/*
 * Validates server certificate chains by passing them through each trust manager of the platform's
 * default X509 factory and turning any failure into a CertificateException.
 */
package com.telvarex.statly.sdk;

import android.util.Log;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PublicKeyTrustManager implements X509TrustManager{

	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}


	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (chain == null) {
			throw new IllegalArgumentException("PublicKeyManager: X509Certificate array is null");
		}

		// Null and empty chains throw IllegalArgumentException here, outside the try, so they are
		// not wrapped as CertificateException.
		if (chain.length <= 0) {
			throw new IllegalArgumentException("PublicKeyManager: X509Certificate is empty");
		}

		// delegate the chain check to the system's default trust managers
		try {
			final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance( "X509" );
			// A null KeyStore makes the factory use the system's default trusted CA store.
			trustManagerFactory.init( (KeyStore) null );

			for ( final TrustManager trustManager : trustManagerFactory.getTrustManagers() ) {
				((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
			}
		} catch (Exception e) {
			// This wraps both a delegate's rejection of the chain and factory setup errors such as
			// NoSuchAlgorithmException.
			throw new CertificateException(e);
		}
		String publicKey = String.valueOf( chain[0].getPublicKey().getEncoded() );
		Log.d("checkServerTrusted", "public Key");
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType){
	}
}
