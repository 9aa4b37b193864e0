/*
 * Stand-in for the renamed copy of OkHttpClient and its Builder that the project was built against: hands on to
 * real OkHttp.
 */
package u8975u77d8u7e92u8070u7e92;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class u8975u6b1au77d8u8975u8070 {
    private final OkHttpClient client;

    public u8975u6b1au77d8u8975u8070() {
        this(new OkHttpClient());
    }

    u8975u6b1au77d8u8975u8070(OkHttpClient client) {
        this.client = client;
    }

    /** newCall(Request). */
    public u8975u77d8u7e92u8070u7e92_2 欚纒聰聰襵(u6b1au7e92u77d8u8070u8975 request) {
        return new u8975u77d8u7e92u8070u7e92_2(client.newCall(request.request));
    }

    public static final class u6b1au77d8u8070u8975u8070_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** connectTimeout(long, TimeUnit). */
        public u6b1au77d8u8070u8975u8070_2 欚襵欚纒襵(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout(long, TimeUnit). */
        public u6b1au77d8u8070u8975u8070_2 欚矘矘纒聰(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout(long, TimeUnit). */
        public u6b1au77d8u8070u8975u8070_2 欚欚纒纒矘(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** proxy(Proxy). */
        public u6b1au77d8u8070u8975u8070_2 欚矘矘矘欚(Proxy proxy) {
            builder.proxy(proxy);
            return this;
        }

        /** build(). */
        public u8975u6b1au77d8u8975u8070 欚矘聰襵聰() {
            return new u8975u6b1au77d8u8975u8070(builder.build());
        }
    }
}
