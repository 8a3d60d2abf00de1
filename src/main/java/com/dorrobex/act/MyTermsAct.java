/*
 * Loads the user's partner terms, shows them in seven spinners and saves the user's choices back.
 * onCreate sends a GetTermsReq with a TermsCallback and fills every spinner's adapter. applyTerms
 * maps loaded values to positions, sets the max-age and max-height spinners 500 ms later through
 * handler messages 101 and 102 carrying the position in arg1, and stores the terms in
 * UserMatchAct.userFilter. Saving on the right button reads the selections, clamps and orders the
 * ranges, and sends a SetTermsRequest with a TermsResultCallback.
 */
package com.dorrobex.act;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.PartnerTerms;
import com.common.protocol.GetTermsReq;
import com.common.protocol.SetTermsRequest;
import com.common.util.DateUtil;
import com.common.util.RegionCodes;

/**
 * Edits the match terms: region, age range, height range, education and income, all with
 * spinners.
 */
public class MyTermsAct extends BaseAct {

  /**
   * Position 0 is the "不限" row added in onCreate; other positions are one higher than their
   * region_array index.
   */
  Spinner regionSpinner;
  Spinner minAgeSpinner;
  Spinner maxAgeSpinner;
  /**
   * Both height spinners use height_array, so one position means the same height in either.
   */
  Spinner minHeightSpinner;
  Spinner maxHeightSpinner;
  Spinner educationSpinner;
  Spinner incomeSpinner;
  private GetTermsReq loadTask;
  private SetTermsRequest saveTask;

  /**
   * Sets the max-age spinner; applyTerms schedules this position through message 101 instead of
   * setting it at once.
   */
  static void selectMaxAge(MyTermsAct act, int position) {
    act.maxAgeSpinner.setSelection(position);
  }

  /**
   * Maps loaded terms onto the spinners and stores them in UserMatchAct.userFilter; does nothing
   * on null.
   */
  static void applyTerms(MyTermsAct act, PartnerTerms terms) {
    if (terms != null) {
      // getCodeIndex returns -99999999 when the code has no row; that result, or location 0,
      // selects "不限". Any other code selects its index + 1 because of the extra first row.
      int regionIndex = RegionCodes.getCodeIndex(act, terms.location);
      if (terms.location != 0 && regionIndex != -99999999) {
        act.regionSpinner.setSelection(regionIndex + 1);
      } else {
        act.regionSpinner.setSelection(0);
      }

      // The ages are clamped, then swapped if reversed, so min <= max.
      terms.ageFrom = DateUtil.clampAge(terms.ageFrom);
      terms.ageTo = DateUtil.clampAge(terms.ageTo);
      if (terms.ageFrom > terms.ageTo) {
        int tempInt = terms.ageFrom;
        terms.ageFrom = terms.ageTo;
        terms.ageTo = tempInt;
      }
      // Age rows are 18 to 69 at positions 0 to 51, so age 25 is position 7.
      act.minAgeSpinner.setSelection(terms.ageFrom - 18);
      int maxAgePosition = terms.ageTo - 18;
      // If clampAge allows an age beyond the last row, the position is capped at the last row (51)
      // and ageTo is rewritten to match (51 + 18 = 69).
      if (maxAgePosition >= act.maxAgeSpinner.getCount()) {
        maxAgePosition = act.maxAgeSpinner.getCount() - 1;
        terms.ageTo = act.maxAgeSpinner.getCount() - 1 + 18;
      }
      // the max spinner is set later so it is not overwritten while the view settles
      Message maxAgeMessage = act.handler.obtainMessage(101, maxAgePosition, 0);
      act.handler.sendMessageDelayed(maxAgeMessage, 500L);

      terms.heightFrom = DateUtil.clampHeight(terms.heightFrom);
      terms.heightTo = DateUtil.clampHeight(terms.heightTo);
      if (terms.heightFrom > terms.heightTo) {
        int temp2Int = terms.heightFrom;
        terms.heightFrom = terms.heightTo;
        terms.heightTo = temp2Int;
      }
      // Height rows go up in steps of 5 from 150, so 170 is position 4.
      act.minHeightSpinner.setSelection((terms.heightFrom - 150) / 5);
      int maxHeightPosition = (terms.heightTo - 150) / 5;
      // The same cap as for age: the last row is used and heightTo is recomputed from it, e.g. row
      // 9 gives 9 * 5 + 150 = 195.
      if (maxHeightPosition >= act.maxHeightSpinner.getCount()) {
        maxHeightPosition = act.maxHeightSpinner.getCount() - 1;
        terms.heightTo = maxHeightPosition * 5 + 150;
      }
      // Message 102 carries the max-height position in arg1, also after 500 ms.
      Message maxHeightMessage = act.handler.obtainMessage(102, maxHeightPosition, 0);
      act.handler.sendMessageDelayed(maxHeightMessage, 500L);

      // Education and income are used as spinner indexes as they stand.
      act.educationSpinner.setSelection(terms.education);
      act.incomeSpinner.setSelection(terms.income);
      // The same object is stored, so the filter holds the clamped and swapped values, not the raw
      // ones.
      UserMatchAct.userFilter = terms;
    }
  }

  static void showNetworkError(MyTermsAct act) {
    act.showAlertWithFlag("提示", "网络不给力，请稍后再试", "确定", true);
  }

  static void selectMaxHeight(MyTermsAct act, int position) {
    act.maxHeightSpinner.setSelection(position);
  }

