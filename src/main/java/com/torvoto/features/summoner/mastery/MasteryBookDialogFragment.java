/*
 * Shows a summoner's mastery book full screen: a spinner lists every page, three tabs show the
 * trees of the selected page, and a text line gives its points per tree. newInstance hands over
 * the book and retains the instance, and onCreateView builds the pager and spinner only when a
 * book is present. Picking a spinner entry passes that page to showRatio and to the pager adapter,
 * whose setPage rebuilds all three tree views with the new ranks.
 */
package com.torvoto.features.summoner.mastery;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.features.shared.dialogfragments.FullscreenDialogFrgment;
import com.torvoto.network.api.models.summoner.MasteryPage;
import com.torvoto.network.api.models.summoner.SummonerMasteryBook;


/**
 * MasteryBookDialogFragment is used to display the trees of each mastery pages
 */
public class MasteryBookDialogFragment extends FullscreenDialogFrgment implements AdapterView.OnItemSelectedListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    Spinner pageSpinner;
    TextView ratioText;
    MasteryBookViewPagerAdapter pagerAdapter;

    /**
     * Held only in this field, not in the arguments bundle; setRetainInstance keeps it across
     * configuration changes.
     */
    SummonerMasteryBook masteryBook;
    private String pageNames[];

    public MasteryBookDialogFragment() {
        // Required empty public constructor
    }

    public static MasteryBookDialogFragment newInstance(SummonerMasteryBook masteryBook) {

        MasteryBookDialogFragment fragment = new MasteryBookDialogFragment();
        // Style 0 is DialogFragment.STYLE_NORMAL, themed here with AppTheme.
        fragment.setStyle(0, R.style.AppTheme);
        fragment.masteryBook = masteryBook;
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Pager over the three trees of one page; each tree view is created afresh from whatever page
     * is current.
     */
    class MasteryBookViewPagerAdapter extends PagerAdapter {

        MasteryPage page;

        public MasteryBookViewPagerAdapter(MasteryPage page) {
            this.page = page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TreeView view;
            switch (position) {
                // Position 0 and any unexpected position give the ferocity tree, 1 gives cunning
                // and 2 gives resolve; getCount limits positions to 0 through 2.
                default: //Ferocity
                case 0:
                    view = new FerocityTreeView(container.getContext());
                    view.setRanks(page);
                    break;
                case 1:
                    view = new CunningTreeView(container.getContext());
                    view.setRanks(page);
                    break;
                case 2:
                    view = new ResolveTreeView(container.getContext());
                    view.setRanks(page);
                    break;
            }

            // The tree view itself serves as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(view);
            return view;
        }

        public void setPage(MasteryPage page) {
            this.page = page;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page, so
            // setPage redraws the trees with the new page's ranks.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.summoner_overview_frag_masterybook, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.masteryPageIndicator);
        pageSpinner = (Spinner) view.findViewById(R.id.spinner);
        ratioText = (TextView) view.findViewById(R.id.tvRatio);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // Without a book, neither the pager nor the spinner gets an adapter or listener, so both
        // stay empty.
        if (masteryBook != null) {
            setupPager();
            setupSpinner();
        }

        return view;
    }

    private void setupPager() {
        // The pager starts on the primary page; spinner selections switch it later.
        pagerAdapter = new MasteryBookViewPagerAdapter(masteryBook.getPrimaryPage());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupSpinner() {

        // pageNames[i] mirrors getPages().get(i), and onItemSelected relies on that. For example,
        // pages with ids 11, 42 and 7 and a primary id of 42 give activePageId 1, and only the
        // second name gets the active suffix.
        pageNames = new String[masteryBook.getPages().size()];
        int activePageId = 0;

        for (int i = 0; i < masteryBook.getPages().size(); i++) {

            int id = masteryBook.getPages().get(i).getId();
            String name = masteryBook.getPages().get(i).getName();
            if (masteryBook.getPrimaryPage().getId() ==  id) {
                activePageId = i;
                name += " (" + getString(R.string.summoner_masterybook_active) + ")";
            }

            pageNames[i] = name;
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.support_simple_spinner_dropdown_item, pageNames);

        spinnerAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        pageSpinner.setAdapter(spinnerAdapter);
        // The listener is attached after the active entry is selected. The ratio text is never set
        // here, only through onItemSelected or onNothingSelected.
        pageSpinner.setSelection(activePageId);
        pageSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // Entry i of the spinner matches page i of the book.
        MasteryPage selectedPage = masteryBook.getPages().get(position);
        showRatio(selectedPage);
        pagerAdapter.setPage(selectedPage);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // With nothing selected, the display falls back to the primary page.
        showRatio(masteryBook.getPrimaryPage());
        pagerAdapter.setPage(masteryBook.getPrimaryPage());
    }

    private void showRatio(MasteryPage page) {
        int[] pointsInTrees = page.getTreePoints();
        // Shows the first three tree totals, so {18, 12, 0} becomes 18 / 12 / 0; getTreePoints
        // must return at least three entries.
        String ratio = String.format("%1$s / %2$s / %3$s", pointsInTrees[0], pointsInTrees[1], pointsInTrees[2]);
        ratioText.setText(ratio);
    }

    @Override
    public void onDestroyView() {
        // Clear the dismiss message of the retained dialog
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);

        super.onDestroyView();
    }
}
