/*
 * Sells timed VIP packages and runs a promotional countdown. loadPayItems parses a JSON config of
 * packages into three list rows. The selected row's price is drawn into the buy button, first by
 * showPrice and then by the row click listener. startPayment hands that price to PayUtil; its
 * callback saves the package's tokens and days to preferences and opens a dialog. The dialog's
 * button applies tokens, an order code and a new VIP end date to the current user and upserts
 * them, logging in first through loginForVip when needed. Separately, a background thread posts
 * one message per second to timerHandler, which decrements hours/minutes/seconds, shows them and
 * persists them so that restoreCountdown can resume them in onResume.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.login.UserInfo;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.google.gson.Gson;
import com.raldator.login.BaseActivity;
import com.vr9.cv62.tvl.bean.BFYPayBean;
import com.vr9.cv62.tvl.bean.PayBean;

import app.login.AccountManager;
import app.login.CloudUserManager;
import app.login.UserActionCallback;
import app.login.callback.LoginCallback;
import app.main.core.base.PayUpdateCallback;
import app.home.adapter.PayAdapter;
import app.util.AppUtils;
import app.util.LayerFactory;
import app.util.PrintState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import per.goweii.anylayer.AnyLayer;

/**
 * The annotated view fields below are assigned by PayActivity_ViewBinding and are nulled again by
 * its unbind.
 */
@SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables,HandlerLeak"})
public class PayActivity extends BaseActivity {

