/*
 * One-to-one chat screen. onCreate resolves the partner: either from a passed user_info, which is
 * saved to UserInfoStore, or loaded by uid. It then loads the stored history and messages the
 * handler. showHistory rebuilds every bubble from that history; for non-members, received messages
 * that are locked or contain contact details are hidden behind a lock view, and any such message
 * replaces the input row with an upgrade button. sendMessage appends a pending bubble, then either
 * blocks it locally or hands it to a MessageSender whose listener updates that bubble. popupButton
 * tracks the single share button shown on a tapped bubble.
 */
package com.dorrobex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.AppState;
import com.dorrobex.R;
import com.dorrobex.a.MessageSender;
import com.dorrobex.b.ChatHistory;
import com.dorrobex.b.ChatInfo;
import com.dorrobex.b.ChatListener;
import com.dorrobex.b.MessageEntry;
import com.dorrobex.b.UserInfoStore;
import com.dorrobex.c.BitmapUtils;
import com.dorrobex.c.ContactChecker;
import com.dorrobex.c.TimeUtil;
import com.dorrobex.ds.BriefInfo;

import java.util.ArrayList;

public class ChatAct extends BaseAct implements OnClickListener {
    
    /**
     * Computed once when the class initialises, from AppConfig.density at that moment; with
     * density 2.0 both sizes come to 200 pixels.
     */
    private final static int avatarWidth = (int) (AppConfig.density * 100F);
    private final static int avatarHeight = (int) (AppConfig.density * 100F);
    
    LinearLayout messageContainer;
    private Button backButton;
    private Button picButton;
    EditText inputText;
    Button sendButton;
    Button popupButton = null;
    ScrollView chatScrollView;
    /**
     * Loaded once in onCreate; when either is null, bubbles fall back to the default avatar
     * resources.
     */
    Bitmap selfAvatar, otherAvatar;
    ChatInfo chatUser = null;
    /**
     * Raw list of MessageEntry objects from ChatHistory; showHistory skips null entries.
     */
    ArrayList history;
    /**
     * Set by showHistory or lockInput once a hidden message is shown. showHistory then swaps the
     * input row for the upgrade button.
     */
    boolean sendLocked = false;
    /**
     * Only set when AppState.myInfo exists, true for member level 2. It lifts the lock on received
     * messages in showHistory.
     */
    boolean isVip = false;
    /**
     * True for partner uids below 2000. It hides the picture button and skips contact detection
     * both when sending and when showing history.
     */
    boolean isSystemChat = false;
    /**
     * Overwritten in onCreate, where the default depends on which extra started the chat.
     */
    boolean fromOtherInfo = true;
    Button upgradeButton;
    
    /**
     * Only the newest sender is kept, so the next send can cancel it.
     */
    private MessageSender messageSender;
    
    /**
     * Registered with ChatHistory at the end of onCreate.
     */
    private ChatListener messageListener = new ChatUpdateListener(this);
    
    /**
     * Appends the outgoing bubble right away with a pending status, then either blocks it locally
     * or sends it. Empty or whitespace-only input does nothing.
     */
    final void sendMessage() {
        String msg = inputText.getText().toString();
        // Example: "  hi " is sent as "hi", while "   " trims to empty and leaves the input
        // untouched.
        if (!TextUtils.isEmpty(msg.trim())) {
            inputText.setText("");
            final String tmp = msg.trim();
            LayoutInflater inflater = LayoutInflater.from(ChatAct.this);
            FrameLayout send_box = (FrameLayout) inflater.inflate(R.layout.chat_send_mine, null);
            TextView send_text = (TextView) send_box.findViewById(R.id.send_text);
            ImageView send_image = (ImageView) send_box.findViewById(R.id.send_image);
            final TextView status = (TextView) send_box.findViewById(R.id.send_result);
            send_text.setText(tmp);
            status.setText("发送中 ......");
            if (selfAvatar == null) {
                send_image.setImageResource(AppConfig.defaultMyAvatar);
            } else {
                send_image.setImageBitmap(selfAvatar);
            }
            // This new bubble has no tag, so a tap on it matches no branch of onClick and does
            // nothing.
            send_box.setOnClickListener(this);
            messageContainer.addView(send_box);
            
            // non-members may not send messages containing contact details
            boolean localCheck = AppState.myInfo.memberLevel != 2;
            // Members (level 2) skip the check. For others it applies only when the text contains
            // contact details and the chat isn't a system chat.
            if (localCheck) {
                localCheck = ContactChecker.containsContact(tmp) && !isSystemChat;
            }
            if (localCheck) {
                // Blocked text never reaches MessageSender; the runnable gets the status view and
                // the bubble so it can mark that bubble.
                handler.post(new ContactBlockedRunnable(this, status, send_box));
            } else {
                // A send still in progress is cancelled, so rapid sends leave only the newest
                // request tracked.
                if (messageSender != null) {
                    messageSender.cancel();
                }
                messageSender = new MessageSender(this);
                messageSender.setMessage(chatUser.uid, tmp, 1);
                // The listener holds this bubble's status view and text, so the result is shown on
                // the right bubble even if more are added meanwhile.
                messageSender.setListener(new SendResultListener(this, status, send_box, tmp));
                
                messageSender.execute();
            }
        }
    }
    
