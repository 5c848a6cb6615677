/*
 * Builds the tab from fixed data, and each row leads to consult. consult records the chosen lawyer
 * in PrintState. It then opens ChatActivity when the logged-in user's VIP end time lies after the
 * server time, and otherwise shows the VIP dialog. The dialog sells vipOption, which is read from
 * the bfyPayBean params. After payment it hands over to AdviceHandler, running the login first
 * when the user is logged out. The static applyVip and getVipEndTime read vipOption from the
 * fragment they are given, so they need finishCreateView to have run.
 */
package com.client.chat.main.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vr9.cv62.tvl.R;
import com.client.chat.main.base.BaseFragment;
import com.google.gson.Gson;
import com.raldator.login.UserInfo;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.ChatActivity;
import com.vr9.cv62.tvl.bean.AdviceBean;
import com.vr9.cv62.tvl.bean.BFYPayBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.advice.AdviceHandler;
import app.home.adapter.AdviceAdapter;
import app.home.adapter.BannerAdapter;
import app.home.adapter.TextAdapter;
import app.login.AccountManager;
import app.login.CloudUserManager;
import app.util.AppUtils;
import app.util.LayerFactory;
import app.util.PrintState;
import per.goweii.anylayer.AnyLayer;

/**
 * The home tab: a banner, the nine lawyers and common questions. Choosing one starts a
 * consultation with that lawyer; a user without VIP time is offered VIP first.
 */
public class AdviceFragment extends BaseFragment {
    /**
     * The pattern for both parsing and writing VIP end times, always used with Locale.CHINA so the
     * two agree.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Holds the layer from the latest showVipDialog call; each call makes a new one and replaces
     * this reference.
     */
    public AnyLayer vipDialog;
    /** The VIP option the dialog sells: the first of the params' purchase options. */
    public BFYPayBean.DataBean vipOption;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_advice;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // The three banner images are loaded eagerly through the fragment's context.
        List<Drawable> banners = Arrays.asList(drawable(R.mipmap.banner1), drawable(R.mipmap.banner2), drawable(R.mipmap.banner3));
        ((ViewPager) requireView().findViewById(R.id.vp_banner)).setAdapter(new BannerAdapter(requireContext(), banners));

        // The same nine lawyers, in the same order, as ChatActivity's personas.
        List<AdviceBean> lawyers = new ArrayList<>();
        lawyers.add(new AdviceBean("公司事务,婚姻家庭,债权债务,劳动纠纷", "执业6年", drawable(R.mipmap.icon_sys_img1), "吴惠娟"));
        lawyers.add(new AdviceBean("婚姻家庭,债权债务,劳动纠纷", "执业8年", drawable(R.mipmap.icon_sys_img2), "邓丽娜"));
        lawyers.add(new AdviceBean("公司事务,债权债务", "执业15年", drawable(R.mipmap.icon_sys_img9), "张建芹"));
        lawyers.add(new AdviceBean("劳动纠纷,公司事务,债权债务", "执业10年", drawable(R.mipmap.icon_sys_img3), "陈剑平"));
        lawyers.add(new AdviceBean("劳动纠纷,婚姻家庭,公司事务", "执业7年", drawable(R.mipmap.icon_sys_img5), "张齐峰"));
        lawyers.add(new AdviceBean("债权债务,婚姻家庭", "执业9年", drawable(R.mipmap.icon_sys_img7), "林跃"));
        lawyers.add(new AdviceBean("债权债务,劳动纠纷", "执业11年", drawable(R.mipmap.icon_sys_img8), "叶海天"));
        lawyers.add(new AdviceBean("公司事务,婚姻家庭,债权债务,劳动纠纷", "执业12年", drawable(R.mipmap.icon_sys_img4), "吴法添"));
        lawyers.add(new AdviceBean("婚姻家庭,债权债务,劳动纠纷", "执业10年", drawable(R.mipmap.icon_sys_img6), "林元贺"));
        AdviceAdapter lawyerAdapter = new AdviceAdapter(requireContext(), lawyers);
        // The tapped row's position, 0 to 8, becomes the lawyer index.
        lawyerAdapter.listener = (v, position) -> consult(position);
        ((RecyclerView) requireView().findViewById(R.id.rv_lawyers)).setAdapter(lawyerAdapter);

        List<String> questions = Arrays.asList(getString(R.string.chat_problem_1), getString(R.string.chat_problem_2),
                getString(R.string.chat_problem_3), getString(R.string.chat_problem_4));
        TextAdapter questionAdapter = new TextAdapter(requireContext(), questions);
        // A question picks no lawyer of its own: it reuses whatever index PrintState already
        // holds, from an earlier consult or its initial value.
        questionAdapter.listener = (v, position) -> consult(PrintState.lawyerIndex);
        ((RecyclerView) requireView().findViewById(R.id.rv_questions)).setAdapter(questionAdapter);

