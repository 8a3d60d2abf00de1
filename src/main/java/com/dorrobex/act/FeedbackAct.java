/*
 * Collects feedback text and submits it through a SendMailRequest. A separate button opens
 * ExceptionAct as a page that back can close. reportIntent prepares extras: onCreate uses them to
 * prefill the input, and onClick uses them to attach the reported user to the request. Submitting
 * again cancels the earlier request before a new one is sent.
 */
package com.dorrobex.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.protocol.SendMailRequest;
import com.dorrobex.AppConfig;
import com.dorrobex.R;

/**
 * Feedback, sent as mail to the service account. Callers may fill in the text ("content") and
 * make it a complaint about a user ("msg_type" 3 with "black_uset_id" and "black_nick_name").
 */
public final class FeedbackAct extends BaseAct {
    EditText feedbackInput;
    private Button backButton;
    private Button submitButton;
    private Button exceptionButton;
    /**
     * Passed as the mail target to every request this screen sends.
     */
    static int feedbackTargetId = 1000;

    /** The complaint about a user that the blacklist and the profile pages open. */
    public static Intent reportIntent(Context context, int uid, String nickName) {
        Intent intent = new Intent(context, FeedbackAct.class);
        intent.putExtra("msg_type", 3);
        intent.putExtra("black_uset_id", uid);
        intent.putExtra("black_nick_name", nickName);
        intent.putExtra("content", "我要举报昵称[" + nickName + "]用户，我的理由是：");
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(submitButton)) {
            String feedback = feedbackInput.getText().toString();
            // Only a completely empty input is rejected; whitespace-only text is still sent.
            if (TextUtils.isEmpty(feedback)) {
                showCenteredToast("反馈信息不能为空");
            } else {
                // Keeps at most one request in flight: an earlier submit that is still running is
                // cancelled before the new request replaces it.
                if (feedbackSender != null) {
                    feedbackSender.cancel();
                }
                Intent intent = getIntent();
                // A missing msg_type defaults to 1. Only type 3 also carries the reported user,
                // whose uid falls back to 0 if the extra is absent.
                int type = intent.getIntExtra("msg_type", 1);
                feedbackSender = new SendMailRequest();
                feedbackSender.setMail(feedbackTargetId, feedback, type);
                if (type == 3) {
                    feedbackSender.setBlackUser(intent.getIntExtra("black_uset_id", 0),
                            intent.getStringExtra("black_nick_name"));
                }
                // The callback gets the submitted text, so it can work with exactly what was sent.
                feedbackSender.setCallback(new FeedbackSendCallback(this, feedback));
                feedbackSender.sendDirect();
            }
        } else if (v.equals(exceptionButton)) {
            Intent intent = new Intent(FeedbackAct.this, ExceptionAct.class);
            // false hides the retry button on that page, which also lets back close it.
            intent.putExtra("show_btn", false);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        handler = new Handler();

        backButton = (Button) findViewById(R.id.top_btn_output);
        backButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.feedback_submit);
        submitButton.setOnClickListener(this);
        exceptionButton = (Button) findViewById(R.id.exception_page);
        exceptionButton.setOnClickListener(this);
        feedbackInput = (EditText) findViewById(R.id.feedback_input);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            feedbackInput.setText(content);
            // The cursor goes after the prefilled text, so with reportIntent's prompt the user
            // types straight after it.
            feedbackInput.setSelection(content.length());
        }
        // Posted to the handler rather than run inline, so it runs after onCreate has returned.
        handler.post(new FeedbackFocusRunnable(this));
        TextView versionText = (TextView) findViewById(R.id.feedback_version_txt);
        versionText.setText(getText(R.string.version_txt) + " ( V" + AppConfig.versionName + " )");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Holds the latest request so the next submit can cancel it.
     */
    private SendMailRequest feedbackSender;

    @Override
    protected void onResume() {
        super.onResume();
    }

}