    /**
     * Static so helper classes holding the activity can clear the share popup.
     */
    static void hidePopup(ChatAct act) {
        if (act.popupButton != null) {
            act.popupButton.setVisibility(View.GONE);
            act.popupButton = null;
        }
    }
    
    static void showHistory(ChatAct act) {
        if (act.messageContainer != null) {
            // Every call clears and re-inflates all bubbles, so it can be called again whenever
            // the history changes.
            act.messageContainer.removeAllViews();
            if (act.history != null && act.history.size() != 0) {
                LayoutInflater inflater = LayoutInflater.from(act);
                for (int i = 0; i < act.history.size(); i++) {
                    MessageEntry entry = (MessageEntry) act.history.get(i);
                    if (entry != null) {
                        // direction 0 marks a received message; any other value is drawn as one of
                        // ours.
                        if (entry.direction == 0) {
                            LinearLayout recv_box = (LinearLayout) inflater.inflate(R.layout.chat_recv_other, null);
                            ImageView recv_image = (ImageView) recv_box.findViewById(R.id.recv_image);
                            TextView recv_text = (TextView) recv_box.findViewById(R.id.recv_text);
                            LinearLayout lockLayout = (LinearLayout) recv_box.findViewById(R.id.recv_lock);
                            ((TextView) recv_box.findViewById(R.id.recv_time)).setText(entry.time);
                            recv_image.setOnClickListener(act.imageClickListener);
                            recv_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            if (act.otherAvatar != null) {
                                recv_image.setImageBitmap(act.otherAvatar);
                            } else {
                                recv_image.setImageResource(AppConfig.defaultOtherAvatar);
                            }
                            boolean locked = entry.msgType == 1;
                            // Computed for every received entry, but it only matters for
                            // non-members.
                            boolean hasContact = ContactChecker.containsContact(entry.content) && !act.isSystemChat;
                            // For a non-member, an entry with msgType 1 is locked outright. An
                            // entry of another type whose text ContactChecker flags gets the
                            // contact lock text instead. Members always see the content.
                            if (!act.isVip && locked) {
                                act.sendLocked = true;
                                lockLayout.setVisibility(View.VISIBLE);
                                lockLayout.setOnClickListener(new LockedMsgClickListener(act));
                                recv_text.setVisibility(View.GONE);
                            } else if (!act.isVip && !locked && hasContact) {
                                act.sendLocked = true;
                                lockLayout.setVisibility(View.VISIBLE);
                                TextView lockText = (TextView) lockLayout.findViewById(R.id.recv_lock_text);
                                if (lockText != null) {
                                    lockText.setText("私信含联系方式，升级为会员即可查看");
                                }
                                lockLayout.setOnClickListener(new ContactMsgClickListener(act));
                                recv_text.setVisibility(View.GONE);
                            } else {
                                lockLayout.setVisibility(View.GONE);
                                recv_text.setVisibility(View.VISIBLE);
                                recv_text.setText(entry.content);
                            }
                            // The entry id becomes the tag that onClick reads to pair a bubble
                            // with its share button.
                            recv_box.setTag(Integer.valueOf(entry.id));
                            recv_box.setOnClickListener(act);
                            act.messageContainer.addView(recv_box);
                        } else {
                            FrameLayout send_box = (FrameLayout) inflater.inflate(R.layout.chat_send_mine, null);
                            ImageView send_image = (ImageView) send_box.findViewById(R.id.send_image);
                            send_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            TextView send_text = (TextView) send_box.findViewById(R.id.send_text);
                            ((TextView) send_box.findViewById(R.id.send_result)).setText(entry.time);
                            send_text.setText(entry.content);
                            if (act.selfAvatar == null) {
                                send_image.setImageResource(AppConfig.defaultMyAvatar);
                            } else {
                                send_image.setImageBitmap(act.selfAvatar);
                            }
                            send_box.setTag(Integer.valueOf(entry.id));
                            send_box.setOnClickListener(act);
                            act.messageContainer.addView(send_box);
                        }
                    }
                }
                // A single hidden message anywhere in the history is enough to replace the input
                // row with the upgrade button.
                if (act.sendLocked) {
                    act.upgradeButton.setVisibility(View.VISIBLE);
                    act.inputText.setVisibility(View.GONE);
                    act.sendButton.setVisibility(View.GONE);
                } else {
                    act.inputText.setVisibility(View.VISIBLE);
                    act.sendButton.setVisibility(View.VISIBLE);
                    act.upgradeButton.setVisibility(View.GONE);
                }
                // Scrolling is posted so it runs after the new views have been laid out.
                act.handler.post(new ScrollDownRunnable(act));
            } else {
                // With no history, visibility stays as onCreate left it: upgrade button hidden,
                // input shown.
                act.inputText.requestFocus();
            }
        }
    }
    
