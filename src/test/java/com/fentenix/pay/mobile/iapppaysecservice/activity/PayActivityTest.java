package com.fentenix.pay.mobile.iapppaysecservice.activity;

import static com.fentenix.pay.mobile.iapppaysecservice.activity.PayFlow.open;
import static com.fentenix.pay.mobile.iapppaysecservice.activity.PayFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bf.wzmjtest.HLDouDiZhu;
import com.bf.wzmjtest.ShadowSysFunc;
import com.bf.wzmjtest.SysFunc;
import com.fentenix.pay.api.android.PayRequest;
import com.fentenix.pay.api.android.PayUtil;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.ServiceManager;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.close.ClosablePayPlugin;
import com.fentenix.pay.mobile.protocol.request.AltPayRequest;
import com.fentenix.pay.mobile.protocol.request.BalanceRequest;
import com.fentenix.pay.mobile.protocol.request.PluginRequest;
import com.fentenix.pay.mobile.protocol.request.ViewPayRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.stub.PayServerStub;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests the PayActivity flows end to end against the stub, started from a plain host activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private PayServerStub server;
    private final Activity host = Robolectric.setupActivity(Activity.class);

    @Before
    public void setUp() throws Exception {
        server = PayFlow.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void click(final AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the fake clock, so delayed posts run as well as queued ones.
     */
    private static void waitIdle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(id(activity, id))).getText().toString();
    }

    private void untilFinished(final PayActivity activity) throws Exception {
        until(() -> activity.isFinishing());
    }

    private void untilAlert(final String text) throws Exception {
        until(() -> alert() != null && alert().isShowing() && message(alert()).equals(text));
    }

    private void untilPanel(final PayActivity activity) throws Exception {
        until(() -> activity.pluginContainer.getVisibility() == View.VISIBLE && activity.pluginContainer.getChildCount() > 0);
    }

    /** Pays from the balance and waits for the success tip; returns it. */
    private AlertDialog payFromBalance(final PayActivity activity) throws Exception {
        activity.findViewById(id(activity, "pay_btn")).performClick();
        return tip(activity);
    }

    private AlertDialog tip(final PayActivity activity) throws Exception {
        // The tip is recognised by its pay_tip_ok view, which tells it apart from other alerts.
        until(() -> alert() != null && alert().isShowing() && alert().findViewById(id(activity, "pay_tip_ok")) != null);
        return alert();
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void purchaseFromTheGameReportsPaidOnlyForAPaidOrder() throws Exception {
        // The call log is static and shared across tests, so it is cleared first.
        ShadowSysFunc.calls.clear();
        HLDouDiZhu game = Robolectric.buildActivity(HLDouDiZhu.class).setup().get();
        // The credit exactly covers the 300 price, so the paid run succeeds from the balance; the
        // unpaid run backs out.
        server.setPrice("game", 2, 300);
        server.credit("game", 300);
        for (boolean paid : new boolean[] {true, false}) {
            SysFunc.PayProduct("game", 2, 1, paid ? "G1" : "G2");
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
            final PayActivity pay = Robolectric.buildActivity(PayActivity.class, started).setup().get();
            until(() -> pay.payOrder != null);
            if (paid) {
                payFromBalance(pay).findViewById(id(pay, "pay_tip_ok")).performClick();
            } else {
                pay.onBackPressed();
            }
            untilFinished(pay);
            shadowOf(game).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
            assertEquals(Arrays.asList("onPayResult", paid), ShadowSysFunc.last("onPayResult"));
        }
    }

    @Test
    public void orderRefusedExits() throws Exception {
        // A zero price makes the server refuse the order, so the activity finishes as canceled.
        server.setPrice("wares", 1, 0);
        PayActivity activity = open(host, "O1");
        untilFinished(activity);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void balanceIsShown() throws Exception {
        // 1250 fen shows as "12.5元". The order itself is 600 fen, shown as "6元".
        server.credit("app1", 1250);
        final PayActivity activity = open(host, "O2");
        until(() -> text(activity, "pay_balance").equals("12.5元"));
        assertTrue(text(activity, "pay_order").contains("6元"));
    }

    @Test
    public void closedAccountShowsDialogThatEndsThePayment() throws Exception {
        server.closeAccount("app1");
        PayActivity activity = open(host, "O3");
        untilAlert(activity.getString(activity.getResources().getIdentifier("pay_account_error", "string", activity.getPackageName())));
        click(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkOffersRetryThenExit() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the retry.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final PayActivity activity = open(host, "O4");
        untilAlert("网络未连接，请检查网络设置");
        // retry with the server gone: the balance query fails and the recharge panel opens
        server.stop();
        shadowOf(cm).setActiveNetworkInfo(network);
        click(alert(), DialogInterface.BUTTON_POSITIVE);
        // The clock is advanced so the retried query's delayed work runs.
        waitIdle(5);
        untilPanel(activity);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Querying again without a network brings back the alert; its negative button ends the
        // payment.
        activity.queryBalance();
        click(alert(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Restarted so tearDown stops a running stub, as in the other tests.
        server.start();
    }

    @Test
    public void backDuringTheBalanceQueryAsksBeforeExiting() throws Exception {
        final PayActivity activity = open(host, "O5");
        until(() -> text(activity, "pay_balance").equals("0元"));
        activity.queryBalance();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Back on the progress dialog asks before exiting; the negative button keeps the activity
        // open.
        progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = alert();
        assertEquals("确定退出支付吗？", message(confirm));
        click(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payFromBalanceShowsTipOnceThenReturnsTheOrder() throws Exception {
        server.credit("app1", 1200);
        final PayActivity first = open(host, "O6");
        until(() -> first.balance == 1200);
        // Dismissing the tip without OK leaves the order open, so it can be paid again.
        payFromBalance(first).dismiss();
        // paid again: the order is not charged twice
        AlertDialog tip = payFromBalance(first);
        ((android.widget.CheckBox) tip.findViewById(id(first, "pay_tip_check"))).setChecked(true);
        tip.findViewById(id(first, "pay_tip_ok")).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        // The result intent carries the order number, which PayUtil matches against the started
        // order.
        assertTrue(PayUtil.onActivityResult(host, PayUtil.REQUEST_CODE, Activity.RESULT_OK, shadowOf(first).getResultIntent()));
        // the tip is not shown again: the second payment finishes at once
        final PayActivity second = open(host, "O7");
        // 1200 minus one 600 charge leaves 600, which shows the first order was charged only once.
        until(() -> second.balance == 600);
        second.findViewById(id(second, "pay_btn")).performClick();
        untilFinished(second);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
    }

    @Test
    public void shortBalanceOpensRechargePanelPresetWithTheShortfall() throws Exception {
        server.credit("app1", 100);
        final PayActivity activity = open(host, "O8");
        until(() -> activity.balance == 100);
        activity.findViewById(id(activity, "pay_btn")).performClick();
        untilPanel(activity);
        // The shortfall is 600 - 100 = 500.
        assertEquals(500, activity.presetAmount);
        assertEquals(View.GONE, activity.mainLayout.getVisibility());
    }

    private WebView openPage(final PayActivity activity, boolean alt) throws Exception {
        if (alt) {
            // The alt page uses type 12 and the normal page type 1, both for 600 fen.
            activity.startAltViewPay("翰信", new AltPayRequest(activity.getOrderNo(), "u", 600, 12));
        } else {
            activity.startViewPay("支付宝", new ViewPayRequest(activity.getOrderNo(), "u", 600, 1));
        }
        return (WebView) activity.findViewById(id(activity, "pay_plugin_web"));
    }

    private void reachResult(PayActivity activity, WebView web, String result, int ok) {
        // Finishing the pay page keeps the panel; starting the /result URL passes the result
        // string and ok flag to the activity.
        shadowOf(web).getWebViewClient().onPageFinished(web, server.url() + "/viewpay");
        assertTrue(activity.pluginContainer.getVisibility() == View.VISIBLE);
        shadowOf(web).getWebViewClient().onPageStarted(web, server.url() + "/result?result=" + android.net.Uri.encode(result) + "&ok=" + ok, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pollUntilTimeout(final PayActivity activity) throws Exception {
        // The retry count steps down from 4 to 0, with one poll every 3 s; one more wait brings
        // the timeout alert.
        for (int left = 4; left >= 0; left--) {
            final int expected = left;
            waitIdle(3);
            until(() -> activity.queryRetryCount == expected);
        }
        waitIdle(3);
        untilAlert("查询支付结果超时，是否继续查询？");
    }

    @Test
    public void pageResultPendingPollsUntilTimeoutThenRetriesAndCancels() throws Exception {
        final PayActivity activity = open(host, "O9");
        reachResult(activity, openPage(activity, false), "status=0&orderNo=O9", 1);
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        pollUntilTimeout(activity);
        // Continuing starts the countdown over from 4.
        click(alert(), DialogInterface.BUTTON_POSITIVE);
        pollUntilTimeout(activity);
        click(alert(), DialogInterface.BUTTON_NEGATIVE);
        // Giving up returns to the recharge panel.
        untilPanel(activity);
    }

    @Test
    public void altPageResultPaysOnceTheOrderIsPaid() throws Exception {
        final PayActivity activity = open(host, "O10");
        // The order is marked paid before the result arrives, so the check passes and the tip
        // appears.
        server.markPaid("O10");
        reachResult(activity, openPage(activity, true), "status=0&orderNo=O10", 1);
        tip(activity);
    }

    @Test
    public void pageResultEmptyOrFailingItsCheckIsReported() throws Exception {
        final PayActivity activity = open(host, "O11");
        reachResult(activity, openPage(activity, false), "", 1);
        assertEquals("未取得支付结果", message(alert()));
        click(alert(), DialogInterface.BUTTON_POSITIVE);
        reachResult(activity, openPage(activity, false), "status=0&orderNo=OTHER", 1);
        assertEquals("支付结果校验失败", message(alert()));
        reachResult(activity, openPage(activity, false), "status=1&orderNo=O11", 0);
        assertEquals("支付结果校验失败", message(alert()));
        // None of these results ever sends a payresult request.
        assertEquals(null, server.lastRequest("payresult"));
    }

    @Test
    public void failedOrderShowsTheServersMessageThenFails() throws Exception {
        final PayActivity activity = open(host, "O12");
        server.failOrder("O12", "渠道拒绝");
        // The server's failure message is shown as an alert, and no toast appears.
        activity.onChargeSuccess(true);
        untilAlert("渠道拒绝");
        click(alert(), DialogInterface.BUTTON_POSITIVE);
        untilPanel(activity);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void smsSentReportsSuccess() throws Exception {
        final PayActivity activity = open(host, "O13");
        activity.startSmsPay(new PluginRequest("10658", "PAY 6", 600));
        assertEquals("10658", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // A RESULT_OK sent-broadcast counts as a successful SMS payment.
        activity.sendOrderedBroadcast(new Intent(ClosablePayPlugin.ACTION_SMS_SENT), null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        tip(activity);
    }

    @Test
    public void detailsRecordAndAccountPagesAndBack() throws Exception {
        server.credit("app1", 700);
        final PayActivity activity = open(host, "O14");
        activity.findViewById(id(activity, "pay_detail_btn")).performClick();
        assertEquals(View.GONE, activity.homeLayout.getVisibility());
        until(() -> activity.detailContainer.getChildCount() > 0 && server.events().toString().contains("204"));
        ViewGroup records = activity.findViewById(id(activity, "pay_detail_records"));
        records.getChildAt(0).performClick();
        assertTrue(text(activity, "pay_info_text").contains("wares"));
        assertEquals(View.GONE, activity.mainLayout.getVisibility());
        activity.findViewById(id(activity, "pay_info_back")).performClick();
        activity.findViewById(id(activity, "pay_detail_account")).performClick();
        // 700 fen shows as "7元" on the account page.
        assertTrue(text(activity, "pay_info_text").contains("7元"));
        activity.findViewById(id(activity, "pay_info_back")).performClick();
        activity.findViewById(id(activity, "pay_detail_back")).performClick();
        assertEquals(View.VISIBLE, activity.homeLayout.getVisibility());
        assertEquals(View.GONE, activity.detailContainer.getVisibility());
        // the server failing: back to the main page as the back button does
        server.closeAccount("app1");
        activity.findViewById(id(activity, "pay_detail_btn")).performClick();
        until(() -> activity.homeHeaderView.getVisibility() == View.VISIBLE && activity.isMainPage);
    }

    @Test
    public void backReturnsToTheMainPageThenAsksBeforeExiting() throws Exception {
        final PayActivity activity = open(host, "O15");
        // The first dialog shown cannot be cancelled by the user.
        assertFalse(shadowOf(ShadowDialog.getShownDialogs().get(0)).isCancelable());
        activity.findViewById(id(activity, "pay_detail_btn")).performClick();
        until(() -> activity.detailContainer.getChildCount() > 0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        // Order: home, detail, header, footer.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE), Arrays.asList(activity.homeLayout.getVisibility(),
                activity.detailContainer.getVisibility(), activity.homeHeaderView.getVisibility(), activity.homeFooterView.getVisibility()));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertEquals("确定退出支付吗？", message(alert()));
        click(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payResultCountsOnlyItsOwnPaidStartedOrder() {
        PayRequest request = new PayRequest();
        request.setExOrderNo("O20");
        PayUtil.startPay(request, host);
        Intent paid = new Intent().putExtra(PayActivity.EXTRA_ORDER_NO, "O20");
        // Only the right request code, RESULT_OK and the order number that was started count as
        // paid.
        assertTrue(PayUtil.onActivityResult(host, PayUtil.REQUEST_CODE, Activity.RESULT_OK, paid));
        assertFalse(PayUtil.onActivityResult(host, 1, Activity.RESULT_OK, paid));
        assertFalse(PayUtil.onActivityResult(host, PayUtil.REQUEST_CODE, Activity.RESULT_CANCELED, paid));
        assertFalse(PayUtil.onActivityResult(host, PayUtil.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(PayActivity.EXTRA_ORDER_NO, "O1")));
    }

    @Test
    public void serviceAnswersMinusTwoWhenUnreadableAndMinusOneWithoutServer() throws Exception {
        final BaseResponse[] got = new BaseResponse[1];
        RequestCallback callback = new RequestCallback() {
            public void onStart() {
            }

            public void onResponse(BaseResponse response) {
                got[0] = response;
            }
        };
        ServiceManager.getInstance().sendRequest(host, new ViewPayRequest("O", "u", 1, 1), callback);
        until(() -> got[0] != null);
        // The stub is up here, so -2 comes from its reply rather than from the connection.
        assertEquals(-2, got[0].getResultCode());
        got[0] = null;
        server.stop();
        ServiceManager.getInstance().sendRequest(host, new BalanceRequest("a"), callback);
        until(() -> got[0] != null);
        assertEquals(-1, got[0].getResultCode());
        server.start();
    }
}
