/*
 * Edits the signed-in user's profile. onCreate binds the form and fills each spinner from a
 * string-array resource. When UserSession.user is set, onCreate also loads every field from it:
 * birthday parts, province and city positions, and hobby and trait flags decoded from
 * comma-separated 1-based ids. loadCityOptions fills the city spinner with the cities of the
 * province at provinceIndex. The refresh methods show the checked hobbies and traits and store
 * their ids as each view's tag, which save reads back. Save checks the nickname and age, builds a
 * ProfileEntity, sets fields that equal the current profile to null or -99999999, and sends a
 * SetMyInfoRequest, cancelling any earlier one.
 */
package com.dorrobex.act;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrobex.AichengApp;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.ProfileEntity;
import com.common.protocol.SetMyInfoRequest;
import com.common.util.DeviceUtil;
import com.common.util.ContactValidator;
import com.common.util.RegionCodes;

import java.util.Calendar;

/**
 * 我的详细参数调整
 * 
 */
public class MyDetailAct extends BaseAct {

    // 个人参数项
    private EditText nickname;
    TextView birthday;
    private Spinner gender;
    private Spinner province;
    Spinner city;
    private EditText height;
    private EditText weight;
    private Spinner education;
    private Spinner income;
    private Spinner housing;
    private Spinner marriage;
    private Spinner children;
    private Spinner ethnicity;
    private Spinner smoking;
    private Spinner drinking;
    private Spinner exercise;
    private CheckBox hasCar;
    private CheckBox hasHouse;

    private EditText mobile;

    private TextView hobbies;
    /**
     * One flag per entry of hobby_options; flag i stands for hobby id i+1 in the comma-separated
     * string that is loaded and uploaded.
     */
    private boolean[] hobbyChecks;

    private TextView traits;
    /**
     * One flag per entry of trait_options, indexed the same way as hobbyChecks.
     */
    private boolean[] traitChecks;

    /**
     * Kept so that a second save cancels the earlier request before a new one is sent.
     */
    private SetMyInfoRequest uploadRequest;
    private DatePickerDialog datePickerDialog;

    /**
     * Position of the selected province in region_array; loadCityOptions reads it, so it must be
     * set before that call.
     */
    int provinceIndex = 0;

    /**
     * Birthday parts with a 1-based month, converted to Calendar's 0-based month when the picker
     * opens and when save checks the range; a year of 0 or less makes the picker start at 18 years
     * ago.
     */
    int year;
    int month;
    int day;

