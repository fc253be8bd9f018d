/*
 * Builds and drives a coin-charge panel inside a payment screen. It reads the supported charge
 * types from stored configuration, shows one button for each type that passes the support and SIM
 * checks, and on a click makes one of five sub-panels visible and sets it up for amount entry, SMS
 * amount choice or card entry. show() must run before anything else, because it fills the five
 * layout fields and the title view that showOnly and the click handler use. The static setup
 * methods receive the helper and attach listener classes built with it, so those listeners can
 * reach its package-visible fields. The validators report bad input with toasts, and showConfirm,
 * startGameCardCharge and requestCharge build a ChargeRequest and pass it to ServiceManager with a
 * callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.AlertDialog;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayPluginManager;
import com.fentenix.pay.mobile.iapppaysecservice.service.ServiceManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.NetworkUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TextFormat;
import com.fentenix.pay.mobile.protocol.config.ChargeTypeConfig;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.stat.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses supply prepare (run at the start of show), reset (run when no charge type is
 * configured) and submitCharge. One instance keeps its panel views and selections across repeated
 * show() calls.
 */
public abstract class ChargeHelper
{
    /**
     * Created in the constructor from the activity. It supplies the charge type list, the coin
     * rate, decimal and unit settings, and the card lists read by the setup methods.
     */
    private ConfigStore configStore;
    // 充值按钮面板顶部的标题
    TextView titleView;
    // 指定的“渠道充值”界面，有且只有一个可见
    View chargeLayout1, chargeLayout2, chargeLayout3, chargeLayout4, chargeLayout5;
    // 充值面板的父容器
    private ViewGroup container;
    // 充值按钮的宿主
    PayActivity activity;
    // 支持的充值方式的集合
    private List chargeTypes = new ArrayList();
    // 充值按钮的父容器
    LinearLayout buttonContainer;
    // 客户端预设的充值金额
    private int presetAmount = 0;
    // 金额输入框上当前的币数监听，面板再次打开时换掉
    private AmountTextWatcher amountTextWatcher;
    // 支付页面上方的文字提示信息
    private String tipMessage;

    // 进入充值界面时上报的编号
    private static final int ENTER_CHARGE_EVENT = 401;

    /**
     * Kept as passed to the constructor.
     */
    boolean hide = false;

    // 短信充值的金额列表
    List liandongItems;
    /**
     * Filled by setupSmsView for panel type 2. It parallels the spinner rows built from it, so a
     * row index selects the matching item.
     */
    List huajianItems;

    // 校验通过的充值金额
    int amountFen = 0;

    // 点卡充值的卡类型、面额、卡号和卡密
    String cardType;
    String amount;
    String cardId;
    String cardPwd;

    /**
     * These fields are package-visible, so listener classes constructed with this helper can read
     * and write the chosen card, denomination and SMS item between a selection and a submit.
     */
    String cardTypeId;
    String shenzhoufuCardType;
    String shenzhoufuCardAmount;
    String gaoyangCardName;
    String gaoyangCardCode;
    String gaoyangAmount;
    int smsAmount;
    int smsIndex;
    int smsChargeType;
    int smsPrice;
    /**
     * The selection indexes start at 0, which is the first row of each spinner.
     */
    int cardTypeIndex = 0;
    int cardDenoIndex = 0;
    /**
     * Created once per helper and reused whenever a card panel is set up again.
     */
    ArrayList cardDenoList = new ArrayList();
    int gaoyangCardIndex = 0;
    int gaoyangDenoIndex = 0;

    /**
     * Called first in show(), before the charge type list is checked.
     */
    public abstract void prepare();

    /**
     * Called only when the charge type list is empty, just before the "no charge type" dialog.
     */
    public abstract void reset();

    public abstract void submitCharge(String result, boolean success, int amount, boolean done);

    /**
     * The fields must be assigned before loadChargeTypes runs, because it reads configStore. The
     * charge type list is therefore fixed when the helper is built and is not reloaded by show().
     */
    public ChargeHelper(PayActivity activity, ViewGroup parent, String tip, boolean hide)
    {
          this.activity = activity;
          this.container = parent;
          this.tipMessage = tip;
          this.hide = hide;
          configStore = new ConfigStore(activity);
        // 初始化充值方式列表
          loadChargeTypes();
    }

