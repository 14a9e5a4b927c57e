/*
 * Runs the chosen card-menu action by its index. Copy and share read the title and friendly link
 * from the adapter's list at the menu's position when picked. Source and report use the
 * ParseObject captured when the menu opened. Indexes outside 0 to 3 do nothing.
 */
package com.daldera.lifehacks.a;

import android.content.DialogInterface;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CardItem;
import com.daldera.lifehacks.util.AppUtils;
import com.parse.ParseObject;

class MenuItemClickListener implements DialogInterface.OnClickListener {
    final MenuClickListener menuListener;
    final ParseObject item;

    MenuItemClickListener(MenuClickListener menuListener, ParseObject item) {
        this.menuListener = menuListener;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // Copy link
                menuListener.adapter.cardStore.copyLink(((CardItem) menuListener.adapter.items.get(menuListener.position)).getFriendlyLink());
                break;
            case 1:// Share link
                menuListener.adapter.cardStore.shareCard(
                        ((CardItem) menuListener.adapter.items.get(menuListener.position)).getTitle(),
                        ((CardItem) menuListener.adapter.items.get(menuListener.position)).getFriendlyLink());
                break;
            case 2: // Get source
                // Source and report need a connection; offline they show a no-internet toast
                // instead, and nothing is queued.
                if (!AppUtils.isNetworkConnected(menuListener.adapter.context))
                    AppUtils.showStringToast(R.string.no_internet, menuListener.adapter.context);
                else {
                    menuListener.adapter.cardStore.showSourceDialog(item);
                }
                break;
            case 3: // Report
                if (!AppUtils.isNetworkConnected(menuListener.adapter.context))
                    AppUtils.showStringToast(R.string.no_internet, menuListener.adapter.context);
                else {
                    menuListener.adapter.cardStore.showReportDialog(item);

                }
                break;
        }
    }

}
