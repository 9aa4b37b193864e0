/*
 * Stand-in for the renamed copy of OkHttp's Call that the project was built against: hands on to real OkHttp.
 */
package u8975u77d8u7e92u8070u7e92;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class u8975u77d8u7e92u8070u7e92_2 {
    private final Call call;

    u8975u77d8u7e92u8070u7e92_2(Call call) {
        this.call = call;
    }

    public u8975u7e92u6b1au8070u8070 execute() throws IOException {
        return new u8975u7e92u6b1au8070u8070(call.execute());
    }

    /** enqueue(Callback). */
    public void 欚矘聰襵聰(final u8975u7e92u8070u6b1au8070_2 callback) {
        final u8975u77d8u7e92u8070u7e92_2 self = this;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.欚矘聰襵聰(self, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.欚聰矘矘(self, new u8975u7e92u6b1au8070u8070(response));
            }
        });
    }
}
