/*
 * Acts as both a TLS trust manager and a hostname verifier, accepting a server only when its chain
 * leads to one certificate stored in the class. The static initializer fills stringTable. The
 * constructor takes the certificate type, the certificate text and the keystore alias from that
 * table, and the trace calls take their tag and messages from it. The constructor parses the
 * certificate into a fresh in-memory keystore and keeps the platform X509TrustManager built over
 * it. checkServerTrusted runs its own checks and then delegates to that manager. verify adds the
 * platform's default hostname check, which the shared static flag rejectAllHostnames can override
 * for every instance.
 */
package cn.jiguang.util;

import cn.jiguang.log.Logger;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 受信任证书
 */
public final class PinnedTrustManager implements HostnameVerifier,
        X509TrustManager {

    /**
     * Eight strings: slot 6 is the certificate type, 5 the certificate text, 4 the keystore alias
     * and 2 the trace tag, while 0, 1, 3 and 7 are messages.
     */
    private static final String[] stringTable;

    /**
     * 由包含内置证书的{@link KeyStore}初始化的{@link X509TrustManager}
     */
    private X509TrustManager trustManager;

    /**
     * <p>
     * 如果<code>true</code>，强制{@link #verify(String, SSLSession)}失败
     * </p>
     */
    public static boolean rejectAllHostnames = false;

    // 解密字符串表
    static {
        String[] strings = new String[8];
        String s = "";
        int i = -1;
        int j = 0;
        outer:
        while (true) {
            // Each outer pass transforms one source string in place. index alternates between
            // transforming the next character and checking whether every character has been done.
            char[] ch = s.toCharArray();
            int length = ch.length;
            int len;
            int index;
            if (length <= 1) {
                len = 0;
                index = 0;
            } else {
                len = 0;
                index = 1;
            }
            while (true) {
                if (index == 0) {
                    int pos = len;
                    char[] saved = ch;
                    while (true) {
                        char encoded = ch[pos];
                        int key;
                        // The XOR key cycles through five fixed values, so character n uses the
                        // value at position n % 5.
                        switch (len % 5) {
                            case 0:
                                key = 109;
                                break;
                            case 1:
                                key = 13;
                                break;
                            case 2:
                                key = 10;
                                break;
                            case 3:
                                key = 126;
                                break;
                            default:
                                key = 20;
                                break;
                        }
                        ch[pos] = (char) (key ^ encoded);
                        len++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                        ch = saved;
                    }
                    ch = saved;
                    index = 1;
                    continue;
                }
                if (length <= len) {
                    String decoded = new String(ch).intern();
                    // i starts at -1, so the default case fills slot 0. Cases 0 to 5 then fill
                    // slots 1 to 6, and case 6 fills slot 7, publishes the table and leaves the
                    // loop.
                    switch (i) {
                        case 0:
                            strings[j] = decoded;
                            s = "";
                            i = 1;
                            j = 2;
                            continue outer;
                        case 1:
                            strings[j] = decoded;
                            s = "";
                            i = 2;
                            j = 3;
                            continue outer;
                        case 2:
                            strings[j] = decoded;
                            s = "";
                            i = 3;
                            j = 4;
                            continue outer;
                        case 3:
                            strings[j] = decoded;
                            j = 5;
                            s = "";
                            i = 4;
                            continue outer;
                        case 4:
                            strings[j] = decoded;
                            j = 6;
                            s = "";
                            i = 5;
                            continue outer;
                        case 5:
                            strings[j] = decoded;
                            j = 7;
                            s = "";
                            i = 6;
                            continue outer;
                        case 6:
                            strings[j] = decoded;
                            stringTable = strings;
                            // The field initializer already set the flag to false, and this resets
                            // it once more before initialization ends, so each class load starts
                            // with hostname checks allowed.
                            rejectAllHostnames = false;
                            break outer;
                        default:
                            strings[j] = decoded;
                            s = "";
                            i = 0;
                            j = 1;
                            continue outer;
                    }
                }
                index = 0;
            }
        }
    }

    /**
     * 创建{@link X509TrustManager}的新实例
     */
    public PinnedTrustManager() {
        try {
            // 创建证书工厂
            CertificateFactory certificateFactory = CertificateFactory.getInstance(stringTable[6]);

            InputStream certStream = new ByteArrayInputStream(stringTable[5].getBytes());// 用证书内容创建byte输入流
            // Reads one certificate from the stream. A malformed one throws, the constructor ends
            // in the catch, and trustManager stays null.
            X509Certificate cert = (X509Certificate) certificateFactory.generateCertificate(certStream);
            certStream.close();

            // 证书信任的项设置
            KeyStore.TrustedCertificateEntry trustedCert = new KeyStore.TrustedCertificateEntry(cert);
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore, so after setEntry the certificate from
            // slot 5 is its only trust anchor, stored under alias slot 4.
            keystore.load(null, null);
            keystore.setEntry(stringTable[4], trustedCert, null);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keystore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Only the first X509TrustManager is kept, and if there is none, trustManager stays
            // null.
            for (TrustManager tm : trustManagers) {
                if (tm instanceof X509TrustManager) {
                    this.trustManager = (X509TrustManager) tm;
                    return;
                }
            }

        } catch (Exception ex) {
            // Failures are only printed, so the constructor does not throw for them, and
            // checkServerTrusted has to handle a null trustManager.
            ex.printStackTrace();
        }
    }

    // 不作检查
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        // Only logs under tag slot 2 with message slot 7; the chain and auth type are not
        // examined.
        Logger.trace(stringTable[2], stringTable[7]);
    }

    // 检查证书链非空、首个证书的有效期，并校验证书链是否由内置证书签发
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Logger.trace(stringTable[2], stringTable[0]);
        // A null or empty chain is rejected before anything else, with slot 1 as the message.
        if (chain != null && chain.length != 0) {
            if (chain[0] != null) {
                // Only the leaf's validity dates are checked here, and an expired or not-yet-valid
                // leaf throws a CertificateException subclass. A null leaf skips this step and is
                // left to the delegate.
                chain[0].checkValidity();
            }
        } else {
            throw new CertificateException(stringTable[1]);
        }
        // A null delegate means construction failed, so every server is refused.
        if (this.trustManager == null) {
            throw new CertificateException();
        }
        // The delegate validates the whole chain against a keystore holding only the built-in
        // certificate, and it throws CertificateException when the chain does not lead to it.
        this.trustManager.checkServerTrusted(chain, authType);
    }

    // 返回受信任的认证中心证书
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        Logger.trace(stringTable[2], stringTable[3]);
        // Returns the delegate's trust anchors, which come from the keystore holding only the
        // built-in certificate.
        return this.trustManager.getAcceptedIssuers();
    }

    // 主机名须与证书相符；设置了标志时一律拒绝
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The flag is read first, so when it is true the default verifier is never called and
        // every hostname fails. Otherwise the result is whatever the platform's default verifier
        // decides.
        return !rejectAllHostnames && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
