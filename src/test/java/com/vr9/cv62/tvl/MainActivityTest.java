/*
 * Robolectric tests of the home screen's lawyer list and the VIP path into a chat. Setup loads
 * params, builds MainActivity and lays out the lawyer list tall enough to bind the rows tapped.
 * Tapping a lawyer stores PrintState.lawyerIndex and the startover flag. Without VIP time a buy
 * dialog opens instead of the chat, and only a paid purchase followed by phone login starts
 * ChatActivity.
 */
package com.vr9.cv62.tvl;

import static support.TestSupport.await;
import static support.TestSupport.requestCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.login.BfyLoginGetVerifyCodeActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.raldator.zh.bafenyipaylib.PayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.AccountManager;
import app.login.CloudUserManager;
import app.util.AppUtils;
import app.util.PrintState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity home;
    private RecyclerView lawyers;

    @Before
    public void openHome() {
        AppUtils.fetchParams(success -> { });
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        lawyers = home.findViewById(R.id.rv_lawyers);
        // A 4000 pixel height gives rows 3 and 5 view holders, since holders exist only for
        // laid-out rows.
        lawyers.measure(0, 0);
        lawyers.layout(0, 0, 1080, 4000);
    }

    @Test
    public void theHomeListsTheLawyersAndOffersVipBeforeAChat() {
        assertEquals(9, lawyers.getAdapter().getItemCount());
        lawyers.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, PrintState.lawyerIndex);
        // The tap sets startover, so the chat that opens later announces this lawyer.
        assertTrue("the chat announces the lawyer", PreferenceUtil.getBoolean("startover", false));
        assertNotNull("no VIP time: the VIP dialog", home.findViewById(R.id.vip_btn_buy));
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Unpaid, the buy button starts no screen at all.
        home.findViewById(R.id.vip_btn_buy).performClick();
        assertEquals("unpaid: nothing follows", null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void afterPaymentAndLoginTheVipTimeIsSavedAndTheChatOpens() throws Exception {
        lawyers.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Payment counts as done, but with no account the purchase first asks for login.
        PayUtil.setPaidForTest(true);
        home.findViewById(R.id.vip_btn_buy).performClick();
        assertEquals(BfyLoginGetVerifyCodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Signs in with the code the service issued for this number, then waits for the screen
        // started after login.
        AccountManager.getInstance().signInWithPhone(home, "13800000801", requestCode(home, "13800000801"), null);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);

        assertEquals(ChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, PrintState.lawyerIndex);
        // The login completes the grant: 20000 tokens and VIP time on the advice fragment.
        assertEquals("20000", CloudUserManager.getInstance().getCurrentUserInfo().getTokenNum());
        assertTrue(home.adviceFragment.hasVipTime());

        // In the chat, each reply's characters are taken from the member's record.
        chatserver.ChatServer.start();
        app.util.PrefsHelper.saveOrGetString(home, "statement", "checked", "true", true);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        chat.edit_input.setText("租房押金不退怎么办");
        com.raldator.login.BaseActivity.lastClickTime = 0;
        chat.btn_send.performClick();
        await(() -> "assistant".equals(chat.chats.get(chat.chats.size() - 1).getRole()));
        int length = chat.chats.get(chat.chats.size() - 1).getMsg().length();
        // The tokens left equal 20000 − length + 1. For example, a 100 character reply leaves
        // "19901".
        assertEquals(String.valueOf(20000 - length + 1), CloudUserManager.getInstance().getCurrentUserInfo().getTokenNum());
    }
}
