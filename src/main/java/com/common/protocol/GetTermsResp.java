/*
 * Reads partner terms from the reply body into a PartnerTerms object: location, age range, height
 * range, education and income. The body is cached in json the first time getBody or parseTerms
 * runs.
 */
package com.common.protocol;

import com.common.entity.PartnerTerms;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetTermsResp extends BaseResponse {
	private JSONObject json;

	@Override
	public final JSONObject getBody() {
		if (this.json == null)
			this.json = super.getBody();

		return this.json;
	}

	public final PartnerTerms parseTerms() {
        // A PartnerTerms object is always returned, even with no body; keys that are absent or
        // come after a JSONException keep their default values.
        PartnerTerms terms = new PartnerTerms() ;

		if (this.json == null)
			this.json = super.getBody();

		if (this.json != null) {
			try {
				if (this.json.has("location"))
					terms.location = this.json.getInt("location");
				if (this.json.has("ageFrom"))
					terms.ageFrom = this.json.getInt("ageFrom");
				if (this.json.has("ageTo"))
					terms.ageTo = this.json.getInt("ageTo");
				if (this.json.has("heightFrom"))
					terms.heightFrom = this.json.getInt("heightFrom");
				if (this.json.has("heightTo"))
					terms.heightTo = this.json.getInt("heightTo");
				if (this.json.has("education"))
					terms.education = this.json.getInt("education");
				if (this.json.has("income"))
					terms.income = this.json.getInt("income");
			} catch (final JSONException e) {
			}
		}

		return terms;
	}

    @Override
    public String toString()
    {
        return "GetTermsResp" ;
    }
}
