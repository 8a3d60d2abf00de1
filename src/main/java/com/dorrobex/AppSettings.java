/*
 * Persists app settings and user-session fields in the private "AichengSettings" shared
 * preferences, and mirrors them in fields of one lazily created instance. The constructor calls
 * loadSettings. That method reads the stored values, fills the static UserSession fields and
 * replaces the -99999999 "unset" sentinel times with real ones. Setters and savers write changes
 * back, each with a synchronous commit. Recommendation days and the uid-shown flag are read or
 * stamped straight from the preferences. saveUserInfo writes the session and time fields in one
 * batch, then the filter preferences.
 */
package com.dorrobex;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.util.DateUtil;

public final class AppSettings {
  /**
   * Created on the first getInstance call from the application context, then reused for all later
   * calls.
   */
  private static AppSettings instance = null;
  /**
   * Overwritten by the constructor argument before any preference access happens.
   */
  private Context context = AichengApp.instance;
  private boolean shortcutEnabled = false;
  /**
   * -99999999 marks "no login recorded"; loadSettings replaces it with the stored last_login_time
   * when one exists.
   */
  private long lastLoginTime = -99999999L;

  private AppSettings(Context context) {
    this.context = context;
    loadSettings();
  }

  public static AppSettings getInstance() {
    if (instance == null)
      instance = new AppSettings(AichengApp.instance);
    return instance;
  }

  /**
   * Writes only when the value changes, so repeated calls with the same time do no disk work; the
   * notification setters below follow the same pattern.
   */
  public final void setCheckTime(long time) {
    if (this.checkTime != time) {
      this.checkTime = time;
      SharedPreferences.Editor editor = this.context.getSharedPreferences(
          "AichengSettings", Context.MODE_PRIVATE).edit();
      editor.putLong("check_time", this.checkTime).commit();
    }
  }

  public final void setNotifySound(boolean sound) {
    if (this.notifySound != sound) {
      this.notifySound = sound;
      SharedPreferences.Editor editor = this.context.getSharedPreferences(
          "AichengSettings", Context.MODE_PRIVATE).edit();
      editor.putBoolean("notify_sound", this.notifySound).commit();
    }
  }

  /**
   * Stamps the current time in memory and in preferences, so isNewDaySinceLogin compares against
   * this moment.
   */
  public final void recordLogin() {
    lastLoginTime = System.currentTimeMillis();
    SharedPreferences.Editor editor = this.context.getSharedPreferences(
        "AichengSettings", Context.MODE_PRIVATE).edit();
    editor.putLong("last_login_time", lastLoginTime).commit();
  }

  public final void setNotifyVibrate(boolean vibrate) {
    if (notifyVibrate != vibrate) {
      notifyVibrate = vibrate;
      SharedPreferences.Editor editor = this.context.getSharedPreferences(
          "AichengSettings", Context.MODE_PRIVATE).edit();
      editor.putBoolean("notify_vibrate", notifyVibrate).commit();
    }
  }

  public final void saveRecommendDayToday() {
    SharedPreferences.Editor editor = this.context.getSharedPreferences(
        "AichengSettings", Context.MODE_PRIVATE).edit();
    editor.putString("last_recommend_day", DateUtil.today()).commit();
  }

  /**
   * Storing tomorrow's date makes needsRecommendToday return false both today and tomorrow.
   */
  public final void saveRecommendDayTomorrow() {
    SharedPreferences.Editor editor = this.context.getSharedPreferences(
        "AichengSettings", Context.MODE_PRIVATE).edit();
    editor.putString("last_recommend_day", DateUtil.tomorrow()).commit();
  }

