package com.fentenix.pay.mobile.iapppaysecservice.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fentenix.pay.api.android.PayConnect;
import com.fentenix.pay.api.android.PayRequest;
import com.fentenix.pay.api.android.PayUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.stub.PayServerStub;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: the payment server stand-in, a started payment screen, and waiting on the main looper. */
public final class PayFlow {

    /** Starts the stand-in, points server_url at it and prices charge point 1 of "wares" at 6 yuan
     * and offers two charge types. */
    public static PayServerStub startServer() throws Exception {
        PayServerStub server = new PayServerStub();
        server.start();
        new ConfigStore(RuntimeEnvironment.getApplication()).putString("server_url", server.url());
        // 600 fen is 6 yuan. The key "wares" with charge point 1 matches the request that open()
        // makes.
        server.setPrice("wares", 1, 600);
        server.setConfig("charge_type_list", "1:支付宝#9:财付通");
        return server;
    }

    /** Opens the payment screen from host as PayUtil.startPay does, and waits until the order is shown. */
    public static PayActivity open(Activity host, String exOrderNo) throws Exception {
        PayConnect.getInstance(host).init("app1");
        PayRequest request = new PayRequest();
        request.setWaresid("wares");
        request.setChargePoint(1);
        request.setQuantity(1);
        request.setExOrderNo(exOrderNo);
        PayUtil.startPay(request, host);
        // Robolectric only records the started activity, so its intent is taken here and the
        // screen is built by hand.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        final PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                // A finishing screen also ends the wait, so a refused order returns at once
                // instead of after the timeout.
                return activity.payOrder != null || activity.isFinishing();
            }
        });
        return activity;
    }

    /**
     * Checks the condition every few milliseconds and runs the main looper's queued tasks in
     * between. Fails the test after about 5 seconds.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
