/*
 * Robolectric tests drive the coin-package screen, the order screen and a charge dialog against
 * the server that ServerTest provides. They check what each screen shows, which intents it starts,
 * what the server's "orders" table records and what SpUtils preferences hold afterwards. The
 * helpers write the "userid" preference before building an activity, so each screen reads the
 * intended user. A successful third-party payment is staged with
 * PayTask.setNextResultStatus("9000"), and the WeChat callback activity is fed a hand-built
 * response. Tests that place orders clear the http.proxyHost system property first.
 */
package com.zz.zl.com;

import static com.zz.zl.com.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zz.zl.com.Zimwxapi.WXPayEntryActivity;
import com.zz.zl.com.ui.activity.ZimBinDingActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimCoinActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimEnsurePayActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimHomeActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.dialog.LoadingDialog;
import com.zz.zl.com.ui.dialog.chat.ZimChargePayDialog;
import com.zz.zl.com.utils.SpUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Coins and payment: the coin screen, the order screen with its payment services, the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class ZimPaymentTest extends ServerTest {

    /**
     * Application instance shared by the helpers and assertions for preferences, broadcasts and
     * permission shadows.
     */
    private final ZimChatApplication app = ZimChatApplication.getInstance();

    /**
     * Builds the coin screen with a "coin" extra of 0 and waits until the third package label
     * shows its price text, so callers click on a filled screen rather than on empty labels.
     */
    private ZimCoinActivity_yueduiwangluo openCoins(String userid) {
        SpUtils.putString(app, "userid", userid);
        ZimCoinActivity_yueduiwangluo coins = Robolectric.buildActivity(ZimCoinActivity_yueduiwangluo.class,
                new Intent().putExtra("coin", 0)).setup().get();
        waitFor(() -> "¥68(赠20%)".equals(((TextView) coins.findViewById(R.id.text_price_three)).getText().toString()));
        return coins;
    }

    /**
     * Passes amount, money and type straight through as extras and does not wait, so callers read
     * the order labels right after setup.
     */
    private ZimEnsurePayActivity_yueduiwangluo openOrder(String userid, int amount, String money, String type) {
        SpUtils.putString(app, "userid", userid);
        return Robolectric.buildActivity(ZimEnsurePayActivity_yueduiwangluo.class,
                new Intent().putExtra("amount", amount).putExtra("money", money).putExtra("type", type)).setup().get();
    }

    @Test
    public void coinScreenShowsBalanceAndPackagesAndOpensTheOrderAtOnceWithoutWarning() {
        ZimCoinActivity_yueduiwangluo coins = openCoins("1001");
        waitFor(() -> "100".equals(((TextView) coins.findViewById(R.id.coin_num)).getText().toString()));
        assertEquals("300金币", ((TextView) coins.findViewById(R.id.text_gold_two)).getText().toString());

        coins.findViewById(R.id.select_9000).performClick();
        // The start may follow asynchronous work, so peek until an intent exists before consuming
        // it with getNextStartedActivity.
        waitFor(() -> shadowOf(coins).peekNextStartedActivity() != null);
        Intent order = shadowOf(coins).getNextStartedActivity();
        assertEquals(ZimEnsurePayActivity_yueduiwangluo.class.getName(), order.getComponent().getClassName());
        assertEquals(300, order.getIntExtra("amount", 0));
        assertEquals("30", order.getStringExtra("money"));
        assertEquals("1", order.getStringExtra("type"));
    }

    @Test
    public void lowBalanceShowsTheServersWarningAndConfirmingOpensTheOrder() throws InterruptedException {
        ZimCoinActivity_yueduiwangluo coins = openCoins("1002");
        coins.findViewById(R.id.select_2500).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("您的金币余额为10，不足以完成一次通话，请先充值",
                ((TextView) warning.findViewById(R.id.dialog_message)).getText().toString());
        // A null peek proves that the warning holds back the order until it is confirmed.
        assertEquals(null, shadowOf(coins).peekNextStartedActivity());

        warning.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(60, shadowOf(coins).getNextStartedActivity().getIntExtra("amount", 0));

        // A second coin screen covers the case where the screen is finished before the balance
        // reply arrives. The shown-dialog count is taken before the tap and compared after
        // settling, so any warning shown late would raise it.
        ZimCoinActivity_yueduiwangluo left = openCoins("1002"); // a tap, then back before the warning comes
        int shown = ShadowDialog.getShownDialogs().size();
        left.findViewById(R.id.select_2500).performClick();
        left.finish(); // as its back button does
        // Lets the pending reply arrive before the dialog count is compared.
        TestApp.settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void alipayOrderIsCreatedAndStaysUnpaidUnlessTheTestPays() {
        ZimEnsurePayActivity_yueduiwangluo order = openOrder("1001", 300, "30", "1");
        assertEquals("￥30.00", ((TextView) order.findViewById(R.id.rmb_amount)).getText().toString());
        assertEquals("金币数量:　300", ((TextView) order.findViewById(R.id.coin_amount)).getText().toString());

        System.clearProperty("http.proxyHost"); // payments go over https only
        order.findViewById(R.id.ll_zhifubao).performClick();
        // One tap gives exactly one row, whose totalAmount "30.00" is the "30" money extra written
        // with two decimals.
        waitFor(() -> server.getState().table("orders").size() == 1);
        JSONObject placed = server.getState().table("orders").getJSONObject(0);
        assertEquals("30.00", placed.getString("totalAmount"));
        assertEquals("充值", placed.getString("subject"));
        assertFalse(placed.getBooleanValue("paid"));
        waitFor(() -> true);
        // Without a success status the screen must not finish.
        assertFalse(order.isFinishing());

        // Staging "9000" makes the second tap succeed. The screen shows a success dialog, sends
        // "pay.reportsucc", opens the binding screen, sets the "intentBinding" preference and
        // finishes.
        PayTask.setNextResultStatus("9000");
        order.findViewById(R.id.ll_zhifubao).performClick();
        waitFor(order::isFinishing);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("支付成功", ((TextView) success.findViewById(android.R.id.message)).getText().toString());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked, since earlier ones may remain in the shadow's
        // list.
        assertEquals("pay.reportsucc", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals(ZimBinDingActivity_yueduiwangluo.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SpUtils.getBoolean(app, "intentBinding", false));
    }

    @Test
    public void weChatOrderIsKeptAndTheReturningQueryReportsItUnpaid() {
        ZimEnsurePayActivity_yueduiwangluo order = openOrder("1001", 0, "15", "七日会员");
        assertEquals("会员类型: 　七日", ((TextView) order.findViewById(R.id.coin_amount)).getText().toString());

        order.findViewById(R.id.ll_weixin).performClick();
        // The WeChat tap stores the order id under "WXorderid"; a default of 0 means the wait ends
        // only once an id is written.
        waitFor(() -> SpUtils.getLong(app, "WXorderid", 0L) != 0L);
        assertEquals("15.00", server.getState().table("orders").getJSONObject(0).getString("chargeAmount"));

        // A second order screen built from the same intent takes the path a return from WeChat
        // takes.
        Robolectric.buildActivity(ZimEnsurePayActivity_yueduiwangluo.class, order.getIntent()).setup();
        // The default is -1 here so that a missing key cannot pass; only an explicit 0 written
        // after the unpaid query ends the wait.
        waitFor(() -> SpUtils.getLong(app, "WXorderid", -1L) == 0L);
        waitFor(() -> true);
        // An unpaid order must start no follow-up screen.
        assertEquals(null, shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void payDialogShowsItsPackageAndOrdersThroughAlipayAndWeChat() throws InterruptedException {
        ZimCoinActivity_yueduiwangluo coins = openCoins("1001");
        ZimChargePayDialog dialog = new ZimChargePayDialog(coins, 9000);
        dialog.show();
        assertEquals("¥99.00", ((TextView) dialog.findViewById(R.id.rmb_amount)).getText().toString());
        System.clearProperty("http.proxyHost"); // payments go over https only

        dialog.findViewById(R.id.ll_zhifubao).performClick();
        waitFor(() -> server.getState().table("orders").size() == 1);
        assertEquals("99.00", server.getState().table("orders").getJSONObject(0).getString("totalAmount"));
        dialog.findViewById(R.id.ll_weixin).performClick();
        waitFor(() -> SpUtils.getLong(app, "WXorderid", 0L) != 0L);
        // Index 1 is the WeChat order, placed after the Alipay row at index 0.
        assertFalse(server.getState().table("orders").getJSONObject(1).getBooleanValue("paid"));
        assertTrue(dialog.isShowing());

        server.getState().set("payChannel", "sd"); // SandPay with a product other than the mini program
        server.getState().set("sandProductCode", "02020004");
        dialog.findViewById(R.id.ll_weixin).performClick();
        // Three rows: the Alipay order, the WeChat order and the SandPay order.
        waitFor(() -> server.getState().table("orders").size() == 3);
        TestApp.settle();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The newest dialog is the loading dialog shown for the SandPay request, and it must be
        // dismissed once the order is back.
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
    }

    @Test
    public void paymentMadeByTheTestReachesTheHomeTabsReceiver() {
        // The static flag is set before home is built; building a new activity does not reset a
        // static field.
        ZimCoinActivity_yueduiwangluo.packageSelected = false;
        SpUtils.putString(app, "userid", "1001");
        ZimHomeActivity_yueduiwangluo home = Robolectric.buildActivity(ZimHomeActivity_yueduiwangluo.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.rv_msg);
        waitFor(() -> grid.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, home.findViewById(R.id.text_type).getVisibility());

        PayTask.setNextResultStatus("9000");
        // The order screen is not kept; only its Alipay tap with the staged success matters.
        openOrder("1001", 0, "15", "七日会员").findViewById(R.id.ll_zhifubao).performClick();
        waitFor(() -> home.findViewById(R.id.text_type).getVisibility() == View.VISIBLE);
        waitFor(() -> grid.getAdapter().getItemCount() == 15);
    }

    @Test
    public void weChatPayCallbackFinishesAfterAnyResult() {
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Anonymous response reporting the pay command type and passing checkArgs, so onResp
        // treats it as a pay result.
        BaseResp cancelled = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }

            @Override
            public boolean checkArgs() {
                return true;
            }
        };
        cancelled.errCode = -1;
        callback.onResp(cancelled);
        assertTrue(callback.isFinishing());
    }
}