    /** 事件响应函数 */
    public final void show()
    {

        // Each call rebuilds the whole panel: the container is emptied, and the button row and the
        // five layout fields are replaced with views from a fresh inflate.
        Logger.log("UserChargeHelper", "handler()", "Entry charge UI");

        // prepare runs even when no charge type is available.
        prepare();
        // 没有可用的充值方式时弹出提示
        if(!this.chargeTypes.isEmpty())
        {
           // Event 401 is recorded only when at least one charge type is configured. It is
           // recorded before the support and SIM filters run, so it is still recorded if they
           // leave no buttons.
           EventTracker.getInstance(this.activity).onEvent(ENTER_CHARGE_EVENT);

            // 清空容器中的所有的子View
            this.container.removeAllViews();

            // Inflating with a null root leaves the new view without layout params until it is
            // added to the container.
            LayoutInflater inflater = this.activity.getLayoutInflater();


            // R.layout.charge_select
            View contentView = inflater.inflate(ResourceUtils.getResId(this.activity, "layout", "pay_charge_select"), null);

            // 用户充值说明的容器
            TextView tipTextView = (TextView)contentView.findViewById(ResourceUtils.getResId(this.activity, "id", "ld_tip"));

            // R.id.ld_tip_title
            TextView tipTitleTextView = (TextView)contentView.findViewById(ResourceUtils.getResId(this.activity, "id", "ld_tip_title"));
            // With no tip text, both the tip and its title are hidden so that no empty heading is
            // shown.
            if(!TextUtils.isEmpty(tipMessage)) {
                tipTextView.setText(tipMessage);
            }
            else
            {
                tipTitleTextView.setVisibility(View.GONE);
                tipTextView.setVisibility(View.GONE);
            }
            // 创建充值按钮
            this.buttonContainer = ((LinearLayout)contentView.findViewById(ResourceUtils.getResId(this.activity, "id", "select_ly")));
            // The button row is optional in the layout. If it is missing, no charge buttons are
            // built but the rest of the panel is still wired.
            if (this.buttonContainer != null)
            {
                // The row comes from a fresh inflate, yet it is cleared anyway so that only the
                // buttons built below remain.
                this.buttonContainer.removeAllViews();

                // This repeats the outer emptiness check and is always true here.
                if (this.chargeTypes != null && !this.chargeTypes.isEmpty())
                {
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    // The list is raw, so each element is cast to ChargeType. loadChargeTypes adds
                    // only ChargeType objects.
                    for (ChargeHelper.ChargeType chargeType : (List<ChargeHelper.ChargeType>) this.chargeTypes)
                    {
                        // This id drives the icon, the SIM checks and the button tag, and
                        // ChargeTypeClickListener later switches on it.
                        int id = chargeType.typeId;
                        String chargeName = chargeType.typeName;
                        // 如果是短信充值的话，判断当前运营商是否为需要的运营商类型
                        if (ChargeTypeConfig.isSupported(id))
                        {
                            // The SIM checks apply only to types 3, 4 and 5. Every other supported
                            // type keeps isValid true and always gets a button.
                            boolean isValid = true;
                            //短信充值
                            if (id == 5 || id == 4 || id == 3)
                            {
                                // 联动优势短信充值
                                if (id == 3)
                                {
                                    // 只有中国移动的才能使用此种充值方式
                                    if (NetworkUtils.isSimReady(activity))
                                    {
                                        // getSimOperator is only asked once the SIM is reported
                                        // ready.
                                        String simOperator = NetworkUtils.getSimOperator(activity);
                                        // The operator code must be non-empty and start with one
                                        // of three listed prefixes. Any other operator hides the
                                        // type 3 button.
                                        isValid=(!TextUtils.isEmpty(simOperator) && (simOperator.startsWith("46000") || simOperator.startsWith("46002") || simOperator.startsWith("46007")));
                                    }
                                    // 当前不支持sim卡，不让此渠道支付
                                    else
                                    {
                                        // With no ready SIM, the type 3 button is not shown at
                                        // all.
                                        isValid = false;
                                    }
                                }
                                // 华建电信短信充值
                                else if (id == 5)
                                {
                                    // 检测是否为电信号码
                                    isValid = NetworkUtils.isSimReady(activity) && NetworkUtils.isTelecom(NetworkUtils.getSimOperator(activity));
                                }
                                // 华建联通短信充值
                                else
                                {
                                    // 只能使用联通的卡
                                    isValid = NetworkUtils.isSimReady(activity) && NetworkUtils.isUnicom(NetworkUtils.getSimOperator(activity));
                                }
                            }



                            // A type that fails its check is left out without any message, so the
                            // user sees fewer buttons.
                            if (isValid)
                            {
                                // 将充值按钮选项添加到容器中
                                View buttonView = layoutInflater.inflate(ResourceUtils.getResId(activity, "layout", "pay_btn_ly_item"), null);
                                // 图标
                                ImageView buttonImageView = (ImageView)buttonView.findViewById(ResourceUtils.getResId(activity, "id", "pay_btn_img"));
                                // 文字
                                TextView buttonTextView = (TextView)buttonView.findViewById(ResourceUtils.getResId(activity, "id", "pay_btn_text"));
                                // The icon is looked up by charge type id, and the text comes from
                                // the configured name.
                                buttonImageView.setImageDrawable(ResourceUtils.getChargeTypeIcon(activity, id));
                                buttonTextView.setText(chargeName);

                                // The click listener reads the id back from this tag, not from its
                                // ChargeType, so the two must agree.
                                buttonView.setTag(Integer.valueOf(id));
                                Logger.log("UserChargeHelper", "createChargeButton()", "support charge type = " + chargeName);
                                // Each button gets its own listener holding its ChargeType, whose
                                // name is later shown in the panel's rate tip.
                                buttonView.setOnClickListener(new ChargeTypeClickListener(chargeType));

                                // The margins below are set only after addView. Until the row
                                // creates LinearLayout params for the view, getLayoutParams would
                                // return null.
                                buttonContainer.addView(buttonView);

                                // The cast holds because the parent is a LinearLayout.
                                LinearLayout.LayoutParams btnParam = (LinearLayout.LayoutParams) buttonView.getLayoutParams();
                                // Margins are in pixels, not dp, so the visual gap changes with
                                // screen density.
                                btnParam.leftMargin = 10;
                                btnParam.rightMargin = 10;
                                buttonView.setLayoutParams(btnParam);
                			}	
                        }
                    }
                }
            }

            // 取消按钮
            Button cancelButton = (Button)contentView.findViewById(ResourceUtils.getResId(this.activity, "id", "cancel"));

            // 初始化各充值界面
            this.chargeLayout1 = contentView.findViewById(ResourceUtils.getResId(this.activity, "id", "charge_ly1"));
            // The layout must contain all five panels. showOnly touches every one of them on each
            // switch.
            this.chargeLayout2 = contentView.findViewById(ResourceUtils.getResId(this.activity, "id", "charge_ly2"));
            this.chargeLayout3 = contentView.findViewById(ResourceUtils.getResId(this.activity, "id", "charge_ly3"));
            this.chargeLayout4 = contentView.findViewById(ResourceUtils.getResId(this.activity, "id", "charge_ly4"));
            this.chargeLayout5 = contentView.findViewById(ResourceUtils.getResId(this.activity, "id", "charge_ly5"));
            // The title is re-read from the new inflate, and the click handler resets it later.
            this.titleView = (TextView)contentView.findViewById(ResourceUtils.getResId(this.activity, "id", "title"));

            // The same title is set again on each button click and in the game card fallback.
            titleView.setText("星云币充值");
            // 取消充值
            cancelButton.setOnClickListener(new ChargeCancelClickListener(this));

            // 将充值按钮面板添加到界面
            container.addView(contentView);
        }
        else
        {

            // reset runs before the dialog is shown. The dialog cannot be cancelled with back and
            // has only a confirm button with no listener, which just dismisses it.
            reset();
            // The message and button text are passed as resource ids, and the title and icon are
            // resolved by name.
            new android.app.AlertDialog.Builder(activity).setTitle(ResourceUtils.getString("pay_client_title")).setIcon(ResourceUtils.getDrawable("pay_title_icon")).setMessage(ResourceUtils.getResId(activity, "string", "pay_no_charge_type")).setCancelable(false).setNegativeButton(ResourceUtils.getResId(activity, "string", "pay_btn_sure"), null).create().show();
        }

    }

