/*
 * Shows the signed-in user's conversations as a swipeable list, framed by a visitor entry at the
 * top and a bottom entry, and keeps it in step with the local mail store and contact table. Store
 * and table changes arrive through MailChangeListener and DataChangeListener, which post messages
 * to the fragment's handler. syncContacts copies mail-store uids into ContactDao, asks the server
 * for missing profiles through SyncCallback and rebuilds items, while refreshList copies items
 * into the adapter. Row swipes and taps go through MessageSwipeListener and onItemClick, which
 * share selectedPosition. onActivityCreated creates the handler, views and adapter that the other
 * methods use.
 */
package com.dorrobex.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.dorrobex.TimeoutReceiver;
import com.dorrobex.UserSession;
import com.dorrobex.act.ChatAct;
import com.dorrobex.act.HomeAct;
import com.dorrobex.act.Membership2Act;
import com.dorrobex.act.OtherInfoAct;
import com.dorrobex.act.VisitorAct;
import com.common.database.Contact;
import com.common.database.ContactChangeListener;
import com.common.database.ContactDao;
import com.common.database.MailListener;
import com.common.database.MailStore;
import com.common.entity.BriefEntity;
import com.common.protocol.DelContactRequest;
import com.common.protocol.GetUserInfoListReq;
import com.common.util.DateUtil;
import com.common.view.ListScrollListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list fragment, conversations can be swiped away to delete them
 */
public class MessageFragment extends SimpleFragment implements OnItemClickListener {

    boolean loading = false;
    /**
     * Holds contact rows only, without the header and bottom entries that refreshList adds;
     * syncContacts sets it to null when the mail store has no contacts.
     */
    ArrayList<ListItem> items = new ArrayList<ListItem>(2);
    SwipeListView listView;
    HomeListAdapter adapter;
    /**
     * Adapter position of the row currently swiped open, or -1 when none; onOpened sets it and the
     * close paths reset it.
     */
    int selectedPosition = -1;

    ProgressBar progressBar;
    Button receiveButton;

    /**
     * Only the most recent delete request is kept; deleteContact cancels the previous one before
     * replacing it.
     */
    DelContactRequest deleteRequest;
    /**
     * Latest user-info fetch from syncContacts, canceled before a new one is sent.
     */
    GetUserInfoListReq fetchTask;
    LinearLayout headerLayout;
    /**
     * Measured header height in pixels, used as the list's top padding and as the furthest
     * HeaderScrollCallback may slide the header up.
     */
    int headerHeight;
    private BroadcastReceiver visitorReceiver = new VisitorCountReceiver(this);

    /** Notified when the mail store changes */
    private MailListener mailListener = new MailChangeListener(this);
    /**
     * Time in milliseconds of the last status load in onPrepare; because it starts at 0, the first
     * call always loads.
     */
    private long lastRefreshTime;
    /** Notified when the contact list changes */
    private ContactChangeListener dataListener = new DataChangeListener(this);

    public MessageFragment() {
        super();
    }

