package com.dorrobex.act;

import com.dorrobex.UserSession;
import com.common.database.MailStore;
import com.common.entity.BriefEntity;
import com.common.protocol.BaseRequest;
import com.common.protocol.GetRecommendResp;
import com.common.protocol.ResponseListener;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Server response callback, load data
 */
final class RecommendLoadCallback implements ResponseListener {

	/**
	 * fill the recommendation list from the response
	 */
	@Override
	public final void onSuccess(BaseRequest request) {
		ArrayList<BriefEntity> list = ((GetRecommendResp) request.getResponse())
				.parseItems();
		if (list != null && list.size() > 0) {

			// clear old items
			Collection col = RecommendDailyAct.recommendList;
			if (col != null) {
				col.clear();
			}

			for (int i = 0; (i < list.size()) && i <= 5; i++) {
				// skip users that already have messages
				if (MailStore.hasMessages(UserSession.uid,
						list.get(i).entityId)) {
					continue;
				}

				RecommendDailyAct.recommendList.add(new RecommendItem(list
						.get(i)));
			}

			if (list != null) {
				list.clear();
			}

		}
	}

	/**
	 * It doesn't matter if fail
	 */
	@Override
	public final void onFailure(BaseRequest request) {
	}
}