    /** 充值按钮的监听类 */
    private final class ChargeTypeClickListener
        implements View.OnClickListener
    {

        /**
         * The ChargeType bound to this button, used to pass its name (or the whole object, for
         * SMS) to the panel setup.
         */
        private ChargeHelper.ChargeType chargeType;

        /**
         * @param ct 充值方式
         */
        public ChargeTypeClickListener(ChargeHelper.ChargeType ct)
        {
            // The button tag carries the same id, and onClick reads the tag.
            this.chargeType = ct;
        }

        /**
         * Each case first calls showOnly and then a setup method, so the panel is visible before
         * it is refilled. The numeric code passed to setupAmountView or setupSmsView selects the
         * behaviour inside that panel.
         */
        @Override
        public final void onClick(View v)
        {
            // 充值按钮的标识
            int typeId = ((Integer)v.getTag()).intValue();
            // Resets the title in case a panel changed it.
            ChargeHelper.this.titleView.setText("星云币充值");
            // Event 402 is recorded with the type id as text before the switch, so it is also
            // recorded for ids that the switch then ignores.
            EventTracker.getInstance(activity).onEvent(402, String.valueOf(typeId));

            // Ids with no case return without changing the panel, for example a supported id 6
            // that still got a button in show().
            switch (typeId)
            {
            // The default branch comes first, but Java still matches the explicit cases by value.
            default:
                return;

            // Type 1 uses the amount-entry panel, chargeLayout2, with payment code 1.
            case 1: // alipay
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry alipay charge");
                ChargeHelper.showOnly(ChargeHelper.this, ChargeHelper.this.chargeLayout2);
                ChargeHelper.setupAmountView(ChargeHelper.this, ChargeHelper.this.chargeLayout2, 1, chargeType.typeName);
                break;

            // Type 3 maps to SMS mode 1, which reads liandongItems.
            case 3: // liandong_sms
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry liandong sms charge");
                ChargeHelper.showOnly(ChargeHelper.this, ChargeHelper.this.chargeLayout5);
                ChargeHelper.setupSmsView(ChargeHelper.this, ChargeHelper.this.chargeLayout5, 1, this.chargeType);
                break;

            // Types 4 and 5 share SMS mode 2 (huajianItems) and differ only in the log line.
            case 4: // huajian_sms_unicom
            case 5: // huajian_sms_telecom
                if (typeId == 4)
                {
                    Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry huajian unicom sms charge");
                }
                else if (typeId == 5)
                {
                    Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry huajian telecom sms charge");
                }
                ChargeHelper.showOnly(ChargeHelper.this, ChargeHelper.this.chargeLayout5);
                ChargeHelper.setupSmsView(ChargeHelper.this, ChargeHelper.this.chargeLayout5, 2, this.chargeType);
                break;

            // Type 2 uses the card panel, chargeLayout3, with the card-type array from resources.
            case 2: // shenzhoufu
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry shenzhoufu charge");
                ChargeHelper.showOnly(ChargeHelper.this, ChargeHelper.this.chargeLayout3);
                ChargeHelper.setupCardView(ChargeHelper.this, ChargeHelper.this.chargeLayout3, chargeType.typeName);
                break;

            // Type 8 uses the game card panel, chargeLayout4. startGameCardCharge sends charge
            // type 8 to match.
            case 8: // yeepay gamecard
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry yeepay GameCard charge");
                ChargeHelper.showOnly(ChargeHelper.this, ChargeHelper.this.chargeLayout4);
                ChargeHelper.setupYeepayView(ChargeHelper.this, ChargeHelper.this.chargeLayout4, this.chargeType.typeName);
                break;

            // Type 12 reuses the amount panel with payment code 3.
            case 12: // hanxin_pay
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry Hanxin charge");
                ChargeHelper.showOnly(ChargeHelper.this, ChargeHelper.this.chargeLayout2);
                ChargeHelper.setupAmountView(ChargeHelper.this, ChargeHelper.this.chargeLayout2, 3, this.chargeType.typeName);
                break;

            // Type 9 reuses the amount panel with payment code 2.
            case 9: // tenpay
                Logger.log("UserChargeHelper", "ChargeButtonClickListener()", "Entry TenPay charge");
                ChargeHelper.showOnly(ChargeHelper.this, ChargeHelper.this.chargeLayout2);
                ChargeHelper.setupAmountView(ChargeHelper.this, ChargeHelper.this.chargeLayout2, 2, this.chargeType.typeName);
                break;
                
                // Type 11 reuses chargeLayout3, the same view that type 2 uses, so whichever setup
                // ran last decides the spinners and submit behaviour.
                case 11: // for gaoyang            
                    ChargeHelper.showOnly(ChargeHelper.this, ChargeHelper.this.chargeLayout3);
                    ChargeHelper.setupGaoyangView(ChargeHelper.this, ChargeHelper.this.chargeLayout3, this.chargeType.typeName);
                    break;
            }
        }
    }

    /** 充值类型数据存储类 */
    final class ChargeType
    {
        /**
         * Compared against the fixed ids in show() and in the click switch.
         */
        int typeId;
        /**
         * Shown on the button and inserted into each panel's rate tip.
         */
        String typeName;

        /**
         * @param typeId 充值方式编号
         * @param typeName 支付方式名称
         */
        public ChargeType(int typeId, String typeName)
        {
            // The values come straight from one "id:name" entry of the stored list.
            this.typeId = typeId;
            this.typeName = typeName;
        }
    }

