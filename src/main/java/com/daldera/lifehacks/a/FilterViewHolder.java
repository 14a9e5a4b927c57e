/*
 * Caches one filter row's label and count views for reuse.
 */
package com.daldera.lifehacks.a;

import android.widget.TextView;

class FilterViewHolder {
    TextView name;
    TextView cardsTotal;
}