  static void showSaveFailed(MyTermsAct act) {
    act.showAlert("提示", "保存失败，请重试", "知道了");
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_right:
        // A second click cancels the pending save before a new request is built.
        if (saveTask != null) {
          saveTask.cancel();
        }

        saveTask = new SetTermsRequest();
        int regionPosition = this.regionSpinner.getSelectedItemPosition();
        // Position 0 is "不限" and is saved as 0; other positions map through region_sections
        // shifted by one.
        if (regionPosition == 0) {
          saveTask.terms.location = 0;
        } else {
          // For example, position 3 saves region_sections[2].
          saveTask.terms.location = getResources().getIntArray(R.array.region_sections)[regionPosition - 1];
        }

        // Ages are read from the selected row's text, not its position, so each row's text must
        // parse as an integer or Integer.valueOf throws NumberFormatException.
        TextView minAgeView = (TextView) this.minAgeSpinner.getSelectedView();
        saveTask.terms.ageFrom = Integer.valueOf(minAgeView.getText().toString());
        TextView maxAgeView = (TextView) this.maxAgeSpinner.getSelectedView();
        saveTask.terms.ageTo = Integer.valueOf(maxAgeView.getText().toString());

        // Applies the same clamp and swap as applyTerms, so a reversed pick such as 40 to 30 is
        // saved as 30 to 40.
        saveTask.terms.ageFrom = DateUtil.clampAge(saveTask.terms.ageFrom);
        saveTask.terms.ageTo = DateUtil.clampAge(saveTask.terms.ageTo);
        if (saveTask.terms.ageFrom > saveTask.terms.ageTo) {
          int tempInt = saveTask.terms.ageFrom;
          saveTask.terms.ageFrom = saveTask.terms.ageTo;
          saveTask.terms.ageTo = tempInt;
        }

        TextView minHeightView = (TextView) this.minHeightSpinner.getSelectedView();
        // Height rows must also be plain integers in text for this parse to work.
        saveTask.terms.heightFrom = Integer.valueOf(minHeightView.getText().toString());
        TextView maxHeightView = (TextView) this.maxHeightSpinner.getSelectedView();
        saveTask.terms.heightTo = Integer.valueOf(maxHeightView.getText().toString());

        saveTask.terms.heightFrom = DateUtil.clampHeight(saveTask.terms.heightFrom);
        saveTask.terms.heightTo = DateUtil.clampHeight(saveTask.terms.heightTo);
        if (saveTask.terms.heightFrom > saveTask.terms.heightTo) {
          int temp2Int = saveTask.terms.heightFrom;
          saveTask.terms.heightFrom = saveTask.terms.heightTo;
          saveTask.terms.heightTo = temp2Int;
        }

        // Education and income are saved as positions, the same form applyTerms selects them by.
        saveTask.terms.education = this.educationSpinner.getSelectedItemPosition();
        saveTask.terms.income = this.incomeSpinner.getSelectedItemPosition();

        saveTask.setCallback(new TermsResultCallback(this));
        saveTask.sendDirect();
        break;

      default:
        super.onClick(view);
    }
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.act_terms);

    // The handler is in place before the load request is sent.
    handler = new TermsHandler(this);

    loadTask = new GetTermsReq();
    loadTask.setUid(UserSession.uid);
    loadTask.setCallback(new TermsCallback(this));
    loadTask.sendDirect();

    View backView = findViewById(R.id.btn_back);
    if (backView != null) {
      backView.setOnClickListener(this);
    }
    View saveView = findViewById(R.id.btn_right);
    if (saveView != null) {
      saveView.setOnClickListener(this);
    }

    regionSpinner = (Spinner) findViewById(R.id.spn_category);
    minAgeSpinner = (Spinner) findViewById(R.id.spn_min_age);
    maxAgeSpinner = (Spinner) findViewById(R.id.spn_max_age);
    minHeightSpinner = (Spinner) findViewById(R.id.spn_min_height);
    maxHeightSpinner = (Spinner) findViewById(R.id.spn_max_weight);
    educationSpinner = (Spinner) findViewById(R.id.spn_min_edu);
    incomeSpinner = (Spinner) findViewById(R.id.spn_status);

    String[] regionNames = getResources().getStringArray(R.array.region_array);
    // Adds "不限" at position 0, so every region position here is one higher than its index in
    // region_array.
    String[] regionOptions = new String[regionNames.length + 1];
    regionOptions[0] = "不限";
    // Copies region names one place down behind "不限".
    for (int i = 1, count = regionOptions.length; i < count; i++) {
      regionOptions[i] = regionNames[i - 1];
    }
    regionSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item,
        regionOptions));

    // Holds 52 rows, for ages 18 through 69.
    String[] ageOptions = new String[52];
    for (int i = 18; i < 70; i++) {
      ageOptions[i - 18] = String.valueOf(i);
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
        ageOptions);
    minAgeSpinner.setAdapter(adapter);
    // The max spinner gets its own adapter over the same array of ages.
    maxAgeSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item,
        ageOptions));

    String[] heightOptions = getResources().getStringArray(R.array.height_array);
    minHeightSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, heightOptions));
    maxHeightSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, heightOptions));
    educationSpinner
        .setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, getResources()
            .getStringArray(R.array.education)));
    incomeSpinner
        .setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, getResources()
            .getStringArray(R.array.income_array)));

  }
}
