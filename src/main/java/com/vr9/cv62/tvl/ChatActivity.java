/*
 * Runs a legal-advice chat screen. The user's text is appended to the shared history in
 * PrintState.cacheList and sent as a JSON chat request through ReplayClient. The reply comes back
 * as a Handler message that replaces a temporary wait row with the answer or a busy notice. Each
 * visible row is a ChatBean held in chats and saved through LitePal, and onResume reloads the
 * saved rows so the conversation outlives the activity. initView builds the lawyer profiles and
 * adapter before onResume adds the system prompt. isSend blocks a second send while a reply is
 * pending, and a 30-second greeting is cancelled by any send or by saved history.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.raldator.login.UserInfo;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.application.App;
import com.raldator.login.BaseActivity;
import com.vr9.cv62.tvl.bean.ChatBean;
import com.vr9.cv62.tvl.bean.ReplayBean;
import com.vr9.cv62.tvl.bean.SystemBean;

import de.hdodenhof.circleimageview.CircleImageView;

import app.login.AccountManager;
import app.login.CloudUserManager;
import app.login.UserActionCallback;
import app.common.VersionUtils;
import app.home.adapter.ChatAdapter;
import app.util.LayerFactory;
import app.util.PrintState;
import app.util.ReplayClient;
import app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import per.goweii.anylayer.AnyLayer;

@SuppressLint("NonConstantResourceId,UseCompatLoadingForDrawables,HandlerLeak")
public class ChatActivity extends BaseActivity {
    @BindView(R.id.chat_rec)
    public RecyclerView recyclerView;
    @BindView(R.id.chat_send)
    public Button btn_send;
    @BindView(R.id.chat_input)
    public EditText edit_input;
    @BindView(R.id.cl_ai)
    public ConstraintLayout cl_ai;
    @BindView(R.id.img_chat_back)
    public ImageView img_back;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    /**
     * Starts true and is cleared by sendMsg or by onResume finding saved rows; its value at the
     * moment the statement is accepted decides whether the greeting is scheduled.
     */
    public boolean greetingDue = true;
    public ChatAdapter adapter;
    public List<ChatBean> chats = new ArrayList<>();
    /**
     * Lawyer profiles, kept in the same order as drawables, so PrintState.lawyerIndex picks the
     * matching name and avatar from both lists.
     */
    public List<SystemBean> systemBeans;
    public List<Drawable> drawables;
    /**
     * Size limit for PrintState.cacheList, read from remote config with a default of "50".
     * trimHistory resets the history once the size goes past this value.
     */
    public Integer historyLimit;
    public View contentView;
    /**
     * Last visible window height measured by checkKeyboardHeight; it starts at 0, so the first
     * layout pass is always checked.
     */
    public int keyboardHeight;
    /**
     * Seconds shown on the countdown button of the match dialog, counted down once a second until
     * 0.
     */
    public int taskTime = 5;
    /**
     * One map reused for the system prompt: addSystemMsg overwrites its entries and adds this same
     * instance to PrintState.cacheList.
     */
    public Map<String, Object> systemMsg = new HashMap<>();
    /**
     * Set when the wait row appears and reset by replyMsg or showBusy; onViewClicked and the
     * suggested-question listener refuse to send while it is true.
     */
    public Boolean isSend = false;
    /**
     * Lawyer index captured when the activity is created; every wait, assistant, notice and mate
     * row is tagged with it.
     */
    public int index = PrintState.lawyerIndex;
    public Handler greetingHandler;
    public Handler countHandler;

    @Override
    public int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reset in onDestroy, so the flag is true for as long as this screen exists.
        PrintState.isChatOpen = true;
        // The profile list and the avatar list below are built in matching order; reordering one
        // without the other pairs a name with the wrong picture.
        systemBeans = new ArrayList<>();
        systemBeans.add(new SystemBean("吴惠娟", getDrawable(R.mipmap.icon_sys_img11), "6", "公司事务,婚姻家庭,债权债务,劳动纠纷"));
        systemBeans.add(new SystemBean("邓丽娜", getDrawable(R.mipmap.icon_sys_img22), "8", "婚姻家庭,债权债务,劳动纠纷"));
        systemBeans.add(new SystemBean("张建芹", getDrawable(R.mipmap.icon_sys_img99), "15", "公司事务,债权债务"));
        systemBeans.add(new SystemBean("陈剑平", getDrawable(R.mipmap.icon_sys_img33), "10", "劳动纠纷,公司事务,债权债务"));
        systemBeans.add(new SystemBean("张齐峰", getDrawable(R.mipmap.icon_sys_img55), "7", "劳动纠纷,婚姻家庭,公司事务"));
        systemBeans.add(new SystemBean("林跃", getDrawable(R.mipmap.icon_sys_img77), "9", "债权债务,婚姻家庭"));
        systemBeans.add(new SystemBean("叶海天", getDrawable(R.mipmap.icon_sys_img88), "11", "债权债务,劳动纠纷"));
        systemBeans.add(new SystemBean("吴法添", getDrawable(R.mipmap.icon_sys_img44), "12", "公司事务,婚姻家庭,债权债务,劳动纠纷"));
        systemBeans.add(new SystemBean("林元贺", getDrawable(R.mipmap.icon_sys_img66), "10", "婚姻家庭,债权债务,劳动纠纷"));
        drawables = new ArrayList<>();
        drawables.add(getDrawable(R.mipmap.icon_sys_img1));
        drawables.add(getDrawable(R.mipmap.icon_sys_img2));
        drawables.add(getDrawable(R.mipmap.icon_sys_img9));
        drawables.add(getDrawable(R.mipmap.icon_sys_img3));
        drawables.add(getDrawable(R.mipmap.icon_sys_img5));
        drawables.add(getDrawable(R.mipmap.icon_sys_img7));
        drawables.add(getDrawable(R.mipmap.icon_sys_img8));
        drawables.add(getDrawable(R.mipmap.icon_sys_img4));
        drawables.add(getDrawable(R.mipmap.icon_sys_img6));

        // Remote parameter with a default of "50"; Integer.parseInt throws if the configured value
        // is not a whole number.
        historyLimit = Integer.parseInt(BFYConfig.getOtherParamsForKey("bfyChatBean", "50"));
        String updateVersion = BFYConfig.getUpdateVersion();
        // The badge shows when the remote version is higher than the installed version code, for
        // example remote 12 against local 11.
        App.hasNewUpdate = Integer.parseInt(updateVersion) > VersionUtils.getVersionCode();
        if (App.hasNewUpdate) {
            showUpdateBadge();
        }

        adapter = new ChatAdapter(this, chats, systemBeans, drawables);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Any change in scroll state hides the keyboard and records the first visible row, so
        // restoreScrollPosition can return to it later.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hintEditInput();
                if (recyclerView.getLayoutManager() != null) {
                    saveScrollState();
                }
            }
        });
        // These calls need the adapter and lists set up above. showStatementDialog may add a mate
        // row that onResume then reloads from storage.
        registerLayoutListener();
        setupProblemClicks();
        showStatementDialog();
        //恢复滑动处
        restoreScrollPosition();
    }


    public final void showStatementDialog() {
        // Acceptance is stored as the string "true"; any other stored value shows the statement
        // dialog again.
        String checked = PrefsHelper.saveOrGetString(ChatActivity.this, "statement", "checked", "", false);
        if (!checked.equals("true")) {
            Drawable background = getDrawable(R.drawable.bg_black_tsp);
            AnyLayer anyLayer = LayerFactory.createLayer(this, R.layout.dialog_chat1, background);
            // Closing the statement without accepting leaves the screen.
            anyLayer.getView(R.id.pay_img_close).setOnClickListener(v -> {
                anyLayer.dismiss();
                finish();
            });
            anyLayer.onClick(R.id.dialog_chat1_button, (AnyLayer layer, View v) -> {
                CheckBox checkBox = layer.getView(R.id.dialog_chat1_check);
                if (checkBox.isChecked()) {
                    // The idle greeting is only scheduled after the statement is accepted, and
                    // only when no history has cleared greetingDue.
                    scheduleGreeting(greetingDue);
                    layer.dismiss();
                    PrefsHelper.saveOrGetString(ChatActivity.this, "statement", "checked", "true", true);
                } else {
                    Drawable background1 = getDrawable(R.drawable.bg_black_tsp);
                    AnyLayer anyLayer1 = LayerFactory.createLayer(ChatActivity.this, R.layout.dialog_chat2, background1);
                    anyLayer1.onClick(R.id.dialog_chat2_button1, (l, v1) -> finish());
                    anyLayer1.onClick(R.id.dialog_chat2_button2, (l, v1) -> {
                        CheckBox checkBox2 = l.getView(R.id.dialog_chat2_check);
                        CheckBox checkBox3 = anyLayer.getView(R.id.dialog_chat1_check);
                        if (checkBox2.isChecked()) {
                            l.dismiss();
                            checkBox3.setChecked(true);
                        } else {
                            Toast.makeText(ChatActivity.this, "请先勾选按钮", Toast.LENGTH_SHORT).show();
                        }
                    });
                    anyLayer1.show();
                }
            });
            anyLayer.show();
        } else {
            // The match dialog is shown only when the statement was already accepted and the
            // startover flag is set.
            boolean value = PreferenceUtil.getBoolean("startover", false);
            if (value) {
                Drawable background1 = getDrawable(R.drawable.bg_black_tsp);
                AnyLayer anyLayer1 = LayerFactory.createLayer(this, R.layout.dialog_mate, background1);
                anyLayer1.getView(R.id.mate_img_close).setOnClickListener(v -> anyLayer1.dismiss());
                CircleImageView mate_cimg_rbt = anyLayer1.getView(R.id.mate_cimg_rbt);
                Drawable drawable = drawables.get(PrintState.lawyerIndex);
                mate_cimg_rbt.setImageDrawable(drawable);
                TextView mate_tv_title = anyLayer1.getView(R.id.mate_tv_name);
                mate_tv_title.setText(systemBeans.get(PrintState.lawyerIndex).getName());
                anyLayer1.getView(R.id.mate_tv_name).setOnClickListener(v -> anyLayer1.dismiss());
                Button button = anyLayer1.getView(R.id.mate_btn_ok);
                button.setOnClickListener(v -> anyLayer1.dismiss());
                // With taskTime at 5, the button reads 5s after one second and 1s after five
                // seconds, and the dialog closes at about six seconds.
                countHandler = new Handler();
                countHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (taskTime != 0) {
                            button.setText("好的（" + taskTime + "s）");
                            taskTime--;
                            countHandler.postDelayed(this, 1000);
                        } else {
                            anyLayer1.dismiss();
                        }

                    }
                }, 1000);
                anyLayer1.show();
                // The mate row is saved, so the reload in onResume keeps it.
                ChatBean chatBean = new ChatBean();
                chatBean.setRole("mate");
                chatBean.setIndex(index);
                chats.add(chatBean);
                adapter.setChats(chats);
                chatBean.save();
                // The scroll waits 100 ms so the new row is laid out first.
                new Handler().postDelayed(() -> recyclerView.scrollToPosition(chats.size() - 1), 100);
            }
        }
        // Cleared on every call, so a pending startover flag is dropped even when the statement
        // dialog was shown instead.
        PreferenceUtil.put("startover", false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrintState.isChatOpen = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //恢复滑动处
        restoreScrollPosition();
        // addSystemMsg runs before any send, so the system prompt is at the head of
        // PrintState.cacheList whenever PrintState.needSystemMsg is set.
        addSystemMsg();
        // While the update badge is shown, the privacy dot keeps the state set by showUpdateBadge;
        // otherwise it shows when the remote policy value differs from the one stored.
        if (!App.hasNewUpdate) {
            String seenPolicy = PreferenceUtil.getString("PrivacyPolicy", "");
            String currentPolicy = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
            viewTag.setVisibility(currentPolicy.equals(seenPolicy) ? View.GONE : View.VISIBLE);
        }
        // When saved rows exist, they replace the list and the pending greeting is cancelled. With
        // none, a notice row is created and saved, so the next resume finds history.
        chats.clear();
        if (!LitePal.findAll(ChatBean.class).isEmpty()) {
            chats = LitePal.findAll(ChatBean.class);
            adapter.setChats(chats);
            greetingDue = false;
            if (greetingHandler != null) {
                greetingHandler.removeCallbacksAndMessages(null);
            }
        } else {
            ChatBean chatBean = new ChatBean();
            chatBean.setRole("notice");
            chatBean.setIndex(index);
            chats.add(chatBean);
            adapter.setChats(chats);
            chatBean.save();
        }
    }

    @Override
    public void onStop() {
        // The pending greeting is cancelled when the screen stops and is not scheduled again on
        // return.
        super.onStop();
        try {
            if (greetingHandler != null) {
                greetingHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.chat_send, R.id.img_chat_back, R.id.img_chat_more})
    public void onViewClicked(View view) {
        // Taps that isFastClick reports as repeated are ignored.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.chat_send:
                // Input is checked only when no reply is pending.
                if (!isSend) {
                    if (isOk()) {
                        sendMsg();
                    }
                } else {
                    Toast.makeText(this, "请等待回复", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_chat_back:
                finish();
                break;
            case R.id.img_chat_more:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }

    }

    /**
     * Uses the position and offset held in PrintState, so the place survives a new instance of the
     * activity; a negative position skips the restore.
     */
    public final void restoreScrollPosition() {
        // 恢复滑动位置
        if (recyclerView.getLayoutManager() != null && PrintState.scrollPosition >= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(PrintState.scrollPosition, PrintState.scrollOffset);
        }
    }

    /**
     * The caller must make sure a layout manager is set; the scroll listener checks this before
     * calling.
     */
    public final void saveScrollState() {
        // 获取当前可视区域的第一个子View
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View firstChild = layoutManager.getChildAt(0);

        if (firstChild != null) {
            // The top of the first attached child is negative when it is partly scrolled off, and
            // saving it as the offset restores the exact pixel position.
            PrintState.scrollOffset = firstChild.getTop();
            PrintState.scrollPosition = layoutManager.getPosition(firstChild);
        }
    }

    /**
     * Hides the privacy dot without freeing its space and shows the update icon in its place.
     */
    public final void showUpdateBadge() {
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    public final boolean isOk() {
        // Input that is only whitespace counts as empty: it is rejected with a toast and the field
        // is cleared.
        String input = edit_input.getText().toString().trim();
        char[] chars = input.toCharArray();
        if (chars.length <= 0) {
            Toast.makeText(this, "无效输入，请您重新提问", Toast.LENGTH_SHORT).show();
            edit_input.getText().clear();
            return false;
        }
        return true;
    }

    /**
     * A new instance is created on every send and handed to ReplayClient with that request.
     */
    public Handler replyHandler;

    public final void sendMsg() {
        if (NetworkUtils.isConnected()) {
            // Trimming runs before the new user entry is appended, so after a reset the history
            // holds the system prompt followed by this message.
            trimHistory();
            hintEditInput();  //隐藏软键盘
            greetingDue = false;
            if (greetingHandler != null) {
                greetingHandler.removeCallbacksAndMessages(null);
            }
            //用户发消息，首先添加到系统消息列表
            Map<String, Object> userMsg = new HashMap<>();
            userMsg.put("role", "user");
            // The input is read here and for the row below before setText("") clears it, so the
            // clearing must stay after both reads.
            userMsg.put("content", edit_input.getText().toString());
            // PrintState.cacheList is the full history sent with every request. It grows by one
            // entry per user turn and one per system prompt.
            PrintState.cacheList.add(userMsg);

            ChatBean chatBean1 = new ChatBean();
            chatBean1.setRole("user");
            chatBean1.setMsg(edit_input.getText().toString());

            edit_input.setText("");
            chats.add(chatBean1);
            adapter.setChats(chats);
            chatBean1.save();

            // After 200 ms the send lock is set and an unsaved wait row is shown; replyMsg and
            // showBusy later remove the last row, expecting it to be this one.
            new Handler().postDelayed(() -> {
                isSend = true;
                ChatBean chatBean2 = new ChatBean();
                chatBean2.setRole("wait");
                chatBean2.setIndex(index);
                chats.add(chatBean2);
                adapter.setChats(chats);
                new Handler().postDelayed(() -> recyclerView.scrollToPosition(chats.size() - 1), 100);

            }, 200);


            // The reply codes are: 1 for a reply in the data bundle, 2 for a long busy notice, and
            // 3 for a short busy notice. ReplayClient posts these messages to this handler.
            replyHandler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        case 1:
                            replyMsg(msg.getData());
                            break;
                        case 2:
                            showBusy(true);
                            break;
                        case 3:
                            showBusy(false);
                            break;
                    }
                }

            };

            // The whole history, system prompt included, becomes the messages array of the request
            // body; the other fields are fixed.
            String history = JSON.toJSONString(PrintState.cacheList);
            String jsonMsg = "{\n" +
                    "    \"model\": \"gpt-3.5-turbo\",\n" +
                    "    \"max_tokens\": 2048,\n" +
                    "    \"messages\": " + history +
                    ",\n" +
                    "    \"temperature\": 0.2,\n" +
                    "    \"frequency_penalty\": 0,\n" +
                    "    \"presence_penalty\": 0\n" +
                    "}";
            // The reply arrives later through replyHandler; this method returns without waiting.
            ReplayClient.requestReplay(this, jsonMsg, replyHandler);
            Log.e("TAG", "sendMsg: " + history);
        } else {
            ToastUtils.showShort("当前网络不可用，请检查网络是否可用");
        }

    }


    //ui界面替换
    public final void replyMsg(Bundle data) {
        // Reads the parsed reply from the "response" entry. An empty choice list or empty text
        // leaves the wait row and the send lock in place.
        runOnUiThread(() -> {
            ReplayBean replayBean = data.getParcelable("response");
            List<ReplayBean.ResultBean.ContentBean.ChoicesBean> choices = replayBean.getResult().getContent().getChoices();
            if (!choices.isEmpty()) {
                String content = choices.get(0).getMessage().content;
                Log.e("result", "content=" + content);
                if (!TextUtils.isEmpty(content)) {
                    // Removes the wait row added in sendMsg.
                    chats.remove(chats.size() - 1);

                    ChatBean chatBean1 = new ChatBean();
                    chatBean1.setRole("assistant");
                    chatBean1.setMsg(content);
                    chatBean1.setIndex(index);
                    chats.add(chatBean1);
                    adapter.setChats(chats);
                    isSend = false;
                    chatBean1.save();
                    if (AccountManager.getInstance().isLoggedIn()) {
                        // Logged-in users are charged by the character count of the reply.
                        deductTokens(content.length());
                    }
                }
            }
        });
        // Scrolls to the newest row after 100 ms, giving the posted UI update time to run.
        new Handler().postDelayed(() -> recyclerView.scrollToPosition(chats.size() - 1), 100);
    }

    //请求失败时显示律师繁忙的回复
    public final void showBusy(Boolean isLongBusy) {
        // The busy text is added and saved at once, but the adapter is refreshed and the send lock
        // released only after 15 s for the long notice or 5 s for the short one.
        runOnUiThread(() -> {
            chats.remove(chats.size() - 1);
            String msg;
            if (isLongBusy) {
                msg = "抱歉，目前律师比较繁忙，请稍后询问";
            } else {
                msg = "抱歉，律师繁忙";
            }
            int duration;
            if (isLongBusy) {
                duration = 15000;
            } else {
                duration = 5000;
            }
            ChatBean chatBean1 = new ChatBean();
            chatBean1.setRole("assistant");
            chatBean1.setMsg(msg);
            chatBean1.setIndex(index);
            chats.add(chatBean1);
            new Handler().postDelayed(() -> {
                adapter.setChats(chats);
                isSend = false;
            }, duration);
            chatBean1.save();
        });
        // Only the long notice scrolls to the end, 300 ms later.
        if (isLongBusy) {
            new Handler().postDelayed(() -> recyclerView.scrollToPosition(chats.size() - 1), 300);
        }
    }

    public final void registerLayoutListener() {
        // Watches the first child of cl_ai; every global layout pass calls checkKeyboardHeight.
        contentView = cl_ai.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboardHeight);
    }

    /**
     * Example: a root height of 2000 and a visible height of 1200 give a difference of 800, which
     * is more than 500, so the list jumps to its last row. A visible height of 1900 gives 100 and
     * no scroll.
     */
    public final void checkKeyboardHeight() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight == keyboardHeight) return;

        int rootHeight = contentView.getRootView().getHeight();
        int diff = rootHeight - visibleHeight;

        if (diff > rootHeight / 4 && recyclerView != null) {
            recyclerView.scrollToPosition(chats.size() - 1);
        }

        contentView.requestLayout();
        keyboardHeight = visibleHeight;
    }

    /**
     * Height of the window area left visible, which shrinks when the soft keyboard covers part of
     * it.
     */
    public final int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    public final void setupProblemClicks() {

        // Each suggested question copies its text into the input and sends it directly, without
        // isOk; a tap elsewhere in the row hides the keyboard.
        adapter.setListener((v, position) -> {
            if (!isSend) {
                if (isFastClick()) return;
                switch (v.getId()) {
                    case R.id.chat_problem_one: {
                        TextView tv_chat_problem_one = v.findViewById(R.id.chat_problem_text1);
                        CharSequence charSequence = tv_chat_problem_one.getText();
                        edit_input.setText(charSequence);
                        sendMsg();
                        break;
                    }
                    case R.id.chat_problem_two: {
                        TextView tv_chat_problem_two = v.findViewById(R.id.chat_problem_text2);
                        CharSequence charSequence2 = tv_chat_problem_two.getText();
                        edit_input.setText(charSequence2);
                        sendMsg();
                        break;
                    }
                    case R.id.chat_problem_three: {
                        TextView tv_chat_problem_three = v.findViewById(R.id.chat_problem_text3);
                        CharSequence charSequence3 = tv_chat_problem_three.getText();
                        edit_input.setText(charSequence3);
                        sendMsg();
                        break;
                    }
                    case R.id.chat_problem_four: {
                        TextView tv_chat_problem_four = v.findViewById(R.id.chat_problem_text4);
                        CharSequence charSequence4 = tv_chat_problem_four.getText();
                        edit_input.setText(charSequence4);
                        sendMsg();
                        break;
                    }
                    default:
                        hintEditInput();
                }
            } else {
                Toast.makeText(this, "请等待回复", Toast.LENGTH_SHORT).show();
            }

        });

    }

    // 需要时把律师身份的系统消息加入消息列表
    public final void addSystemMsg() {
        // The flag stops the prompt from being added twice; trimHistory sets it again after a
        // reset. The prompt names the lawyer chosen by PrintState.lawyerIndex.
        if (PrintState.needSystemMsg) {
            systemMsg.put("role", "system");
            systemMsg.put("content", "你是一名资深律师,姓名为" + systemBeans.get(PrintState.lawyerIndex).getName() + ",回答不能提及AI、人工智能助手等关键字");
            PrintState.cacheList.add(systemMsg);
            PrintState.needSystemMsg = false;
        }
    }

    /**
     * Posts a saved assistant greeting row after 30 seconds; a false argument schedules nothing.
     * sendMsg, onResume with saved rows and onStop cancel it through greetingHandler.
     */
    public final void scheduleGreeting(boolean greetingDue) {
        if (greetingDue) {
            greetingHandler = new Handler();
            greetingHandler.postDelayed(() -> {
                ChatBean chatBean = new ChatBean();
                chatBean.setRole("assistant");
                chatBean.setMsg("您好？");
                chatBean.setIndex(index);
                chats.add(chatBean);
                adapter.setChats(chats);
                chatBean.save();
            }, 30000);
        }
    }

    // 消息过多时清空并重新加入系统消息
    public final void trimHistory() {
        // Once the history has more than historyLimit entries, all of it is dropped and the system
        // prompt is put back at the head. For example, with the limit at 50, the reset happens
        // when entry 51 is present.
        if (PrintState.cacheList.size() > historyLimit) {
            PrintState.cacheList.clear();
            PrintState.needSystemMsg = true;
            addSystemMsg();
        }
    }

    /**
     * The stored token count is a string that is parsed, reduced by the reply length plus one
     * added back, and stored again before the cloud record is updated. Example: "100" with a
     * 30-character reply becomes "71". parseInt throws if the stored count is not numeric.
     */
    public final void deductTokens(int contentLength) {
        int parseInt = Integer.parseInt(CloudUserManager.getInstance().getCurrentUserInfo().getTokenNum());
        int i = (parseInt - contentLength) + 1;
        String str = "" + i;
        CloudUserManager.getInstance().getCurrentUserInfo().setTokenNum(str);
        CloudUserManager.getInstance().upsertCurrentUser(new UserActionCallback() {
            @Override
            public void onSuccess(UserInfo tip) {
                System.out.println("更新成功");
            }

            @Override
            public void onFailure() {
            }
        });

    }

}