    //定义视图成员，用于管理布局元素
    @BindView(R.id.pay_rec)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_cost_text1)
    public TextView tv_pay;
    @BindView(R.id.pay_tv_hour)
    public TextView tvHour;
    @BindView(R.id.pay_tv_minute)
    public TextView tvMinute;
    @BindView(R.id.pay_tv_second)
    public TextView tvSecond;
    @BindView(R.id.pay_btm_1)
    public LinearLayout line_btm;
    @BindView(R.id.pay_img_hand)
    public ImageView img_hand;
    @BindView(R.id.btn_cost_pay)
    public ConstraintLayout con_btn_pay;

    //业务成员及数据结构，维护核心逻辑
    public PayAdapter adapter;                    // 适配器，负责RecyclerView的数据填充
    // initView fills this with exactly three rows; a row's position is also its index into
    // payConfig.getData(), which selectedIndex relies on.
    public List<PayBean> payItems = new ArrayList<>(); // 收费信息列表，用于适配器的展示

    // These are seeded by restoreCountdown, changed by countDown inside timerHandler and saved to
    // preferences after every message.
    public long hours, minutes, seconds;               // 倒计时的小时/分钟/秒，决定UI显示
    // onDestroy clears this, and the ticker thread's while loop exits at its next check.
    public boolean running = true;                    // 控制倒计时的运行状态
    // This is an index into payConfig.getData() and starts at 0, so the first package is priced
    // and bought until the user taps another row.
    public int selectedIndex = 0;                     // 当前选中的收费项索引，影响UI状态
    // loadPayItems sets this before any other method reads it; showPrice, computeVipEndTime and
    // startPayment all dereference it.
    public BFYPayBean payConfig;                      // 支付配置对象，包含所有收费项信息
    // This is only created inside the payment callback of startPayment, and loginForVip dismisses
    // it, so that path needs a payment dialog to exist.
    public AnyLayer dialog;
    // This is an instance field, so each new PayActivity starts with it true; only the first
    // restoreCountdown on an instance with no saved time seeds 24:00:00.
    public boolean firstLaunch = true;

    @Override
    public int getLayout() {
        return R.layout.activity_pay; // 返回该页面对应的布局ID
    }

    // The order matters: loadPayItems must run first because showPrice, setupRecycler and the
    // ticker's later purchase paths all read payConfig and payItems.
    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化当前配置
        loadPayItems();
        //1. 展示支付的价格
        showPrice();
        //2. 初始化RecyclerView和适配器，展示支付的信息
        setupRecycler();
        //3. 启动倒计时线程
        startCountdownThread();
        //4. 打开动画
        Animation btnAnim = AnimationUtils.loadAnimation(this, R.anim.btn_anim);
        con_btn_pay.setAnimation(btnAnim);
        Animation imgHand = AnimationUtils.loadAnimation(this, R.anim.img_anim);
        con_btn_pay.setAnimation(btnAnim);
        img_hand.setAnimation(imgHand);
        // setAnimation only attaches each animation to its view, and these start() calls run them.
        btnAnim.start();
        imgHand.start();
    }

    // This runs on every return to the screen, so the countdown continues from the values
    // timerHandler last saved instead of the in-memory ones.
    @Override
    public void onResume() {
        super.onResume();
        //恢复倒计时的状态
        restoreCountdown();
    }

    @OnClick({R.id.pay_btm, R.id.pay_illustrate, R.id.img_cost_arrow})
    public void onViewClicked(View view) {
        // isFastClick is inherited from BaseActivity; a click it rejects is dropped with no
        // feedback.
        if (isFastClick()) {
            //判断按钮是否点击太快
            return;
        }
        switch (view.getId()) {
            //开通VIP会员的监听位置
            case R.id.pay_btm:
                startPayment();
                break;
            //点击购买说明
            case R.id.pay_illustrate:
                // The explanation dialog is built anew on each click and dismisses itself from its
                // own close button.
                AnyLayer layer = LayerFactory.createLayer(this, R.layout.dialog_illustrate, getDrawable(R.drawable.bg_black_tsp));
                layer.getView(R.id.pay_img_close).setOnClickListener(v -> layer.dismiss());
                layer.show();
                break;
            case R.id.img_cost_arrow:
                // The back arrow closes the screen without any purchase state being changed.
                finish();
                break;
        }
    }

    /*======================================================================================================
 *                           处理优惠的价格的话
 *  =======================================================================================================*/
    public final void showPrice() {
        // This builds "￥" + money + " 立即购买" and sizes the money digits and the five-character
        // suffix separately; for example, money "19.9" (length 4) spans [1,5) for the price and
        // [5,10) for the suffix.
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        mSpannableStringBuilder.append("￥");
        mSpannableStringBuilder.append(payConfig.getData().get(selectedIndex).getMoney());
        mSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.cost_text))
                , 1, payConfig.getData().get(selectedIndex).getMoney().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannableStringBuilder.append(" 立即购买");
        //设置后缀文字的字体大小
        mSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.my_custom_sixteen_sp))
                , payConfig.getData().get(selectedIndex).getMoney().length() + 1, payConfig.getData().get(selectedIndex).getMoney().length() + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_pay.setText(mSpannableStringBuilder);
    }

    /*======================================================================================================
    *                           // 处理VIP的货币处理之类的
    *  =======================================================================================================*/
    public final void loginForVip() {
        // This path applies a completed purchase to an account that was not logged in at payment
        // time: after login it does what startPayment's logged-in branch does, but with a
        // "-000000" order-code suffix instead of the uid.
        AccountManager.getInstance().login(this, new LoginCallback() {
            @Override
            public void onLoginSuccess(boolean loginSuccess) {
                // addTokens reads the "endToken" preference that the payment callback stored, so
                // this must follow a finished payment.
                addTokens();
                CloudUserManager.getInstance().getCurrentUserInfo().setGoodCodes(AppUtils.getServerTime() + "-000000");
                //设置会员过期时间
                CloudUserManager.getInstance().getCurrentUserInfo().setVipEndTime(computeVipEndTime());
                // 提交用户信息更新
                CloudUserManager.getInstance().upsertCurrentUser(new UserActionCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Clears the flag that the payment callback set, once the purchase has
                        // been stored on the account.
                        PreferenceUtil.put("forceLogin", false);
                        // This is the payment dialog from startPayment; it is dismissed before the
                        // screen finishes.
                        dialog.dismiss();
                        PrintState.isFirstLaunch = true;
                        finish();
                        // ChatActivity is opened only when PrintState.isSplashShown is false;
                        // otherwise the screen only closes.
                        if (!PrintState.isSplashShown) {
                            startActivity(new Intent(PayActivity.this, ChatActivity.class));
                        }
                    }

                    @Override
                    public void onFailure() {
                        // On failure the dialog stays open and "forceLogin" stays true, so the
                        // button can be pressed again.
                        Log.e("TAG", "onFailed: failed");
                    }
                });
            }

            // Cancelling login also leaves the dialog open and changes nothing.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 启动倒计时线程，每秒触发一次handleMessage
     */
    public final void startCountdownThread() {
        // The worker thread touches no views; it only posts what=1 messages to timerHandler, which
        // was built with no looper argument during construction and so handles them on the main
        // thread.
        new Thread(() -> {
            while (running) {
                try {
                    Message message = Message.obtain();
                    message.what = 1;
                    timerHandler.sendMessage(message); // 发送倒计时消息
                    Thread.sleep(1000);                // 每秒执行一次
                } catch (Exception e) {
                    // An exception, including an interrupt during sleep, is printed and the loop
                    // goes on while running is still true.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // The three preference keys are the ones timerHandler writes after each tick.
    public final void restoreCountdown() {
        long h = PreferenceUtil.getLong("hour", 0);
        long m = PreferenceUtil.getLong("min", 0);
        long s = PreferenceUtil.getLong("sec", 0);

        // A saved sum of zero is treated as "no saved time": a fresh instance starts at 24:00:00,
        // while a later resume on the same instance hides the countdown bar instead.
        if (h + m + s == 0) {
            if (firstLaunch) {
                // 第一次进入：无记录 → 从 24:00:00 开始倒计时
                hours = 24;
                minutes = 0;
                seconds = 0;
                firstLaunch = false;
            } else {
                // 非首次且无记录 → 隐藏倒计时栏
                line_btm.setVisibility(View.INVISIBLE);

            }
        } else {
            // 有存档 → 从存档读出来继续跑
            hours = h;
            // With a saved time of 3:15:40, the countdown resumes from exactly that value.
            minutes = m;
            seconds = s;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the flag ends the ticker thread's loop; timerHandler itself is not cleared
        // here.
        running = false;
        Log.e("TAG", "onDestroy: " + PreferenceUtil.getBoolean("forceLogin", false));
    }

    // -------------------- 倒计时逻辑 --------------------
    // 减少一秒，并处理分钟和小时的借位
    public final void countDown() {
        // Each call removes one second and borrows from the next unit: 01:00:00 gives seconds -1,
        // minutes -1, then minutes 59 and hours 0, and finally seconds 59, so 00:59:59; 12:05:00
        // only borrows a minute to give 12:04:59.
        if (--seconds < 0) {
            if (--minutes < 0) {
                minutes = 59;
                hours--;
            }
            seconds = 59;
        }
    }

    //动态计算到期时间
    public final String computeVipEndTime() {
        // The new end is the later of server time and the stored end, plus the selected package's
        // days, formatted as yyyy-MM-dd HH:mm:ss; an end 2 days ahead plus a 30-day package gives
        // 32 days from now.
        String afterTime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar calender = Calendar.getInstance();
        Calendar calenderEnd = Calendar.getInstance();
        try {
            // 传入当前时间和存储的VIP到期时间进行比较
            calender.setTime(new Date(AppUtils.getServerTime()));
            //获取储存的VIP时间到期字段
            String temp = CloudUserManager.getInstance().getCurrentUserInfo().getVipEndTime();
            // An empty stored end is treated as ending now, so the days are added to the current
            // server time.
            if (temp.equals("")) {
                calenderEnd.setTime(new Date(AppUtils.getServerTime()));
            } else {
                calenderEnd.setTime(Objects.requireNonNull(formatter.parse(temp)));
            }

            // If the stored end has passed, the extension starts from now rather than from the old
            // end; the format and parse round trip drops milliseconds from either base.
            if (calender.after(calenderEnd)) {
                calenderEnd.setTime(Objects.requireNonNull(formatter.parse(formatter.format(calender.getTime()))));
            } else {
                calenderEnd.setTime(Objects.requireNonNull(formatter.parse(formatter.format(calenderEnd.getTime()))));
            }

            Log.e("TAG1", "before: " + formatter.format(calenderEnd.getTime()));
            // 增加购买的VIP天数
            calenderEnd.add(Calendar.DAY_OF_YEAR, Integer.parseInt(payConfig.getData().get(selectedIndex).getVip()));
            Log.e("TAG1", "after: " + formatter.format(calenderEnd.getTime()));
        } catch (ParseException e) {
            // After a parse failure the method still returns a value: calenderEnd keeps the last
            // time it was set to, and the day addition is skipped.
            e.printStackTrace(); // 捕获解析异常
        }
        // 返回修改后的日期
        afterTime = formatter.format(calenderEnd.getTime());
        return afterTime;
    }

    // This adds the token count saved under "endToken" to the user's current count, for example a
    // current "120" and endToken "50" give "170"; an empty current count is replaced by endToken
    // as-is.
    public final void addTokens() {
        if (!CloudUserManager.getInstance().getCurrentUserInfo().getTokenNum().equals("")) {
            int addTokenNum = Integer.parseInt(CloudUserManager.getInstance().getCurrentUserInfo().getTokenNum()) + Integer.parseInt(PreferenceUtil.getString("endToken", ""));
            CloudUserManager.getInstance().getCurrentUserInfo().setTokenNum(String.valueOf(addTokenNum));
        } else {
            CloudUserManager.getInstance().getCurrentUserInfo().setTokenNum(PreferenceUtil.getString("endToken", ""));
        }
    }

    //维护倒计时的线程
    public Handler timerHandler = new Handler() {
        // Each what=1 message removes one second, then shows each unit padded to two digits, for
        // example 5 as "05" and 12 as "12".
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                countDown();
                if (hours < 10) {
                    tvHour.setText("0" + hours);
                } else {
                    tvHour.setText("" + hours);
                }
                if (minutes < 10) {
                    tvMinute.setText("0" + minutes);
                } else {
                    tvMinute.setText("" + minutes);
                }
                if (seconds < 10) {
                    tvSecond.setText("0" + seconds);
                } else {
                    tvSecond.setText("" + seconds);
                }
            }
            // The save runs after every message, whatever its what value, and restoreCountdown
            // reads these values back on the next resume.
            PreferenceUtil.put("hour", hours);
            PreferenceUtil.put("min", minutes);
            PreferenceUtil.put("sec", seconds);
        }
    };

    // The "bfyPayBean" parameter must hold at least three packages; indices 0, 1 and 2 each become
    // a row with days, discount, original price and money, plus a per-row drawable.
    public final void loadPayItems() {
        //拿到当前的配置数据
        payConfig = new Gson().fromJson(BFYConfig.getOtherParamsForKey("bfyPayBean", ""), BFYPayBean.class);
        //配置第一项的预期
        payItems.add(new PayBean(payConfig.getData().get(0).getVip() + "天VIP", "低至" + payConfig.getData().get(0).getDiscount() + "折", "原价: " + payConfig.getData().get(0).getPrice(), payConfig.getData().get(0).getMoney() + "/元", getResources().getDrawable(R.mipmap.pay_item1_1)));
        // The second package row uses the same fields with its own drawable.
        payItems.add(new PayBean(payConfig.getData().get(1).getVip() + "天VIP", "低至" + payConfig.getData().get(1).getDiscount() + "折", "原价: " + payConfig.getData().get(1).getPrice(), payConfig.getData().get(1).getMoney() + "/元", getResources().getDrawable(R.mipmap.pay_item2_2)));
        //配置第三项的预期
        payItems.add(new PayBean(payConfig.getData().get(2).getVip() + "天VIP", "低至" + payConfig.getData().get(2).getDiscount() + "折", "原价: " + payConfig.getData().get(2).getPrice(), payConfig.getData().get(2).getMoney() + "/元", getResources().getDrawable(R.mipmap.pay_item3_3)));
    }

    //初始化列表的信息，以及监听初始化
    public final void setupRecycler() {
        // The adapter gets this second set of three drawables alongside the per-row ones held
        // inside payItems.
        Drawable[] drawables = {
                getResources().getDrawable(R.mipmap.pay_item1),
                getResources().getDrawable(R.mipmap.pay_item2),
                getResources().getDrawable(R.mipmap.pay_item3),
        };
        adapter = new PayAdapter(this, payItems, drawables);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//设置recyclerView排序方向
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        //点击监听
        adapter.setListener((view, pos) -> {
            // Storing the tapped position makes startPayment, computeVipEndTime and the dialog use
            // the same package; the price text is then rebuilt with the same spans as showPrice.
            selectedIndex = pos;
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
            mSpannableStringBuilder.append("￥");
            mSpannableStringBuilder.append(payConfig.getData().get(selectedIndex).getMoney());
            mSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.cost_text))
                    , 1, payConfig.getData().get(selectedIndex).getMoney().length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mSpannableStringBuilder.append(" 立即购买");
            //设置后缀文字的字体大小
            mSpannableStringBuilder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.my_custom_sixteen_sp))
                    , payConfig.getData().get(selectedIndex).getMoney().length() + 1, payConfig.getData().get(selectedIndex).getMoney().length() + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_pay.setText(mSpannableStringBuilder);
        });
    }

    // The order code is server time, "-" and the user's uid when logged in, or a fixed
    // not-logged-in marker otherwise; the title names the selected package's days.
    public final void startPayment() {
        if (AccountManager.getInstance().isLoggedIn()) {
            PayUtil.setGoodInfo(AppUtils.getServerTime() + "-" + AccountManager.getInstance().getUid2(), "快答法律咨询_" + payConfig.getData().get(selectedIndex).getVip() + "天会员");
        } else {
            PayUtil.setGoodInfo(AppUtils.getServerTime() + "-未登录", "快答法律咨询_" + payConfig.getData().get(selectedIndex).getVip() + "天会员");
        }
        // The callback passed to PayUtil.pay stores the package's tokens, sets "forceLogin" and
        // the day count, then shows the dialog whose button applies the purchase.
        PayUtil.pay(this, payConfig.getData().get(selectedIndex).getMoney(), () -> {
            Log.e("pay", "buy: pay");
            //改完后存储endToken
            PreferenceUtil.put("endToken", payConfig.getData().get(selectedIndex).getToken());
            //更改forceLogin
            PreferenceUtil.put("forceLogin", true);
            //存储购买的vip天数
            PreferenceUtil.put("day", payConfig.getData().get(selectedIndex).getVip());
            //打开提示弹窗
            dialog = LayerFactory.createLayer(this, R.layout.dialog_pay, getDrawable(R.drawable.bg_black_tsp));
            // A logged-in user gets a use-now button label and the hint text is hidden.
            if (AccountManager.getInstance().isLoggedIn()) {
                ((Button) dialog.getView(R.id.pay_btn_login)).setText("立即使用");
                ((TextView) dialog.getView(R.id.pay_tv_tip)).setVisibility(View.INVISIBLE);
            }
            // When logged in, tokens, order code and end date are applied at once and upserted
            // through PayUpdateCallback; otherwise loginForVip logs in first and applies them.
            dialog.onClick(R.id.pay_btn_login, (layer, view) -> {
                if (AccountManager.getInstance().isLoggedIn()) {
                    addTokens();
                    CloudUserManager.getInstance().getCurrentUserInfo().setGoodCodes(AppUtils.getServerTime() + "-" + AccountManager.getInstance().getUid2());
                    CloudUserManager.getInstance().getCurrentUserInfo().setVipEndTime(computeVipEndTime());
                    CloudUserManager.getInstance().upsertCurrentUser(new PayUpdateCallback(this));
                } else {
                    loginForVip();
                }
            });
            ((TextView) dialog.getView(R.id.pay_tv_day)).setText(payConfig.getData().get(selectedIndex).getVip());
            // The day count shown is the selected package's vip value.
            dialog.show();
        });
    }
}
