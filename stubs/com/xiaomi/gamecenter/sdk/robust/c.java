/*
 * Stand-in for the hot-fix runtime's configuration provider: the patch server's address and query parameters,
 * and a small store for the patch state.
 */
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface c {

    String a();

    void a(String key);

    void a(String key, String value);

    String b();

    String b(String key);

    HashMap<String, String> c();

    String d();
}
