package com.xiaomi.gamecenter.sdk;

/**
 * Marks the party that asked for the SDK's init (an OAuth login provider of the game).
 */
public interface MiOauthProvider {
}
