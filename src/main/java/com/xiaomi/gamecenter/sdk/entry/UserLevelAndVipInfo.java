package com.xiaomi.gamecenter.sdk.entry;

/**
 * The player's level and VIP state, shown by the float menu.
 */
public class UserLevelAndVipInfo {
}
