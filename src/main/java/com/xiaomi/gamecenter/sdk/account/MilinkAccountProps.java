package com.xiaomi.gamecenter.sdk.account;

/**
 * Account properties of the logged-in player.
 */
public class MilinkAccountProps {
}