    /**
     * 只显示指定的充值界面，隐藏其余的充值界面
     */
    static void showOnly(ChargeHelper ch, View view)
    {
        // Precondition: show() must already have assigned all five layout fields, or these calls
        // throw NullPointerException. All five are hidden first, so exactly one stays visible even
        // if view is one of them.
        ch.chargeLayout1.setVisibility(View.GONE);
        ch.chargeLayout2.setVisibility(View.GONE);
        ch.chargeLayout3.setVisibility(View.GONE);
        ch.chargeLayout4.setVisibility(View.GONE);
        ch.chargeLayout5.setVisibility(View.GONE);
        // view is expected to be one of the five layouts. Any other view would leave all five
        // hidden.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 获得支持的充值方式列表
     *
     * 从配置中读取支持的充值方式，集合的类型为ChargeType
     */
    private void loadChargeTypes()
    {
        // The stored value is a "#"-separated list of "id:name" pairs. Missing or empty, it leaves
        // chargeTypes empty, and show() then calls reset and shows the dialog.
        String chargeStr = this.configStore.getString("charge_type_list", "");
        // 充值方式的集合为空
        if (TextUtils.isEmpty(chargeStr)) {
            return;
        }
        // Example: "1:Pay#3:Sms#x:Bad#9" gives types 1 and 3. "x" fails parsing and "9" has no
        // name.
        for (String str: chargeStr.split("#")) {
            // A name containing ':' splits into more than two parts, so that entry is skipped.
            String[] temp = str.split(":");
            // Entries that do not split into exactly two parts are skipped without any log.
            if (temp.length == 2) {
                // A non-numeric id throws NumberFormatException, which the empty catch swallows,
                // so the entry is dropped. Duplicate ids are not removed and produce duplicate
                // buttons.
                try {
                    int id = Integer.parseInt(temp[0]);
                    String name = temp[1];
                    this.chargeTypes.add(new ChargeHelper.ChargeType(id, name));
                    Logger.log("UserChargeHelper", "getChargeTypeList()", "support charge type = " + name);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 为短信充值设置展示界面
     *
     * @param dialogView
     *            需要展示的View
     * @param type
     *            1-联动优势 2-华建短信
     * @param chargeType
     *            当前的充值方式
     */
    static void setupSmsView(ChargeHelper ch, View dialogView, int type, final ChargeHelper.ChargeType chargeType)
    {
        // The SMS panel's views are looked up inside dialogView, chargeLayout5.
        Spinner spinner = (Spinner)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "Spinner"));

        TextView totalAmountTextView = (TextView)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "total"));
        TextView rateTextView = (TextView)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "warn_text"));

        // 从配置文件中读取配置信息
        float rate = Float.parseFloat(ch.configStore.getString("yingyongdou_rate", "10"));
        String decimal = ch.configStore.getString("yingyongdou_decimal", "1");
        String unit = ch.configStore.getString("yingyongdou_unit", "币");

        // The decimal setting becomes the precision of the format, so "2" gives "%1.2f". With rate
        // 10 the value 100/rate is 10.0 and formats as "10.0" before trimming. A decimal setting
        // that does not form a valid format makes String.format throw.
        String rateStr = String.format("%1." + decimal + "f", new Object[]{100/rate });

