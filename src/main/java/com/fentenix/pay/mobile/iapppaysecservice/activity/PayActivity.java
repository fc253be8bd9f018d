/*
 * Runs one payment from start to finish. onCreate binds the views by resource name and starts a
 * loading thread; onResourcesLoaded then sends the order on the UI thread, and continuePay builds
 * the order and queries the balance. onPayFailed opens a recharge panel preset with the shortfall,
 * onChargeSuccess starts polling the order result, and onPaySuccess closes the screen. A Handler
 * lets other classes re-enter the flow: message 1 runs a given request through queryBalance, and
 * message 3 sends one result poll. finishPay attaches the external order number to the result it
 * sets.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentenix.pay.api.android.PayConnect;
import com.fentenix.pay.api.android.PayRequest;
import com.fentenix.pay.mobile.iapppaysecservice.ChargeHelper;
import com.fentenix.pay.mobile.iapppaysecservice.service.ServiceManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TextFormat;
import com.fentenix.pay.mobile.protocol.bean.DetailInfo;
import com.fentenix.pay.mobile.protocol.bean.RecordInfo;
import com.fentenix.pay.mobile.protocol.request.AltPayRequest;
import com.fentenix.pay.mobile.protocol.request.BalanceRequest;
import com.fentenix.pay.mobile.protocol.request.BaseRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.protocol.request.PayResultRequest;
import com.fentenix.pay.mobile.protocol.request.PluginRequest;
import com.fentenix.pay.mobile.protocol.request.ViewPayRequest;

/**
 * Payment screen: orders, queries the balance, pays from it and polls the result; a short balance opens the recharge panel.
 */
public class PayActivity extends Activity {
    public static final String EXTRA_REQUEST = "pay_request";
    public static final String EXTRA_ORDER_NO = "pay_order_no";

    // Pay result returned by the channel
    String payResult;
    // Account balance (fen)
    int balance;
    /**
     * True while the order page is showing; onKeyDown uses it to choose between leaving the screen
     * and returning to that page.
     */
    boolean isMainPage = true;
    View mainLayout, homeLayout, homeHeaderView, homeFooterView;
    ViewGroup pluginContainer, detailContainer;
    DetailInfo payAccount;
    RecordInfo payOrder;
    /**
     * Remaining result polls; onChargeSuccess sets it to 5 for each new poll.
     */
    int queryRetryCount;
    Handler handler;
    public ChargeHelper rechargeView;
    /**
     * Preset recharge amount in fen and whether it is positive; continuePay and onPayFailed both
     * recompute them.
     */
    boolean hasPresetAmount;
    int presetAmount;
    /**
     * Request that queryBalance sends; continuePay sets a balance request, and handler message 1
     * can replace it with any request.
     */
    BaseRequest pendingQuery;
    ConfigStore settings;

    private PayRequest payRequest;
    private final ResultHolder resultHolder = new ResultHolder(this);
    private PayResultQueryCallback queryCallback;
    private TextView orderView, balanceView;

    /** Gives the listener classes the current screen */
    static final class ResultHolder {
        final PayActivity activity;

