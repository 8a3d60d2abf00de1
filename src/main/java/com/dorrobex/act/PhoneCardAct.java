/*
 * Screen where the user enters a recharge card's number and password, picks one of two card types,
 * and starts a RechargeTask. onCreate reads the product id and amount from the launching Intent,
 * labels the two radio buttons with the amount, and routes the back and submit buttons to onClick.
 * On submit, the checked button picks a channel code and the trimmed input lengths are matched
 * against known card formats. Only when format and channel agree is a RechargeTask run with
 * RechargeCallback; otherwise a code is sent to messageHandler, which onCreate creates, so onClick
 * needs onCreate to have run first.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrobex.R;
import com.dorrobex.task.RechargeTask;

public class PhoneCardAct extends BaseAct {

    private EditText cardPasswordEdit;
    private EditText cardNumberEdit;
    /**
     * Read from the "product_id" extra, where -1 marks it as absent.
     */
    private int productId;
    /**
     * Read from the "amount" extra (default 0); it is shown in both radio labels and passed to the
     * task.
     */
    private int amount;
    private RadioGroup radioGroup;
    private RadioButton recommendedRadio;
    private RadioButton unicomRadio;
    private RechargeTask rechargeTask;
    /**
     * Receives error codes through sendEmptyMessage; it is built around this activity in onCreate.
     */
    Handler messageHandler;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Submit is disabled before validation so repeated taps cannot start a second
                // task, and every rejecting path turns it back on before returning.
                findViewById(R.id.submit).setEnabled(false);
                int channel;
                // With no button checked the id is -1, so the default branch sends 103 and returns
                // before reading any input.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.recommended:
                        channel = 1001;
                        break;
                    case R.id.unicom:
                        channel = 1002;
                        break;
                    default:
                        messageHandler.sendEmptyMessage(103);
                        findViewById(R.id.submit).setEnabled(true);
                        return;
                }
                // 107 stays the code only when the lengths match none of the formats below.
                int errorMsgWhat = 107;
                boolean excuted = false;
                // Trimming keeps surrounding spaces from changing the length checks.
                String number = cardNumberEdit.getText().toString().trim();
                String password = cardPasswordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(number) || TextUtils.isEmpty(password)) {
                    errorMsgWhat = 104;
                    messageHandler.sendEmptyMessage(errorMsgWhat);
                } else {
                    int nlen = number.length();
                    int plen = password.length();
                    // Lengths 15 and 19 are accepted only under channel 1002; for example, the
                    // same lengths with the recommended button checked send 106 and re-enable
                    // submit.
                    if (nlen == 15 && plen == 19) {
                        // 联通充值卡
                        if (channel == 1002) {
                            excuted = true;
                        } else {
                            errorMsgWhat = 106;
                            messageHandler.sendEmptyMessage(errorMsgWhat);
                        }
                    } else if (nlen == 17 && plen == 18 || nlen == 10 && plen == 8 || nlen == 16 && plen == 17
                            || nlen == 16 && plen == 21) {
                        // 神州行充值卡
                        if (channel == 1001) {
                            excuted = true;
                        } else {
                            errorMsgWhat = 105;
                            messageHandler.sendEmptyMessage(errorMsgWhat);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(errorMsgWhat);
                    }
                }
                // excuted becomes true only where the format and the channel agree.
                if (!excuted) {
                    findViewById(R.id.submit).setEnabled(true);
                    return;
                }
                rechargeTask = new RechargeTask(this);
                rechargeTask.setArgs(productId, channel, amount, cardNumberEdit.getText().toString().trim(),
                        cardPasswordEdit.getText().toString().trim());
                rechargeTask.setCallback(new RechargeCallback(this));
                rechargeTask.execute();
                break;
            default:
                // Any other view, such as back_button, is handled by BaseAct.
                super.onClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_card);
        // Created first, so it exists before any click can post to it.
        messageHandler = new MessageHandler(this);

        Intent intent = getIntent();
        productId = intent.getIntExtra("product_id", -1);
        if (productId < 0) {
            showToast("系统错误，请联系客服人员");
            finish();
        }
        amount = intent.getIntExtra("amount", 0);

        cardPasswordEdit = (EditText) findViewById(R.id.card_password);
        cardNumberEdit = (EditText) findViewById(R.id.card_number);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        recommendedRadio = (RadioButton) findViewById(R.id.recommended);
        // The label is parsed as HTML so the bracketed tag renders red; checking this button by
        // default means a channel is selected when the screen opens.
        recommendedRadio.setText(Html.fromHtml(amount + "元 神州行充值卡   <font color=\"#ff0000\">[推荐]</font>"));
        recommendedRadio.setChecked(true);
        unicomRadio = (RadioButton) findViewById(R.id.unicom);
        unicomRadio.setText(amount + "元 联通充值卡");

        // The null checks let a layout without these buttons still load.
        View backButton = findViewById(R.id.back_button);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        View submitButton = findViewById(R.id.submit);
        if (submitButton != null) {
            submitButton.setOnClickListener(this);
        }
    }
}
