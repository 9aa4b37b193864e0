/*
 * Stand-in for the renamed copy of OkHttp's Callback that the project was built against.
 */
package u8975u77d8u7e92u8070u7e92;

import java.io.IOException;

public interface u8975u7e92u8070u6b1au8070_2 {

    /** onFailure(Call, IOException). */
    void 欚矘聰襵聰(u8975u77d8u7e92u8070u7e92_2 call, IOException e);

    /** onResponse(Call, Response). */
    void 欚聰矘矘(u8975u77d8u7e92u8070u7e92_2 call, u8975u7e92u6b1au8070u8070 response) throws IOException;
}
