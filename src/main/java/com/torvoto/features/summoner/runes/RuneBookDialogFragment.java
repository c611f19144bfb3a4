/*
 * Shows a summoner's rune book as a full-screen dialog: a spinner picks a page, a list shows that
 * page's runes with counts, icons and descriptions, and a card sums the page's stats. The book
 * comes in through newInstance as a plain field. onCreateView builds the list adapter before the
 * spinner because every selection callback goes through showPage, which swaps the adapter's page
 * and rewrites the combined stats. If the book is null, the views are inflated but left unfilled.
 */
package com.torvoto.features.summoner.runes;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solritix.Rune;
import com.solritix.Rune.StatType;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.shared.dialogfragments.FullscreenDialogFrgment;
import com.torvoto.network.api.models.summoner.RunePage;
import com.torvoto.network.api.models.summoner.SummonerRuneBook;

import java.util.Map;
import java.util.Set;

public class RuneBookDialogFragment extends FullscreenDialogFrgment implements OnItemSelectedListener {

	ListView listView;
	Spinner spinner;
	SummonerRuneBook runeBook;
	RunePageListAdapter adapter;
	TextView combinedStats;
	TextView emptyView;
	CardView combinedStatsCard;
	String[] pageNames;

	public static RuneBookDialogFragment newInstance(SummonerRuneBook runeBook) {
		RuneBookDialogFragment dialog = new RuneBookDialogFragment();
		dialog.runeBook = runeBook;
		// The rune book is not stored in arguments, so retaining the instance is what keeps it
		// when the activity is recreated; any other instance has a null runeBook.
		dialog.setRetainInstance(true);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.summoner_overview_frag_runebook, container, false);
		spinner = (Spinner) root.findViewById(R.id.spinner);
		listView = (ListView) root.findViewById(R.id.listView);
		combinedStats = (TextView) root.findViewById(R.id.tvCombinedStats);
		emptyView = (TextView) root.findViewById(R.id.listEmptyView);
		combinedStatsCard = (CardView) root.findViewById(R.id.combinedStatsCard);
		if (runeBook != null) {
			setupList();
			setupSpinner();
		}
		return root;
	}

	/**
	 * Starts the list on the book's current page; the empty view appears when the adapter reports
	 * zero rows.
	 */
	private void setupList() {
		adapter = new RunePageListAdapter(getContext(), runeBook.getCurrentPage());
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
	}

	private void setupSpinner() {
		// Builds the spinner labels; the active page gets a suffix and becomes the initial
		// selection.
		pageNames = new String[runeBook.getPages().size()];
		// Stays 0 when no page id matches the current page, so the first entry is selected in that
		// case.
		int currentPageIndex = 0;

		for (int i = 0; i < runeBook.getPages().size(); i++) {
			int pageId = runeBook.getPages().get(i).getId();
			String pageName = runeBook.getPages().get(i).getName();
			if (runeBook.getCurrentPage().getId() == pageId) {
				currentPageIndex = i;
				pageName += " (" + getString(R.string.summoner_runebook_active) + ")";
			}
			pageNames[i] = pageName;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item, pageNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The combined stats are written only by showPage, which is reached through this
		// fragment's selection callbacks.
		spinner.setSelection(currentPageIndex);
		spinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Spinner positions follow the order of the rune book's pages, so the page is read by
		// position and pages with the same name stay distinct.
		showPage(runeBook.getPages().get(arg2));
	}

	private void showPage(RunePage page) {
		adapter.setPage(page);
		showCombinedStats(page);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		showPage(runeBook.getCurrentPage());
	}

	/**
	 * Rows come from the runes array taken from the page; setPage replaces both and notifies the
	 * ListView so that it redraws.
	 */
	class RunePageListAdapter extends BaseAdapter {
		private Context context;
		private RunePage page;
		private Rune[] runes;

		public RunePageListAdapter(Context context, RunePage page) {
			this.context = context;
			this.page = page;
			this.runes = page.getAllRunes();
		}

		public void setPage(RunePage page) {
			this.page = page;
			this.runes = page.getAllRunes();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (page == null) {
				return 0;
			}
			return page.getAllRunes().length;
		}

		@Override
		public boolean isEnabled(int arg0) {
			// Returning false for every position makes all rows non-clickable, so the list only
			// displays.
			return false;
		}

		@Override
		public Object getItem(int arg0) {
			return runes[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View row = arg1;
			ViewHolder holder;
			// A recycled row keeps its child views in its tag, so findViewById runs only when a
			// row is first inflated.
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.summoner_overview_runebook_list_item, arg2, false);

				holder = new ViewHolder();
				row.setTag(holder);

				holder.nameView = (TextView) row.findViewById(R.id.runerow_tvName);
				holder.descriptionView = (TextView) row.findViewById(R.id.runerow_tvdescription);
				holder.counterView = (TextView) row.findViewById(R.id.tvCounter);
				holder.iconView = (ImageView) row.findViewById(R.id.ivIcon);
			} else {
				holder = (ViewHolder) row.getTag();
			}
			Rune rune = (Rune) getItem(arg0);
			holder.nameView.setText(rune.getName(context));
			// Shows how often this rune occurs in the page; for example, a count of 9 becomes
			// "9x".
			holder.counterView.setText(page.countRune(rune) + "x");

			TorvoTo.Companion.getBitmapLoader().getRuneIcon(RuneBookDialogFragment.this.getActivity(), rune).into(holder.iconView);
			String[] bonuses = rune.getDescriptions(context);

			String bonusDesc = "";
			// Joins the descriptions with newlines but puts none before the first, so two
			// descriptions become two lines.
			for (int i = 0; i < bonuses.length; i++) {
				if (bonusDesc.length() > 0) {
					bonusDesc += "\n";
				}
				bonusDesc += bonuses[i];
			}

			holder.descriptionView.setText(bonusDesc);
			return row;
		}

		class ViewHolder {
			TextView nameView;
			ImageView iconView;
			TextView descriptionView;
			TextView counterView;
		}
	}

	private void showCombinedStats(RunePage page) {
		// INVISIBLE keeps the card's space in the layout. The check uses the adapter's row count,
		// so setPage must run first, as it does in showPage.
		if (adapter.isEmpty()) {
			combinedStatsCard.setVisibility(View.INVISIBLE);
		} else {
			combinedStatsCard.setVisibility(View.VISIBLE);
		}
		Map<StatType, Float> stats = page.getRoundedStats();
		Set<StatType> typeSet = stats.keySet();
		String[] statsStrings = new String[stats.size()];
		int i = 0;
		for (StatType type : typeSet) {
			float perRune = stats.get(type);
			// The second figure is the per-rune value multiplied by 18; for example, 0.5 gives
			// 9.0.
			float perLevel = perRune * 18;

			String statString = Rune.getStatName(getContext(), type);
			// A format string containing %% prints a percent sign, and both values are then scaled
			// by 100; for example, 0.5 and 9.0 become 50.0 and 900.0.
			if (statString.contains("%%")) {
				perRune *= 100;
				perLevel *= 100;
			}
			// The i-th line follows the map's key iteration order, and the two values are passed
			// in as strings.
			statsStrings[i] = String.format(statString, Float.toString(perRune), Float.toString(perLevel));
			i++;
		}

		String combined = TextUtils.join("\n", statsStrings);

		combinedStats.setText(combined);
	}

	/* Clears the dialog's dismiss message before the view is destroyed. */
	@Override
	public void onDestroyView() {
		// A retained fragment outlives its dialog on rotation; clearing the dismiss message keeps
		// that teardown from being reported to the fragment as a dismissal.
		if (getDialog() != null && isAdded()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

}