        ResultHolder(PayActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised first, because every view and string below is looked up by name through it.
        ResourceUtils.init(this);
        settings = new ConfigStore(this);
        // PayUtil.startPay puts the request under this key.
        payRequest = (PayRequest) getIntent().getSerializableExtra(EXTRA_REQUEST);
        setContentView(ResourceUtils.getResId(this, "layout", "pay_main"));
        mainLayout = findView("pay_main_layout");
        homeLayout = findView("pay_home");
        homeHeaderView = findView("pay_header");
        homeFooterView = findView("pay_footer");
        pluginContainer = (ViewGroup) findView("pay_plugin_container");
        detailContainer = (ViewGroup) findView("pay_detail_container");
        orderView = (TextView) findView("pay_order");
        balanceView = (TextView) findView("pay_balance");
        findView("pay_btn").setOnClickListener(new PayButtonClickListener(this));
        findView("pay_detail_btn").setOnClickListener(new ViewRestoreClickListener(this));
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 carries a request in obj and routes it through queryBalance, so it
                // gets the same network check and progress dialog.
                if (msg.what == 1) {
                    pendingQuery = (BaseRequest) msg.obj;
                    queryBalance();
                } else if (msg.what == 3) {
                    // Message 3 needs payOrder and queryCallback, which continuePay and
                    // onChargeSuccess set first.
                    ServiceManager.getInstance().sendRequest(PayActivity.this, new PayResultRequest(payOrder.getOrderNo()), queryCallback);
                }
            }
        };
        // Ordering waits until this thread calls onResourcesLoaded.
        new ResourceLoadThread(this).start();
    }

    private View findView(String name) {
        return findViewById(ResourceUtils.getResId(this, "id", name));
    }

    private int stringId(String name) {
        return ResourceUtils.getResId(this, "string", name);
    }

    /** Orders once the resources are loaded (called on the loading thread) */
    void onResourcesLoaded() {
        // The loading thread calls this method, so the request and its progress callback are
        // created on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OrderRequest request = new OrderRequest(PayConnect.getInstance(PayActivity.this).getAppId(), payRequest.getWaresid(),
                        payRequest.getChargePoint(), payRequest.getQuantity(), payRequest.getExOrderNo(), payRequest.getPrice());
                ServiceManager.getInstance().sendRequest(PayActivity.this, request, new PayResultCallback(PayActivity.this, PayActivity.this, stringId("pay_ordering")));
            }
        });
    }

    /** Order placed: show it and query the balance */
    void continuePay() {
        payAccount = new DetailInfo(settings.getString("account_id", ""), settings.getString("user_id", ""));
        // The price comes from stored settings rather than payRequest.getPrice; a stored "1000"
        // presets 1000, and a missing value gives 0, so nothing is preset.
        int price = Integer.parseInt(settings.getString("order_price", "0"));
        payOrder = new RecordInfo(payRequest.getExOrderNo(), payRequest.getWaresid(), price);
        presetAmount = price;
        hasPresetAmount = price > 0;
        orderView.setText(payOrder.waresId + "  " + TextFormat.formatAmount(price, "元"));
        pendingQuery = new BalanceRequest(payAccount.getId());
        queryBalance();
    }

    /** Queries the balance; without a network, offers retry or exit */
    void queryBalance() {
        if (NetworkUtils.isNetworkConnected(this)) {
            showDialog(1004);
            // pendingQuery is sent as it is, so a request set through message 1 goes out instead
            // of the balance query.
            ServiceManager.getInstance().sendRequest(this, pendingQuery, new QueryOrderCallback(this, false));
        } else {
            // Removing dialog 1004 also drops the activity's cached instance, so a later
            // showDialog builds it again.
            removeDialog(1004);
            new AlertDialog.Builder(this).setTitle(ResourceUtils.getString("pay_client_title"))
                    .setIcon(ResourceUtils.getDrawable("pay_title_icon")).setMessage(stringId("pay_network_unconnent"))
                    .setCancelable(false).setPositiveButton(stringId("pay_btn_retry"), new RetryQueryClickListener(this))
                    .setNegativeButton(stringId("pay_btn_exit"), new ExitSureClickListener(this)).show();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // 1004 is the non-cancelable progress dialog shown by queryBalance, with its keys handled
        // by BackKeyListener; 1005 is an account-error alert whose button goes to
        // ChoiceClickListener.
        if (id == 1004) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(stringId("pay_querying_balance")));
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new BackKeyListener(this));
            return dialog;
        }
        if (id == 1005) {
            return new AlertDialog.Builder(this).setTitle(ResourceUtils.getString("pay_client_title"))
                    .setIcon(ResourceUtils.getDrawable("pay_title_icon")).setMessage(stringId("pay_account_error"))
                    .setCancelable(false).setPositiveButton(stringId("pay_btn_sure"), new ChoiceClickListener(this)).create();
        }
        return super.onCreateDialog(id);
    }

    void updateBalance(int b, boolean show) {
        // The value is stored even when show is false, and afterRecharge later displays whatever
        // was stored last.
        balance = b;
        if (show) {
            balanceView.setText(TextFormat.formatAmount(b, "元"));
        }
    }

    void sendChargeRequest(ChargeRequest request) {
        ServiceManager.getInstance().sendRequest(this, request, new ChargeResultCallback(this, this, stringId("pay_paying")));
    }

    /** Charge (or channel payment) succeeded: start polling the order result */
    void onChargeSuccess(boolean flag) {
        // Each successful charge resets the poll count and the callback before the first poll is
        // posted as message 3.
        queryRetryCount = 5;
        queryCallback = new PayResultQueryCallback(this, this, stringId("pay_querying_result"));
        handler.sendEmptyMessage(3);
    }

    /** Short balance or failed payment: open the recharge panel preset with the shortfall */
    void onPayFailed() {
        // Shortfall in fen: an order of 1000 with a balance of 300 presets 700; a balance that
        // covers the price gives zero or less, so nothing is preset.
        presetAmount = payOrder.price - balance;
        hasPresetAmount = presetAmount > 0;
        // A new panel is built on every call and kept in rechargeView so afterRecharge can reset
        // it.
        rechargeView = new PageLoadListener(resultHolder, this, pluginContainer);
        if (hasPresetAmount) {
            rechargeView.setPresetAmount(presetAmount);
        }
        rechargeView.show();
    }

    void onPaySuccess() {
        // Once the stored "tip" flag is true, the tip dialog is skipped and the screen closes with
        // RESULT_OK at once; otherwise the tip layout's OK button goes to TipCheckClickListener
        // along with the checkbox.
        if (settings.getBoolean("tip", false)) {
            finishPay(RESULT_OK);
            return;
        }
        View tipView = getLayoutInflater().inflate(ResourceUtils.getResId(this, "layout", "pay_tip"), null);
        CheckBox checkBox = (CheckBox) tipView.findViewById(ResourceUtils.getResId(this, "id", "pay_tip_check"));
        tipView.findViewById(ResourceUtils.getResId(this, "id", "pay_tip_ok")).setOnClickListener(new TipCheckClickListener(this, checkBox));
        new AlertDialog.Builder(this).setTitle(ResourceUtils.getString("pay_client_title")).setView(tipView).setCancelable(false).show();
    }

    /** Back: off the main page, return to it; on it, ask before leaving */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (isMainPage) {
            // On the main page, the same BackKeyListener used by the progress dialog decides, and
            // it is given a null dialog.
            return new BackKeyListener(this).onKey(null, keyCode, event);
        }
        // Off the main page, the order page is restored: the main and home layouts, header and
        // footer are shown and both containers are hidden.
        isMainPage = true;
        mainLayout.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.VISIBLE);
        pluginContainer.setVisibility(View.GONE);
        detailContainer.setVisibility(View.GONE);
        homeHeaderView.setVisibility(View.VISIBLE);
        homeFooterView.setVisibility(View.VISIBLE);
        return true;
    }

    void finishPay(int resultCode) {
        Intent data = new Intent();
        // PayUtil.onActivityResult compares this order number with the one it stored.
        data.putExtra(EXTRA_ORDER_NO, payRequest.getExOrderNo());
        setResult(resultCode, data);
        finish();
    }

    void exitPay() {
        // RESULT_CANCELED makes PayUtil.onActivityResult return false even though the order number
        // matches.
        finishPay(RESULT_CANCELED);
    }

    /** Recharge done: close the recharge panel and show the new balance */
    void afterRecharge(boolean flag) {
        if (rechargeView != null) {
            // Null until onPayFailed first builds a panel.
            rechargeView.reset();
        }
        // Redisplays the stored balance; it does not fetch a new one.
        updateBalance(balance, true);
    }

    /** Checks the result that the channel returned */
    void completePay(boolean ok) {
        if (ok) {
            // On ok, the channel's reply in payResult is parsed and checked before the payment
            // counts as done.
            new CheckResultCallback(resultHolder, this).check(payResult);
        } else {
            onCheckFailed();
        }
    }

    void onCheckFailed() {
        showInfo("pay_check_failed");
    }

    void onPluginResultEmpty() {
        showInfo("pay_result_empty");
    }

    private void showInfo(String message) {
        new AlertDialog.Builder(this).setTitle(ResourceUtils.getString("pay_client_title"))
                .setIcon(ResourceUtils.getDrawable("pay_title_icon")).setMessage(stringId(message))
                .setPositiveButton(stringId("pay_btn_sure"), new NoopClickListener(this)).show();
    }

    void loadDetailPage() {
        // The detail page loads for the payer's account id, so continuePay must have run first.
        new ResultViewSwitcher(resultHolder, this, detailContainer).load(payAccount.getId(), new ViewShowClickListener(this));
    }

    public void showAccountPage(DetailInfo info) {
        new ResultViewSwitcherB(resultHolder, this, pluginContainer, info).show();
    }

    public void showRecordPage(RecordInfo info) {
        new ResultViewSwitcherC(resultHolder, this, pluginContainer, info).show();
    }

    public DetailInfo getPayInfo() {
        return payAccount;
    }

    public String getOrderNo() {
        // Valid only after continuePay has built payOrder; this is the number ResultChecker
        // compares.
        return payOrder.getOrderNo();
    }

    public void startViewPay(String title, ViewPayRequest request) {
        new PayPluginViewCallback(resultHolder, this, pluginContainer, title, request).show();
    }

    public void startAltViewPay(String title, AltPayRequest request) {
        new PayPluginAltViewCallback(resultHolder, this, pluginContainer, title, request).show();
    }

    public void startSmsPay(PluginRequest request) {
        // SMS payment opens no page; the request is sent straight away.
        new PayPluginCloseCallback(resultHolder, this, request).send();
    }

    public void submitCard(String transId, String cardNo, String cardPwd, int amount) {
        // Card submissions from the prepaid, Gaoyang and game-card callbacks all end here, with
        // the transaction id and the amount in fen.
        new PayPluginRequestCallback(resultHolder, this, transId, cardNo, cardPwd, amount).submit();
    }
}
