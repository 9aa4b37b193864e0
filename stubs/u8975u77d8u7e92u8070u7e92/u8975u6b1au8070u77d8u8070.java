/*
 * Stand-in for the renamed copy of OkHttp's MediaType that the project was built against: hands on to real OkHttp.
 */
package u8975u77d8u7e92u8070u7e92;

import okhttp3.MediaType;

public final class u8975u6b1au8070u77d8u8070 {
    final MediaType type;

    private u8975u6b1au8070u77d8u8070(MediaType type) {
        this.type = type;
    }

    /** MediaType.parse: a type of null when the text is no media type. */
    public static u8975u6b1au8070u77d8u8070 欚襵欚纒襵(String text) {
        return new u8975u6b1au8070u77d8u8070(MediaType.parse(text));
    }
}
