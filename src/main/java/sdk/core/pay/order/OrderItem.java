package sdk.core.pay.order;

/**
 * One order as the local order store keeps it: trade id, fee index, status, fee id, game name, sub name, start time.
 */
public class OrderItem {
    private final String tradeId;
    private final int feeIndex;
    private int status;
    private final String feeId;
    private final String gameName;
    private final String subName;
    private final long startTime;

    public OrderItem(String tradeId, int feeIndex, int status, String feeId, String gameName, String subName,
                     long startTime) {
        this.tradeId = tradeId;
        this.feeIndex = feeIndex;
        this.status = status;
        this.feeId = feeId;
        this.gameName = gameName;
        this.subName = subName;
        this.startTime = startTime;
    }

    public String getTradeId() {
        return tradeId;
    }

    public int getFeeIndex() {
        return feeIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFeeId() {
        return feeId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getSubName() {
        return subName;
    }

    public long getStartTime() {
        return startTime;
    }
}
