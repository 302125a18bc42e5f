/*
 * Robolectric tests that drive the agents tab, an agent's shop screen, chat, video calls, the
 * conversation list and logout against the ShopServer that AppTest starts and reseeds. Before each
 * test the chat client is also logged out. Each test builds real activities, taps their views and
 * then polls with AppTest.waitFor, which keeps running the main looper until an expected text or
 * toast shows. Robolectric does not launch started screens. The tests read the recorded intent
 * from the starting activity's shadow and, where the flow goes on, build the next activity from
 * it. The helpers agentsTab, shop and deliver supply the main screen's agents page, a shop opened
 * by merchant id, and an incoming chat message.
 */
package bravolio.online.shopUser;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.ui.VideoCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import bravolio.online.shopUser.im_huanxin.HuanxinHelper;
import bravolio.online.shopUser.ui.activity.Agent_PersonCenterActivity;
import bravolio.online.shopUser.ui.activity.ChatActivity;
import bravolio.online.shopUser.ui.activity.ChatMsgListActivity;
import bravolio.online.shopUser.ui.activity.GoodsDetailActivity;
import bravolio.online.shopUser.ui.activity.LoginActivity;
import bravolio.online.shopUser.ui.activity.MainActivity;
import bravolio.online.shopUser.ui.activity.SettingActivity;
import bravolio.online.shopUser.ui.fragment.Agent_PersonCenterCouponFrg;
import bravolio.online.shopUser.ui.fragment.Agent_PersonCenterGoodsFrg;
import bravolio.online.shopUser.ui.fragment.HomePage_AgentsFrg;
import bravolio.online.shopUser.ui.fragment.HomePage_MyFrg;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static bravolio.online.shopUser.AppTest.fragment;
import static bravolio.online.shopUser.AppTest.texts;
import static bravolio.online.shopUser.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27-28 (agents, an agent's shop) and 57-60 (chat, video call, conversations, chat login). */
@RunWith(RobolectricTestRunner.class)
public class AgentsChatTest {

    @Before
    public void setUp() {
        // AppTest.server() starts the server once per class loader and reseeds it on every call,
        // so each test begins from the same merchants, goods and account.
        AppTest.server();
        // the chat stand-in and the helper's contacts live as long as the class loader
        EMClient.getInstance().logout(true);
        HuanxinHelper.getInstance().setContactList(null);
    }

    @Test
    public void agentsTabPagesToTheEndAndOpensAnAgent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = agentsTab(main);
        ((BGARefreshLayout) page.findViewById(R.id.fh_refresh)).beginLoadingMore();
        waitFor(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // The row at adapter position 1 must start the shop screen for merchant id "2". The intent
        // is only recorded by the shadow, so no screen is built here.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Agent_PersonCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void agentsTabEndsAFailedLoadAndAsksForTheSamePageAgain() {
        View page = agentsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        BGARefreshLayout refresh = page.findViewById(R.id.fh_refresh);
        // The helper fails the next merchant-list request and then pulls down twice. Both pulls
        // must settle back to IDLE, so a failed refresh has to end its refreshing state.
        AppTest.pullDownAfterAFailedOne(refresh, "GET /api/merchant/list");
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        // With page 1 shown, a failed load-more of page 2 must not advance the page counter, so
        // the next request still asks for page "2".
        assertEquals("2", AppTest.pageAskedAfterAFailedLoadMore(refresh, "GET /api/merchant/list"));
    }

    @Test
    public void agentShopShowsProfileGoodsAndClaimsACoupon() {
        AppTest.login();
        Agent_PersonCenterActivity shop = shop("1");
        View root = shop.getWindow().getDecorView();
        // Profile and goods come from separate requests (merchant info and the goods list), so the
        // test waits for a text from each.
        waitFor(() -> texts(root).contains("常驻东京") && texts(root).contains("玻尿酸保湿精华液"));
        assertTrue(texts(root).contains("小林"));
        // The goods grid is a GridView even though its id is recyclerview; its first cell is
        // clicked as item 0.
        GridView goods = root.findViewById(R.id.recyclerview);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods detail screen receives the goods id as an int extra under
        // GoodsDetailActivity.TAG, here 1. The default of 0 would reveal a missing extra.
        assertEquals(1, detail.getIntExtra(GoodsDetailActivity.TAG, 0));

        ((ViewPager) shop.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the shop's ViewPager holds the coupon fragment, which loads its own list once
        // shown.
        waitFor(() -> texts(root).contains("满300减40"));
        RecyclerView coupons = (RecyclerView) fragment(shop, Agent_PersonCenterCouponFrg.class).getView().findViewById(R.id.recyclerview);
        // The claim button sits inside the row at adapter position 1, and success shows only as
        // the "领取成功" toast.
        coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_receive).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void agentShopGoodsAskAgainForAFailedPage() {
        Agent_PersonCenterActivity shop = shop("1");
        // Waiting for the first goods page means the failed load-more that follows is for page 2.
        waitFor(() -> texts(shop.getWindow().getDecorView()).contains("玻尿酸保湿精华液"));
        BGARefreshLayout goods = fragment(shop, Agent_PersonCenterGoodsFrg.class).getView().findViewById(R.id.bgRefresh);
        assertEquals("2", AppTest.pageAskedAfterAFailedLoadMore(goods, "GET /api/goods/self/goods/list"));
    }

    @Test
    public void agentShopWhoseInfoFailedTakesNoChatOrVideoTap() {
        AppTest.login();
        // Failing the merchant-info request leaves the shop without the agent's data, so neither
        // chat nor video may start.
        AppTest.failNext("GET /api/merchant/1");
        Agent_PersonCenterActivity shop = shop("1");
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        shop.findViewById(R.id.ll_chat).performClick();
        shop.findViewById(R.id.ll_video).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void chatWithAnAgentSendsAndShowsTheReplyUnderTheLookedUpNickname() {
        AppTest.login();
        // After AppTest.login the helper reports a chat session, which the chat tap needs besides
        // the app login.
        assertTrue(HuanxinHelper.getInstance().isLoggedIn());
        Agent_PersonCenterActivity shop = shop("1");
        waitFor(() -> texts(shop.getWindow().getDecorView()).contains("小林"));
        shop.findViewById(R.id.ll_chat).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        // The chat screen is opened with the agent's chat account, not with the merchant id "1".
        assertEquals("agent_tokyo", next.getStringExtra("userId"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        // The title must show the nickname looked up for agent_tokyo, not the account itself.
        waitFor(() -> "小林".equals(((TextView) chat.findViewById(R.id.titleName)).getText().toString()));
        ((EditText) chat.findViewById(R.id.et_msg)).setText("请问有货吗");
        chat.findViewById(R.id.btn_send).performClick();
        View messages = chat.findViewById(R.id.lv_msg);
        // The sent message is listed with the "我：" prefix, and a toast confirms the send.
        waitFor(() -> texts(messages).contains("我：请问有货吗") && "消息发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // A reply from the agent's account arrives as an incoming message and is listed under the
        // looked-up nickname.
        deliver("agent_tokyo", "有的，今天发货");
        waitFor(() -> texts(messages).contains("小林：有的，今天发货"));
    }

    @Test
    public void conversationListNamesAnUnknownSenderAndOpensTheChat() {
        AppTest.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4);
        // Tab 4 of the main ViewPager holds HomePage_MyFrg, whose view exists only after the page
        // is created.
        waitFor(() -> fragment(main, HomePage_MyFrg.class).getView() != null);
        fragment(main, HomePage_MyFrg.class).getView().findViewById(R.id.ct_msg).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The chat manager's private listeners list is read by reflection, to count message
        // listeners before the conversation screen adds its own.
        List<?> listeners = ReflectionHelpers.getField(EMClient.getInstance().chatManager(), "listeners");
        int before = listeners.size();
        ActivityController<ChatMsgListActivity> screen = Robolectric.buildActivity(ChatMsgListActivity.class, next).setup();
        ChatMsgListActivity list = screen.get();
        // agent_seoul was never added as a contact, so the list has to look up its nickname.
        deliver("agent_seoul", "宝贝到了");
        View root = list.getWindow().getDecorView();
        // A conversation row shows the nickname on one line and the latest message on the next.
        waitFor(() -> texts(root).contains("敏智\n宝贝到了"));

        // newest first: the row of the message just delivered
        ListView rows = (ListView) ((ViewGroup) fragment(list, EaseConversationListFragment.class).getView()).getChildAt(0);
        // The clicked row must open the chat with that peer's account as userId.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("agent_seoul", shadowOf(list).getNextStartedActivity().getStringExtra("userId"));
        // Ending the lifecycle runs the list's teardown, after which the listener count is
        // compared again.
        screen.pause().stop().destroy();
        assertEquals(before, listeners.size()); // the closed list no longer hears new messages
    }

    @Test
    public void videoCallsTheAgentAndAnIncomingCallOpensTheCallScreen() {
        AppTest.login();
        Agent_PersonCenterActivity shop = shop("1");
        waitFor(() -> texts(shop.getWindow().getDecorView()).contains("小林"));
        shop.findViewById(R.id.ll_video).performClick();
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("agent_tokyo", call.getStringExtra("username"));
        // The default of true makes a missing extra fail, so an outgoing call must state that it
        // is not incoming.
        assertFalse(call.getBooleanExtra("isComingCall", true));

        // The incoming-call broadcast carries the caller's account and the call type.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(EMClient.getInstance().callManager().getIncomingCallBroadcastAction())
                .putExtra("from", "agent_seoul").putExtra("type", "video"));
        // Idling the main looper delivers the broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // The call screen is started from the application context, so its intent is read from the
        // application's shadow, not the shop's.
        Intent incoming = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("agent_seoul", incoming.getStringExtra("username"));
        assertTrue(incoming.getBooleanExtra("isComingCall", false));
    }

    @Test
    public void logOutEndsTheChatSession() {
        AppTest.login();
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The exit item in settings must end the chat session along with the app login.
        setting.findViewById(R.id.sv_exit).performClick();
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void chatNeedsTheLoginAndTheChatSession() {
        Agent_PersonCenterActivity shop = shop("1");
        waitFor(() -> texts(shop.getWindow().getDecorView()).contains("小林"));
        // Without an app login, the chat tap sends the user to LoginActivity.
        shop.findViewById(R.id.ll_chat).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        AppTest.login();
        // Logged into the app but not into the chat client, the tap shows "聊天账号未登录" and starts
        // nothing.
        EMClient.getInstance().logout(true);
        shop.findViewById(R.id.ll_chat).performClick();
        assertEquals("聊天账号未登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    /** The agents tab of the main screen, once its first page has loaded. */
    private static View agentsTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The fragment is looked up after the page change. Its first page counts as loaded once a
        // known seeded row's text shows.
        View page = fragment(main, HomePage_AgentsFrg.class).getView();
        waitFor(() -> texts(page).contains("首尔买手敏智    2"));
        return page;
    }

    private static Agent_PersonCenterActivity shop(String id) {
        // The merchant id travels as a String extra named id, as the agents list puts it in its
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Agent_PersonCenterActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(Agent_PersonCenterActivity.class, intent).setup().get();
    }

    /** A text message from a peer's chat account to the logged-in user. */
    private static void deliver(String from, String text) {
        // The message is created as a send message to the current user and then given the peer as
        // sender, so the chat screens show it as coming from that peer.
        EMMessage message = EMMessage.createTxtSendMessage(text, EMClient.getInstance().getCurrentUser());
        message.setFrom(from);
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