        // Only the first purchase option is used. An empty bfyPayBean param makes Gson return
        // null, and an empty data list makes get(0) throw, so either one fails view setup.
        vipOption = new Gson().fromJson(BFYConfig.getOtherParamsForKey("bfyPayBean", ""), BFYPayBean.class).getData().get(0);
    }

    /**
     * requireContext throws if the fragment is detached, so this is only called while the view is
     * being built or shown.
     */
    public Drawable drawable(int id) {
        return requireContext().getDrawable(id);
    }

    /** Chats with the chosen lawyer: the match dialog announces them and their prompt is sent. */
    public void consult(int lawyer) {
        // These flags are set before the VIP check, so they remain set even when only the dialog
        // appears.
        PrintState.lawyerIndex = lawyer;
        PrintState.needSystemMsg = true;
        PreferenceUtil.put("startover", true);
        if (hasVipTime()) {
            startActivity(new Intent(requireActivity(), ChatActivity.class));
        } else {
            showVipDialog();
        }
    }

    public boolean hasVipTime() {
        // A logged-out user is treated as having no VIP time.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return false;
        }
        String endTime = CloudUserManager.getInstance().getCurrentUserInfo().getVipEndTime();
        try {
            // An empty end time stops before parsing, and a malformed one lands in the catch; both
            // count as no VIP. An end time equal to the server time also fails, since the
            // comparison is strict.
            return !endTime.isEmpty() && new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(endTime).getTime() > AppUtils.getServerTime();
        } catch (ParseException e) {
            return false;
        }
    }

    public void showVipDialog() {
        // A new layer is built on each call, so the listeners below are attached fresh every time.
        vipDialog = LayerFactory.createLayer(requireActivity(), R.layout.dialog_vip, drawable(R.drawable.bg_black_tsp));
        vipDialog.onClick(R.id.pay_img_close, (layer, v) -> layer.dismiss());
        vipDialog.onClick(R.id.vip_btn_buy, (layer, v) -> {
            // The goods id joins the server time and the user id with a hyphen, and the title
            // carries the option's day count.
            PayUtil.setGoodInfo(AppUtils.getServerTime() + "-" + AccountManager.getInstance().getUid2(), "快答法律咨询_" + vipOption.getVip() + "天会员");
            // On payment, a logged-in buyer goes straight to AdviceHandler as a login with
            // isNewUser true. A logged-out buyer logs in first, and AdviceHandler receives that
            // login's result.
            PayUtil.pay(requireActivity(), vipOption.getMoney(), () -> {
                if (AccountManager.getInstance().isLoggedIn()) {
                    new AdviceHandler(this).onLoginSuccess(true);
                } else {
                    // The cast requires the hosting activity to be a BFYBaseActivity.
                    AccountManager.getInstance().login((BFYBaseActivity) requireActivity(), new AdviceHandler(this));
                }
            });
        });
        // The label shows price, then days: money 30 and vip 30 read ￥30 / 30天VIP.
        vipDialog.show();
        ((TextView) vipDialog.getView(R.id.vip_tv_option)).setText("￥" + vipOption.getMoney() + " / " + vipOption.getVip() + "天VIP");
    }

    /** Adds the option's characters to the user's record. */
    public static void applyVip(AdviceFragment fragment) {
        // The current record is changed in place; nothing here saves it.
        UserInfo user = CloudUserManager.getInstance().getCurrentUserInfo();
        // An empty token count starts at 0, so 100 stored plus an option token of 50 gives 150.
        // Non-numeric text makes parseInt throw.
        int tokens = user.getTokenNum().isEmpty() ? 0 : Integer.parseInt(user.getTokenNum());
        user.setTokenNum(String.valueOf(tokens + Integer.parseInt(fragment.vipOption.getToken())));
    }

    /** The option's days added to the later of now and the current VIP end time. */
    public static String getVipEndTime(AdviceFragment fragment) {
        // Returns the new end time as text in TIME_FORMAT. With 10 days left and a 30-day option,
        // the result is 40 days after the server time.
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA);
        Calendar end = Calendar.getInstance();
        // Starts from the server time, not the device clock.
        end.setTime(new Date(AppUtils.getServerTime()));
        String current = CloudUserManager.getInstance().getCurrentUserInfo().getVipEndTime();
        try {
            // A stored end time replaces the start only if it is strictly later, so time already
            // bought is kept.
            if (!current.isEmpty() && format.parse(current).after(end.getTime())) {
                end.setTime(format.parse(current));
            }
        } catch (ParseException e) {
            // An unparsable stored time is printed and skipped, so counting starts from the server
            // time.
            e.printStackTrace();
        }
        // Calendar.add carries days past a month's or year's end into the next one.
        end.add(Calendar.DAY_OF_YEAR, Integer.parseInt(fragment.vipOption.getVip()));
        return format.format(end.getTime());
    }
}
