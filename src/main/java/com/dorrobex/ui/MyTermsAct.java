/*
 * Edits the user's search filter: a partner option, age and height ranges, degree and housing.
 * onCreate fills the spinners and starts a TermsLoader for AppState.userId. showTerms turns
 * filterCriteria into spinner positions, clamping ages to 18–50 and heights to 140–200 and
 * swapping any reversed bounds. Save reads the spinners back into a fresh TermsSaver's criteria
 * with the same clamping and saves through MyTermsSaveCallback. The max-age and max-height
 * selections are sent as delayed handler messages rather than set directly.
 */
package com.dorrobex.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrobex.AppState;
import com.dorrobex.R;
import com.dorrobex.a.TermsLoader;
import com.dorrobex.a.TermsSaver;
import com.dorrobex.c.ResUtils;
import com.dorrobex.ds.FilterCriteria;

public class MyTermsAct extends BaseAct implements View.OnClickListener {
    private TermsLoader termsLoader;
    private Button backButton;
    Spinner optionSpinner;
    Spinner minAgeSpinner;
    Spinner maxAgeSpinner;
    Spinner minHeightSpinner;
    Spinner maxHeightSpinner;
    Spinner degreeSpinner;
    Spinner housingSpinner;
    /**
     * Read by showTerms; while it is null, showTerms leaves the spinners as they are.
     */
    FilterCriteria filterCriteria;
    private TermsSaver termsSaver;
    private Button saveButton;

