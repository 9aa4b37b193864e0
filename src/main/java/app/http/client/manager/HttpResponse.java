/*
 * Holds one HTTP result as mutable public fields: status code, decoded text, raw bytes, elapsed
 * time and a message. The defaults describe a request with no reply, so a fresh instance reads as
 * code 500 with empty strings.
 */
package app.http.client.manager;

import app.shared.text.codec.store.StringStore;
import app.shared.text.codec.store.StringTable;

/**
 * HTTP 请求响应结果类，封装状态码与响应体内容
 */
public class HttpResponse {
    public String text = "";
    /**
     * Stays 500 unless setCode runs, which is what a failed getWithParams returns.
     */
    public int code = 500;
    /**
     * Null until setBody runs, so callers must check before reading.
     */
    public byte[] body;
    /**
     * It has no setter, so it is only set by writing the public field directly.
     */
    public long time = 0l;
    public String message = "";

    public String getMessage() {
        return message;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    @Override
    public String toString() {
        // The summary includes text, code, time and message but leaves out the body bytes.
        return StringTable.decode(new byte[]{}, 232) + text + '\'' +
                StringTable.decode(new byte[]{}, 146) + code +
                StringStore.decode(new byte[]{}, 86) + time +
                StringTable.decode(new byte[]{}, 67) + message + '\'' +
                '}';
    }

    public String getText() {
        return text;
    }

    public byte[] getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public long getTime() {
        return time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
