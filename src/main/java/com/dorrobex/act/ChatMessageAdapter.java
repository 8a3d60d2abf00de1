/*
 * List adapter that builds chat bubbles from mail messages, with one layout for incoming messages
 * (sender 0) and another for the rest. For non-VIP users an incoming row may be covered by a lock
 * prompt, which also updates the chat screen's input state and opens an upgrade dialog on tap.
 * Otherwise the text is shown, and a bracketed link in a type 4 message becomes a tappable span
 * that launches a view intent. Outgoing rows show the user's own avatar and a sending state taken
 * from the message's extra field. The three click listeners are built once and shared by all rows.
 */
package com.dorrobex.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.database.MailMessage;
import com.common.util.ContactValidator;
import com.common.util.ImageOptions;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ChatMessageAdapter extends ArrayAdapter {

	final ChatAct chat;

	private View.OnClickListener upgradeClickListener;
	private View.OnClickListener limitClickListener;
	private View.OnClickListener intentClickListener;
	
	public ChatMessageAdapter(
			ChatAct act, Context context, List list) {
		super(context, 0, list);
		upgradeClickListener = new UpgradePromptListener(this);
		limitClickListener = new NumberLimitPromptListener(this);
		intentClickListener = new IntentClickListener(this);
		chat = act;
	}

	/**
	 * The view type is the sender value, so convertView always comes from a row of the same
	 * direction; with two types declared below, sender must be 0 or 1.
	 */
	@Override
	public final int getItemViewType(int index) {
		return ((MailMessage) getItem(index)).sender;
	}
	
	@Override
	public final View getView(
			int index, View convertView, ViewGroup parent) {
		View itemView;
		MailMessage message = (MailMessage) getItem(index);
		// Incoming message. A recycled row may last have shown a locked or linked message, so
		// every view is reset in each branch below.
		if (message.sender == 0) {
			if (null == convertView) {
				itemView = chat.getLayoutInflater().inflate(
						R.layout.msg_in, null);
			} else {
				itemView = convertView;
			}
			
			ImageView leftAvatar = (ImageView) 
					itemView.findViewById(R.id.ms_avatar);
			TextView leftContent = (TextView) 
					itemView.findViewById(R.id.ms_lbl);
			LinearLayout lockPrompt = (LinearLayout) 
					itemView.findViewById(R.id.ms_stop_section);
			TextView leftDate = (TextView) 
					itemView.findViewById(R.id.ms_date);
			TextView lockedContent = (TextView) 
					itemView.findViewById(R.id.lis_content2);
			
			leftDate.setText(message.date);
			leftAvatar.setOnClickListener(chat.moreMenuClickListener);
			ImageOptions.getImageLoader().displayImage(
					chat.chatUser.avatar, leftAvatar, 
					ImageOptions.getDefaultDisplayOptions().build());
			
			// lock 1 marks a locked message; possibleContact flags content that passes the
			// nickname check, unless the chat is with a system user.
			boolean lockedMsg = (message.lock == 1);
			boolean possibleContact = ContactValidator.isValidNickname(
							   message.content) && !chat.isSystemUser;
			
			// Non-VIP and locked: hide the text, show the prompt, and let the whole row open the
			// daily-limit upgrade dialog. checkMessageLock and updateInputViews refresh the chat
			// screen's input state each time the row is bound.
			if (!chat.isVip && lockedMsg) {
				ChatAct.checkMessageLock(chat);
				chat.updateInputViews();
				lockPrompt.setVisibility(View.VISIBLE);
				lockedContent.setText("糟糕，私信被锁住了，去看看被锁原因。");
				leftContent.setVisibility(View.GONE);
				lockPrompt.setOnClickListener(upgradeClickListener);
				itemView.setOnClickListener(upgradeClickListener);
			} else if (!chat.isVip && !lockedMsg && possibleContact) {
				ChatAct.checkMessageLock(chat);
				chat.updateInputViews();
				lockPrompt.setVisibility(View.VISIBLE);
				lockedContent.setText("糟糕，私信被锁住了，去看看被锁原因。");
				leftContent.setVisibility(View.GONE);
				lockPrompt.setOnClickListener(limitClickListener);
				itemView.setOnClickListener(limitClickListener);
			} else {
				lockPrompt.setVisibility(View.GONE);
				leftContent.setVisibility(View.VISIBLE);
				// A recycled locked row loses its prompt's tap.
				itemView.setOnClickListener(null);
				
				String text;
				// Type 4 may carry a link in square brackets, such as "see[a.com]".
				if (message.type == 4) {
					text = message.content;
					Matcher matcher = Pattern.compile("\\[.*\\]").matcher(text);
					int start = text.indexOf("[");
					int end = text.indexOf("]");
					// A bracket at index 0 or a missing bracket falls back to plain text; the
					// movement method and click listener are cleared so a recycled linked row
					// stops reacting.
					if (start <= 0 || end <= 0 || !matcher.find()) {
						leftContent.setText(message.content);
						leftContent.setMovementMethod(null);
						leftContent.setOnClickListener(null);
					} else {
						String link = matcher.group(0);
						// Strips the brackets. For "x[a.com]", link is "a.com", start is 1 and end
						// becomes 6.
						link = link.substring(1, link.length() - 1);
						end -= 1;
						if (!link.contains("http://") && !link.contains("https://")) {
							link = "http://" + link;
							end += 7;
						}
						// The bracketed part, brackets included, is replaced by the link, so the
						// link begins at start and the span covers exactly the link.
						text = text.replaceFirst("\\[.*\\]", link);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(link));
						// The intent is stored as the view's tag, where IntentClickListener reads
						// it when the text view itself is tapped.
						leftContent.setTag(intent);
						Spannable span = new SpannableString(text);
						span.setSpan(
								new ChatAct.IntentSpan(intent), start, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						leftContent.setText(span);
						leftContent.setMovementMethod(LinkMovementMethod.getInstance());
						leftContent.setOnClickListener(
								           intentClickListener);
					}
				} else {
					leftContent.setText(message.content);
					leftContent.setMovementMethod(null);
					leftContent.setOnClickListener(null);
				}
			}
		} else {
			// Outgoing message.
			if (null == convertView) {
				itemView = chat.getLayoutInflater().inflate(
						R.layout.msg_out, null);
			} else {
				itemView = convertView;
			}
			
			ImageView rightAvatar = (ImageView) 
					itemView.findViewById(R.id.ms_avatar);
			TextView rightContent = (TextView) 
					itemView.findViewById(R.id.ms_lbl);
			TextView rightDate = (TextView) 
					itemView.findViewById(R.id.ms_date);
			
			rightContent.setText(message.content);
			
			String avatarUrl;
			// Without a session user, the bundled own-avatar resource is shown instead.
			if (null != UserSession.user) {
				// The new avatar, while it waits for approval, else the approved one.
				avatarUrl = TextUtils.isEmpty(UserSession.user.newAvatar) ? UserSession.user.avatar
						: UserSession.user.newAvatar;
				ImageOptions.getImageLoader().displayImage(
						avatarUrl, rightAvatar, 
						ImageOptions.getSecondaryDisplayOptions().build());
			} else {
				rightAvatar.setImageResource(AppConfig.ownAvatarRes);
			}
			
			// extra 2 shows a sending label in grey, 3 a failure label in red, and any other value
			// the message date in black; the color is set each time because rows are recycled.
			switch (message.extra) {
				case 2:
					rightDate.setText("发送中......");
					rightDate.setTextColor(Color.parseColor("#cc444444"));
					break;
				case 3:
					rightDate.setText("发送失败");
					rightDate.setTextColor(Color.RED);
					break;
				default:
					rightDate.setText(message.date);
					rightDate.setTextColor(Color.BLACK);
					break;
			}
		}
		
		return itemView;
	}
	
	/**
	 * Must match the range of getItemViewType: senders 0 and 1.
	 */
	@Override
	public final int getViewTypeCount() {
		return 2;
	}
	
}