    static void showTerms(MyTermsAct act) {
        if (act.filterCriteria != null) {
            // -9999999 is the not-found result of findOptionIndex. The +1 skips the "不限" entry
            // that onCreate inserts at position 0, and optionId 0 selects that entry.
            int index = ResUtils.findOptionIndex(act, act.filterCriteria.optionId);
            if (act.filterCriteria.optionId != 0 && index != -9999999) {
                act.optionSpinner.setSelection(index + 1);
            } else {
                act.optionSpinner.setSelection(0);
            }
            // Clamp, then swap, so min is never above max; for example, 60 and 20 become 50 and
            // 20, then 20 and 50.
            act.filterCriteria.minAge = Math.min(Math.max(act.filterCriteria.minAge, 18), 50);
            act.filterCriteria.maxAge = Math.min(Math.max(act.filterCriteria.maxAge, 18), 50);
            if (act.filterCriteria.minAge > act.filterCriteria.maxAge) {
                int tempAge = act.filterCriteria.minAge;
                act.filterCriteria.minAge = act.filterCriteria.maxAge;
                act.filterCriteria.maxAge = tempAge;
            }
            // Age position is age minus 18, because the ages array starts at 18.
            act.minAgeSpinner.setSelection(act.filterCriteria.minAge - 18);
            int maxAgeIndex = act.filterCriteria.maxAge - 18;
            // The ages array holds only 18–49 (32 entries), so a max age of 50 gives index 32,
            // which is capped to 31, and maxAge is set back to 49.
            if (maxAgeIndex >= act.maxAgeSpinner.getCount()) {
                maxAgeIndex = act.maxAgeSpinner.getCount() - 1;
                act.filterCriteria.maxAge = act.maxAgeSpinner.getCount() - 1 + 18;
            }
            // The upper bound selections are passed to the handler with a delay
            Message ageMessage = act.handler.obtainMessage(2012, maxAgeIndex, 0);
            // arg1 carries the capped max-age position for message 2012.
            act.handler.sendMessageDelayed(ageMessage, 500L);
            act.filterCriteria.minHeight = Math.min(Math.max(act.filterCriteria.minHeight, 140), 200);
            act.filterCriteria.maxHeight = Math.min(Math.max(act.filterCriteria.maxHeight, 140), 200);
            if (act.filterCriteria.minHeight > act.filterCriteria.maxHeight) {
                int tempHeight = act.filterCriteria.minHeight;
                act.filterCriteria.minHeight = act.filterCriteria.maxHeight;
                act.filterCriteria.maxHeight = tempHeight;
            }
            // Height position is (height − 140) / 5 with integer division, for example 173 → 6.
            // The formula treats height_values as starting at 140 in steps of 5.
            act.minHeightSpinner.setSelection((act.filterCriteria.minHeight - 140) / 5);
            int maxHeightIndex = (act.filterCriteria.maxHeight - 140) / 5;
            // If the resource is shorter than the clamped range, the index is capped and maxHeight
            // is recomputed from it, so the stored value matches the selected entry.
            if (maxHeightIndex >= act.maxHeightSpinner.getCount()) {
                maxHeightIndex = act.maxHeightSpinner.getCount() - 1;
                act.filterCriteria.maxHeight = maxHeightIndex * 5 + 140;
            }
            Message heightMessage = act.handler.obtainMessage(2013, maxHeightIndex, 0);
            act.handler.sendMessageDelayed(heightMessage, 500L);
            // Degree and housing are stored as raw spinner positions, in both directions.
            act.degreeSpinner.setSelection(act.filterCriteria.degreeType);
            act.housingSpinner.setSelection(act.filterCriteria.housingType);
        }
    }

    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(saveButton)) {
            // A new saver is built on every press, and its criteria object is filled in place
            // before save().
            termsSaver = new TermsSaver(this);
            FilterCriteria criteria = termsSaver.criteria;
            int index = optionSpinner.getSelectedItemPosition();
            if (index == 0) {
                criteria.optionId = 0;
            } else {
                int[] options = getResources().getIntArray(
                        R.array.option_ids);
                // Position p above 0 maps to option_ids[p − 1], mirroring the "不限" entry prepended
                // in onCreate.
                criteria.optionId = options[index - 1];
            }
            // Ages are parsed from the selected row's text, not its position, so they are real
            // ages. They are then clamped and ordered exactly as in showTerms.
            criteria.minAge = Integer.valueOf(((TextView) minAgeSpinner
                    .getSelectedView()).getText().toString());
            criteria.maxAge = Integer.valueOf(((TextView) maxAgeSpinner
                    .getSelectedView()).getText().toString());
            criteria.minAge = Math.min(Math.max(criteria.minAge, 18), 50);
            criteria.maxAge = Math.min(Math.max(criteria.maxAge, 18), 50);
            if (criteria.minAge > criteria.maxAge) {
                int tempAge = criteria.minAge;
                criteria.minAge = criteria.maxAge;
                criteria.maxAge = tempAge;
            }
            criteria.minHeight = Integer.valueOf(((TextView) minHeightSpinner
                    .getSelectedView()).getText().toString());
            criteria.maxHeight = Integer.valueOf(((TextView) maxHeightSpinner
                    .getSelectedView()).getText().toString());
            criteria.minHeight = Math.min(Math.max(criteria.minHeight, 140), 200);
            criteria.maxHeight = Math.min(Math.max(criteria.maxHeight, 140), 200);
            if (criteria.minHeight > criteria.maxHeight) {
                int tempHeight = criteria.minHeight;
                criteria.minHeight = criteria.maxHeight;
                criteria.maxHeight = tempHeight;
            }
            // Positions, matching how showTerms restores them.
            criteria.degreeType = degreeSpinner.getSelectedItemPosition();
            criteria.housingType = housingSpinner.getSelectedItemPosition();
            termsSaver.setCallback(new MyTermsSaveCallback(this));
            termsSaver.save();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_terms);
        handler = new MyTermsHandler(this);
        // load() receives the user ID and the callback is attached before start() runs the loader.
        termsLoader = new TermsLoader(this);
        termsLoader.load(AppState.userId);
        termsLoader.setCallback(new MyTermsLoadCallback(this));
        termsLoader.start();
        backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.send_button);
        saveButton.setOnClickListener(this);
        optionSpinner = (Spinner) findViewById(R.id.option_spinner);
        minAgeSpinner = (Spinner) findViewById(R.id.min_age_spinner);
        maxAgeSpinner = (Spinner) findViewById(R.id.max_age_spinner);
        minHeightSpinner = (Spinner) findViewById(R.id.min_height_spinner);
        maxHeightSpinner = (Spinner) findViewById(R.id.max_height_spinner);
        degreeSpinner = (Spinner) findViewById(R.id.degree_spinner);
        housingSpinner = (Spinner) findViewById(R.id.housing_spinner);
        
        // Option names are shifted one place so "不限" sits at position 0, which means no preference
        // (optionId 0).
        String[] options = getResources().getStringArray(R.array.option_names);
        String[] newOptions = new String[options.length + 1];
        newOptions[0] = "不限";
        for (int i = 1; i < newOptions.length; ++i) {
        	newOptions[i] = options[i - 1];
        }
        ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(this, 
        		R.layout.spinner_item, newOptions);
        optionSpinner.setAdapter(optionAdapter);
        
        // Holds ages 18 through 49; both age spinners share this one array.
        String[] ages = new String[32];
        for (int i = 18; i < 50; ++i) {
        	ages[i - 18] = String.valueOf(i);
        }
        ArrayAdapter<String> minAgeAdapter = new ArrayAdapter<String>(this,	
        		R.layout.spinner_item, ages);
        minAgeSpinner.setAdapter(minAgeAdapter);
        ArrayAdapter<String> maxAgeAdapter = new ArrayAdapter<String>(this,	
        		R.layout.spinner_item, ages);
        maxAgeSpinner.setAdapter(maxAgeAdapter);
        
        String[] heights = getResources().getStringArray(R.array.height_values);
        ArrayAdapter<String> minHeightAdapter = new ArrayAdapter<String>(this,
        		R.layout.spinner_item, heights);
        minHeightSpinner.setAdapter(minHeightAdapter);
        ArrayAdapter<String> maxHeightAdapter = new ArrayAdapter<String>(this,
        		R.layout.spinner_item, heights);
        maxHeightSpinner.setAdapter(maxHeightAdapter);

        String[] degrees = getResources().getStringArray(R.array.degree_names);
        ArrayAdapter<String> degreeAdapter = new ArrayAdapter<String>(this,
        		R.layout.spinner_item, degrees);
        degreeSpinner.setAdapter(degreeAdapter);
        
        String[] houses = getResources().getStringArray(R.array.housing_names);
        ArrayAdapter<String> houseAdapter = new ArrayAdapter<String>(this,
        		R.layout.spinner_item, houses);
        housingSpinner.setAdapter(houseAdapter);
    }
}
