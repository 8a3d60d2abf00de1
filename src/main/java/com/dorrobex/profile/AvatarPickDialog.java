/*
 * A dialog fragment that asks the user to set an avatar. It shows the given title and message
 * beside a placeholder picture chosen from the session's sex, with one positive button. That
 * button's listener opens the image picker on the MyInfoFragment passed in. AvatarTipRunnable
 * builds and shows it through SafeDialogFragment.show, which absorbs a rejected show.
 */
package com.dorrobex.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;

final class AvatarPickDialog extends SafeDialogFragment {
    private String message;
    private String title;
    final MyInfoFragment fragment;

    public AvatarPickDialog(MyInfoFragment frag, String _title, String _message) {
        fragment = frag;
        title = _title;
        message = _message;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener clickListener = new AvatarPickDialogClickListener(this);
        // Inflates through the activity field that SafeDialogFragment sets in onAttach, so this
        // needs the fragment attached; the theme wrapper below goes through getSafeActivity.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_avatar_tip, null);
        final TextView messageText = (TextView) view.findViewById(R.id.message);
        messageText.setText(message);
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        // UserSession.sex equal to 1 selects heads_beauty; any other value, including 0, selects
        // heads_boy.
        avatar.setImageResource(UserSession.sex == 1 ? R.drawable.heads_beauty : R.drawable.heads_boy);
        Context context = new ContextThemeWrapper(getSafeActivity(), android.R.style.Theme_Light);
        return new AlertDialog.Builder(context).setIcon(R.drawable.icon).setTitle(title).setView(view).setPositiveButton("我知道了", clickListener).create();
    }
}
