package u6b1au8975u6b1au7e92u8975.u6b1au77d8u8070u8975u8070.u6b1au77d8u8070u8975u8070.u6b1au8070u77d8u77d8.u6b1au8070u77d8u77d8;

/**
 * Hidden-string decoder. The encoded tables are not part of this build, so each call answers an opaque
 * token: this class's simple name in lower case, an underscore and the index.
 */
public final class u6b1au8070u77d8u77d8 {
    private u6b1au8070u77d8u77d8() {
    }

    public static String 欚聰矘矘(byte[] data, int index) {
        return "u6b1au8070u77d8u77d8_" + index;
    }
}
