package com.xiaomi.gamecenter.sdk.utils;

/**
 * Whose account a payment used: the game's own package, or another app's.
 */
public enum AccountType {
    APP,
    OTHER
}
