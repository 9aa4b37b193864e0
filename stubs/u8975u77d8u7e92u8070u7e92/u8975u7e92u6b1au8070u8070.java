/*
 * Stand-in for the renamed copy of OkHttp's Response that the project was built against: hands on to real OkHttp.
 */
package u8975u77d8u7e92u8070u7e92;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class u8975u7e92u6b1au8070u8070 {
    private final Response response;

    u8975u7e92u6b1au8070u8070(Response response) {
        this.response = response;
    }

    /** code(). */
    public int 襵纒欚襵聰() {
        return response.code();
    }

    /** message(). */
    public String 襵聰纒聰聰() {
        return response.message();
    }

    /** body(). */
    public ResponseBody 欚欚纒纒矘() {
        return response.body();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
