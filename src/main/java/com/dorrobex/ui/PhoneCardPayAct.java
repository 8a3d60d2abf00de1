/*
 * Collects a prepaid phone-card number and PIN, checks them against the chosen card type, and
 * submits a payment. onCreate reads the product id and amount from the launching Intent, puts the
 * amount on the two card-type radio labels and installs a PayHandler as the shared handler. Submit
 * clicks are checked in onClick: each failure posts message 2411 to that handler with its own arg1
 * code. When the checks pass, onClick builds a PayRequest with a PayCallback and disables the
 * submit button before executing it.
 */
package com.dorrobex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrobex.R;
import com.dorrobex.request.PayRequest;

public class PhoneCardPayAct extends BaseAct implements View.OnClickListener
{
    Button submitButton;
    /**
     * Amount shown on the radio labels and sent with the payment; onCreate replaces it with the
     * "amount" extra, whose default is also 50.
     */
    int amount = 50;
    private RadioGroup radioGroup;
    private RadioButton cmccRadio;
    private RadioButton unicomRadio;
    private EditText pinEdit;
    private EditText numberEdit;
    /**
     * Product id sent with the payment; onCreate replaces it with the "product_id" extra, default
     * 1001.
     */
    private int productId = 1001;
    private PayRequest payRequest;
    
    @Override
    public void onClick(View view)
    {
        int channel;
        String cn;
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
                
            case R.id.submit:
                
                // The checked radio gives the channel code and name: cmcc gives 1001 and unicom
                // gives 1002.
                switch (radioGroup.getCheckedRadioButtonId())
                {
                    case R.id.cmcc:
                        cn = "cmcc";
                        channel = 1001;
                        break;
                    case R.id.unicom:
                        channel = 1002;
                        cn = "unicom";
                        break;
                    // When no card type is checked the method must return here, because channel
                    // and cn stay unassigned on this path and Java's definite-assignment rule
                    // would reject the reads below.
                    default:
                        // 选择信道
                        Message msg =
                            handler.obtainMessage(2411, 1, 0);
                        handler.sendMessage(msg);
                        return;
                }
                
                boolean next = true;
                String pin;
                String number;
                pin = pinEdit.getText().toString().trim();
                number = numberEdit.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // posts arg1 2.
                if (TextUtils.isEmpty(number) || TextUtils.isEmpty(pin))
                {
                    // 密码或充值号无效
                    Message msg =
                        handler.obtainMessage(2411, 2, 0);
                    handler.sendMessage(msg);
                    next = false;
                }
                else
                {
                    // 卡号密码
                    int n = number.length();
                    int p = pin.length();
                    // The card type is worked out from the pair of trimmed lengths (number, PIN).
                    // For example, a 15-character number with a 19-character PIN passes only when
                    // unicom (1002) is checked; with cmcc it posts arg1 4. The pairs 17/18, 10/8,
                    // 16/17 and 16/21 pass only on channel 1001, otherwise arg1 3. Any other pair
                    // posts arg1 5.
                    if (n == 15 && p == 19)
                    {
                        // 联通充值卡
                        if (channel == 1002)
                        {
                            next = true;
                        }
                        else
                        {
                            // 充电类型不符合
                            Message msg =
                                handler.obtainMessage(2411, 4, 0);
                            handler.sendMessage(msg);
                            next = false;
                        }
                    }
                    else if (n == 17 && p == 18 || n == 10
                        && p == 8 || n == 16 && p == 17|| n == 16&&p==21)
                    {
                        // 神州行充值卡
                        if (channel == 1001)
                        {
                            next = true;
                        }
                        else
                        {
                            // 充电类型不符合
                            Message msg =
                                handler.obtainMessage(2411, 3, 0);
                            handler.sendMessage(msg);
                            next = false;
                        }
                    }
                    else
                    {
                        // 不支持该卡
                        Message msg =
                            handler.obtainMessage(2411, 5, 0);
                        handler.sendMessage(msg);
                        next = false;
                    }
                }
                
                // next stays true only when both fields are non-empty and their length pair
                // matches the selected channel.
                if (next)
                {
                    String c = numberEdit.getText().toString().trim();
                    String p = pinEdit.getText().toString().trim();
                    payRequest = new PayRequest(this);
                    payRequest.setParams(productId, channel, amount, c, p);
                    payRequest.setCallback(new PayCallback(this, cn));
                    // Disabling the button before execute stops a second tap from starting another
                    // request while this one runs.
                    submitButton.setEnabled(false);
                    submitButton.setText("请稍等...");
                    payRequest.execute();
                }
                
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.phone_card_pay);
        // The handler must be set before any click arrives, because every failed check in onClick
        // posts through it.
        handler = new PayHandler(this);
        
        Intent intent = getIntent();
        // The extras must be read before the radio labels are built below, since the labels show
        // amount.
        productId = intent.getIntExtra("product_id", 1001);
        amount = intent.getIntExtra("amount", 50);
        
        radioGroup = (RadioGroup) findViewById(R.id.card_type_container);
        pinEdit = (EditText) findViewById(R.id.pin);
        numberEdit = (EditText) findViewById(R.id.card_number);
        
        cmccRadio = (RadioButton) findViewById(R.id.cmcc);
        unicomRadio = (RadioButton) findViewById(R.id.unicom);
        cmccRadio.setText(amount + "元 神州行充值卡");
        unicomRadio.setText(amount + "元 联通充值卡");
        
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        
        Button cancelButton = (Button) findViewById(R.id.back);
        cancelButton.setOnClickListener(this);
    }
}
