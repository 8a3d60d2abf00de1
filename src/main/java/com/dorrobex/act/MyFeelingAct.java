/*
 * Shows and edits the user's mood monologue. onCreate binds the editor and the save button, then
 * sends a GetFeelingReq whose callback holds this activity; showFeeling puts the returned text in
 * the editor and locks it when the state is 2. Tapping save trims the text and prompts if it is
 * empty. Otherwise it posts message 104 or 105, depending on ContactValidator.containsContactInfo.
 * submitFeeling sends a SetFeelingRequest, cancelling any earlier one.
 */
package com.dorrobex.act;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrobex.R;
import com.common.protocol.GetFeelingReq;
import com.common.protocol.SetFeelingRequest;
import com.common.util.ContactValidator;

/**
 * 心情独白的查看与修改
 */
public class MyFeelingAct extends BaseAct {
    /**
     * Kept so that a new submit cancels the previous request.
     */
    SetFeelingRequest updateRequest;
    EditText feel;
    TextView feelLength;
    Button submit;

    private GetFeelingReq getFeelingRequest;

    void showFeeling(String text, int state) {
        feel.setText(text);
        if (!TextUtils.isEmpty(text)) {
            // The cursor goes to the trimmed length, which never goes past the end of the text.
            feel.setSelection(feel.getText().toString().trim().length());
        }
        // 状态为2时不可编辑
        if (state == 2) {
            feel.setEnabled(false);
            submit.setEnabled(false);
        } else {
            feel.setEnabled(true);
            submit.setEnabled(true);
        }
    }

    void submitFeeling() {
        if (updateRequest != null) {
            updateRequest.cancel();
        }
        updateRequest = new SetFeelingRequest();
        updateRequest.setFeeling(feel.getText().toString());
        updateRequest.setCallback(new FeelingCallback(this));
        updateRequest.sendDirect();
    }

    void showEditLimited() {
        showAlertWithFlag("保存失败", "独白每12小时只能修改一次。", "确定", true);
    }

    void showNetworkError() {
        showAlertWithFlag("保存失败", "请检查网络，稍后再试", "确定", true);
    }

    void showFeelingIllegal() {
        showAlert("保存失败",
                "为了安全，请不要泄漏你的银行卡号、网址、手机号码、QQ号码等信息",
                "确定");
    }

    /**
     * The open dialog is dismissed before the field is replaced; choosing Save runs
     * FeelingConfirmListener.
     */
    void confirmSave() {
        dismissDialog();
        dialog = new AlertDialog.Builder(this).setTitle("保存心情独白?")
                .setMessage("独白每12小时可以修改1次,请您认真填写")
                .setPositiveButton("保存", new FeelingConfirmListener(this)).setNegativeButton("再想想", null).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_feelings);
        handler = new FeelingHandler(this);
        View back = this.findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View submit = this.findViewById(R.id.save);
        if (submit != null) {
            submit.setOnClickListener(this);
        }
        // Same view as the click target above; the field keeps it as a Button so showFeeling can
        // enable or disable it.
        this.submit = (Button) this.findViewById(R.id.save);
        this.feel = (EditText) this.findViewById(R.id.feel);
        feel.addTextChangedListener(new FeelingTextWatcher(this));
        this.feelLength = (TextView) this.findViewById(R.id.feelLength);

        getFeelingRequest = new GetFeelingReq();
        getFeelingRequest.setCallback(new FeelingLoadCallback(this));
        getFeelingRequest.sendDirect();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.save:
            // The text is trimmed only for these checks; submitFeeling sends the editor's
            // untrimmed text.
            String feeling = feel.getText().toString().trim();
            if (!TextUtils.isEmpty(feeling)) {
                if (ContactValidator.containsContactInfo(feeling)) {
                    handler.sendEmptyMessage(104);
                } else {
                    handler.sendEmptyMessage(105);
                }
            } else {
                showAlert("温馨提示", "请填写您的心情独白，不要一贫如洗呦~~~", "知道了");
            }
            break;
        default:
            super.onClick(view);
            break;
        }
    }

}
