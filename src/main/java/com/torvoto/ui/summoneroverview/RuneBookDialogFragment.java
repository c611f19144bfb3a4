/*
 * Shows one summoner's rune book in a fullscreen dialog: a spinner of page names, a list of the
 * runes on the chosen page, and a card with that page's combined stats. newInstance stores the
 * book. onCreateView binds the views and, only if a book is present, builds the list adapter for
 * the current page before the spinner. The spinner's listener calls selectPage, which swaps the
 * adapter's page and rewrites the stats, so the adapter has to exist first.
 */
package com.torvoto.ui.summoneroverview;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solritix.Rune;
import com.solritix.Rune.StatType;
import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.summoner.RunePage;
import com.torvoto.logic.models.summoner.SummonerRuneBook;
import com.torvoto.ui.views.FullscreenDialogFrgment;
import com.torvoto.utils.Analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RuneBookDialogFragment extends FullscreenDialogFrgment implements AdapterView.OnItemSelectedListener {

	SummonerRuneBook runeBook;
	Spinner spinner;
	ListView listView;
	TextView statsText;
	RunePageListAdapter adapter;
	TextView emptyView;
	Map<String, Integer> pageIds;
	String[] pageNames;
	CardView statsCard;

	public static RuneBookDialogFragment newInstance(SummonerRuneBook runeBook) {
		RuneBookDialogFragment f = new RuneBookDialogFragment();
		f.runeBook = runeBook;
		f.e(true);
		return f;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		Analytics.tracker.trackScreen("summoner runes");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.summoner_overview_frag_runebook, container, false);
		spinner = (Spinner)v.findViewById(R.id.spinner);
		listView = (ListView)v.findViewById(R.id.listView);
		statsText = (TextView)v.findViewById(R.id.tvCombinedStats);
		emptyView = (TextView)v.findViewById(R.id.listEmptyView);
		statsCard = (CardView) v.findViewById(R.id.combinedStatsCard);
		// Without a rune book the adapter and spinner are never created, and the layout's views
		// stay empty.
		if (runeBook != null) {
			setupPageList();
			setupPageSpinner();
		}
		return v;
	}

	private void setupPageList() {
		adapter = new RunePageListAdapter(getActivity(), runeBook.getCurrentPage());
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
	}

	private void setupPageSpinner() {
		pageNames = new String[runeBook.getPages().size()];
		pageIds = new HashMap();
		// Stays 0, the first page, if no page id matches the current page.
		int currentPageIndex = 0;
		for (int i = 0; i < runeBook.getPages().size(); i++) {
			int pageId = runeBook.getPages().get(i).getId();
			String pageName = runeBook.getPages().get(i).getName();
			if (runeBook.getCurrentPage().getId() == pageId) {
				currentPageIndex = i;
				// The active page's label gets a suffix, so the map key below is that suffixed
				// label.
				pageName += " ("+a(R.string.summoner_runebook_active)+")";
			}
			pageNames[i] = pageName;
			// Pages are looked up by their label; if two labels are identical, the later page's id
			// replaces the earlier one.
			pageIds.put(pageName, pageId);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, pageNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Selects the active page before the listener is attached.
		spinner.setSelection(currentPageIndex);
		spinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner position is turned into a page label, then an id, then the page from the
		// book.
		selectPage(runeBook.getPageById(pageIds.get(pageNames[position])));
	}

	private void selectPage(RunePage page) {
		adapter.setPage(page);
		updateStats(page);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		selectPage(runeBook.getCurrentPage());
	}

	private void updateStats(RunePage page) {
		// INVISIBLE hides the card but keeps its space in the layout; the stats text is rebuilt
		// either way.
		if (adapter.isEmpty())
			statsCard.setVisibility(View.INVISIBLE);
		else
			statsCard.setVisibility(View.VISIBLE);
		Map<StatType, Float> cstats = page.getRoundedStats();
		Set<StatType> statTypes = cstats.keySet();
		int i = 0;
		String[] stats = new String[cstats.size()];
		// Lines follow the key set's iteration order, and each stat fills the next slot in stats.
		for (StatType stat : statTypes) {
			float statValue = cstats.get(stat);
			// The level-18 value is 18 times the per-level value; for example, 2.0 gives 36.0.
			float statValueLevel18 = statValue * (float)18;
			String statText = Rune.getStatFormat(getActivity(), stat);
			// A format with an escaped percent sign marks a percentage stat, so both values are
			// multiplied by 100 for display.
			if (statText.contains("%%")) {
				statValueLevel18 *= (float) 100;
				statValue *= (float) 100;
			}
			// Both values are passed to the format as strings.
			statText = String.format(statText, Float.toString(statValue), Float.toString(statValueLevel18));
			stats[i] = statText;			
			i++;
		}
		statsText.setText(TextUtils.join("\n", stats));
	}


	/**
	 * Lists the runes of one page. runes caches the page's rune array for getItem, while getCount
	 * asks the page directly.
	 */
	class RunePageListAdapter extends BaseAdapter {

		private Context context;
		private RunePage runePage;
		private Rune[] runes;

		public RunePageListAdapter(Context context, RunePage runePage) {
			this.context = context;
			this.runePage = runePage;
			runes = runePage.getAllRunes();
		}

		/**
		 * The rune array is refreshed before notifyDataSetChanged so the redrawn rows read the new
		 * page.
		 */
		public void setPage(RunePage page) {
			runePage = page;
			runes = page.getAllRunes();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null page gives an empty list, which shows the empty view set in setupPageList.
			return runePage == null ? 0 : runePage.getAllRunes().length;
		}

		@Override
		public Object getItem(int position) {
			return runes[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;

			// The child views are looked up once when the row is inflated and kept in the tag for
			// reuse.
			if (v == null) {
	            LayoutInflater vi =
	                    (LayoutInflater)context.getSystemService(
	                          Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(R.layout.summoner_overview_runebook_list_item, parent, false);
	            holder = new ViewHolder();
	            v.setTag(holder);
	            holder.nameView = (TextView) v.findViewById(R.id.runerow_tvName);
	            holder.descriptionView = (TextView) v.findViewById(R.id.runerow_tvdescription);
	            holder.counterView = (TextView) v.findViewById(R.id.tvCounter);
	            holder.iconView = (ImageView) v.findViewById(R.id.ivIcon);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			Rune r = (Rune)getItem(position);
			holder.nameView.setText(r.getName(context));
			// Shows how many times this rune appears on the page; for example, a count of 3 is
			// shown as "3x".
			holder.counterView.setText(Integer.toString(runePage.countOf(r))+"x");
			TorvoTo.companion.applyLocale().load(getContext(), r).into(holder.iconView);
			String description = "";
			// Description lines are joined with newlines, with no leading newline before the first
			// line.
			for (String s : r.getDescription(context)) {
				if (description.length() > 0)
					description += "\n";
				description += s;
			}
			holder.descriptionView.setText(description);
			return v;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rune rows are display-only and cannot be clicked.
			return false;
		}

		class ViewHolder {
			TextView nameView;
			TextView descriptionView;
			TextView counterView;
			ImageView iconView;
		}
	}

	@Override
	public void h() {
		if (getDialog() != null && B())
			getDialog().setDismissMessage(null);
		super.h();
	}
}
