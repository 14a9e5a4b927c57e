/*
 * Shows filters as list rows with a label and a count, colouring unselected filters blue and
 * leaving selected ones transparent. Rows are recycled through a FilterViewHolder kept in the row
 * tag, and setItems swaps the whole list in place.
 */
package com.daldera.lifehacks.a;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldera.lifehacks.R;
import com.daldera.lifehacks.b.FilterItem;

import java.util.List;

public class FilterAdapter extends ArrayAdapter {

    public static final String TAG = FilterAdapter.class.getSimpleName();

    protected Context context;
    private final List items;

    public FilterAdapter(Context context, List items) {
        super(context, R.layout.filter_item, items);
        this.context = context;
        this.items = items;
    }

    //replace filter items
    public void setItems(List items) {
        // Clearing and refilling the list given to the constructor, rather than replacing the
        // field, keeps this adapter and its ArrayAdapter base reading the same list;
        // notifyDataSetChanged then redraws the rows.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.filter_item, null);

            FilterViewHolder holder = new FilterViewHolder();

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.cardsTotal = (TextView) convertView.findViewById(R.id.cardsTotal);

            FilterItem tag = ((FilterItem) holder.name.getTag());

            //set blue background color of filter if it is unselected
            if (!((FilterItem) this.items.get(position)).isSelected()) {
                // A freshly inflated row has no background set, so only the unselected case needs
                // a colour here. The reuse branch sets both cases because a recycled row may still
                // carry the blue of its last filter.
                convertView.setBackgroundColor(Color.argb(255, 85, 142, 255));
            }

            convertView.setTag(holder);
            holder.name.setTag(this.items.get(position));
        }
        else {
            final FilterViewHolder holder = (FilterViewHolder) convertView.getTag();
            holder.name.setTag(this.items.get(position));
            // a reused row takes the colour of its new filter
            convertView.setBackgroundColor(((FilterItem) this.items.get(position)).isSelected() ? Color.TRANSPARENT : Color.argb(255, 85, 142, 255));
        }

        final FilterViewHolder holder = (FilterViewHolder) convertView.getTag();

        //set filter attributes
        holder.name.setText(((FilterItem) (this.items.get(position))).getLabel());
        // getCount is an int, so it is turned into text first; passing it to setText directly
        // would be read as a string resource id.
        holder.cardsTotal.setText(Integer.toString(((FilterItem) (this.items.get(position))).getCount()));

        return convertView;
    }

}
