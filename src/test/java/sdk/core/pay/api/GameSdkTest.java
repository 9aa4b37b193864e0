package sdk.core.pay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.pellalor.MiSdkController;
import com.plugin.core.Plugin;
import com.ss.wmgzjhl.mi.LaunchApplication;
import com.ss.wmgzjhl.mi.MainActivity;
import com.ss.wmgzjhl.mi.R;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.loader.Cue;
import app.core.security.crypto.asset.PrefStore;
import app.util.singleton.Singleton;
import sdk.core.common.base.dialog.approve.ApproveDialog;
import sdk.res.strings.codec.impl.ByteDecoder;
import sdk.res.strings.codec.impl.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    private final List<Cue> results = new CopyOnWriteArrayList<>();

    /** A pay channel of the tests: keeps each order and answers it with the status it is given. */
    static class AnsweringPlugin extends Plugin {
        final int payType;
        final int answer;
        final List<Cue> orders = new ArrayList<>();

        AnsweringPlugin(int payType, int answer) {
            this.payType = payType;
            this.answer = answer;
        }

        @Override
        public int getPayType() {
            return payType;
        }

        @Override
        public void pay(Activity activity, Cue payParam) {
            orders.add(payParam);
            payParam.setStatus(answer);
            notifyResult(payParam);
        }
    }

    private static void clearStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void freshPayLayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefStore.init(app);
        PrefStore.clear();
        clearStatic(AdInfo2.class, "instance");
        clearStatic(OrderStore.class, "instance");
        Singleton.CacheHolder.instances.clear();
        GameSdk.getInstance().applicationOnCreate(app);
        GameSdk.getInstance().setPayResultCallback(results::add);
    }

    private AnsweringPlugin register(int payType, int answer) {
        AnsweringPlugin plugin = new AnsweringPlugin(payType, answer);
        AdInfo2.getInstance3().register(plugin);
        return plugin;
    }

    /** Waits for the game-centre plugin's answers, which come from its worker thread. */
    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, results.size());
    }

    @Test
    @Config(application = LaunchApplication.class)
    public void orderGoesThroughTheGameCentreAndItsUnpaidAnswerReachesTheGame() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();

        GameSdk.getInstance().orderPay(1);

        awaitResults(1);
        Cue order = results.get(0);
        assertEquals(2, order.getStatus());
        assertEquals(600, order.getPrice());
        assertEquals(MiSdkController.PAY_TYPE, order.getPayType());
        assertEquals(2, OrderStore.getInstance().findOrder(order.getDescription()).getStatus());
    }

    @Test
    @Config(application = LaunchApplication.class)
    public void aPlainOrderDoesNotTakeTheEarlierOrdersParameters() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameSdk.getInstance().orderPay(1, 600, MiSdkController.PAY_TYPE, "com.game.gem", "", 1, "ext-1", "", "game", "role");
        awaitResults(1);

        GameSdk.getInstance().orderPay(0);

        awaitResults(2);
        assertTrue(new GameSdk().getPayGiftParam(results.get(0).getDescription(), false).containsValue("com.game.gem"));
        assertNull(new GameSdk().getPayGiftParam(results.get(1).getDescription(), false));
    }

    @Test
    public void orderWithoutPluginFailsAtOnce() {
        GameSdk.getInstance().orderPay(1, 600, 7, "");

        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getStatus());
    }

    @Test
    public void orderParametersAreKeptByTradeIdAcrossInstances() {
        register(5, 1);
        AnsweringPlugin plugin = register(6, 0);
        GameSdk.getInstance().orderPay(2, 3000, 6, "pkg.a", "pkgs", 1, "ext-1", "extras", "game", "role");
        Cue order = plugin.orders.get(0);
        assertEquals(3000, order.getPrice());
        assertEquals("pkg.a", order.getCustomParam());
        String tradeId = order.getDescription();

        HashMap<String, String> kept = new GameSdk().getPayGiftParam(tradeId, false);
        assertTrue(kept.containsValue("pkg.a"));
        assertTrue(kept.containsValue(tradeId));

        assertEquals(kept, new GameSdk().getPayGiftParam(tradeId, true));
        assertNull(new GameSdk().getPayGiftParam(tradeId, false));
    }

    @Test
    public void unshippedOrdersListPaidOrdersAndConsumeReadsOne() throws Exception {
        String none = GameSdk.getInstance().getUnshippedOrderList();
        assertEquals(-1, new JSONObject(none).getInt(StringDecoder.decode(new byte[0], 25)));

        register(5, 0);
        register(6, 1);
        GameSdk.getInstance().orderPay(1, 600, 5, "");
        GameSdk.getInstance().orderPay(2, 3000, 6, "");

        JSONObject list = new JSONObject(GameSdk.getInstance().getUnshippedOrderList());
        assertEquals(200, list.getInt(StringDecoder.decode(new byte[0], 199)));
        JSONArray orders = list.getJSONArray(ByteDecoder.decode(new byte[0], 116));
        assertEquals(1, orders.length());
        JSONObject paid = orders.getJSONObject(0);
        assertEquals(1, paid.getInt(ByteDecoder.decode(new byte[0], 62)));
        assertEquals(0, paid.getInt(ByteDecoder.decode(new byte[0], 124)));
        String tradeId = paid.getString(StringDecoder.decode(new byte[0], 168));

        JSONObject consumed = new JSONObject(GameSdk.getInstance().consumeOrderLocked(tradeId));
        assertEquals(tradeId, consumed.getString(ByteDecoder.decode(new byte[0], 1)));
        assertEquals(1, consumed.getInt(StringDecoder.decode(new byte[0], 177)));
        assertEquals("", GameSdk.getInstance().consumeOrderLocked("unknown"));
    }

    @Test
    public void orderCheckAnswerReachesTheGameForKeptAndUnknownOrders() {
        AnsweringPlugin plugin = register(5, 1);
        GameSdk.getInstance().orderPay(2, 3000, 5, "");
        String tradeId = plugin.orders.get(0).getDescription();
        results.clear();

        GameSdk.getInstance().updateOrderStatus(tradeId, 0);
        GameSdk.getInstance().updateOrderStatus("unknown", 1);

        assertEquals(2, results.size());
        assertEquals(0, results.get(0).getStatus());
        assertEquals(2, results.get(0).getFeeIndex());
        assertEquals(0, OrderStore.getInstance().findOrder(tradeId).getStatus());
        assertEquals("unknown", results.get(1).getDescription());
        assertEquals(1, results.get(1).getStatus());
    }

    private Cue failedOrder() {
        Cue failed = new Cue();
        failed.setOrderId("t-1");
        failed.setFeeIndex(2);
        failed.setPrice(3000);
        failed.setPayType(5);
        failed.setCustomParam("custom");
        failed.setStatus(1);
        return failed;
    }

    @Test
    public void payAgainDialogOffersBothOtherWaysAndGivingUpEndsTheOrder() {
        register(5, 1);
        register(11, 0);
        register(10, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        GameSdk.getInstance().showPayFailDialog(activity, failedOrder());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageActionDialog && dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pay_again_action).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pay_again_second).getVisibility());
        dialog.findViewById(R.id.pay_again_first).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).getStatus());
    }

    @Test
    public void payAgainWithOneOtherWayOrdersAgainDirectly() {
        register(5, 1);
        AnsweringPlugin other = register(10, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        GameSdk.getInstance().showPayFailDialog(activity, failedOrder());

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, other.orders.size());
        Cue again = other.orders.get(0);
        assertEquals(2, again.getFeeIndex());
        assertEquals(3000, again.getPrice());
        assertEquals("custom", again.getCustomParam());
        assertEquals(0, results.get(0).getStatus());
    }

    @Test
    public void feeInfoOfAPayTypeComesFromTheSettings() {
        register(5, 1);

        FeeInfo fees = GameSdk.getInstance().getFeeInfo(5);
        assertEquals(3000, fees.getPage(2).getPrice());
        assertEquals(fees, GameSdk.getInstance().getDefaultFeeInfo());
        assertNull(fees.getPage(3));
        assertNull(GameSdk.getInstance().getFeeInfo(9));
    }

    @Test
    public void approveDialogShowsOnTheGameScreenAndItsButtonClosesIt() {
        Robolectric.buildActivity(MainActivity.class).setup();

        GameSdk.getInstance().showApproveCommonDialog();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ApproveDialog && dialog.isShowing());
        Button ok = dialog.findViewById(R.id.approve_ok);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }
}
