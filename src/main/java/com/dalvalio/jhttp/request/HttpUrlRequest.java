/*
 * Runs an HTTP GET or a form-encoded POST for a request and hands the response body, as text, to a
 * callback. The url, method, params, charset, timeouts and callback fields come from the Request
 * base class. run picks fetchUrl or postForm by method, and both pass the response stream to
 * readStream. Failures inside them are logged and become an empty string, which run reports
 * through notifyEmptyResult rather than onError. POSTs to https URLs use their own TLS context
 * with fixed 25-second timeouts instead of the inherited ones.
 */
package com.dalvalio.jhttp.request;

import android.text.TextUtils;

import com.dalvalio.jhttp.callback.RequestCallback;
import com.dalvalio.jhttp.util.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * @Description 基于UrlConnection实现的网络请求
 */
public class HttpUrlRequest extends Request {

    private static final TrustManager[] trustAllManagers = new TrustManager[]{
            new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }
    };

    private static final HostnameVerifier trustAllVerifier = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    public HttpUrlRequest(String url, RequestMethod method, RequestCallback callback) {
        super(url, method, callback);
    }

    /**
     * The params map is sent as the POST form body by run; GET requests ignore it.
     */
    public HttpUrlRequest(String url, RequestMethod method, RequestCallback callback, Map<String, String> params) {
        super(url, method, callback, params);
    }

    /**
     * Any malformed URL or I/O failure is logged and yields "", so callers cannot tell an error
     * apart from an empty body.
     */
    private String fetchUrl(String url) {
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setRequestMethod(RequestMethod.GET.toString());
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");
            // This header goes out even though a GET sends no body here.
            connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            // 发送请求
            connection.connect();
            is = connection.getInputStream();
            return readStream(is);
        } catch (MalformedURLException e) {
            LogUtil.error(getClass().getName(), e.getMessage());
        } catch (IOException e) {
            LogUtil.error(getClass().getName(), e.getMessage());
        } finally {
            // The finally block runs after the return value is computed, so the stream is closed
            // and the connection released on success as well as failure.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.error(getClass().getName(), e.getMessage());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    /**
     * readLine drops line terminators, so the lines are joined with nothing between them, e.g. a
     * body of "a\nb" comes back as "ab".
     */
    private String readStream(InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // Logs only the character count of the body, not its content.
            LogUtil.debug(getClass().getName(), new Integer(sb.length()).toString());
            return sb.toString();
        } catch (IOException e) {
            LogUtil.error(getClass().getName(), e.getMessage());
            // The reader is not closed here; the caller's finally block closes the underlying
            // stream.
            return "";
        }
    }

    /**
     * A null params map sends a POST with no body. Both branches write the form before reading the
     * response.
     */
    private String postForm(String url, Map<String, String> params) {
        InputStream is = null;
        HttpURLConnection connection = null;
        boolean isSupportHttps = url.startsWith("https");
        try {
            URL requestUrl = new URL(url);
            if (isSupportHttps) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // 使用系统默认的证书校验
                sslContext.init(null, null, new SecureRandom());
                SSLSocketFactory ssf = sslContext.getSocketFactory();
                HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
                conn.setSSLSocketFactory(ssf);
                // The https branch uses a fixed 25000 ms for both timeouts instead of readTimeout
                // and connectTimeout.
                conn.setConnectTimeout(25000);
                conn.setReadTimeout(25000);
                conn.setRequestMethod(RequestMethod.POST.toString());
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                if (null != params) {
                    // getOutputStream already opens the connection, so the later connect() call
                    // has no further effect.
                    writeForm(conn.getOutputStream(), params);
                }
                conn.connect();

                is = conn.getInputStream();

            } else {
                // The plain branch is used for every URL that does not start with "https",
                // including non-http schemes, which openConnection may not return as an
                // HttpURLConnection.
                connection = (HttpURLConnection) requestUrl.openConnection();
                connection.setReadTimeout(readTimeout);
                connection.setConnectTimeout(connectTimeout);
                connection.setRequestMethod(RequestMethod.POST.toString());
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                if (null != params) {
                    writeForm(connection.getOutputStream(), params);
                }
                // 发送请求
                connection.connect();
                is = connection.getInputStream();
            }
            return readStream(is);
        } catch (MalformedURLException e) {
            LogUtil.error(getClass().getName(), e.getMessage());
        } catch (IOException e) {
            LogUtil.error(getClass().getName(), e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            // Failures to create or init the TLS context are printed, not logged, and fall through
            // to return "".
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.error(getClass().getName(), e.getMessage());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return "";
    }

    /**
     * Builds key=value pairs, URL-encodes each key and value in charset, and joins the pairs with
     * "&". For example, {a="1 2", b="x"} becomes "a=1+2&b=x", with pairs in the map's key
     * iteration order.
     */
    private void writeForm(OutputStream os, Map<String, String> params) {
        try {
            StringBuilder paramBuilder = new StringBuilder();
            for (String key : params.keySet()) {
                // The separator is added only once the builder holds a pair, so the first pair has
                // no leading "&".
                if (!TextUtils.isEmpty(paramBuilder)) {
                    paramBuilder.append("&");
                }
                paramBuilder.append(URLEncoder.encode(key, charset));
                paramBuilder.append("=");
                // String.valueOf turns a null value into the text "null".
                paramBuilder.append(URLEncoder.encode(String.valueOf(params.get(key)), charset));
            }
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, charset));
            writer.write(paramBuilder.toString());
            writer.flush();
            // Closing the writer also closes the connection's output stream, which ends the
            // request body before the response is read.
            writer.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String postWithoutParams(String url) {
        return postForm(url, null);
    }

    private static SSLSocketFactory applyTrustAllSsl(HttpsURLConnection httpsConn) {
        SSLSocketFactory defaultSocketFactory = httpsConn.getSSLSocketFactory();
        try {
            SSLContext tlsContext = SSLContext.getInstance("TLS");
            tlsContext.init(null, trustAllManagers, new SecureRandom());
            httpsConn.setSSLSocketFactory(tlsContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultSocketFactory;
    }


    @Override
    public void run() {
        String result = "";
        try {
            // Only POST and GET are handled; any other method leaves result as "" and ends in
            // notifyEmptyResult.
            switch (method) {
                case POST:
                    result = postForm(url, params);
                    break;
                case GET:
                    result = fetchUrl(url);
                    break;
            }
            // An empty result covers both an empty response body and a failed request, since the
            // helpers return "" on errors.
            if (TextUtils.isEmpty(result)) {
                // 结果为空
                notifyEmptyResult();
                return;
            }
            // The success flag is set before the callback runs, so it stays true even if onResult
            // throws.
            setSuccess(true);
            // 转码
            result = new String(result.getBytes(charset));
            callback.onResult(result, 1000);
        } catch (Exception e) {
            // Exceptions thrown here, including any from callback.onResult, are reported through
            // onError with the exception message.
            e.printStackTrace();
            callback.onError(e.getMessage(), 100);
        }
    }

}
