package com.dorrobex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.dorrobex.a.MessageSender;

public class FeedbackAct extends Activity implements OnClickListener {
    private EditText feedbackInput;
    private Button backButton;
    private Button submitButton;
    private Button exceptionButton;
    /**
     * Feedback is sent as an ordinary message to this fixed recipient uid.
     */
    static int feedbackTargetId = 1000;
    Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(submitButton)) {
            String feedback = feedbackInput.getText().toString();
            if (TextUtils.isEmpty(feedback)) {
                Toast info = Toast.makeText(this, "反馈信息不能为空", Toast.LENGTH_SHORT);
                // Assumes the toast's default view is a ViewGroup whose first child is its
                // TextView. Custom toasts break this.
                ViewGroup group = (ViewGroup) info.getView();
                TextView messageTextView = (TextView) group.getChildAt(0);
                messageTextView.setTextSize(22);
                info.setGravity(Gravity.CENTER, 0, 0);
                info.show();
            } else {
                // A new submit cancels any earlier send still in progress.
                if (feedbackSender != null) {
                    feedbackSender.cancel();
                }
                feedbackSender = new MessageSender(this);
                feedbackSender.setMessage(feedbackTargetId, feedback, 1);
                feedbackSender.setListener(new FeedbackSendListener(this, feedback));
                feedbackSender.execute();

                // The "sent" toast appears when the send starts, not when it succeeds.
                feedbackInput.setText(null);
                Toast info = Toast.makeText(this, "反馈信息已经发送，请耐心等待回复。", Toast.LENGTH_SHORT);
                ViewGroup group = (ViewGroup) info.getView();
                TextView messageTextView = (TextView) group.getChildAt(0);
                messageTextView.setTextSize(22);
                info.setGravity(Gravity.CENTER, 0, 0);
                info.show();
            }
        } else if (v.equals(exceptionButton)) {
            Intent intent = new Intent(FeedbackAct.this, ExceptionAct.class);
            intent.putExtra("show_btn", false);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        backButton = (Button) findViewById(R.id.top_btn_output);
        backButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.feedback_submit);
        submitButton.setOnClickListener(this);
        exceptionButton = (Button) findViewById(R.id.exception_page);
        exceptionButton.setOnClickListener(this);
        feedbackInput = (EditText) findViewById(R.id.feedback_input);
        TextView version = (TextView) findViewById(R.id.feedback_version_txt);
        CharSequence text = getText(R.string.version_txt);
        version.setText(text + " ( V" + AppConfig.versionName + " )");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private MessageSender feedbackSender;

    @Override
    protected void onResume() {
        super.onResume();
    }

}
