package app.core.security.crypto.asset;

/**
 * A persistent counter kept in PrefStore: each nextId() answers the next number, across restarts.
 */
public final class Sequence {
    private static final String KEY = "sequence.next_id";
    private static final Sequence INSTANCE = new Sequence();

    private int last;

    private Sequence() {
    }

    public static Sequence getInstance() {
        return INSTANCE;
    }

    /** Reads the last number given out; PrefStore.init calls it once the store is ready. */
    public synchronized void init() {
        last = PrefStore.getInt(KEY, 0);
    }

    public synchronized int nextId() {
        last++;
        PrefStore.putInt(KEY, last);
        return last;
    }
}