    private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_detail);
        handler = new MyDetailActHandler(this);
        View back = this.findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View submit = this.findViewById(R.id.save);
        if (submit != null) {
            submit.setOnClickListener(this);
        }
        View traitsRow = this.findViewById(R.id.traits);
        if (traitsRow != null) {
            traitsRow.setOnClickListener(this);
        }
        View birthdayRow = this.findViewById(R.id.birthday);
        if (birthdayRow != null) {
            birthdayRow.setOnClickListener(this);
        }
        View hobbiesRow = this.findViewById(R.id.hobbies);
        if (hobbiesRow != null) {
            hobbiesRow.setOnClickListener(this);
        }
        nickname = (EditText) this.findViewById(R.id.nickname);
        this.birthday = (TextView) this.findViewById(R.id.birthdayText);
        this.hobbies = (TextView) this.findViewById(R.id.hobbiesText);
        this.traits = (TextView) this.findViewById(R.id.traitsText);
        this.height = (EditText) this.findViewById(R.id.height);
        this.weight = (EditText) this.findViewById(R.id.weight);
        this.mobile = (EditText) this.findViewById(R.id.mobile);
        gender = (Spinner) this.findViewById(R.id.gender);
        province = (Spinner) this.findViewById(R.id.province);
        city = (Spinner) this.findViewById(R.id.city);
        education = (Spinner) this.findViewById(R.id.education);
        income = (Spinner) this.findViewById(R.id.income);
        housing = (Spinner) this.findViewById(R.id.housing);
        children = (Spinner) this.findViewById(R.id.children);
        smoking = (Spinner) this.findViewById(R.id.smoking);
        drinking = (Spinner) this.findViewById(R.id.drinking);
        exercise = (Spinner) this.findViewById(R.id.exercise);
        marriage = (Spinner) this.findViewById(R.id.marriage);
        ethnicity = (Spinner) this.findViewById(R.id.ethnicity);
        hasCar = (CheckBox) this.findViewById(R.id.hasCar);
        hasHouse = (CheckBox) this.findViewById(R.id.hasHouse);

        if (UserSession.user != null) {
            this.nickname.setText(UserSession.user.nickname);
        }
        mobile.setText(String.valueOf(DeviceUtil.getPhoneNumber(this)));

        gender.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.gender_options, R.layout.spinner_item));
        province.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.region_array, R.layout.spinner_item));
        province.setOnItemSelectedListener(new SpinnerSelectListener(this));

        // Runs with provinceIndex still 0, so the city spinner has an adapter before any profile
        // is applied.
        loadCityOptions();
        education.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.education_new, R.layout.spinner_item));
        income.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.incomes_new, R.layout.spinner_item));
        housing.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.housing_options, R.layout.spinner_item));
        marriage.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.marriage_options, R.layout.spinner_item));
        children.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.children_options, R.layout.spinner_item));
        ethnicity.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.ethnicity_options, R.layout.spinner_item));
        smoking.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.smoking_options, R.layout.spinner_item));
        drinking.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.drinking_options, R.layout.spinner_item));
        exercise.setAdapter(ArrayAdapter.createFromResource(this,
                R.array.exercise_options, R.layout.spinner_item));

        // Sized from the same resource the dialog lists, so flag indexes match dialog items one to
        // one.
        hobbyChecks = new boolean[getResources().getStringArray(
                R.array.hobby_options).length];

        // All flags are false here, so the label starts empty and the tag holds an empty string.
        refreshHobbyText();
        traitChecks = new boolean[getResources().getStringArray(
                R.array.trait_options).length];
        refreshTraitText();

        if (UserSession.user != null) {
            nickname.setText(UserSession.user.nickname);
            this.birthday.setText(UserSession.user.birthday);
            gender.setSelection(UserSession.user.gender);

            // Birthday is read as year-month-day; a part that is missing or not numeric throws and
            // leaves the later parts at their old values (0 on first use), which the checks below
            // repair.
            String[] dates = UserSession.user.birthday.split("-");
            try {
                year = Integer.valueOf(dates[0]);
                month = Integer.valueOf(dates[1]);
                day = Integer.valueOf(dates[2]);
            } catch (Exception e) {

            }

            // If the current year is Y, an accepted birth year lies from Y-69 to Y-18; any other
            // year, including 0 from a failed parse, becomes Y-18.
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.YEAR, -18);
            int maxYear = maxDate.get(Calendar.YEAR);

            maxDate = Calendar.getInstance();
            maxDate.add(Calendar.YEAR, -69);
            int minYear = maxDate.get(Calendar.YEAR);
            if (year > maxYear || year < minYear) {
                year = maxYear;
            }
            if (month <= 0 || month > 12) {
                month = 1;
            }
            // Day is only kept within 1 to 31 here; the birthday handler later clamps it to the
            // real length of the month.
            if (day <= 0 || day > 31) {
                day = 1;
            }
            // A stored city that is not in the stored province is replaced by the province code,
            // which changes the shared session user before both spinners are positioned.
            if (!RegionCodes.isSameRegion(UserSession.user.cityCode,
                    UserSession.user.regionCode)) {
                UserSession.user.cityCode = UserSession.user.regionCode;
            }
            provinceIndex = RegionCodes.getCodeIndex(this,
                    UserSession.user.regionCode);
            // A -99999999 result falls back to the first province, so setSelection gets a valid
            // position.
            if (provinceIndex == -99999999) {
                provinceIndex = 0;
            }
            province.setSelection(provinceIndex);
            // Called directly so that the city adapter matches the new provinceIndex before the
            // city position is checked against city.getCount().
            loadCityOptions();
            int cityIndex = RegionCodes.getSectionIndex(this, UserSession.user.cityCode);
            if (cityIndex >= 0 && cityIndex <= city.getCount() - 1) {
                city.setSelection(cityIndex);
                // The same city position is also posted as message 100 in arg1 with a 500 ms
                // delay.
                Message msg = handler.obtainMessage(100, cityIndex, 0);
                handler.sendMessageDelayed(msg, 500);
            }
            height.setText(String.valueOf(UserSession.user.height));
            weight.setText(String.valueOf(UserSession.user.weight));
            education.setSelection(UserSession.user.education);
            income.setSelection(UserSession.user.incomeLevel);
            housing.setSelection(UserSession.user.house);
            marriage.setSelection(UserSession.user.married);
            children.setSelection(UserSession.user.child);
            ethnicity.setSelection(UserSession.user.ethnicity);
            smoking.setSelection(UserSession.user.smoke);
            drinking.setSelection(UserSession.user.drink);
            exercise.setSelection(UserSession.user.exercise);
            // Flags are stored as ints where 1 means checked; save writes 1 or 0 back.
            hasCar.setChecked(UserSession.user.hasCar == 1);
            hasHouse.setChecked(UserSession.user.hasHouse == 1);

            // A stored phone is shown; if it is empty, the device number is shown instead.
            if (TextUtils.isEmpty(UserSession.user.phone)) {
                mobile.setText(String.valueOf(DeviceUtil.getPhoneNumber(this)));
            } else {
                mobile.setText(UserSession.user.phone);
            }

            String storedIds = UserSession.user.interest;

            int hobbyCount = hobbyChecks.length;
            for (int i = 0; i < hobbyCount; i++) {
                hobbyChecks[i] = false;
            }
            if (!TextUtils.isEmpty(storedIds)) {
                String[] hobbyIndexes = storedIds.split(",");
                int hobbyIndex;
                for (String idText : hobbyIndexes) {
                    try {
                        // Stored ids are 1-based, so "3,7" sets flags 2 and 6; ids that do not
                        // parse or fall outside the option count are skipped.
                        hobbyIndex = Integer.valueOf(idText) - 1;
                        if (hobbyIndex >= 0
                                && hobbyIndex <= hobbyChecks.length - 1) {
                            hobbyChecks[hobbyIndex] = true;
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Traits are decoded the same way from the style string.
            storedIds = UserSession.user.style;
            int traitCount = traitChecks.length;
            for (int i = 0; i < traitCount; i++) {
                traitChecks[i] = false;
            }
            if (!TextUtils.isEmpty(storedIds)) {
                String[] traitIndexes = storedIds.split(",");
                int traitIndex;
                for (String idText : traitIndexes) {
                    try {
                        traitIndex = Integer.valueOf(idText) - 1;
                        if (traitIndex >= 0
                                && traitIndex <= traitChecks.length - 1) {
                            traitChecks[traitIndex] = true;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Refreshes the labels and tags from the decoded flags; save uploads the tags, so
            // skipping this would leave them as the empty strings from the earlier calls.
            refreshHobbyText();
            refreshTraitText();
        }

    }

    /**
     * region_indices holds each province's start offset into region_names_all. The slice runs from that
     * start to the next province's start, or to the end of the list for the last province.
     * Example: indexes {0,5,9} with 12 cities gives cities 5 to 8 for province 1 and 9 to 11 for
     * province 2. An out-of-range province leaves the current adapter unchanged.
     */
    final void loadCityOptions() {
        String[] cities = getResources().getStringArray(
                R.array.region_names_all);
        // 每个省份在城市列表中的起始下标
        int[] indexes = getResources().getIntArray(R.array.region_indices);
        if (provinceIndex < 0 || provinceIndex >= indexes.length) {
            return;
        }
        int start = indexes[provinceIndex];
        int end;
        if (provinceIndex + 1 == indexes.length) {
            end = cities.length;
        } else {
            end = indexes[provinceIndex + 1];
        }
        // end - start is the number of cities in the province; equal neighbouring offsets give an
        // empty list.
        String[] tmp = new String[end - start];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = cities[start + i];
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, tmp);
        city.setAdapter(adapter);
    }

    /**
     * Joins the checked entries into two strings at once: labels for display and 1-based ids for
     * the tag. Flags at 0 and 2 give "A,C" and "1,3"; no checked flags give two empty strings.
     */
    final void refreshHobbyText() {
        String[] options = getResources().getStringArray(
                R.array.hobby_options);
        int count = hobbyChecks.length;
        String checkedText = "";
        String checkedIds = "";
        for (int i = 0; i < count; i++)
            if (hobbyChecks[i]) {
                checkedText = checkedText
                        + (TextUtils.isEmpty(checkedText) ? "" : ",")
                        + options[i];
                checkedIds = checkedIds
                        + (TextUtils.isEmpty(checkedIds) ? "" : ",")
                        + String.valueOf(i + 1);
            }
        hobbies.setTag(checkedIds);
        hobbies.setText(checkedText);
    }

    /**
     * Works like refreshHobbyText, using trait_options and traitChecks and writing to the traits
     * view.
     */
    final void refreshTraitText() {
        String[] options = getResources().getStringArray(
                R.array.trait_options);
        int count = traitChecks.length;
        String checkedText = "";
        String checkedIds = "";
        for (int i = 0; i < count; i++)
            if (traitChecks[i]) {
                checkedText = checkedText
                        + (TextUtils.isEmpty(checkedText) ? "" : ",")
                        + options[i];
                checkedIds = checkedIds
                        + (TextUtils.isEmpty(checkedIds) ? "" : ",")
                        + String.valueOf(i + 1);
            }
        traits.setTag(checkedIds);
        traits.setText(checkedText);
    }

    /**
     * The position must be within the city adapter that is current when this runs.
     */
    void selectCity(int position) {
        city.setSelection(position);
        city.invalidate();
    }

    void showNicknameIllegal() {
        showAlert("提示", "昵称不能包含联系方式", "确定");
    }

    void showNicknameEmpty() {
        showToast("请填写昵称");
    }

    void showBirthdayIllegal() {
        showToast("年龄范围从18岁到70岁");
    }

    /**
     * Refreshes the app-wide user before closing, so other screens see the saved profile; the cast
     * requires the application object to be an AichengApp.
     */
    void onSaveSuccess() {
        showToast("保存成功");
        ((AichengApp) getApplicationContext()).refreshUser();
        finish();
    }

    void showNicknameRegistered() {
        showAlert("提示", "昵称已经被注册，请换一个", "确定");
    }

    void onSaveFailed() {
        showToast("保存失败，请重试");
    }

    /**
     * Handles the birthday picker, the hobby and trait dialogs and save; any other id goes to
     * BaseAct.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        ProfileEntity info;
        String name;
        switch (id) {
        case R.id.birthday: {
            // With no valid year, the picker opens on January 1, 18 years ago.
            if (year <= 0) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.YEAR, -18);
                year = c.get(Calendar.YEAR);
                month = 1;
                day = 1;
            }
            // month is 1-based but the picker needs 0 to 11, so month - 1 is clamped into that
            // range.
            int pickerMonth = Math.max(0, Math.min(month - 1, 11));
            int pickerDay = day;
            // Clamps the day to the length of the month so the picker opens on a real date: day 31
            // in April becomes 30, and day 29 in February becomes 28 unless the year is a leap
            // year.
            switch (month - 1) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                pickerDay = Math.max(1, Math.min(pickerDay, 31));
                break;
            case Calendar.FEBRUARY:
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                if (year % 400 == 0 || year % 4 == 0 && year % 100 != 0) {
                    pickerDay = Math.max(1, Math.min(pickerDay, 29));
                } else {
                    pickerDay = Math.max(1, Math.min(pickerDay, 28));
                }

                break;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                pickerDay = Math.max(1, Math.min(pickerDay, 30));
                break;
            }
            datePickerDialog = new DatePickerDialog(this, dateSetListener, year, pickerMonth, pickerDay);
            datePickerDialog.show();
            break;
        }
        case R.id.hobbies:
            // hobbyChecks is passed as the dialog's checked state; the choice and confirm
            // listeners are built with this activity.
            new AlertDialog.Builder(this).setTitle("选择兴趣爱好")
                    .setMultiChoiceItems(R.array.hobby_options, hobbyChecks,
                            new MyDetailHobbyChoiceListener(this))
                    .setPositiveButton("确定", new MyDetailHobbyConfirmListener(this))
                    .setNegativeButton("取消", null).create()
                    .show();
            break;
        case R.id.traits:
            new AlertDialog.Builder(this).setTitle("选择性格")
                    .setMultiChoiceItems(R.array.trait_options, traitChecks,
                            new MyDetailTraitChoiceListener(this))
                    .setPositiveButton("确定", new MyDetailTraitConfirmListener(this))
                    .setNegativeButton("取消", null).create()
                    .show();
            break;
        case R.id.save: {
            // Start from a copy of the current profile. If no copy is made, only a fresh entity
            // of the user's sex is used.
            info = ProfileEntity.copyOf(UserSession.user);
            if (info == null) {
                // With no session user there is no profile to base the save on, so a toast is
                // shown and nothing is sent.
                if (UserSession.user == null) {
                    showToast("保存失败，请稍后再试。");
                    break;
                }
                info = new ProfileEntity(UserSession.user.gender);
            }
            name = nickname.getText().toString();

            // Message 105 is posted for an empty nickname and message 101 when
            // ContactValidator.isValidInput returns true; in both cases nothing is sent.
            if (TextUtils.isEmpty(name)) {
                handler.sendEmptyMessage(105);
                break;
            } else if (ContactValidator.isValidInput(name)) {
                handler.sendEmptyMessage(101);
                break;
            }

            // Both limits keep the current time of day, and the birth date is built after them. So
            // a birthday exactly 18 years ago today is not strictly before maxDate and is
            // rejected.
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.YEAR, -18);

            Calendar minDate = Calendar.getInstance();
            minDate.add(Calendar.YEAR, -70);

            Calendar cBirthDate = Calendar.getInstance();
            // The check uses the year, month and day fields; the uploaded birthday is the text
            // shown in the birthday view.
            cBirthDate.set(year, month - 1, day);

            boolean inRange = cBirthDate.before(maxDate) && cBirthDate.after(minDate);
            if (!inRange) {
                handler.sendEmptyMessage(106);
                break;
            }

            info.nickname = nickname.getText().toString();

            info.birthday = birthday.getText().toString();
            info.gender = gender.getSelectedItemPosition();

            // region_sections runs parallel to region_array, so a spinner position maps
            // directly to a province code.
            info.regionCode = getResources().getIntArray(R.array.region_sections)[province.getSelectedItemPosition()];
            // The city code is looked up from the province position and the city position within
            // that province's slice.
            info.cityCode = RegionCodes.getCodeByOffset(this, province.getSelectedItemPosition(), city.getSelectedItemPosition());
            if (!RegionCodes.isSameRegion(info.cityCode, info.regionCode)) {
                // Derives the province from the city by zeroing its last four digits: 350203
                // becomes 350000.
                info.regionCode = info.cityCode / 10000 * 10000;
            }

            try {
                // Text that is not numeric keeps the copied profile's height; numbers are clamped
                // to 150–200, so 210 is saved as 200.
                info.height = Integer.valueOf(height.getText().toString());
                info.height = Math.max(150, Math.min(200, info.height));
            } catch (Exception e) {

            }
            try {
                // Weight is handled like height but clamped to 80–300.
                info.weight = Integer.valueOf(weight.getText().toString());
                info.weight = Math.max(80, Math.min(300, info.weight));
            } catch (Exception e) {

            }
            info.education = education.getSelectedItemPosition();
            info.incomeLevel = income.getSelectedItemPosition();
            info.house = housing.getSelectedItemPosition();
            info.married = marriage.getSelectedItemPosition();
            info.child = children.getSelectedItemPosition();
            info.ethnicity = ethnicity.getSelectedItemPosition();
            info.smoke = smoking.getSelectedItemPosition();
            info.drink = drinking.getSelectedItemPosition();
            info.exercise = exercise.getSelectedItemPosition();

            info.hasCar = hasCar.isChecked() ? 1 : 0;

            info.hasHouse = hasHouse.isChecked() ? 1 : 0;

            String mobileText = mobile.getText().toString();

            // The number is accepted only if its trimmed text has 11 characters and starts with
            // 13, 15 or 18; otherwise phone is set to null.
            boolean isValidMobile = false;
            if (!TextUtils.isEmpty(mobileText)) {
                mobileText = mobileText.trim();
                if (mobileText.length() == 11
                        && (mobileText.startsWith("13") || mobileText.startsWith("18") || mobileText.startsWith("15"))) {
                    isValidMobile = true;
                }
            }
            if (isValidMobile) {
                info.phone = mobile.getText().toString();
            } else {
                info.phone = null;
            }
            // The tags hold the id strings written by the refresh methods; a null tag keeps the
            // copied value.
            if (hobbies.getTag() != null) {
                info.interest = (String) hobbies.getTag();
            }
            if (traits.getTag() != null) {
                info.style = (String) traits.getTag();
            }

            boolean doUpload = true;
            // Without a current user there is nothing to compare against, so nothing is sent.
            if (UserSession.user != null && info != null) {

                // 与当前资料相同的项清空或置为-99999999
                if (info.nickname != null && info.nickname.equals(UserSession.user.nickname)) {
                    info.nickname = null;
                }
                if (info.birthday != null && info.birthday.equals(UserSession.user.birthday)) {
                    info.birthday = null;
                }
                // Number fields are compared with ==, so a height still at 170 becomes -99999999
                // while a new 172 is kept.
                if (UserSession.user.height == info.height) {
                    info.height = -99999999;
                }
                if (UserSession.user.gender == info.gender) {
                    info.gender = -99999999;
                }
                if (UserSession.user.regionCode == info.regionCode) {
                    info.regionCode = -99999999;
                }
                if (UserSession.user.cityCode == info.cityCode) {
                    info.cityCode = -99999999;
                }
                if (UserSession.user.weight == info.weight) {
                    info.weight = -99999999;
                }
                if (UserSession.user.education == info.education) {
                    info.education = -99999999;
                }
                if (UserSession.user.incomeLevel == info.incomeLevel) {
                    info.incomeLevel = -99999999;
                }
                if (UserSession.user.house == info.house) {
                    info.house = -99999999;
                }
                if (UserSession.user.exercise == info.exercise) {
                    info.exercise = -99999999;
                }
                if (UserSession.user.child == info.child) {
                    info.child = -99999999;
                }
                if (info.interest != null && info.interest.equals(UserSession.user.interest)) {
                    info.interest = null;
                }
                if (info.style != null && info.style.equals(UserSession.user.style)) {
                    info.style = null;
                }
                if (UserSession.user.married == info.married) {
                    info.married = -99999999;
                }
                if (info.phone != null && info.phone.equals(UserSession.user.phone)) {
                    info.phone = null;
                }
                if (UserSession.user.ethnicity == info.ethnicity) {
                    info.ethnicity = -99999999;
                }
                if (UserSession.user.smoke == info.smoke) {
                    info.smoke = -99999999;
                }
                if (UserSession.user.drink == info.drink) {
                    info.drink = -99999999;
                }
                if (UserSession.user.hasCar == info.hasCar) {
                    info.hasCar = -99999999;
                }
                if (UserSession.user.hasHouse == info.hasHouse) {
                    info.hasHouse = -99999999;
                }

                // Fields this screen never edits are always blanked.
                info.userName = null;
                info.password = null;
                info.userId = -99999999;
                info.avatar = null;
                info.bloodType = -99999999;
                info.job = -99999999;
                info.regTime = null;
                info.lastLogin = null;
                info.feeling = null;
                info.location = null;
            } else {
                doUpload = false;
            }

            if (doUpload) {
                // Cancels any earlier save so that only the latest request is still running.
                if (uploadRequest != null) {
                    uploadRequest.cancel();
                }
                uploadRequest = new SetMyInfoRequest();
                uploadRequest.setInfo(info);
                // The result comes back through MyDetailResultCallback, which is built with this
                // activity.
                uploadRequest.setCallback(new MyDetailResultCallback(this));
                uploadRequest.sendDirect();
            }
            break;
        }
        default:
            super.onClick(view);
            break;
        }
    }

}