    static void openUserInfo(ChatAct act) {
        BriefInfo info = new BriefInfo();
        info.uid = act.chatUser.uid;
        info.nickname = act.chatUser.nickname;
        info.age = act.chatUser.age;
        info.avatarUrl = act.chatUser.avatarUrl;
        info.regionCode = act.chatUser.regionCode;
        info.height = act.chatUser.height;
        // The partner's gender is set to the opposite of ours: own gender 1 gives 0, any other
        // value gives 1.
        info.gender = AppState.myInfo.gender == 1 ? 0 : 1;
        info.sortType = act.chatUser.sortType;
        Intent intent = new Intent(act, OtherInfoAct.class);
        intent.putExtra("user_info", info);
        intent.putExtra("disable_msg", true);
        act.startActivity(intent);
    }
    
    /**
     * Always returns true after locking the input.
     */
    static boolean lockInput(ChatAct act) {
        act.sendLocked = true;
        return true;
    }
    
    @Override
    public void onClick(View v) {
        if (v.equals(inputText)) {
            if (popupButton == null) {
            } else {
                popupButton.setVisibility(View.GONE);
                popupButton = null;
            }
        } else if (v.equals(backButton)) {
            if (popupButton == null) {
            } else {
                popupButton.setVisibility(View.GONE);
                popupButton = null;
            }
            finish();
        } else if (v.equals(picButton)) {
            imageClickListener.onClick(v);
        } else if (v.equals(sendButton)) {
            if (popupButton == null) {
            } else {
                popupButton.setVisibility(View.GONE);
                popupButton = null;
            }
            sendMessage();
        } else if (v.equals(upgradeButton)) {
            if (popupButton == null) {
            } else {
                popupButton.setVisibility(View.GONE);
                popupButton = null;
            }
            // Handled by the ChatHandler created in onCreate, like the other message codes this
            // class sends.
            handler.sendEmptyMessage(0x04c0);
        } else if (v.getTag() != null) {
            // Only bubbles drawn by showHistory carry an Integer tag (the entry id), so this cast
            // matches what was set there.
            final int index = (Integer) v.getTag();
            // A popup that belongs to another message is hidden first; tapping the same message
            // again leaves it as it is.
            if (popupButton != null && popupButton.getTag() != null) {
                int button_index = (Integer) popupButton.getTag();
                if (button_index != index) {
                    if (popupButton == null) {
                    } else {
                        popupButton.setVisibility(View.GONE);
                        popupButton = null;
                    }
                    popupButton = null;
                }
            }
            ViewGroup parent = (ViewGroup) v;
            Button child = (Button) parent.findViewById(R.id.btn_share);
            // Bubbles whose layout has no share button stop here.
            if (child == null) return;
            ViewGroup child2 = (ViewGroup) parent.findViewById(R.id.recv_lock);
            // For a bubble whose content is behind the lock, the handler is messaged instead of
            // offering the share button.
            if (child2 != null && child2.getVisibility() == View.VISIBLE) {
                handler.sendEmptyMessage(0x04c1);
            } else {
                child.setVisibility(View.VISIBLE);
                child.setOnClickListener(new PopupButtonClickListener(this, index));
                // Remembered together with the index, so the next tap can tell whether it is on
                // the same message.
                popupButton = child;
                popupButton.setTag(index);
            }
        }
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        handler = new ChatHandler(this, (byte) 0);
        Intent intent = getIntent();
        if (intent != null) {
            // Two ways in: a non-negative uid loads a stored partner; otherwise a parcelable
            // user_info is needed.
            int uid = intent.getIntExtra("uid", -1);
            fromOtherInfo = intent.getBooleanExtra("from_otherinfo", false);
            if (uid < 0) {
                BriefInfo user_info = intent.getParcelableExtra("user_info");
                // Read again so the default is true on this path, whereas with a uid the default
                // is false.
                fromOtherInfo = intent.getBooleanExtra("from_otherinfo", true);
                chatUser = new ChatInfo();
                chatUser.ownerUid = AppState.myUid;
                chatUser.uid = user_info.uid;
                chatUser.nickname = user_info.nickname;
                chatUser.avatarUrl = user_info.avatarUrl;
                chatUser.regionCode = user_info.regionCode;
                chatUser.age = user_info.age;
                chatUser.height = user_info.height;
                chatUser.sortType = user_info.sortType;
                chatUser.lastTime = TimeUtil.now();
                // The partner is stored with lastTime set to now, so chats opened later by uid can
                // load it.
                UserInfoStore.save(this, AppState.myUid, chatUser.uid, chatUser);
            } else {
                chatUser = UserInfoStore.load(this, AppState.myUid, uid);
            }
        }
        // Must come after chatUser is resolved, since the picture button and contact checks depend
        // on it.
        isSystemChat = chatUser.uid < 2000;
        
        backButton = (Button) findViewById(R.id.top_btn_output);
        backButton.setOnClickListener(this);
        picButton = (Button) findViewById(R.id.btn_pic);
        picButton.setOnClickListener(this);
        if (isSystemChat) {
            picButton.setVisibility(View.GONE);
        }
        TextView topText = (TextView) findViewById(R.id.top_text);
        topText.setText(chatUser.nickname);
        
        messageContainer = (LinearLayout) findViewById(R.id.messageContainer);
        chatScrollView = (ScrollView) findViewById(R.id.chatScrollView);
        chatScrollView.setOnTouchListener(new ScrollTouchListener(this));
        inputText = (EditText) findViewById(R.id.messageInput);
        inputText.setOnClickListener(this);
        inputText.setOnKeyListener(new InputKeyListener(this));
        sendButton = (Button) findViewById(R.id.messageSubmit);
        sendButton.setOnClickListener(this);
        
        if (AppState.myInfo != null) {
            isVip = (AppState.myInfo.memberLevel == 2);
            // Both avatars are loaded and scaled here directly, before any bubble is drawn.
            selfAvatar = BitmapUtils.loadScaled(AppState.myInfo.avatarUrl, avatarWidth, avatarHeight);
        }
        otherAvatar = BitmapUtils.loadScaled(chatUser.avatarUrl, avatarWidth, avatarHeight);
        
        upgradeButton = (Button) findViewById(R.id.upgrade_btn);
        upgradeButton.setOnClickListener(this);
        // Starts hidden; showHistory decides whether it appears.
        upgradeButton.setVisibility(View.GONE);
        
        history = ChatHistory.load(this, AppState.myUid, chatUser.uid);
        
        // Sent only after history is loaded and the views are found.
        handler.sendEmptyMessage(0x04bc);
        
        // Registered last, so history updates only arrive once the views and history exist.
        ChatHistory.addListener(messageListener);
    }
    
    /**
     * Field initialisers run during construction, so this listener exists before onCreate and
     * showHistory attach it.
     */
    OnClickListener imageClickListener = new ImageClickListener(this);
}
