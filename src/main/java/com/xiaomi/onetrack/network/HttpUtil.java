/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string.
 * postBytes uploads a raw byte body with headers for a configured host, the current time, the
 * network type and client info. request serves both get-style families: it turns a parameter map
 * into a URL-encoded query through buildQuery, optionally followed by a signature pair from sign,
 * and either appends it to the URL or writes it as the body. probeUrl follows up to three
 * redirects by hand to judge whether a URL is reachable. Failures are logged and reported as null
 * or false rather than thrown, and every connection uses the same timeouts.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.codec.ConfigManager;
import com.xiaomi.onetrack.codec.DigestUtils;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import protection.runtime.runtime.TaskExecutor.TaskExecutor.StringDecoder;
import protection.runtime.runtime.TaskExecutor.TaskExecutor.ByteDecoder;

public class HttpUtil {
    /**
     * Tag passed to every Logger2 call in this class; like the other constants, its value is
     * decoded once at class initialisation.
     */
    private static String LOG_TAG = StringDecoder.decode(new byte[]{}, 155);
    public final static String STRING_CONST_C = StringDecoder.decode(new byte[]{}, 25);
    public final static String STRING_CONST_D = ByteDecoder.decode(new byte[]{}, 143);
    public final static String STRING_CONST_E = ByteDecoder.decode(new byte[]{}, 141);
    public final static String STRING_CONST_F = ByteDecoder.decode(new byte[]{}, 16);
    public final static String STRING_CONST_G = StringDecoder.decode(new byte[]{}, 192);
    private static final String STRING_CONST_I = ByteDecoder.decode(new byte[]{}, 173);
    private static final String STRING_CONST_J = StringDecoder.decode(new byte[]{}, 103);
    private static final String STRING_CONST_K = ByteDecoder.decode(new byte[]{}, 59);
    private static final String STRING_CONST_L = ByteDecoder.decode(new byte[]{}, 250);
    private static final String STRING_CONST_M = ByteDecoder.decode(new byte[]{}, 148);
    private static final String STRING_CONST_N = StringDecoder.decode(new byte[]{}, 229);
    /**
     * probeUrl follows at most this many redirects; a further 3xx response ends the probe with a
     * reachable result.
     */
    private static final int MAX_REDIRECTS = 3;
    /**
     * Connect and read timeouts in milliseconds, applied to every connection this class opens.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 15000;

    /**
     * Only static helpers, so instances are not allowed.
     */
    private HttpUtil() {
    }

