/*
 * Builds SSLSocketFactory and SSLContext objects for the HTTPS transport. A lazily created factory
 * wrapping the platform's default is cached in a static field, and initSocketFactory can build a
 * per-instance factory whose HostTrustManager checks server certificates against a
 * host-to-fingerprint map. getCustomSocketFactory returns the per-instance factory when one exists
 * and the shared default otherwise. Both the default and the custom factory are wrapped in
 * TlsProtocolSocketFactory so every socket gets its protocol adjustment. The static helpers load a
 * key store file and build an SSLContext from its key and trust material.
 */
package com.dalveren.shpssdk.network.transport;

import android.text.TextUtils;

import com.dalveren.shpssdk.util.StringDecoder;
import com.dalveren.shpssdk.device.CryptoUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslHelper {
    public static final String RESERVED_VALUE = StringDecoder.decode("243F38253032293D232327242A27323C303423","wwwuuwvuw");
    /**
     * Key store type passed to KeyStore.getInstance by loadKeyStore.
     */
    public static final String KEYSTORE_TYPE = StringDecoder.decode("3F3D25","uvvwwuvvu");
    /**
     * Protocol name given to SSLContext.getInstance by both createSslContext and
     * initSocketFactory.
     */
    public static final String SSL_CONTEXT_PROTOCOL = StringDecoder.decode("233B25","wwvwvwwuv");
    public static final String SPARE_VALUE = StringDecoder.decode("2D5843454E","uvvuwuvww");
    public static final String EXTRA_VALUE = StringDecoder.decode("263D375A474343","uuvwuvuuw");
    /**
     * Static, so once any instance builds it, the wrapped platform factory is shared by every
     * SslHelper.
     */
    public static SSLSocketFactory defaultFactory;
    /**
     * Set by initSocketFactory or setCustomSocketFactory; while it is null, getCustomSocketFactory
     * falls back to the shared default.
     */
    public SSLSocketFactory customSocketFactory;

    private synchronized SSLSocketFactory getDefaultSocketFactory() {
        if(defaultFactory != null){
            return defaultFactory;
        }

        // Wrapping lets TlsProtocolSocketFactory adjust enabled protocols on every socket the
        // platform factory creates.
        defaultFactory = new TlsProtocolSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        return defaultFactory;
    }

    // The key store password also serves as the key password.
    public static SSLContext createSslContext(String keyStorePassword,String storePath,String trustStorePassword) throws IOException,KeyManagementException,KeyStoreException,NoSuchAlgorithmException,UnrecoverableKeyException,CertificateException {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        KeyStore keyStore = loadKeyStore(storePath,keyStorePassword);
        kmf.init(keyStore, keyStorePassword.toCharArray());

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust anchors come from the same file as the client keys, opened a second time with its
        // own password.
        KeyStore trustStore = loadKeyStore(storePath,trustStorePassword);
        trustManagerFactory.init(trustStore);

        SSLContext sslContext = SSLContext.getInstance(SSL_CONTEXT_PROTOCOL);
        // A null SecureRandom makes the context use the provider's default randomness source.
        sslContext.init(kmf.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
        return sslContext;
    }

    public static KeyStore loadKeyStore(String path,String password) throws IOException,KeyStoreException,NoSuchAlgorithmException,CertificateException {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE_TYPE);

        // A missing file throws FileNotFoundException here, and once the stream is open it is
        // closed in finally even when load fails.
        FileInputStream fin = new FileInputStream(path);
        try {
            keyStore.load(fin, password.toCharArray());
        } finally {
            fin.close();
        }

        return keyStore;
    }

    /**
     * Trust manager that pins servers by matching the leaf certificate's subject and public-key
     * hash against configured host and fingerprint pairs.
     */
    public static class HostTrustManager implements X509TrustManager {

        public class HostEntry {
            public String fingerprint;
            public String host;
        }

        public List<HostEntry> hostEntries = new ArrayList<>();

        /**
         * A null or empty map leaves hostEntries empty, so checkServerTrusted falls back to
         * platform chain validation.
         */
        public HostTrustManager(HashMap<String, String> map) {
            if (map != null && map.size() > 0) {
                for (Map.Entry<String,String> val : map.entrySet()) {
                    HostEntry hostEntry = new HostEntry();
                    hostEntry.host = val.getKey();
                    hostEntry.fingerprint = val.getValue();
                    hostEntries.add(hostEntry);
                }
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {}

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String s) throws CertificateException {
            // hasFingerprint records that at least one entry defines a pin; fingerprintEqual
            // records that the leaf matched one of them.
            boolean hasFingerprint = false;
            boolean fingerprintEqual = false;

            try {
                // Only the leaf certificate chain[0] is inspected for the pin check.
                String subjectName = chain[0].getSubjectDN().getName();
                String publicKeyHash = CryptoUtils.getPublicKeyHash(chain[0]);

                Iterator iterator = this.hostEntries.iterator();
                while (iterator.hasNext()) {
                    HostTrustManager.HostEntry entry = (HostTrustManager.HostEntry) iterator.next();
                    // Any entry with a fingerprint makes a match mandatory for every server, not
                    // just its own host: with {"example.com" to "ab12"}, a server whose subject is
                    // "CN=other.org" matches nothing, so the exception below is thrown.
                    if (!TextUtils.isEmpty(entry.fingerprint)) {
                        hasFingerprint = true;
                        // The host test is a case-insensitive substring check on the subject DN
                        // (so "CN=api.example.com" satisfies host "example.com"), and the hash
                        // must equal the fingerprint ignoring case.
                        if (!TextUtils.isEmpty(subjectName) && !TextUtils.isEmpty(entry.host) && subjectName.toLowerCase().contains(entry.host.toLowerCase())
                                && !TextUtils.isEmpty(publicKeyHash) && !TextUtils.isEmpty(entry.fingerprint) && TextUtils.equals(publicKeyHash.toLowerCase(), entry.fingerprint.toLowerCase())) {
                            fingerprintEqual = true;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (hasFingerprint && !fingerprintEqual) {
                throw new CertificateException(StringDecoder.decode("1F1800171A1E12560713070313050399CAEF253E39263332293E212226252924323C333622","vvvvvwvvu"));
            }

            // Without an applicable pin, fall back to the platform's chain validation.
            if (!hasFingerprint && chain != null && chain.length > 0) {
                try {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // Initializing with a null KeyStore makes the factory use the platform's
                    // default trust anchors.
                    factory.init((KeyStore) null);
                    for (TrustManager manager : factory.getTrustManagers()) {
                        if (manager instanceof X509TrustManager) {
                            ((X509TrustManager) manager).checkServerTrusted(chain, s);
                            break;
                        }
                    }
                } catch (NoSuchAlgorithmException | KeyStoreException e) {
                    throw new CertificateException(e);
                }
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array means no issuers are advertised to peers.
            return new X509Certificate[0];
        }

    }

    public SSLSocketFactory getCustomSocketFactory() {
        // Falls back to the lazily built shared default when no custom factory is set.
        return this.customSocketFactory == null ? this.getDefaultSocketFactory() : this.customSocketFactory;
    }

    public void setCustomSocketFactory(SSLSocketFactory factory) {
        this.customSocketFactory = factory;
    }

    public void initSocketFactory(HashMap<String, String> publicKeyPinningConfig, KeyManager[] keyManagers) {
        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance(SSL_CONTEXT_PROTOCOL);
            TrustManager[] trustManagers = new TrustManager[1];
            trustManagers[0] = new HostTrustManager(publicKeyPinningConfig);
            // Only the HostTrustManager is installed, so every server check goes through its
            // pin-or-fallback logic.
            sslContext.init(keyManagers, trustManagers, new SecureRandom());
            this.customSocketFactory = new TlsProtocolSocketFactory(sslContext.getSocketFactory());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