    /**
     * Rebuild the adapter from the current items, with the header and bottom entries
     */
    final void refreshList() {
        if (adapter == null) {
            return;
        }

        adapter.clear();
        // Position 0 is always the type-1 visitor entry and the last position is the type-2 bottom
        // entry, so with three contacts the adapter holds five items and contact k sits at
        // position k+1.
        adapter.add(new ListItem(1));
        if (items != null && items.size() > 0) {
            for (ListItem item : items) {
                adapter.add(item);
            }
        }
        adapter.add(new ListItem(2));

        // Rows are rebuilt, so a recorded open position no longer refers to the same conversation.
        selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    final void openChat(int uid) {
        // A conversation opens only when the contact is found locally; a database error is
        // swallowed and leaves contact null, so the tap does nothing.
        Contact contact = null;
        try {
            contact = ContactDao.getContact(UserSession.uid, uid);
        } catch (SQLiteException e) {
        }

        if (contact != null) {
            Intent intent = new Intent(getSafeActivity(), ChatAct.class);
            intent.putExtra("uid", uid);
            startActivity(intent);
            getSafeActivity().overridePendingTransition(R.anim.activity_open_right, R.anim.activity_close_left);
            // Marking read happens after the chat screen starts; a failure here is ignored and the
            // chat still opens.
            try {
                MailStore.markRead(UserSession.uid, uid);
            } catch (Exception e) {
            }
        }

    }

    final void openVisitor(View clickedVisitorView) {
        Intent intent = new Intent(getSafeActivity(), VisitorAct.class);
        // HomeAct holds the count of new visitors; it is handed to the visitor screen and then
        // reset to 0.
        intent.putExtra("new_count", ((HomeAct) this.getSafeActivity()).visitorCount);
        startActivity(intent);
        getSafeActivity().overridePendingTransition(R.anim.activity_open_right, R.anim.activity_close_left);

        ((HomeAct) this.getSafeActivity()).visitorCount = 0;
        // The badge in the tapped row is hidden 400 ms later through the handler rather than at
        // once.
        handler.postDelayed(new HideBadgeTask(this, clickedVisitorView), 400);
    }

    /**
     * Delete the conversation locally and the contact on the server
     */
    final void deleteContact(int uid) {
        // The local conversation is removed first, so it is gone whatever happens to the server
        // request.
        MailStore.deleteConversation(UserSession.uid, uid);

        if (deleteRequest != null) {
            deleteRequest.cancel();
        }

        deleteRequest = new DelContactRequest();
        deleteRequest.setContactUid(uid);
        deleteRequest.sendDirect();
    }

    final void openUserInfo(int uid) {
        // uid 1000 is the customer service account, it only has a chat
        if (uid == 1000) {
            openChat(uid);
        } else if (UserSession.user != null) {
            // Other users' profiles open only with a signed-in user and a locally stored contact;
            // the profile is built from the cached contact rather than fetched.
            Contact contact = null;
            try {
                contact = ContactDao.getContact(UserSession.uid, uid);
            } catch (SQLiteException e) {
            }

            if (contact != null) {
                BriefEntity entity = new BriefEntity();
                entity.entityId = contact.uid;
                entity.nickname = contact.nickname;
                entity.age = contact.age;
                entity.avatar = contact.avatarUrl;
                entity.regionCode = contact.regionCode;
                entity.height = contact.height;
                // The shown profile takes the opposite gender code to the signed-in user: gender 1
                // gives 0, any other value gives 1.
                entity.genderCode = UserSession.user.gender == 1 ? 0 : 1;
                entity.goal = contact.seekSex;
                entity.bodyType = contact.preferredSex;

                Intent intent = new Intent(getSafeActivity(), OtherInfoAct.class);
                intent.putExtra("user_info", entity);
                intent.putExtra("disable_msg", true);
                startActivity(intent);
            }
        }
    }

    final void openHomeTab() {
        MobclickAgent.onEvent(getSafeActivity(), "messListBottom");
        Intent intent = new Intent(getSafeActivity(), HomeAct.class);
        intent.putExtra("tab_idx", 0);
        startActivity(intent);
    }

    final void hideProgress() {
        // change the refresh button status
        handler.removeCallbacks(hideProgressTask);
        // The pending 5-second task is removed first, so a direct call and the delayed one do not
        // both run.
        progressBar.setVisibility(View.GONE);
        loading = false;

        if (loading) {
            receiveButton.setEnabled(false);
        } else {
            receiveButton.setEnabled(true);
        }
    }

    /**
     * Reload the items from the local contacts and update the list
     */
    final void reloadItems() {
        ArrayList<ListItem> oldItems = items;
        // A fresh list is built so that on a database error the previous rows can be put back and
        // the screen keeps what it showed.
        items = new ArrayList<ListItem>(32);
        try {
            ArrayList<Contact> list = ContactDao.getContacts(UserSession.uid);
            if (list != null) {
                for (Contact contact : list) {
                    items.add(new ListItem(contact));
                }
            }
        } catch (SQLiteException e) {
            items = oldItems;
        }
        refreshList();
        loading = false;

        if (loading) {
            receiveButton.setEnabled(false);
        } else {
            receiveButton.setEnabled(true);
        }
    }

    /**
     * Synchronize the contacts with the mail store and fetch missing user info from the server
     */
    final void syncContacts() {
        boolean hasServiceAccount = false;
        // Uids with a conversation in the mail store decide which contacts exist; an empty or null
        // result clears the whole contact table.
        int[] contactUids = MailStore.getContactUids(UserSession.uid);
        if (contactUids != null && contactUids.length != 0) {
            int[] unreadUids = MailStore.getUnreadContactUids(UserSession.uid);
            try {
                // The contact table is brought in line with the conversation uids and their unread
                // state; errors are swallowed and the sync carries on with whatever the table
                // holds.
                ContactDao.updateContacts(UserSession.uid, contactUids, unreadUids);
            } catch (SQLiteException e) {
            }

            int[] fetchUids = null;
            try {
                // These are the uids the table reports as needing profile data; a failure leaves
                // this null and skips the server fetch.
                fetchUids = ContactDao.getUidsToFetch(UserSession.uid);
            } catch (SQLiteException e) {
            }

            if (fetchUids != null && fetchUids.length != 0) {
                for (int i = 0; i < fetchUids.length; i++) {
                    if (fetchUids[i] == 1000) {
                        hasServiceAccount = true;
                        break;
                    }
                }

                // the customer service account gets a local profile
                if (hasServiceAccount) {
                    // The uid 1000 account gets a fixed local profile, so it has a row even
                    // without server data; it still stays in the uid list sent to the server.
                    ArrayList<Contact> list = new ArrayList<Contact>();
                    Contact contact = new Contact();
                    contact.ownerUid = UserSession.uid;
                    contact.uid = 1000;
                    contact.nickname = "\u5728\u7ebf\u5ba2\u670d";
                    contact.avatarUrl = "http://www.dating.example/p/kefu.jpg";
                    contact.regionCode = 1100000;
                    contact.age = 24;
                    contact.height = 170;
                    contact.seekSex = 1;
                    contact.updateTime = DateUtil.nowDateTime();
                    list.add(contact);
                    ContactDao.saveContacts(UserSession.uid, list);
                }

                if (fetchTask != null) {
                    fetchTask.cancel();
                }

                fetchTask = new GetUserInfoListReq();
                fetchTask.setUidList(fetchUids);
                // SyncCallback saves the returned profiles to ContactDao when the response
                // arrives, after this method has already rebuilt items.
                fetchTask.setCallback(new SyncCallback(this));
                fetchTask.sendDirect();
            }

            // Items are rebuilt from what the table holds now, before any fetched profiles arrive;
            // a database error keeps the old list.
            ArrayList<ListItem> oldItems = items;
            items = new ArrayList<ListItem>(32);
            try {
                List<Contact> list = ContactDao.getContacts(UserSession.uid);
                if (list != null) {
                    for (Contact contact : list) {
                        items.add(new ListItem(contact));
                    }
                }
            } catch (SQLiteException e) {
                items = oldItems;
            }
            handler.sendEmptyMessage(101);
        } else {
            ContactDao.clearContacts(UserSession.uid);
            // With items null, refreshList shows just the header and bottom entries.
            items = null;
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public final void onPrepare() {
        super.onPrepare();
        long currTime = System.currentTimeMillis();
        // Example: after a load at time T, a call at T+240000 ms is skipped, and one at T+300000
        // ms loads and becomes the new reference.
        if (currTime - lastRefreshTime >= 5 * 60 * 1000) { // refresh at most every 5 minutes
            lastRefreshTime = currTime;
            ((HomeAct) this.getSafeActivity()).loadUserStatus();
        }
    }

    @Override
    public final void onRelease() {
        super.onRelease();

        // change the refresh button status
        handler.removeCallbacks(hideProgressTask);
        // Leaving the tab drops a pending hide task and shows the idle state at once, as
        // hideProgress does.
        progressBar.setVisibility(View.GONE);
        loading = false;

        if (loading) {
            receiveButton.setEnabled(false);
        } else {
            receiveButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handler is created before the listeners and the first message below can use it.
        handler = new MessageFragmentHandler(this);

        progressBar = (ProgressBar) getView().findViewById(R.id.home_get_msg_progress);
        receiveButton = (Button) getView().findViewById(R.id.home_msg_receive);
        // The receive button gets the fragment as its click listener; onClick tells it apart by
        // id.
        View button = getView().findViewById(R.id.home_msg_receive);
        if (button != null) {
            button.setOnClickListener(this);
        }

        headerLayout = (LinearLayout) getView().findViewById(R.id.home_msg_header);
        listView = (SwipeListView) getView().findViewById(R.id.home_msg_list);
        // The offset is screen width minus 100 density-scaled pixels, rounded: a 1080 px screen at
        // density 3 gives 1080 - 300 = 780.
        listView.setOffsetLeft(AppConfig.screenWidth - (int) (100 * AppConfig.density + 0.5f));
        listView.setOnItemClickListener(this);

        listView.setSwipeCloseAllItemsWhenMoveList(true);
        listView.setSwipeListViewListener(new MessageSwipeListener(this));

        adapter = new HomeListAdapter(this, this.getSafeActivity(), new ArrayList<ListItem>(2));
        listView.setAdapter(adapter);

        ImageView bannerImageView = (ImageView) getView().findViewById(R.id.home_msg_banner);
        // The banner is hidden only for a signed-in user whose seekSex is not 1; with no user it
        // is shown.
        if (UserSession.user != null && UserSession.user.seekSex != 1) {
            bannerImageView.setImageBitmap(null);
            bannerImageView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerImageView.getLayoutParams();
            if (lp == null) {
                // Banner height is a sixth of the screen width, e.g. 1080 / 6 = 180 px, whether or
                // not the layout already gave params.
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.screenWidth / 6);
            } else {
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                lp.height = AppConfig.screenWidth / 6;
            }

            bannerImageView.setLayoutParams(lp);
            bannerImageView.setImageResource(R.drawable.pic_msg_top_banner);
            bannerImageView.setVisibility(View.VISIBLE);
            bannerImageView.setOnClickListener(this);
        }

        // These registrations and the receiver below are undone in onDestroyView.
        MailStore.addListener(mailListener);
        ContactDao.addListener(dataListener);

        // Message 100 is also what MailChangeListener and onHiddenChanged send.
        handler.sendEmptyMessage(100);

        IntentFilter intentFilter = new IntentFilter("dorrobex.action.REFRESH_VISITOR_COUNT");
        getSafeActivity().registerReceiver(visitorReceiver, intentFilter);

        // Measuring with 0, 0 passes unspecified specs, so the header reports its natural height
        // before layout has run.
        headerLayout.measure(0, 0);
        headerHeight = headerLayout.getMeasuredHeight();
        // The list starts below the header through padding, and HeaderScrollCallback slides the
        // header up by at most this height.
        listView.setPadding(0, headerHeight, 0, 0);

        new ListScrollListener(listView, listView.getOnScrollListener()).setCallback(new HeaderScrollCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_msg_banner :
                MobclickAgent.onEvent(getSafeActivity(), "bannerMessTop");
                Intent intent = new Intent(getSafeActivity(), Membership2Act.class);
                startActivity(intent);
                break;
            case R.id.home_msg_receive :
                MobclickAgent.onEvent(getSafeActivity(), "messReceive");
                // The button stays disabled and the progress visible until hideProgressTask runs 5
                // seconds later, or until hideProgress or onRelease runs sooner.
                receiveButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);

                TimeoutReceiver.startMailServiceIfNeeded(getSafeActivity());
                handler.postDelayed(hideProgressTask, 5000);
                break;
            default :
                super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_home_message, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the three registrations from onActivityCreated, so the store, table and system
        // stop calling into this view.
        MailStore.removeListener(mailListener);
        ContactDao.removeListener(dataListener);
        getSafeActivity().unregisterReceiver(visitorReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Queued 100 messages are dropped first, so showing the tab repeatedly leaves only one
            // pending.
            handler.removeMessages(100);
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

        // Type 0 rows are conversations, 1 the visitor entry at the top and 2 the bottom entry,
        // matching what refreshList adds.
        switch (parent.getAdapter().getItemViewType(position)) {
            case 0 :// Message item, not visitor or bottom
                // Tapping a conversation here only closes its swipe; the chat opens through
                // MessageSwipeListener.onClickFrontView.
                listView.closeAnimate(position);
                if (position == selectedPosition) {
                    selectedPosition = -1;
                }
                break;

            case 1 :// Visitor
                MobclickAgent.onEvent(getSafeActivity(), "messVisitor");
                openVisitor(view);
                break;
            case 2 :// Bottom message
                MobclickAgent.onEvent(getSafeActivity(), "messMoreMail");
                openHomeTab();
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (listView != null) {
            // Open rows are closed 400 ms later through the handler; listView is null if the view
            // was never created.
            handler.postDelayed(new CloseOpenedItemsTask(this), 400);
        }
    }

    /** Hides the progress and enables the receive button again */
    Runnable hideProgressTask = new HideProgressTask(this);

}
