/*
 * Stand-in for the renamed copy of OkHttp's Request and its Builder that the project was built against: hands on
 * to real OkHttp.
 */
package u8975u77d8u7e92u8070u7e92;

import okhttp3.Request;

public final class u6b1au7e92u77d8u8070u8975 {
    final Request request;

    u6b1au7e92u77d8u8070u8975(Request request) {
        this.request = request;
    }

    public static final class u6b1au77d8u8070u8975u8070_2 {
        private final Request.Builder builder = new Request.Builder();

        /** url(String). */
        public u6b1au77d8u8070u8975u8070_2 襵聰欚纒纒(String url) {
            builder.url(url);
            return this;
        }

        /** post(RequestBody). */
        public u6b1au77d8u8070u8975u8070_2 襵欚欚纒聰(u8975u77d8u8070u8975u7e92 body) {
            builder.post(body.body);
            return this;
        }

        /** get(). */
        public u6b1au77d8u8070u8975u8070_2 欚矘矘矘欚() {
            builder.get();
            return this;
        }

        /** tag(Object). */
        public u6b1au77d8u8070u8975u8070_2 襵襵聰矘襵(Object tag) {
            builder.tag(tag);
            return this;
        }

        /** build(). */
        public u6b1au7e92u77d8u8070u8975 襵襵欚欚襵() {
            return new u6b1au7e92u77d8u8070u8975(builder.build());
        }
    }
}
