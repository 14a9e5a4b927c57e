/*
 * Fills non-clickable list rows from CommentItem objects, each row showing the author name, the
 * comment text, a relative time and an avatar. getView inflates a row only when no recycled one is
 * given, keeps the row's views in a CommentViewHolder set as the row tag, and loads the avatar
 * through Picasso.
 */
package com.daldera.lifehacks.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.CommentItem;
import com.daldera.lifehacks.util.RoundedCornersTransformation;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Each element of items must be a CommentItem, since getView casts every element it reads.
 */
public class CommentAdapter extends ArrayAdapter {

	public static final String TAG = CommentAdapter.class.getSimpleName();

	protected Context context;
	private final List items;
	protected ParseUser currentUser;

	public CommentAdapter(Context context, List items) {
		super(context, R.layout.comment_item, items);
		this.context = context;
		this.items = items;
		currentUser = ParseUser.getCurrentUser();
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position keeps rows from being clicked or highlighted.
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Child views are looked up only for a new row; a reused row brings its holder along in
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);

			CommentViewHolder holder = new CommentViewHolder();

			holder.picture = (ImageView) convertView.findViewById(R.id.userPic);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.date = (TextView) convertView.findViewById(R.id.date);

			CommentItem tag = ((CommentItem) holder.content.getTag());

			convertView.setTag(holder);

			holder.content.setTag(this.items.get(position));

		} else {
			final CommentViewHolder holder = (CommentViewHolder) convertView.getTag();
			holder.content.setTag(this.items.get(position));
		}

		final CommentViewHolder holder = (CommentViewHolder) convertView.getTag();

		holder.content.setText(((CommentItem) (this.items.get(position))).getContent());
		holder.userName.setText(((CommentItem) (this.items.get(position))).getUserName());
		holder.date.setText(((CommentItem) (this.items.get(position))).getTimeAgo());

		final ParseFile picture = ((CommentItem) (this.items.get(position))).getPicture();

		// Both branches draw the image at 50 by 50 with the same rounded transform. A missing
		// picture shows the empty avatar, and an uploaded one shows that avatar as a placeholder
		// while its URL loads.
		if (picture == null) {
			Picasso.with(context).load(R.drawable.avatar_empty)
					.resize(50, 50)
					.transform(new RoundedCornersTransformation(5, 0))
					.into(holder.picture);
		} else {
			Picasso.with(context).load(picture.getUrl())
					.placeholder(R.drawable.avatar_empty)
					.resize(50, 50)
					.transform(new RoundedCornersTransformation(5, 0))
					.into(holder.picture);
		}

		return convertView;
	}

}
