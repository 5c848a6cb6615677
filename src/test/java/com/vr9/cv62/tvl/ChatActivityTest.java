/*
 * Robolectric tests of the lawyer chat screen against a local ChatServer. Setup clears the static
 * PrintState history, requests a system prompt, picks lawyer index 2, loads params, starts the
 * server and marks the statement accepted, so the screen opens with no statement dialog. send()
 * types a question, clears the last-click time and taps send. Replies come on ReplayClient's
 * OkHttp client, so tests poll with await until they are listed, and @After waits until that
 * client has no running calls. Chat rows live in chat.chats and are stored with LitePal, which a
 * newly built screen reloads.
 */
package com.vr9.cv62.tvl;

import static support.TestSupport.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.login.BaseActivity;
import com.vr9.cv62.tvl.bean.ChatBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import app.util.AppUtils;
import app.util.ReplayClient;
import app.util.PrefsHelper;
import app.util.PrintState;
import chatserver.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private ChatActivity chat;

    @Before
    public void openChat() throws Exception {
        // PrintState is static, so history from a previous test is cleared to keep the counts
        // below exact.
        PrintState.cacheList.clear();
        // Makes the next question start the history with the system prompt, which is why two
        // questions leave three entries.
        PrintState.needSystemMsg = true;
        PrintState.lawyerIndex = 2;
        AppUtils.fetchParams(success -> { });
        ChatServer.start();
        // An accepted statement lets the screen open straight into the chat.
        PrefsHelper.saveOrGetString(RuntimeEnvironment.getApplication(), "statement", "checked", "true", true);
        chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
    }

    /** No question is left unanswered: a late reply would land in, and take tokens from, the next test's member. */
    @After
    public void awaitOpenQuestions() throws InterruptedException {
        await(() -> ReplayClient.client.dispatcher().runningCallsCount() == 0, Duration.ofMillis(5));
    }

    private void send(String text) {
        chat.edit_input.setText(text);
        BaseActivity.lastClickTime = 0;
        chat.btn_send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChatBean last() {
        // The newest row, which is the most recent message shown.
        return chat.chats.get(chat.chats.size() - 1);
    }

    /** Runs the main looper in step with real time, as on a device, until the replies are listed. */
    private void awaitReplies(long replies) throws InterruptedException {
        await(() -> chat.chats.stream().filter(c -> "assistant".equals(c.getRole())).count() >= replies, Duration.ofMillis(5));
    }

    @Test
    public void twoQuestionsInARowGetTheLawyersRepliesWhichAreKeptForTheNextVisit() throws Exception {
        // Rows already shown on opening are left out of the role sequence check.
        int before = chat.chats.size();
        send("房东不退押金怎么办？");
        awaitReplies(1);
        // The local server's reply names the lawyer and repeats the question.
        assertTrue(last().getMsg(), last().getMsg().contains("张建芹律师") && last().getMsg().contains("房东不退押金怎么办？"));
        send("对方说系统error了，需要准备哪些证据？"); // a reply whose text says error is still a reply
        awaitReplies(2);
        assertEquals(Arrays.asList("user", "assistant", "user", "assistant"),
                chat.chats.subList(before, chat.chats.size()).stream().map(ChatBean::getRole).collect(Collectors.toList()));
        assertEquals("对方说系统error了，需要准备哪些证据？", chat.chats.get(chat.chats.size() - 2).getMsg());
        // isSend is back to false once the reply is listed, so another question may be sent.
        assertFalse(chat.isSend);
        assertEquals("system prompt, then the questions", 3, PrintState.cacheList.size());

        List<ChatBean> stored = LitePal.findAll(ChatBean.class);
        assertEquals(last().getMsg(), stored.get(stored.size() - 1).getMsg());
        // A newly built screen reloads every stored row, with the last question second from the
        // end.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class).setup().get();
        assertEquals(stored.size(), again.chats.size());
        assertEquals("user", again.chats.get(again.chats.size() - 2).getRole());
    }

    @Test
    public void anEmptyQuestionIsRefused() {
        // Whitespace only is refused with a toast, and no user row is added, so the last row stays
        // the notice.
        send("   ");
        assertEquals("无效输入，请您重新提问", ShadowToast.getTextOfLatestToast());
        assertEquals("notice", last().getRole());
    }

    @Test
    public void aServerThatFailsOrAnswersWithNoReplyGivesTheBusyReply() throws Exception {
        // Nothing answers on port 1, so the request fails. The busy reply is shown and stored at
        // index 2, right after the question.
        System.setProperty("chat.server.url", "http://127.0.0.1:1/openai/test");
        send("借钱不还怎么办");
        await(() -> "抱歉，目前律师比较繁忙，请稍后询问".equals(last().getMsg()));
        assertEquals("抱歉，目前律师比较繁忙，请稍后询问", LitePal.findAll(ChatBean.class).get(2).getMsg());

        // the server's page for an unknown path: not JSON
        System.setProperty("chat.server.url", ChatServer.start().replace("/openai/test", "/none"));
        // Waits for the failed send to release isSend before asking again.
        await(() -> !chat.isSend);
        send("借钱不还怎么起诉");
        // Five stored rows: the second question at index 3 and its busy reply at index 4.
        await(() -> LitePal.findAll(ChatBean.class).size() == 5);
        assertEquals("抱歉，目前律师比较繁忙，请稍后询问", LitePal.findAll(ChatBean.class).get(4).getMsg());
    }

    @Test
    public void aHistoryPastTheLimitStartsAgainFromTheLawyersPrompt() {
        // 49 blank entries put the history just under the limit of 50.
        for (int i = 0; i < 49; i++) {
            PrintState.cacheList.add(new HashMap<>());
        }
        send("第一个问题");
        // The size is checked before adding, so the first send passes with 49, then adds the
        // prompt and the question: 49 + 2 = 51.
        assertEquals("limit 50 not passed yet", 51, PrintState.cacheList.size());
        send("第二个问题");
        // The second send finds 51 over the limit and restarts with the system prompt plus the new
        // question, giving 2.
        assertEquals(2, PrintState.cacheList.size());
        assertEquals("system", PrintState.cacheList.get(0).get("role"));
        assertEquals("第二个问题", PrintState.cacheList.get(1).get("content"));
    }

    @Test
    public void aQuickQuestionCardSendsItsText() {
        RecyclerView list = chat.recyclerView;
        // Measuring and laying out the list creates its view holders. Position 0 holds the quick
        // question card.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        BaseActivity.lastClickTime = 0;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_problem_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The card's text is stored as the first user row, at index 1.
        assertEquals(chat.getString(R.string.chat_problem_2), LitePal.findAll(ChatBean.class).get(1).getMsg());
    }

    @Test
    public void theStatementMustBeAcceptedOnceAndAChosenLawyerIsAnnounced() {
        // An empty value withdraws the acceptance, so the statement dialog shows on opening.
        PrefsHelper.saveOrGetString(RuntimeEnvironment.getApplication(), "statement", "checked", "", true);
        ChatActivity first = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // Tapping without ticking shows the dialog again, with its second check box present.
        first.findViewById(R.id.dialog_chat1_button).performClick();
        assertNotNull("unticked: asked again", first.findViewById(R.id.dialog_chat2_check));
        ((CheckBox) first.findViewById(R.id.dialog_chat1_check)).setChecked(true);
        // Once ticked, the tap closes the dialog and saves "true" for later visits.
        first.findViewById(R.id.dialog_chat1_button).performClick();
        assertNull(first.findViewById(R.id.dialog_chat1_button));
        assertEquals("true", PrefsHelper.saveOrGetString(first, "statement", "checked", "", false));

        // With startover set, the new chat announces the chosen lawyer: index 2 shows 张建芹 and ends
        // with a "mate" row.
        com.raldator.zh.bafenyilib.util.PreferenceUtil.put("startover", true);
        ChatActivity matched = Robolectric.buildActivity(ChatActivity.class).setup().get();
        assertEquals("张建芹", ((android.widget.TextView) matched.findViewById(R.id.mate_tv_name)).getText().toString());
        assertEquals("mate", matched.chats.get(matched.chats.size() - 1).getRole());
    }
}
