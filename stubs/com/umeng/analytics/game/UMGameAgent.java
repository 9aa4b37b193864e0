// Stand-in for the Umeng game analytics SDK (com.umeng.analytics.game.UMGameAgent): keeps each call as an event.
package com.umeng.analytics.game;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Game events (levels, pay, items), kept through MobclickAgent.
 */
public class UMGameAgent {

    private static void record(String name, Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        MobclickAgent.record(name, map);
    }

    public static void pay(double money, double coin, int source) {
        record("pay", "money", money, "coin", coin, "source", source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        record("pay", "money", money, "item", item, "number", number, "price", price, "source", source);
    }

    public static void buy(String item, int number, double price) {
        record("buy", "item", item, "number", number, "price", price);
    }

    public static void use(String item, int number, double price) {
        record("use", "item", item, "number", number, "price", price);
    }

    public static void bonus(double coin, int trigger) {
        record("bonus", "coin", coin, "trigger", trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        record("bonus", "item", item, "number", number, "price", price, "trigger", trigger);
    }

    public static void startLevel(String level) {
        record("startLevel", "level", level);
    }

    public static void finishLevel(String level) {
        record("finishLevel", "level", level);
    }

    public static void failLevel(String level) {
        record("failLevel", "level", level);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel", "level", level);
    }
}