    /**
     * Returns the response body decoded with a fixed charset, or null when an IOException occurs;
     * data must be non-null because its length is logged before the try block.
     */
    public static String postBytes(String url, byte[] data) throws IOException {
            Logger2.debug(LOG_TAG, ByteDecoder.decode(new byte[]{}, 133) + url + StringDecoder.decode(new byte[]{}, 67) + data.length);
            String result = null;
            HttpURLConnection connection = null;
            OutputStream writer = null;
            InputStream reader = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                connection.setDoOutput(true);
                connection.setRequestMethod(ByteDecoder.decode(new byte[]{}, 200));
                connection.setRequestProperty(ByteDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 253));
                // The host header takes the second entry of ConfigManager's host array, so that
                // array needs at least two elements; an index error here is not an IOException and
                // is not caught.
                String cloudHost = ConfigManager.getInstance().getHosts()[1];
                connection.setRequestProperty(ByteDecoder.decode(new byte[]{}, 23), cloudHost);
                connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 15), Long.toString(System.currentTimeMillis()));
                connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 138), NetworkUtils.getNetworkType(AppContext.getContext()).toString());
                connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 31), AppContext.getClientInfo());
                connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 252));

                Logger2.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, 229) + cloudHost);

                // The output stream is obtained only after every header is set, because
                // HttpURLConnection rejects request properties once it has connected.
                writer = connection.getOutputStream();
                writer.write(data, 0, data.length);
                writer.flush();

                // Reading the status first lets it be logged; getInputStream throws IOException
                // for error statuses, so those responses end in the catch with a null result.
                int rspCode = connection.getResponseCode();
                reader = connection.getInputStream();
                byte[] rspBody = IoUtils.toByteArray(reader);
                Logger2.debug(LOG_TAG, String.format(StringDecoder.decode(new byte[]{}, 216), url, rspCode));
                result = new String(rspBody, StringDecoder.decode(new byte[]{}, 251));
            } catch (IOException e) {
                // Only IOException is caught here; runtime exceptions from the calls above
                // propagate to the caller after the finally block runs.
                Logger2.error(LOG_TAG, String.format(ByteDecoder.decode(new byte[]{}, 201), url, e.getMessage()));
            } finally {
                // Closes each resource quietly even when it is still null, so a failure part-way
                // through needs no special cleanup.
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(writer);
                IoUtils.closeQuietly(connection);
            }
            return result;
    }

    /**
     * Same as getSigned but passes request a different type string, which selects a different
     * branch there.
     */
    public static String getSigned2(String url, Map<String, String> params, boolean needEnc) throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 148), url, params, needEnc);
    }

    /**
     * Always appends a signature pair to the query built from params.
     */
    public static String getWithParams2(String url, Map<String, String> params) throws IOException {
        return getSigned2(url, params, true);
    }

    /**
     * Returns true for an empty URL, for any final status outside 5xx (4xx counts as reachable),
     * and for a ProtocolException whose message contains a specific decoded text. It returns false
     * for a 5xx, any other ProtocolException and any other exception.
     */
    public static boolean probeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, 206));
            return true;
        }

        boolean isConnectionOK = true;
        HttpURLConnection conn = null;
        int redirect = 0;
        int code = 0;
        String realUrl = url;

        try {
            while (true) {
                // Trace: first pass code is 0, the first response is 302, continue; each later 3xx
                // pass bumps redirect, so after the response reached by the third redirect,
                // redirect is 3 and the loop exits with isConnectionOK still true.
                if (redirect >= MAX_REDIRECTS) {
                    Logger2.debug(LOG_TAG, ByteDecoder.decode(new byte[]{}, 190));
                    break;
                }
                try {
                    // The target comes from a header on the previous connection; if that header is
                    // missing, realUrl becomes null and opening it throws, which the generic catch
                    // turns into false.
                    if (code / 100 == 3) {
                        redirect++;
                        realUrl = conn.getHeaderField(ByteDecoder.decode(new byte[]{}, 204));
                        Logger2.debug(LOG_TAG, ByteDecoder.decode(new byte[]{}, 152) + realUrl);
                    }
                    conn = (HttpURLConnection) new URL(realUrl).openConnection();
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 92));
                    conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                    conn.setReadTimeout(READ_TIMEOUT_MS);
                    code = conn.getResponseCode();
                    Logger2.debug(LOG_TAG, ByteDecoder.decode(new byte[]{}, 8) + realUrl + StringDecoder.decode(new byte[]{}, 222) + code);
                    if (code / 100 == 3) {
                        // the redirecting connection stays open so its header can be read on the next pass
                        continue;
                    }
                    // For example, 200 and 404 give true and 503 gives false.
                    isConnectionOK = code / 100 != 5;
                    break;
                } catch (ProtocolException e) {
                    if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(ByteDecoder.decode(new byte[]{}, 170))) {
                        Logger2.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, 251));
                        isConnectionOK = true;
                    } else {
                        isConnectionOK = false;
                    }
                    break;
                } catch (Exception e) {
                    // Covers connection, timeout and URL errors, all treated as unreachable.
                    Logger2.error(LOG_TAG, ByteDecoder.decode(new byte[]{}, 225) + e.getMessage());
                    isConnectionOK = false;
                    break;
                }
            }
        } finally {
            try {
                // Only the connection from the last pass is closed here.
                IoUtils.closeQuietly(conn);
            } catch (Exception e) {
            }
        }

        return isConnectionOK;
    }

    /**
     * No parameters, so no query and no signature are added.
     */
    public static String get(String url) throws IOException {
        return getSigned(url, null, false);
    }

    /**
     * Builds a query from params and always appends the signature pair.
     */
    public static String getWithParams(String url, Map<String, String> params) throws IOException {
        return getSigned(url, params, true);
    }

    public static String getSigned(String url, Map<String, String> params, boolean needEnc) throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 235), url, params, needEnc);
    }

    /**
     * Catches every exception and returns null, so the IOException declared by the public wrappers
     * is never thrown from here.
     */
    private static String request(String type, String url, Map<String, String> params, boolean needEnc) {
        String result = null;

        String realUrl = url;

        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream os = null;

        try {
            String query = null;
            if (params != null) {
                query = buildQuery(params, needEnc);
            }

            // For one type value the query is appended to the URL after a separator; a null query
            // leaves the URL unchanged.
            if (StringDecoder.decode(new byte[]{}, 2).equals(type) && query != null) {
                realUrl += StringDecoder.decode(new byte[]{}, 74) + query;
            }
            conn = (HttpURLConnection)new URL(realUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);

            // If type matches none of the compared strings, HttpURLConnection's default method is
            // used and no body is sent.
            if (ByteDecoder.decode(new byte[]{}, 23).equals(type)) {
                conn.setRequestMethod(ByteDecoder.decode(new byte[]{}, 7));
            } else if (ByteDecoder.decode(new byte[]{}, 174).equals(type)) {
                // In this branch the query is written as the request body, so with no params
                // nothing is written and the method stays at its default.
                if (query != null) {
                    conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 89));
                    conn.setRequestProperty(ByteDecoder.decode(new byte[]{}, 253), ByteDecoder.decode(new byte[]{}, 120));
                    conn.setDoOutput(true);
                    byte[] data = query.getBytes(StringDecoder.decode(new byte[]{}, 89));
                    os = conn.getOutputStream();
                    os.write(data, 0, data.length);
                    os.flush();
                }
            }

            int code = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] rsp = IoUtils.toByteArray(is);
            // Logs the URL as passed in, without any appended query.
            Logger2.debug(LOG_TAG, String.format(StringDecoder.decode(new byte[]{}, 179), url, code));

            result = new String(rsp, StringDecoder.decode(new byte[]{}, 38));
        } catch (Exception e) {
            Logger2.error(LOG_TAG, StringDecoder.decode(new byte[]{}, 118), e);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(conn);
        }
        return result;
    }

    /**
     * Entries are joined in the map's iteration order, each key and value URL-encoded. If an
     * encoding name is rejected, the error is logged and the text built so far is returned.
     */
    private static String buildQuery(Map<String, String> params, boolean needEnc) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        try {
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Entries with an empty or null key are left out of both the query and, in sign,
                // the signature.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }

                // The separator goes in only between pairs, never before the first.
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 206));
                }
                sb.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode(new byte[]{}, 154)))
                        .append(StringDecoder.decode(new byte[]{}, 133))
                        .append(URLEncoder.encode(entry.getValue() == null ? StringDecoder.decode(new byte[]{}, 125) : entry.getValue(), ByteDecoder.decode(new byte[]{}, 120)));

            }

            if (needEnc) {
                // The signature covers the whole params map, not the encoded query, so it does not
                // depend on iteration order or encoding.
                String sign = sign(params);
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 145));
                }
                sb.append(URLEncoder.encode(StringDecoder.decode(new byte[]{}, 3), ByteDecoder.decode(new byte[]{}, 170)))
                        .append(StringDecoder.decode(new byte[]{}, 163))
                        .append(URLEncoder.encode(sign, ByteDecoder.decode(new byte[]{}, 141)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(LOG_TAG, StringDecoder.decode(new byte[]{}, 4));
        }
        return sb.toString();
    }

    /**
     * Sorts the keys, concatenates each key directly followed by its value, appends a fixed suffix
     * and returns the hex digest from DigestUtils. With null params only the suffix is digested.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            List<String> keyList = new ArrayList<>(params.keySet());
            // Natural String order makes the result independent of map order: {b=2, a=1} becomes
            // "a1b2" before the suffix.
            Collections.sort(keyList);
            for (String key : keyList) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                sb.append(key);
                // A null value is appended as "null" by StringBuilder.
                sb.append(params.get(key));
            }
        }

        sb.append(ByteDecoder.decode(new byte[]{}, 232));
        return DigestUtils.digestStringHex(sb.toString());
    }
}
