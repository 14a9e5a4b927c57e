/*
 * Carries out the row chosen in the bundle screen's options menu. It reads the card's title and
 * friendly_link from the intentExtras of the activity that BundleOptionsListener belongs to.
 */
package com.daldera.lifehacks.view;

import android.content.DialogInterface;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.util.AppUtils;

class BundleOptionsItemListener implements DialogInterface.OnClickListener {
	final BundleOptionsListener owner;

	BundleOptionsItemListener(BundleOptionsListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row. 0 to 4 follow the order of the items array in
		// BundleOptionsListener, and any other value does nothing.
		switch (which) {
		case 0: // Open in app
			owner.bundle.openSingleCard(owner.bundle.intentExtras);
			break;
		case 1: // Copy link
			owner.bundle.cardModel.copyLink(owner.bundle.intentExtras
					.getString("friendly_link"));
			break;
		case 2: // Share card
			owner.bundle.cardModel.shareCard(
					owner.bundle.intentExtras.getString("title"),
					owner.bundle.intentExtras.getString("friendly_link"));
			break;
		case 3: // Source
			// Source and Report open their dialogs only when a connection exists. Offline, the
			// no_internet toast shows instead.
			if (AppUtils.isNetworkConnected(owner.bundle)) {
				owner.bundle.cardModel.showSourceDialog(null);
			} else {
				AppUtils.showStringToast(R.string.no_internet,
						owner.bundle);
			}
			break;
		case 4: // Report
			if (AppUtils.isNetworkConnected(owner.bundle)) {
				owner.bundle.cardModel.showReportDialog(null);
			} else {
				AppUtils.showStringToast(R.string.no_internet,
						owner.bundle);
			}
			break;
		}
	}
}
