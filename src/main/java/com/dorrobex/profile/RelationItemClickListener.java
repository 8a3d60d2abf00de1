/*
 * Handles taps in the related-user strip: a real user switches the current profile to that user in
 * place, while the trailing "more" entry opens the user ranking screen.
 */
package com.dorrobex.profile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrobex.act.UserRankAct;
import com.common.entity.BriefEntity;
import com.umeng.analytics.MobclickAgent;

final class RelationItemClickListener implements AdapterView.OnItemClickListener {

	final ProfileFragment profileFragment;

	RelationItemClickListener(ProfileFragment profileFragment) {
		super();
		this.profileFragment = profileFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// BriefUserAdapter gives the last slot id -1, so any id that is not positive, that slot
		// included, takes the ranking branch.
		if (id > 0) {
			MobclickAgent.onEvent(profileFragment.getSafeActivity(), "personalRelationUser");
			profileFragment.selectedEntity = (BriefEntity) parent.getAdapter().getItem(position);
			profileFragment.targetUid = profileFragment.selectedEntity.entityId;
			profileFragment.reloadProfile();
		} else {
			MobclickAgent.onEvent(profileFragment.getSafeActivity(), "personalRelationUserMore");
			profileFragment.startActivity(new Intent(profileFragment.hostActivity, UserRankAct.class));
		}
	}
}
