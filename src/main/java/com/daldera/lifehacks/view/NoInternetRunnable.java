/*
 * Returns owner.fragment to its empty state by hiding its progress bar and showing its empty view.
 * It reaches the fragment through the FragmentRetryClickListener that created it.
 */
package com.daldera.lifehacks.view;

import android.view.View;

class NoInternetRunnable implements Runnable {
	final FragmentRetryClickListener owner;

	NoInternetRunnable(FragmentRetryClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.progressBar.setVisibility(View.GONE);
		owner.fragment.emptyView
				.setVisibility(View.VISIBLE);
	}
}
