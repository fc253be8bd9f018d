/*
 * Robolectric tests of the recharge panel (ChargeHelper) that the payment screen opens, run
 * against an in-process PayServerStub. Before each test the stub is started and the app's
 * server_url is pointed at it; open() then sets the charge types and config that the stub's order
 * answer carries, launches PayActivity with a 5-yuan order, and presses pay so the panel opens.
 * The helpers find views by resource name and idle the main looper after each click or selection,
 * so posted work has run before an assertion reads the screen. The last two tests build a panel
 * with no order, to check the input rules directly.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import static org.junit.Assert.*;
import static com.fentenix.pay.mobile.iapppaysecservice.activity.PayFlow.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentenix.pay.api.android.PayConnect;
import com.fentenix.pay.api.android.PayRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.stub.PayServerStub;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargeHelperTest
{
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh stub with empty
     * accounts, orders and config.
     */
    private final PayServerStub server = new PayServerStub();
    private PayActivity activity;
    private ChargeHelper ch;

    @Before
    public void setUp() throws Exception
    {
        server.start();
        // Stores the stub's loopback address, built from the port picked in start(), as the app's
        // server_url.
        new ConfigStore(app).putString("server_url", server.url());
        PayConnect.getInstance(app).init("app1");
    }

    @After
    public void tearDown()
    {
        // Frees the stub's port after every test, even one that failed.
        server.stop();
    }

    /** 下单 5 元、余额为 0：点支付后余额不足，打开充值面板 */
    private void open(String types, String... config) throws Exception
    {
        // The list has the form "id:name#id:name"; an empty string offers no charge type at all.
        server.setConfig("charge_type_list", types);
        // Config comes as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // config[i + 1].
        for (int i = 0; i < config.length; i += 2)
        {
            server.setConfig(config[i], config[i + 1]);
        }
        PayRequest r = new PayRequest();
        r.setWaresid("w1");
        r.setExOrderNo("ex1");
        // 500 fen, which is 5 yuan; a price above zero lets the stub accept the order without a
        // price-table entry.
        r.setPrice(500);
        activity = Robolectric.buildActivity(PayActivity.class, new Intent(app, PayActivity.class).putExtra(PayActivity.EXTRA_REQUEST, r)).setup().get();
        // The SIM is set after setup() and before pay is pressed, so the panel's type list sees
        // this operator when it is built.
        sim("46000");
        // Polls the main looper for up to 5 seconds until the stub's balance of 0 is displayed.
        until(() -> "0元".equals(text(null, "pay_balance")));
        v(null, "pay_btn").performClick();
        // The panel appears only after pay fails for lack of balance, so the test waits for it
        // rather than reading it at once.
        until(() -> activity.rechargeView != null);
        ch = activity.rechargeView;
    }

    private void sim(String operator)
    {
        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        // A null operator means no SIM card; any other value gives a ready SIM with that operator
        // code.
        shadowOf(tm).setSimState(operator == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(operator);
    }

    private View v(View parent, String id)
    {
        // Ids are looked up by name at run time; a null parent searches the whole activity.
        int resId = ResourceUtils.getResId(app, "id", id);
        return parent == null ? activity.findViewById(resId) : parent.findViewById(resId);
    }

    private String text(View parent, String id)
    {
        return ((TextView)v(parent, id)).getText().toString();
    }

    private void type(View parent, String id, String text)
    {
        ((EditText)v(parent, id)).setText(text);
    }

    private void click(View parent, String id)
    {
        v(parent, id).performClick();
        // Runs what the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(View parent, String id, int position)
    {
        ((Spinner)v(parent, id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Object> types()
    {
        List<Object> tags = new ArrayList<Object>();
        // Each button's tag is its charge type id as an Integer, which is what the Integer lists
        // in the assertions compare against.
        for (int i = 0; i < ch.buttonContainer.getChildCount(); i++)
        {
            tags.add(ch.buttonContainer.getChildAt(i).getTag());
        }
        return tags;
    }

    private void pick(int typeId)
    {
        // indexOf boxes typeId to match the tags; a type that is not shown gives -1, getChildAt
        // returns null, and performClick throws NullPointerException.
        ch.buttonContainer.getChildAt(types().indexOf(typeId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toast()
    {
        // The text of the most recent toast, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsTypesTheSimAllows() throws Exception
    {
        // Five types are offered, but with operator 46000 only 1 and 3 are expected; type 6 is
        // never listed for any SIM.
        open("1:支付宝#3:联动#4:联通短信#5:电信短信#6:其他");
        assertEquals(Arrays.asList(1, 3), types());
        sim("46001");
        // show() rebuilds the list, so a changed SIM takes effect without a new order.
        ch.show();
        assertEquals(Arrays.asList(1, 4), types());
        sim("46003");
        ch.show();
        assertEquals(Arrays.asList(1, 5), types());
        sim(null);
        ch.show();
        assertEquals(Arrays.asList(1), types());
    }

    @Test
    public void noChargeTypeOffersItsDialog() throws Exception
    {
        open("");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂无可用的充值方式", shadowOf(dialog).getMessage().toString());
        // With no charge type the panel's container stays hidden and only the dialog is shown.
        assertEquals(View.GONE, v(null, "pay_plugin_container").getVisibility());
    }

    @Test
    public void webPagesOpen() throws Exception
    {
        open("1:支付宝#9:财付通#12:翰信");
        for (int typeId : new int[] {1, 9, 12})
        {
            // show() returns to the type list before each web type is picked.
            ch.show();
            pick(typeId);
            assertEquals(View.VISIBLE, ch.chargeLayout2.getVisibility());
            // The amount field starts at the order price in yuan (500 fen is "5"); 12.5 yuan shows
            // as 125 coins, ten coins per yuan, and is kept as 1250 fen.
            assertEquals("5", text(ch.chargeLayout2, "amount"));
            type(ch.chargeLayout2, "amount", "12.5");
            assertEquals("125币", text(ch.chargeLayout2, "total"));
            click(ch.chargeLayout2, "submit1");
            assertEquals(1250, ch.amountFen);
            assertTrue(v(null, "pay_plugin_web") instanceof WebView);
        }
    }

    @Test
    public void smsSendsTheChosenItem() throws Exception
    {
        // Each SMS item reads "fen#destination#text": type 3 uses the liandong items and type 4
        // the huajian items.
        open("3:联动#4:联通短信", "liandong_num", "2", "liandong_0", "500#1066001#LD5", "liandong_1", "1000#1066001#LD10",
                "huajian_num", "1", "huajian_0", "200#1066002#HJ2");
        pick(3);
        // Index 1 is the 1000-fen item, so the total is 100 coins and the message text is LD10.
        select(ch.chargeLayout5, "Spinner", 1);
        assertEquals("100币", text(ch.chargeLayout5, "total"));
        click(ch.chargeLayout5, "submit");
        assertEquals("LD10", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // Operator 46001 makes type 4 available.
        sim("46001");
        ch.show();
        pick(4);
        assertEquals("20币", text(ch.chargeLayout5, "total"));
        click(ch.chargeLayout5, "submit");
        assertEquals("1066002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    @Test
    public void shenzhoufuCardIsCredited() throws Exception
    {
        open("2:神州付");
        // Registered before submitting, so the stub accepts this number and password once.
        server.registerCard("123456789012345", "1234567890123456789");
        pick(2);
        // Card type index 1 is worth 20 yuan, so 200 coins.
        select(ch.chargeLayout3, "szf_card_type", 1);
        assertEquals("200币", text(ch.chargeLayout3, "total"));
        // A two-digit card number fails the pattern check with a toast, before any request is
        // made.
        type(ch.chargeLayout3, "szf_card_no", "12");
        click(ch.chargeLayout3, "submit2");
        assertEquals("请输入正确的卡号", toast());
        type(ch.chargeLayout3, "szf_card_no", "123456789012345");
        type(ch.chargeLayout3, "szf_card_psd", "1234567890123456789");
        click(ch.chargeLayout3, "submit2");
        // The balance becomes 20 yuan, not 15, and the container then hides.
        until(() -> "20元".equals(text(null, "pay_balance")));
        assertEquals(View.GONE, v(null, "pay_plugin_container").getVisibility());
    }

    @Test
    public void gaoyangCardRefused() throws Exception
    {
        // A card type reads "code:code:name" and gaoyang_deno lists the denominations in yuan, so
        // index 1 is 50 yuan and 500 coins, and the card code is the middle field, 1001.
        open("11:高阳", "gaoyang_cardnum", "1", "gaoyang_cardtype_1", "YD:1001:移动卡", "gaoyang_deno", "10#50");
        pick(11);
        select(ch.chargeLayout3, "szf_card_deno", 1);
        assertEquals("500币", text(ch.chargeLayout3, "total"));
        assertEquals("1001", ch.gaoyangCardCode);
        type(ch.chargeLayout3, "szf_card_no", "11112222");
        type(ch.chargeLayout3, "szf_card_psd", "33334444");
        click(ch.chargeLayout3, "submit2");
        // This card was never registered, so the stub refuses it; the test expects the stub's
        // message to appear as a toast.
        until(() -> "卡号或密码错误".equals(toast()));
        // After the account is closed the stub answers 309 instead, and the same button shows that
        // message.
        server.closeAccount(activity.getPayInfo().getId());
        click(ch.chargeLayout3, "submit2");
        until(() -> "账户不存在或已关闭".equals(toast()));
    }

    @Test
    public void gameCardIsConfirmedAndCredited() throws Exception
    {
        // The game-card item "7#骏卡" supplies the name shown in the confirm dialog.
        open("8:点卡", "dianka_num", "1", "dianka_0", "7#骏卡");
        server.registerCard("gc123", "pw456");
        pick(8);
        // Both ends of the valid range are checked: 0 and 1001 fall outside 1 to 1000.
        for (String bad : new String[] {"0", "1001"})
        {
            type(ch.chargeLayout4, "denomination", bad);
            click(ch.chargeLayout4, "submit3");
            assertEquals("请输入1~1000元的整数面额", toast());
        }
        type(ch.chargeLayout4, "denomination", "50");
        // A space makes the card number invalid.
        type(ch.chargeLayout4, "cardid", "gc 123");
        click(ch.chargeLayout4, "submit3");
        assertEquals("请输入正确的卡号", toast());
        type(ch.chargeLayout4, "cardid", "gc123");
        type(ch.chargeLayout4, "cardpsd", "pw456");
        click(ch.chargeLayout4, "submit3");
        Dialog confirm = ShadowDialog.getLatestDialog();
        View d = confirm.getWindow().getDecorView();
        // The confirm dialog shows the card name, the denomination in yuan, and 50 yuan as 500
        // coins.
        assertEquals("骏卡 50 元 500币", text(d, "type") + " " + text(d, "deno") + " " + text(d, "total"));
        click(d, "submit");
        until(() -> "50元".equals(text(null, "pay_balance")));
        // Confirming both credits the balance and closes the dialog.
        assertFalse(confirm.isShowing());
    }

    @Test
    public void gameCardWithoutNetworkOrCards() throws Exception
    {
        open("8:点卡", "dianka_num", "1", "dianka_0", "7#骏卡");
        pick(8);
        type(ch.chargeLayout4, "denomination", "10");
        type(ch.chargeLayout4, "cardid", "a1");
        type(ch.chargeLayout4, "cardpsd", "b2");
        click(ch.chargeLayout4, "submit3");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel only closes the confirm dialog; nothing is sent.
        click(confirm.getWindow().getDecorView(), "cancel");
        assertFalse(confirm.isShowing());
        // With no active network, confirming shows an alert instead of sending.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(ch.chargeLayout4, "submit3");
        confirm = ShadowDialog.getLatestDialog();
        click(confirm.getWindow().getDecorView(), "submit");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络未连接，请检查网络设置", shadowOf(alert).getMessage().toString());
        // Its negative button closes both the alert and the confirm dialog beneath it.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        // Written straight into the app's ConfigStore rather than the stub; the test expects the
        // next pick to see zero game-card items with no new order.
        new ConfigStore(app).putString("dianka_num", "0");
        pick(8);
        assertEquals("暂不支持游戏卡", toast());
        assertEquals(View.VISIBLE, ch.chargeLayout1.getVisibility());
    }

    @Test
    public void backButtonsAndCancel() throws Exception
    {
        open("1:支付宝#2:神州付#3:联动#8:点卡#11:高阳", "dianka_num", "1", "dianka_0", "7#骏卡");
        // Each row holds a type id, its page and that page's back button; types 2 and 11 share
        // chargeLayout3.
        Object[][] pages = {{1, ch.chargeLayout2, "back1"}, {2, ch.chargeLayout3, "cancel2"}, {3, ch.chargeLayout5, "back"},
                {8, ch.chargeLayout4, "back3"}, {11, ch.chargeLayout3, "cancel2"}};
        for (Object[] page : pages)
        {
            pick((Integer)page[0]);
            // Picking a type hides the type list; the back button shows it again and hides the
            // page.
            assertEquals(View.GONE, ch.chargeLayout1.getVisibility());
            click((View)page[1], (String)page[2]);
            assertEquals(View.VISIBLE, ch.chargeLayout1.getVisibility());
            assertEquals(View.GONE, ((View)page[1]).getVisibility());
        }
        click(null, "cancel");
        assertEquals(View.GONE, v(null, "pay_plugin_container").getVisibility());
    }

    /** 规则测试用的面板：不下单 */
    private ChargeHelper plainHelper()
    {
        // Built without an intent and without setup(), so no order is placed; the three methods
        // are overridden with empty bodies so that only the rules run.
        activity = Robolectric.buildActivity(PayActivity.class).get();
        return new ChargeHelper(activity, new FrameLayout(activity), null, false)
        {
            public void prepare() {}
            public void reset() {}
            public void submitCharge(String s, boolean b1, int i, boolean b2) {}
        };
    }

    @Test
    public void validateAmountRules()
    {
        ch = plainHelper();
        // Each bad input shows its own toast and clears the field.
        String[][] bad = {{"", "请输入充值金额"}, {"abc", "充值金额格式不正确"}, {"0", "充值金额必须大于0"}, {"1000.5", "单次充值不能超过1000元"}};
        EditText field = new EditText(activity);
        for (String[] c : bad)
        {
            field.setText(c[0]);
            assertFalse(ch.validateAmount(field));
            assertEquals(c[1], toast());
            assertEquals("", field.getText().toString());
        }
        field.setText("12.5");
        assertTrue(ch.validateAmount(field));
        assertEquals(1250, ch.amountFen);
        // 2.1 yuan must give exactly 210 fen.
        field.setText("2.1");
        assertTrue(ch.validateAmount(field));
        assertEquals(210, ch.amountFen);
    }

    @Test
    public void checkPatternAndRangeRules()
    {
        ch = plainHelper();
        // The last argument names the field in the toast, as "请输入正确的密码" shows.
        assertTrue(ChargeHelper.checkPattern(ch, CardSubmitClickListener.CARD_PATTERN, "12345678", "卡号"));
        assertFalse(ChargeHelper.checkPattern(ch, CardSubmitClickListener.CARD_PATTERN, "1234567a", "密码"));
        assertEquals("请输入正确的密码", toast());
        // 不带 ^$ 的表达式只需包含匹配的部分
        assertTrue(ChargeHelper.checkPattern(ch, "[0-9]+", "ab1", "卡号"));
        EditText field = new EditText(activity);
        for (String in : new String[] {"1", "1000", "", "0", "1001", "12.5", "-3"})
        {
            field.setText(in);
            // Only whole numbers from 1 to 1000 are in range; the empty string, 0, 1001, a decimal
            // and a negative are out. The input itself is the assertion message, to show which
            // case failed.
            assertEquals(in, in.equals("1") || in.equals("1000"), ChargeHelper.isAmountInRange(field));
        }
    }
}
