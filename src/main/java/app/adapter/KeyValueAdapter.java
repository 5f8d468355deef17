/*
 * Fills a RecyclerView with one row per key/value pair, each inflated from the item_key_value
 * layout and read from the list at bind time.
 */
package app.adapter;

import com.oblelix.disableapplicationrevamped.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.core.util.Pair;

/**
 * Shows each Pair's first as the key text and its second as the value text. The list is not
 * copied, so the caller must notify this adapter after changing it.
 */
public class KeyValueAdapter extends RecyclerView.Adapter
{
	private final List<Pair<CharSequence, CharSequence>> items;

	public KeyValueAdapter(final List<Pair<CharSequence, CharSequence>> items)
	{
		this.items = items;
	}

	@Override
	public KeyValueViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType)
	{
		final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
		final View view = layoutInflater.inflate(R.layout.item_key_value, viewGroup, false);

		return new KeyValueViewHolder(view);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindItem((KeyValueViewHolder) holder, position);
	}

	public void bindItem(final KeyValueViewHolder holder, final int position)
	{
		// The pair is looked up by position on each bind; TextView.setText shows a null first or
		// second as empty text.
		holder.keyView.setText(items.get(position).first);
		holder.valueView.setText(items.get(position).second);
	}

	public static class KeyValueViewHolder extends RecyclerView.ViewHolder
	{
		private final TextView keyView;
		private final TextView valueView;

		/**
		 * Views are found once per holder and reused on every rebind.
		 */
		KeyValueViewHolder(final View view)
		{
			super(view);
			keyView = view.findViewById(R.id.key);
			valueView = view.findViewById(R.id.value);
		}
	}
}