  /**
   * True only when the stored day is neither today nor tomorrow; the empty default, meaning never
   * saved, gives true. Example: after saveRecommendDayTomorrow on day D, this is false on D and on
   * D+1, and true again from D+2.
   */
  public final boolean needsRecommendToday() {
    SharedPreferences prefs = this.context.getSharedPreferences("AichengSettings", Context.MODE_PRIVATE);
    String lastRecommendDay = prefs.getString("last_recommend_day", "");

    if (TextUtils.equals(DateUtil.today(), lastRecommendDay)) {
      return false;
    }

    if (TextUtils.equals(DateUtil.tomorrow(), lastRecommendDay)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Compares day strings from DateUtil, so two logins on the same calendar day give false however
   * many hours lie between them.
   */
  public final boolean isNewDaySinceLogin() {
    String today = DateUtil.today();
    String lastLoginDay = DateUtil.formatDate(lastLoginTime);

    return !today.equals(lastLoginDay);
  }

  public final void enableShortcut() {
    shortcutEnabled = true;
    SharedPreferences.Editor editor = this.context.getSharedPreferences("AichengSettings", Context.MODE_PRIVATE).edit() ;
    editor.putBoolean("shortcut", shortcutEnabled).commit();
  }

  /**
   * Reflects the in-memory flag that loadSettings filled from the "shortcut" key.
   */
  public final boolean isShortcutEnabled() {
    return shortcutEnabled;
  }

  /**
   * Writes uid, sex, registration time and the three tracked times in one commit, then the filter
   * values in a second commit.
   */
  public final void saveUserInfo() {
    SharedPreferences.Editor editor = this.context.getSharedPreferences("AichengSettings", Context.MODE_PRIVATE).edit();
    editor.putInt("uid", UserSession.uid);
    editor.putInt("sex", UserSession.sex);
    editor.putString("reg_time", UserSession.regTime);
    editor.putLong("init_time", this.initTime);
    editor.putLong("login_time", this.loginTime);
    editor.putLong("check_time", this.checkTime);
    editor.commit();
    saveFilterPrefs();
  }

  /**
   * Each read uses the current field value as its default, so keys never written leave the initial
   * values in place.
   */
  public final void loadSettings() {
    SharedPreferences editor = this.context.getSharedPreferences(
        "AichengSettings", 0);
    int oldId = UserSession.uid;
    UserSession.uid = editor.getInt("uid", UserSession.uid);

    // A stored uid below 10289842 is treated as no user and reset to the sentinel.
    if (UserSession.uid < 10289842) {
      UserSession.uid = -99999999;
    }

    // Clears the cached profile, sex and registration time when there is no valid uid or the
    // stored uid differs from the one held before loading, so one account's data is not kept for
    // another.
    if ((UserSession.uid == -99999999) || (oldId != UserSession.uid)) {
      UserSession.user = null;
      UserSession.sex = -99999999;
      UserSession.regTime = null;
    }

    this.shortcutEnabled = editor.getBoolean("shortcut",
        this.shortcutEnabled);

    lastLoginTime = editor.getLong("last_login_time",
        lastLoginTime);

    initTime = editor.getLong("init_time", initTime);

    loginTime = editor.getLong("login_time", loginTime);
    checkTime = editor.getLong("check_time", checkTime);

    firstSignup = editor.getBoolean("fisrt_signup", firstSignup);

    // Loads the filter values from the same preference file before the time fallbacks below are
    // applied.
    loadFilterPrefs();

    // A fresh install gets initTime = now, and loginTime and checkTime copy initTime; these values
    // stay only in memory until saveUserInfo or setCheckTime writes them.
    if (initTime == -99999999L) {
      initTime = System.currentTimeMillis();
    }

    if (loginTime == -99999999L) {
      loginTime = initTime;
    }

    if (checkTime == -99999999L) {
      checkTime = initTime;
    }

    // Sex and registration time are read only for a valid uid; an empty registration time is
    // rebuilt from initTime.
    if (UserSession.uid != -99999999) {
      UserSession.sex = editor.getInt("sex", UserSession.sex);
      UserSession.regTime = editor.getString("reg_time", UserSession.regTime);

      if (TextUtils.isEmpty(UserSession.regTime))
        UserSession.regTime = DateUtil.formatDateTime(initTime);
    }
    notifyEnabled = editor.getBoolean("notify_enable", notifyEnabled);
    notifySound = editor.getBoolean("notify_sound", notifySound);
    notifyVibrate = editor.getBoolean("notify_vibrate", notifyVibrate);

    // show_uid_time defaults to -1, so with no stamp the difference is far above 604,800,000 ms (7
    // days) and the flag becomes false; a stamp younger than 7 days keeps the stored flag.
    long oldShowTime = editor.getLong("show_uid_time", -1L);
    if ((System.currentTimeMillis() - oldShowTime) >= 604800000L)
      showUid = false;
    else
      showUid = editor.getBoolean("show_uid", showUid);
  }

  /**
   * Only the first call after a reset writes; it stamps the time that starts the 7-day window
   * checked in loadSettings.
   */
  public final void markUidShown() {
    if (!showUid) {
      showUid = true;
      SharedPreferences.Editor editor = this.context.getSharedPreferences("AichengSettings", 0).edit();
      editor.putBoolean("show_uid", showUid).putLong("show_uid_time", System.currentTimeMillis()).commit();
    }
  }

  public final boolean isUidShown() {
    return showUid;
  }

  /**
   * Keys here must match those in loadFilterPrefs exactly, spelling included, or saved filters are
   * not found on load.
   */
  public final void saveFilterPrefs() {
    SharedPreferences.Editor editor = this.context.getSharedPreferences("AichengSettings", Context.MODE_PRIVATE).edit();
    editor.putInt("f_age_min", ageMin);
    editor.putInt("f_age_max", ageMax);
    editor.putInt("f_province", provinceCode);
    editor.putInt("f_height_min", heightMin);
    editor.putInt("f_height_max", heightMax);
    editor.putInt("f_income", income);
    editor.putInt("f_edu", education);
    editor.putInt("f_mirriage", marriage);
    editor.commit();
  }

  public final void loadFilterPrefs() {
    SharedPreferences prefs = this.context.getSharedPreferences("AichengSettings", Context.MODE_PRIVATE);
    ageMin = prefs.getInt("f_age_min", ageMin);
    ageMax = prefs.getInt("f_age_max", ageMax);
    provinceCode = prefs.getInt("f_province", provinceCode);
    heightMin = prefs.getInt("f_height_min", heightMin);
    heightMax = prefs.getInt("f_height_max", heightMax);
    income = prefs.getInt("f_income", income);
    education = prefs.getInt("f_edu", education);
    marriage = prefs.getInt("f_mirriage", marriage);
  }

  /**
   * -99999999 marks an unset time; loadSettings substitutes real values for it.
   */
  public long initTime = -99999999L;
  public long loginTime = -99999999L;
  public long checkTime = -99999999L;
  /**
   * Defaults that apply until saved filter values exist.
   */
  public int ageMin = 20;
  public int ageMax = 30;
  public int provinceCode = 110000;
  public int heightMin = 150;
  public int heightMax = 200;
  public int income = 0;
  public int education = 0;
  public int marriage = 0;
  public boolean notifyEnabled = true;
  public boolean notifySound = true;
  public boolean notifyVibrate = true;
  public boolean firstSignup = true;
  public boolean showUid = false;
}