        rateStr = TextFormat.trimZeros(rateStr);
        // The tip template gets the charge type name and the trimmed value followed by the unit.
        rateTextView.setText(ch.activity.getString(ResourceUtils.getResId(ch.activity, "string", "pay_chargetip"), chargeType.typeName, rateStr + unit));
        // Raw list of display strings. Its order matches the item list stored on the helper, so
        // the selection listener can index either one.
        List spinnerItems = new ArrayList();
        // Mode 1 reads liandongItems and mode 2 reads huajianItems. Any other mode leaves the
        // spinner empty.
        if (type == 1)
        {
            // Stored on the helper and replaced on each visit, so submit listeners see the list
            // that matches the spinner.
            ch.liandongItems = PayPluginManager.getInstance(ch.activity).getLiandongItems();
            for (PayPluginManager.LiandongSmsItem item :(List<PayPluginManager.LiandongSmsItem>) ch.liandongItems) {
                // Integer.parseInt throws if an item amount is not plain integer text, which stops
                // the panel setup.
                spinnerItems.add(TextFormat.formatAmount(Integer.parseInt(item.amount), "元"));
            }
        }
        else if (type == 2)
        {
            // Unlike the mode 1 list, this lookup is given the activity.
            ch.huajianItems = PayPluginManager.getInstance(ch.activity).getHuajianItems(ch.activity);
            for (PayPluginManager.HuajianSmsItem item :(List<PayPluginManager.HuajianSmsItem>) ch.huajianItems) {
                spinnerItems.add(TextFormat.formatAmount(Integer.parseInt(item.amount), "元"));
            }
        }
        // The selected row uses a layout from the app's own resources, and the open list uses the
        // platform's standard dropdown row.
        ArrayAdapter spinnerAdapter = new ArrayAdapter(ch.activity, ResourceUtils.getResId(ch.activity, "layout", "pay_spinner_selected_view"), spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        // The listener receives the mode plus rate, decimal and unit, so it can work out and show
        // the total for the chosen row in totalAmountTextView.
        spinner.setOnItemSelectedListener(new SmsAmountSelectedListener(ch, type, decimal, rate, unit, totalAmountTextView));

        // A new listener replaces the previous one on each visit. The mode tells it which item
        // list to read.
        View submitButton = dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "submit"));
        // The listener keeps the ChargeType and the mode for the request it builds.
        submitButton.setOnClickListener(new SmsSubmitClickListener(ch, chargeType, type));
        View backButton = dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "back"));
        // The back listener class is shared with the amount, card and game card panels.
        backButton.setOnClickListener(new SmsBackClickListener(ch));
    }

    /**
     * 设置充值金额输入面板
     *
     * @param dialogView 需要展示的充值界面
     * @param whichPayment 1-支付宝 2-财付通 3-Hanxin
     */
    static void setupAmountView(ChargeHelper ch, View dialogView, int whichPayment, String chargeTypeName)
    {
        // 读取配置信息
        float rate = Float.parseFloat(ch.configStore.getString("yingyongdou_rate", "10"));
        // Read fresh on each visit, so stored changes show up the next time the panel opens.
        String decimal = ch.configStore.getString("yingyongdou_decimal", "1");
        String unit = ch.configStore.getString("yingyongdou_unit", "币");

        // Same derivation as the SMS panel: rate 10 and decimal "1" format 10.0 as "10.0".
        String rateStr = String.format("%1." + decimal + "f", new Object[]{100/rate });
        rateStr = TextFormat.trimZeros(rateStr);

        // The view ids "total", "amount" and "warn_text" are resolved within chargeLayout2.
        TextView totalAmountTextView = (TextView)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "total"));
        EditText amountEditText = (EditText)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "amount"));
        TextView warnTextView = (TextView)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "warn_text"));
        // The type name is inserted into the tip, so types 1, 9 and 12 share the panel but show
        // their own names.
        warnTextView.setText(ch.activity.getString(ResourceUtils.getResId(ch.activity, "string", "pay_chargetip"), chargeTypeName, rateStr + unit));
        // A preset of 0 leaves the field as it was, so text typed on an earlier visit stays.
        if (ch.presetAmount != 0) {
            // The preset set through setPresetAmount is written on every visit and replaces any
            // typed text.
            amountEditText.setText(TextFormat.formatAmount(ch.presetAmount, ""));
        }

        // 文本框中的文本变化时更新totalAmountTextView
        amountEditText.removeTextChangedListener(ch.amountTextWatcher);
        // The previous watcher is removed before the new one is added, so repeated visits never
        // stack watchers on the same field. It is created after the preset text is set, so it does
        // not see that text change.
        ch.amountTextWatcher = new AmountTextWatcher(ch, amountEditText, decimal, rate, unit, totalAmountTextView);
        amountEditText.addTextChangedListener(ch.amountTextWatcher);

        // The submit and back buttons here use ids "submit1" and "back1", which differ from the
        // SMS panel's ids.
        Button submitButton = (Button)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "submit1"));
        // Back uses the same listener class as the SMS panel.
        Button backButton = (Button)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "back1"));

        backButton.setOnClickListener(new SmsBackClickListener(ch));
        // whichPayment reaches the submit listener, which validates the field and picks the
        // payment path.
        submitButton.setOnClickListener(new AmountSubmitClickListener(ch, amountEditText, whichPayment));
    }

    /**
     * 为神州付充值卡设置展示视图
     *
     * @param dialogView 需要展示的充值界面
     * @param typeName 支付方式名称
     */
    static void setupCardView(ChargeHelper ch, View dialogView, String typeName)
    {
        // Like the other panels, the rate, decimal and unit come from stored settings with the
        // same defaults.
        float rate = Float.parseFloat(ch.configStore.getString("yingyongdou_rate", "10"));
        String decimal = ch.configStore.getString("yingyongdou_decimal", "1");
        String unit = ch.configStore.getString("yingyongdou_unit", "币");
        // Explicit boxing to Float gives the same result as the autoboxing in the other setup
        // methods.
        String rateStr = String.format("%1." + decimal + "f", new Object[]{Float.valueOf(100.0F / rate)});
        rateStr = TextFormat.trimZeros(rateStr);

        // This panel's tip uses id "warn_text2", unlike the amount and SMS panels.
        TextView warnTextView = (TextView)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "warn_text2"));
        TextView totalAmountTextView = (TextView)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "total"));
        // With the defaults, the tip value is the trimmed form of "10.0" followed by "币".
        warnTextView.setText(ch.activity.getString(ResourceUtils.getResId(ch.activity, "string", "pay_chargetip"), typeName, rateStr + unit));

        // The same view ids are used by setupGaoyangView, which fills this panel for type 11.
        Spinner cardTypeSpinner = (Spinner)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "szf_card_type"));
        Spinner denoSpinner = (Spinner)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "szf_card_deno"));
        EditText cardNoEditText = (EditText)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "szf_card_no"));
        EditText cardPasswordEditText = (EditText)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "szf_card_psd"));

        // The submit and cancel ids carry the suffix 2 and are shared with the type 11 setup.
        Button submitButton = (Button)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "submit2"));
        View backButton = dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "cancel2"));
        backButton.setOnClickListener(new SmsBackClickListener(ch));

        // A new empty list on each visit. The card-type listener receives it along with the
        // denomination spinner.
        List denoList = new ArrayList();
        // Card type titles come from a string array resource, not from the stored configuration.
        String[] cardTitles = ch.activity.getResources().getStringArray(ResourceUtils.getResId(ch.activity, "array", "pay_shenzhoufu_charge_card_title"));
        // The adapter holds the array directly, so rows appear in resource order.
        ArrayAdapter spinnerAdapter = new ArrayAdapter(ch.activity, ResourceUtils.getResId(ch.activity, "layout", "pay_spinner_selected_view"), cardTitles);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardTypeSpinner.setAdapter(spinnerAdapter);
        // The listener gets the rate settings and the total view, so it can update the total when
        // the type changes.
        cardTypeSpinner.setOnItemSelectedListener(new CardTypeSelectedListener(ch, denoList, denoSpinner, decimal, rate, unit, totalAmountTextView));

        // 填写卡号和密码后的提交事件
        submitButton.setOnClickListener(new CardSubmitClickListener(ch, cardPasswordEditText, cardNoEditText));
    }

     /**
     * 高阳充值界面的初始化
     *
     * @param ch
     * @param view
     * @param chargeTypeName
     */
    static void setupGaoyangView(ChargeHelper ch, View view, String chargeTypeName)
    {
        // 读取币的配置信息
        float rate = Float.parseFloat(ch.configStore.getString("yingyongdou_rate", "10"));
        // Final because these values are passed to the denomination listener below.
        final String decimal = ch.configStore.getString("yingyongdou_decimal", "1");
        final String unit = ch.configStore.getString("yingyongdou_unit", "币");

        // Same derivation as the other panels. Here trimming runs only when the text ends in "0",
        // so "3.3" stays as it is.
        String rateStr = String.format("%1." + decimal + "f", new Object[]{Float.valueOf(100.0F / rate)});
        if (rateStr.endsWith("0")) {
            rateStr = TextFormat.trimZeros(rateStr);
        }
        // The views come from chargeLayout3, the same ids as the type 2 card panel.
        TextView warnTextView = (TextView)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "warn_text2"));
        // Passed to the denomination listener, which shows the converted total there.
        final TextView totalAmountTextView = (TextView)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "total"));
        warnTextView.setText(ch.activity.getString(ResourceUtils.getResId(ch.activity, "string", "pay_chargetip"), chargeTypeName, rateStr + unit));

        // Final but only used within this method.
        final Spinner cardTypeSpinner = (Spinner)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "szf_card_type"));
        Spinner denoSpinner = (Spinner)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "szf_card_deno"));
        EditText cardNoEditText = (EditText)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "szf_card_no"));
        EditText cardPasswordEditText = (EditText)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "szf_card_psd"));

        // Shares the "submit2" and "cancel2" ids with setupCardView. Whichever setup ran last owns
        // their listeners.
        Button submitButton = (Button)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "submit2"));
        View backButton = view.findViewById(ResourceUtils.getResId(ch.activity, "id", "cancel2"));
        // Back is wired even if no cards are configured below.
        backButton.setOnClickListener(new SmsBackClickListener(ch));

        // 从配置文件中获取高阳的卡类型信息
        final ArrayList<String> gaoyangCardNameList = new ArrayList<String>();
        // Code list and name list stay index-aligned with the spinner rows, because all three
        // lists are added to together.
        final ArrayList<String> gaoyangCardCodeList = new ArrayList<String>();
        // UI上的展示文本
        final ArrayList<String> showList = new ArrayList<String>();

        // 读取配置文件中的信息
        int cardNum = Integer.parseInt(ch.configStore.getString("gaoyang_cardnum", "0"));

        // With a count of 0 or less, neither spinner nor the submit button gets a listener here,
        // and they keep whatever the type 2 setup attached.
        if (cardNum > 0)
        {
            // Keys are numbered from 1 up to the count inclusive, for example gaoyang_cardtype_1
            // to gaoyang_cardtype_3 when the count is 3.
            for (int i = 1; i <= cardNum; i++)
            {
                // A missing or empty key is skipped, so the spinner can have fewer rows than the
                // count.
                String tmpGaoyangCardInfo = ch.configStore.getString("gaoyang_cardtype_" + i, "");
                if (TextUtils.isEmpty(tmpGaoyangCardInfo))
                {
                    // Nothing is added to any list here, so the three lists stay aligned.
                    continue;
                }

                // Each entry has the form "name:code:title". Fewer than three parts throws
                // ArrayIndexOutOfBoundsException.
                String[] gaoyangCardInfo = tmpGaoyangCardInfo.split(":");
                String gaoyangCardName = gaoyangCardInfo[0];
                String gaoyangCardCode = gaoyangCardInfo[1];
                String gaoyangCardTitle = gaoyangCardInfo[2];

                // Name, code and title are added in one step for each card, so position i means
                // the same card in all three lists.
                gaoyangCardNameList.add(gaoyangCardName);
                gaoyangCardCodeList.add(gaoyangCardCode);

                // Only the title is shown, and the listener maps the selected row back to the name
                // and code.
                showList.add(gaoyangCardTitle);
            }

            // 展示高阳的卡列表
            ArrayAdapter spinnerAdapter = new ArrayAdapter(ch.activity, ResourceUtils.getResId(ch.activity, "layout", "pay_spinner_selected_view"), showList);
            // Dropdown rows use the platform layout, and the selected row uses the app layout.
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cardTypeSpinner.setAdapter(spinnerAdapter);

            // This listener receives the name and code lists, not the titles.
            cardTypeSpinner.setOnItemSelectedListener(new GaoyangCardTypeSelectedListener(ch, gaoyangCardNameList, gaoyangCardCodeList));

            // 展示高阳的面值
            ArrayList gaoyangDenominationList = PayPluginManager.getInstance(ch.activity).getGaoyangDenominations();
            // Denominations come from the plugin manager, not from configuration, and the same
            // list goes to the adapter and the listener.
            spinnerAdapter = new ArrayAdapter(ch.activity, ResourceUtils.getResId(ch.activity, "layout", "pay_spinner_selected_view"), gaoyangDenominationList);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            denoSpinner.setAdapter(spinnerAdapter);
            // The listener receives the rate settings, so it can show the total for the chosen
            // face value.
            denoSpinner.setOnItemSelectedListener(new GaoyangDenoSelectedListener(ch, gaoyangDenominationList, decimal, rate, unit, totalAmountTextView));

            // 点击按钮后的触发事件
            submitButton.setOnClickListener(new GaoyangSubmitClickListener(ch, cardNoEditText, cardPasswordEditText));
        }

    }

    /**
     *  设置点卡充值界面
     *
     *  @param dialogView 需要展示的布局
     */
    static void setupYeepayView(ChargeHelper ch, View dialogView, String typeName)
    {
        // Same rate, decimal and unit settings as the other panels.
        float rate = Float.parseFloat(ch.configStore.getString("yingyongdou_rate", "10"));
        String decimal = ch.configStore.getString("yingyongdou_decimal", "1");
        String unit = ch.configStore.getString("yingyongdou_unit", "币");

        // Same derivation: rate 10 and decimal "1" give "10.0" before trimming.
        String rateStr = String.format("%1." + decimal + "f", new Object[]{100/rate });
        rateStr = TextFormat.trimZeros(rateStr);

        ((TextView)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "warn_text3"))).setText(ch.activity.getString(ResourceUtils.getResId(ch.activity, "string", "pay_chargetip"), typeName, rateStr + unit));

        // 小标题
        TextView warnTextView = (TextView)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "warn_text"));
        // An empty setting keeps the layout's own text in warn_text.
        String dianKaTip = ch.configStore.getString("dianka_tip", "");
        if (!TextUtils.isEmpty(dianKaTip)) {
            warnTextView.setText(dianKaTip);
        }

        // 游戏点卡支持的卡种
        Spinner spinner = (Spinner)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "Spinner"));
        // Integer.parseInt throws if the stored count is not an integer.
        int num = Integer.parseInt(ch.configStore.getString("dianka_num", "0"));
        // The id list and name list stay index-aligned with the spinner rows.
        ArrayList cardIdList = new ArrayList();
        ArrayList cardItemList = new ArrayList();
        // With no cards configured, the else branch shows a toast and falls back to chargeLayout1.
        if (num > 0)
        {
            // Unlike the type 11 keys, these keys are zero-based, for example dianka_0 to dianka_2
            // when the count is 3.
            for (int i = 0; i < num; i++)
            {
                String dianKa = ch.configStore.getString("dianka_" + i, "");
                // Empty entries are skipped and do not occupy a spinner row.
                if (TextUtils.isEmpty(dianKa)) {
                    continue;
                }
                // Each entry is "id#name". Without a '#', temp[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] temp = dianKa.split("#");
                String id = temp[0];
                String name = temp[1];
                cardIdList.add(id);
                cardItemList.add(name);
                // The whole name list so far is logged on each pass, not only the new entry.
                Logger.log("UserChargeHelper", "loadDianKa()", "yeepay GameCard support type = " + cardItemList);
            }

            // Rows are shown in key order with the names only, and the ids stay in cardIdList.
            ArrayAdapter spinnerAdapter = new ArrayAdapter(ch.activity, ResourceUtils.getResId(ch.activity, "layout", "pay_spinner_selected_view"), cardItemList);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerAdapter);
            // The listener gets both lists, so a row index gives the card's id and name.
            spinner.setOnItemSelectedListener(new GameCardTypeSelectedListener(ch, cardIdList,cardItemList));

        }
        else
        {
            // The toast text is fixed here, not taken from resources.
            Toast.makeText(ch.activity, "暂不支持游戏卡", Toast.LENGTH_SHORT).show();

            // Switches back to chargeLayout1 without calling showOnly, so only the first four
            // layouts are set here.
            ch.chargeLayout1.setVisibility(View.VISIBLE);

            ch.chargeLayout2.setVisibility(View.GONE);
            ch.chargeLayout3.setVisibility(View.GONE);
            ch.chargeLayout4.setVisibility(View.GONE);

            // Setup continues after this branch, and the hints and listeners below are still
            // attached.
            ch.titleView.setText("星云币充值");
        }

        // 面值说明
        EditText denominationEditText = (EditText)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "denomination"));
        // Hints state the allowed ranges as text. The submit listener gets the fields and does the
        // checks.
        denominationEditText.setHint("1~1000元");

        // 输入卡号
        EditText cardNumberEditText = (EditText)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "cardid"));
        // Number and password fields get the same hint.
        cardNumberEditText.setHint("1~32数字或字母");
        // 输入卡密
        EditText cardPasswordEditText = (EditText)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "cardpsd"));
        cardPasswordEditText.setHint("1~32数字或字母");

        // 卡号的校验
        Button submitButton = (Button)dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "submit3"));
        // The submit listener receives the rate settings as well as the three fields, so it can
        // work out the amount text shown in the confirmation.
        submitButton.setOnClickListener(new GameCardSubmitClickListener(ch,cardNumberEditText, cardPasswordEditText, denominationEditText, decimal, rate, unit));

        // 返回充值主页面
        View backButton = dialogView.findViewById(ResourceUtils.getResId(ch.activity, "id", "back3"));
        // Back uses the same listener as the other panels.
        backButton.setOnClickListener(new SmsBackClickListener(ch));
    }

    /**
     * 判断充值的金额是否超过了范围
     *
     * @param editText 充值文本域
     * @return true：金额正常，false：金额越界
     */
    static boolean isAmountInRange(EditText editText)
    {
        // Stays false unless a whole number in range is parsed.
        boolean result = false;

        // Only whole numbers pass. "1000" gives true, while "0", "1001" and "5.5" give false,
        // because parseInt rejects the decimal point.
        String amountStr = editText.getText().toString();
        if (!TextUtils.isEmpty(amountStr))
        {
            try
            {
                // Parse failures, including values beyond the int range, are caught below and
                // leave result false.
                int amount = Integer.parseInt(amountStr);
                // Both ends are checked: 1 is the smallest and 1000 the largest accepted value.
                if ((amount > 0) && (amount <= 1000)) {
                    result = true;
                }
            }
            catch (Exception e) {}

        }

        return result;
    }

    /**
     * 屏蔽打开的键盘
     * @param ch
     */
    static void hideKeyboard(ChargeHelper ch)
    {
        // The keyboard is hidden for the window that holds the focused view, whichever field that
        // is.
        InputMethodManager imm = (InputMethodManager)ch.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = ch.activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (currentFocus != null)
        {
            IBinder currentFocusToken = currentFocus.getWindowToken();
            // Flag 0 asks for no extra hide conditions.
            imm.hideSoftInputFromWindow(currentFocusToken, 0);
        }
    }

    /**
     * 将用户的输入与正则表达式进行匹配，如果用户输入合法会返回true，否则会弹出提示框
     *
     * @param regex 正则表达式语句
     * @param str 需要校验的字符串
     * @param errMessage 检测失败时的提示文字
     * @return true：验证通过，false：不通过
     */
    static boolean checkPattern(ChargeHelper ch, String regex, String str, String errMessage)
    {
        // Shows a toast and returns false when nothing matches. The toast text comes from the
        // pay_card_input_error template with errMessage inserted.
        boolean result = false;

        // The pattern is compiled on every call.
        Pattern pat = Pattern.compile(regex);
        Matcher matcher = pat.matcher(str);
        // find() succeeds on a match anywhere in str. An unanchored "[0-9]+" accepts "ab1", so
        // callers that need a full match must anchor their pattern with ^ and $.
        if (!matcher.find())
        {
            String errorMessage = ch.activity.getString(ResourceUtils.getResId(ch.activity, "string", "pay_card_input_error"), errMessage);
            Toast.makeText(ch.activity, errorMessage, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // No toast is shown when the input passes.
            result = true;
        }

        return result;
    }

    /**
     * 用户是否输入了正确的充值金额
     *
     * 此方法用来验证金额输入框中的金额是否合法
     *
     * @param editText 金额文本框 {@link android.widget.EditText}
     * @return true：金额合法，false：金额非法，并弹出提示
     */
    final boolean validateAmount(EditText editText)
    {
        // Every failing path clears the field and shows one toast, and only a fully accepted
        // amount updates amountFen.
        String errorMessage;
        // Accepts decimal yuan amounts, unlike isAmountInRange.
        String amountStr = editText.getText().toString();
        try
        {
            // 为空的错误信息
            if (TextUtils.isEmpty(amountStr))
            {
                errorMessage = this.activity.getString(ResourceUtils.getResId(this.activity, "string", "pay_input_amount_null_error"));
                editText.setText("");
                Toast.makeText(this.activity, errorMessage, Toast.LENGTH_SHORT).show();
            }
            else
            {
                // parseFloat also accepts forms such as "1e2" (100, valid) and "NaN". NaN times
                // 100 casts to 0, so it is reported as too small. "0.005" gives 0.5, which
                // truncates to 0, so it is also too small.
                float amount = Float.parseFloat(amountStr);
                // 大于零的处理
                if ((int)(amount * 100) <= 0) {
                    // 金额太小
                    errorMessage = this.activity.getString(ResourceUtils.getResId(this.activity, "string", "pay_input_amount_small_error"));
                    editText.setText("");
                    Toast.makeText(this.activity, errorMessage, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // 需要校验最大的充值面额
                    if (amount > 1000) {
                        // Any value above 1000 is rejected, so "1000.01" fails while "1000"
                        // passes.
                        editText.setText("");
                        errorMessage = this.activity.getString(ResourceUtils.getResId(this.activity, "string", "pay_input_amount_big_error"));
                        Toast.makeText(this.activity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Stores the validated amount in fen (1/100 yuan), rounded to the nearest fen.
                        // For example, "12.5" gives 1250, "2.1" gives 210 and "1000" gives 100000.
                        this.amountFen = Math.round(Float.parseFloat(amountStr) * 100.0F);
                        // This is the only path that returns true, and amountFen is set just
                        // before it.
                        return true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Reached when parseFloat throws, for example on "abc" or "1,5". The field is cleared
            // and a format-error toast is shown.
            errorMessage = this.activity.getString(ResourceUtils.getResId(this.activity, "string", "pay_input_amount_format_error"));
            editText.setText("");
            Toast.makeText(this.activity, errorMessage, Toast.LENGTH_SHORT).show();
        }
        // All rejected inputs end here after their toast.
        return false;
    }

    /**
     * 展示确认界面
     * @param ch
     * @param amountText 用于显示在界面上的支付的金额
     */
    static void showConfirm(ChargeHelper ch, String amountText)
    {
        // 显示提示对话窗口
        ConfirmDialog confirmDialog = new ConfirmDialog(ch.activity);
        // R.layout.dianka_confirm
        View view = ch.activity.getLayoutInflater().inflate(ResourceUtils.getResId(ch.activity, "layout", "pay_dianka_confirm"), null);
        // The dialog shows fields already stored on the helper: cardType, amount, cardId and
        // cardPwd must be set before this call.
        TextView titleTextView = (TextView)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "title"));
        TextView typeTextView = (TextView)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "type"));
        TextView denominationTextView = (TextView)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "deno"));
        TextView cardNumberTextView = (TextView)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "id"));
        TextView cardPasswordTextView = (TextView)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "pwd"));
        TextView amountTextView = (TextView)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "total"));

        // 充值标题
        titleTextView.setText("游戏点卡充值");
        // 点卡类型
        typeTextView.setText(ch.cardType);
        // 点卡面额
        denominationTextView.setText(Integer.parseInt(ch.amount) +" 元");
        // 卡号
        cardNumberTextView.setText(ch.cardId);
        // 卡密（券号）
        cardPasswordTextView.setText(ch.cardPwd);
        // 对方将支付
        amountTextView.setVisibility(View.VISIBLE);
        // Shown exactly as given. The caller works out the text.
        amountTextView.setText(amountText);

        // 点击确认后的处理
        Button submitButton = (Button)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "submit"));
        // Both buttons get the dialog, so their listeners can dismiss it.
        submitButton.setOnClickListener(new ConfirmSubmitClickListener(ch, confirmDialog));
        // 点击取消后的处理
        Button cancelButton = (Button)view.findViewById(ResourceUtils.getResId(ch.activity, "id", "cancel"));
        cancelButton.setOnClickListener(new ConfirmCancelClickListener(ch, confirmDialog));
        // With cancelling off, the dialog only closes through the two buttons.
        confirmDialog.setCancelable(false);
        // The layout must be set before show, so the custom view appears.
        confirmDialog.setContentLayout(view);
        // This only displays the dialog. The request is sent later by the confirm listener.
        confirmDialog.show();
    }

    /**
     * 提交游戏点卡充值请求，网络不可用时弹出提示
     * @param ch
     * @param confirmDialog 点卡确认对话框
     */
    static void startGameCardCharge(ChargeHelper ch, ConfirmDialog confirmDialog)
    {
        // Without a connection no request is built, and a dialog is shown instead.
        if (NetworkUtils.isNetworkConnected(ch.activity))
        {
            ChargeRequest chargeRequest = new ChargeRequest();
            // ch.amount is whole yuan text, so "50" gives 5000 fen. parseInt throws if it holds
            // anything else.
            chargeRequest.amount = Integer.parseInt(ch.amount) * 100;
            // businessType 7 and clientType 3 match requestCharge, and chargeType 8 matches the
            // game card button id.
            chargeRequest.businessType = 7;
            chargeRequest.chargeType = 8;
            // The user id comes from the activity's pay info.
            chargeRequest.userId = ch.activity.getPayInfo().getUserId();
            chargeRequest.clientType = 3;
            // The callback gets the confirmation dialog and a progress text resource, so it can
            // update or close the dialog when the reply arrives.
            ServiceManager.getInstance().sendRequest(ch.activity, chargeRequest, new GameCardChargeCallback(ch, ch.activity, ResourceUtils.getResId(ch.activity, "string", "pay_getting_chr_trans_id"), confirmDialog));
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(ch.activity);
            builder.setTitle(ResourceUtils.getString("pay_client_title"));
            builder.setIcon(ResourceUtils.getDrawable("pay_title_icon"));
            builder.setMessage(ResourceUtils.getResId(ch.activity, "string", "pay_network_unconnent"));
            builder.setCancelable(false);
            // The OK listener also gets the confirmation dialog, so it can act on that dialog
            // after the network error.
            builder.setNegativeButton(ResourceUtils.getResId(ch.activity, "string", "pay_btn_sure"), new NetworkErrorClickListener(ch, confirmDialog));
            builder.create().show();
        }
    }

    /**
     * The value is read when the amount panel opens. Zero leaves the field unchanged, and a new
     * value takes effect on the next setupAmountView call.
     */
    public final void setPresetAmount(int amountFen) {
        this.presetAmount = amountFen;
    }

    /**
     * 发起充值请求
     *
     * @param number 金额数值
     * @param cardNo 充值卡的卡号，传给请求回调
     * @param cardPwd 充值卡的密码，传给请求回调
     */
    public final void requestCharge(int number, final String cardNo, final String cardPwd)
    {
        // Unlike startGameCardCharge, the amount is used as given, with no conversion.
        ChargeRequest chargeRequest = new ChargeRequest();
        // The caller supplies the final number, and it is sent unchanged.
        chargeRequest.amount = number;
        chargeRequest.clientType = 3;
        chargeRequest.businessType = 7;
        // chargeType 2 is the same id the click handler maps to the type 2 card panel.
        chargeRequest.chargeType = 2;
        // The user id is read from the activity's pay info for each request.
        chargeRequest.userId = this.activity.getPayInfo().getUserId();

        // Card number, password and amount are passed to the callback, which keeps them for when
        // the reply arrives.
        ServiceManager.getInstance().sendRequest(this.activity, chargeRequest, new ChargeRequestCallback(this, this.activity, ResourceUtils.getResId(this.activity, "string", "pay_getting_chr_trans_id"), cardNo, cardPwd, number));
    }
}
