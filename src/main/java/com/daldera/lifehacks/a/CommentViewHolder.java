/*
 * Caches one comment row's four views between getView calls.
 */
package com.daldera.lifehacks.a;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

	TextView content;
	ImageView picture;
	TextView userName;
	TextView date;

}
