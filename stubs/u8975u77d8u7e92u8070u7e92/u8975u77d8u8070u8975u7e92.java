/*
 * Stand-in for the renamed copy of OkHttp's RequestBody that the project was built against: hands on to real OkHttp.
 */
package u8975u77d8u7e92u8070u7e92;

import okhttp3.RequestBody;

public final class u8975u77d8u8070u8975u7e92 {
    final RequestBody body;

    private u8975u77d8u8070u8975u7e92(RequestBody body) {
        this.body = body;
    }

    /** RequestBody.create(MediaType, byte[]). */
    public static u8975u77d8u8070u8975u7e92 襵襵聰纒矘(u8975u6b1au8070u77d8u8070 type, byte[] content) {
        return new u8975u77d8u8070u8975u7e92(RequestBody.create(type.type, content));
    }

    /** RequestBody.create(MediaType, String). */
    public static u8975u77d8u8070u8975u7e92 欚襵欚纒襵(u8975u6b1au8070u77d8u8070 type, String content) {
        return new u8975u77d8u8070u8975u7e92(RequestBody.create(type.type, content));
    }
}
