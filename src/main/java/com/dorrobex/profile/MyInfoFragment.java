/*
 * The "my info" tab shows the signed-in user's avatar, name and id views with a menu of profile
 * screens, and handles avatar changes. MyInfoHandler, created in onActivityCreated, gets message
 * 100 at start and is handed to AvatarUploadThread for uploads. The picker and the photo screen
 * are started from the host activity, so their results arrive at HomeAct, which forwards them to
 * this fragment by its tab tag. onActivityResult then tells the two request codes apart.
 * userListener is registered in onActivityCreated and removed in onDestroy.
 */
package com.dorrobex.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.LoginStateListener;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.act.Membership2Act;
import com.dorrobex.act.MembershipAct;
import com.dorrobex.act.MembershipSelectAct;
import com.dorrobex.act.MyDetailAct;
import com.dorrobex.act.MyFeelingAct;
import com.dorrobex.act.MyPhotoAct;
import com.dorrobex.act.MyTermsAct;
import com.dorrobex.act.SettingAct;
import com.dorrobex.act.UserTrendAct;
import com.common.util.DateUtil;
import com.common.util.ImageOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.LzyImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class MyInfoFragment extends SimpleFragment implements AdapterView.OnItemClickListener {

    ImageView avatar;
    TextView avatarHint;
    TextView nicknameText;
    TextView idText;
    ImageView vipLogo;
    ImageView messLogo;
    /**
     * The first value of each entry is the id onItemClick tests, which differs from the array
     * position, so an added entry needs an unused id and a matching branch there.
     */
    static final MenuItem menuItems[] = {
            new MenuItem(5L, "会员服务", R.drawable.pyb_buy),
            new MenuItem(0L, "我的动态", R.drawable.pyb_mystatus),
            new MenuItem(1L, "个人信息", R.drawable.pyb_mydetail),
            new MenuItem(4L, "我的相册", R.drawable.pyb_myphoto),
            new MenuItem(3L, "心情独白", R.drawable.pyb_myfeeling),
            new MenuItem(2L, "交友条件", R.drawable.pyb_mycondition),
            new MenuItem(6L, "系统设置", R.drawable.pyb_mysetting), };

    private ListView listView;
    private LoginStateListener userListener = new ProfileUserListener(this);

    /**
     * ImagePicker is a shared instance, so every setting is applied again on each call: one image,
     * camera allowed, a rectangular crop frame of the thumbnail size, saved at 150 by 150. Request
     * 10000 is what onActivityResult checks for the picked image.
     */
    final void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new LzyImageLoader(ImageOptions.getImageLoader()));   //设置图片加载器
        imagePicker.setMultiMode(false);                      //选择模式: 多选 true
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存裁剪后的图片
        imagePicker.setSelectLimit(1);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        imagePicker.setFocusWidth(AppConfig.thumbWidth);                //裁剪框的宽度
        imagePicker.setFocusHeight(AppConfig.thumbHeight);               //裁剪框的高度
        imagePicker.setOutPutX(150);                         //保存文件的宽度
        imagePicker.setOutPutY(150);                         //保存文件的高度
        Intent intent = new Intent(getSafeActivity(), ImageGridActivity.class);
        getSafeActivity().startActivityForResult(intent, 10000);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created first, because the start message and the delayed avatar tip below both go
        // through it.
        handler = new MyInfoHandler(this);
        View view = getView();
        avatar = (ImageView) view.findViewById(R.id.avatar);
        avatarHint = (TextView) view.findViewById(R.id.avatarHint);
        nicknameText = (TextView) view.findViewById(R.id.nickName);
        idText = (TextView) view.findViewById(R.id.idText);
        vipLogo = (ImageView) view.findViewById(R.id.vipLogo);
        messLogo = (ImageView) view.findViewById(R.id.messLogo);

        handler.sendEmptyMessage(100);

        // Each clickable view is looked up and wired only when the layout has it; this fragment's
        // onClick handles all five.
        View v = getView().findViewById(R.id.layoutAvatar);
        if (v != null) {
            v.setOnClickListener(this);
        }
        v = getView().findViewById(R.id.nickName);
        if (v != null) {
            v.setOnClickListener(this);
        }
        v = getView().findViewById(R.id.edit);
        if (v != null) {
            v.setOnClickListener(this);
        }
        v = getView().findViewById(R.id.vipLogo);
        if (v != null) {
            v.setOnClickListener(this);
        }
        v = getView().findViewById(R.id.messLogo);
        if (v != null) {
            v.setOnClickListener(this);
        }

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new MenuAdapter(this));
        listView.setOnItemClickListener(this);
        // Paired with the removal in onDestroy.
        UserSession.addListener(userListener);

        // 之前没有设置过头像,提示设置
        if (UserSession.user != null && TextUtils.isEmpty(UserSession.user.avatar) && TextUtils.isEmpty(UserSession.user.newAvatar)) {
            // Needs a session user with neither a current nor a pending avatar; the 100 ms delay
            // posts the tip after this setup.
            handler.postDelayed(new AvatarTipRunnable(this), 100);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10001 comes from the photo screen; only RESULT_OK with launch_avatar true opens
        // the pick dialog, here passing null for both texts that the first-tap version fills. Any
        // other result is tested next against the picker's own result code.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            boolean isNew = data.getBooleanExtra("launch_avatar", false);
            if (isNew) {
                new AvatarPickDialog(this, null, null).show(getFragmentManager(), "pick_dialog");
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 10000) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    // Only the first image is uploaded, on its own thread, with handler passed
                    // along.
                    new AvatarUploadThread(new File(images.get(0).path), handler).start();
                } else {
                    MobclickAgent.reportError(getSafeActivity(), "images is null or size=0");
                    showLongToast("加载图片失败，请联系客服");
                }
            } else {
                MobclickAgent.reportError(getSafeActivity(), "data is null or requestCode！=IMAGE_PICKER");
                showLongToast("加载图片失败，请联系客服");
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layoutAvatar:
                // While the first_avatar preference is true, a tap shows the guidance dialog
                // before any picking; otherwise the picker opens at once.
                if (DateUtil.getBooleanPref("first_avatar")) {
                    new AvatarPickDialog(this, "选择并上传头像",
                            "头像要求正面照，五官清楚。\n\n不要全身照、侧面照、戴墨镜的头像。").show(
                            getFragmentManager(), "pick_dialog");
                } else {
                    openImagePicker();
                }
                break;
            // edit, vipLogo and messLogo each log their own analytics event and open a different
            // membership screen.
            case R.id.edit:
                MobclickAgent.onEvent(getSafeActivity(), "moreTopRightButton");
                intent = new Intent(getSafeActivity(), MembershipSelectAct.class);
                startActivity(intent);
                break;
            case R.id.nickName:
                startActivity(new Intent(getSafeActivity(), MyDetailAct.class));
                break;
            case R.id.vipLogo:
                MobclickAgent.onEvent(getSafeActivity(), "buyVIPLogo");
                intent = new Intent(getSafeActivity(), MembershipAct.class);
                startActivity(intent);
                break;
            case R.id.messLogo:
                MobclickAgent.onEvent(getSafeActivity(), "buyMessLogo");
                intent = new Intent(getSafeActivity(), Membership2Act.class);
                startActivity(intent);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.main_profile, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addListener in onActivityCreated, so the session no longer holds this
        // fragment's listener.
        UserSession.removeListener(userListener);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent intent = null;

        // Each id logs its event and picks a screen; an id with no branch leaves intent null and
        // nothing starts.
        if (id == 1L) {
            MobclickAgent.onEvent(getSafeActivity(), "myInfoDetail");
            intent = new Intent(getSafeActivity(), MyDetailAct.class);
        } else if (id == 3L) {
            MobclickAgent.onEvent(getSafeActivity(), "myInfoFeeling");
            intent = new Intent(getSafeActivity(), MyFeelingAct.class);
        } else  if (id == 5L) {
            MobclickAgent.onEvent(getSafeActivity(), "moreMemberButton");
            intent = new Intent(getSafeActivity(), MembershipSelectAct.class);
        } else  if (id == 4L) {
            MobclickAgent.onEvent(getSafeActivity(), "myInfoPhoto");
            intent = new Intent(getSafeActivity(), MyPhotoAct.class);
            // The photo screen starts with a result code so that 10001 reaches onActivityResult;
            // intent is cleared so that startActivity below does not start it a second time.
            getSafeActivity().startActivityForResult(intent, 10001);
            intent = null;
        } else  if (id == 6L) {
            MobclickAgent.onEvent(getSafeActivity(), "myInfoSetting");
            intent = new Intent(getSafeActivity(), SettingAct.class);
        } else  if (id == 2L) {
            MobclickAgent.onEvent(getSafeActivity(), "myInfoTerm");
            intent = new Intent(getSafeActivity(), MyTermsAct.class);
        } else  if (id == 0L) {
            MobclickAgent.onEvent(getSafeActivity(), "personalMyStatus");
            intent = new Intent(getSafeActivity(), UserTrendAct.class);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

}
