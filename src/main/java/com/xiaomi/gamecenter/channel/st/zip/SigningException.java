package com.xiaomi.gamecenter.channel.st.zip;

/**
 * The APK is not laid out as a signed APK should be.
 */
public class SigningException extends Exception {
    public SigningException(String message) {
        super(message);
    }
}
