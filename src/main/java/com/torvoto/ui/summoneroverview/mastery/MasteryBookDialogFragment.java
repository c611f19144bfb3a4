/*
 * Full-screen dialog that shows a summoner's mastery book: a spinner of page names, the point
 * split across the three trees, and a three-tab pager with one tree view per tab. The book is
 * handed in through newInstance and kept in a field. When the layout is built, the pager is set up
 * before the spinner. This order matters because choosing a spinner entry updates the ratio text
 * and pushes the page into the pager adapter, which then rebuilds its trees. Without a book, the
 * views are inflated but left empty.
 */
package com.torvoto.ui.summoneroverview.mastery;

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
import com.torvoto.logic.models.summoner.MasteryPage;
import com.torvoto.logic.models.summoner.SummonerMasteryBook;
import com.torvoto.ui.views.FullscreenDialogFrgment;
import com.torvoto.utils.Analytics;


public class MasteryBookDialogFragment extends FullscreenDialogFrgment implements AdapterView.OnItemSelectedListener{

    //data
    SummonerMasteryBook masteryBook;
    /**
     * Display names in the same order as the book's pages, with the active page marked.
     */
    private String pageNames[];

    // views
    TabLayout pageIndicator;
    Spinner pageSpinner;
    TextView ratioText;
    ViewPager viewPager;

    /**
     * Holds the page currently shown; it changes only through setPage.
     */
    MasteryBookViewPagerAdapter pagerAdapter;

    public static MasteryBookDialogFragment newInstance(SummonerMasteryBook masteries){

        MasteryBookDialogFragment fragment = new MasteryBookDialogFragment();
        fragment.a(STYLE_NORMAL, R.style.AppTheme);
        fragment.masteryBook = masteries;
        fragment.e(true);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // Records a screen view under the fixed name "summoner masteries".
        Analytics.instance.trackScreen("summoner masteries");
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.summoner_overview_frag_masterybook, container, false);

        pageIndicator = (TabLayout) v.findViewById(R.id.masteryPageIndicator);
        pageSpinner = (Spinner) v.findViewById(R.id.spinner);
        ratioText = (TextView) v.findViewById(R.id.tvRatio);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);

        // With a null book both setups are skipped, so the spinner and the pager get no adapters.
        if (masteryBook != null) {

            setupPager();
            setupSpinner();
        }
        return v;
    }

    private void setupPager(){

        // The pager starts on the book's current page, which matches the spinner's initial
        // selection.
        pagerAdapter = new MasteryBookViewPagerAdapter(masteryBook.getCurrentPage());
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setupWithViewPager(viewPager);
    }

    private void setupSpinner(){

        pageNames = new String[masteryBook.getPages().size()];

        int selectedIndex = 0;

        // Example: two pages, A with id 4 and B with id 7, and a current page with id 7. This
        // gives the names A and B plus the active suffix, and selectedIndex 1. If no id matches,
        // the first entry stays selected.
        for (int i =0 ; i< masteryBook.getPages().size(); i++){

            int id = masteryBook.getPages().get(i).getId();
            String name = masteryBook.getPages().get(i).getName();

            if (masteryBook.getCurrentPage().getId() == id){

                // The active page name gets a suffix.
                name = name + " (" + a(R.string.summoner_masterybook_active) + ")";
                selectedIndex = i;
            }

            pageNames[i] = name;
        }

        ArrayAdapter adapter = new ArrayAdapter<>(p(),
                R.layout.support_simple_spinner_dropdown_item, pageNames);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        pageSpinner.setAdapter(adapter);
        // The listener is attached after the initial selection is set; onItemSelected relies on
        // pagerAdapter, which setupPager has already created.
        pageSpinner.setSelection(selectedIndex);
        pageSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // Entry i of the spinner matches page i of the book, so pageNames must stay in the order
        // of the book's pages.
        MasteryPage page = masteryBook.getPages().get(i);
        showRatio(page);
        pagerAdapter.setPage(page);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

        // With nothing selected, both the ratio and the pager fall back to the book's current
        // page.
        showRatio(masteryBook.getCurrentPage());
        pagerAdapter.setPage(masteryBook.getCurrentPage());
    }

    private void showRatio(MasteryPage page){

        // Needs at least three entries, one per tree; for example {18, 12, 0} shows "18 / 12 / 0".
        int points[] = page.getAllTreePoints();
        String ratioString = String.format("%1$s / %2$s / %3$s", points[0], points[1], points[2]);
        ratioText.setText(ratioString);
    }

    @Override
    public void h() {

        if (b() != null && B()){
            b().setDismissMessage(null);
        }
        super.h();
    }

    /**
     * Three fixed tabs, one per tree. Each tree view is built fresh for the page held in the
     * field.
     */
    class MasteryBookViewPagerAdapter extends PagerAdapter{

        MasteryPage page;

        public MasteryBookViewPagerAdapter(MasteryPage currentPage) {
            page = currentPage;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {

            // Removes the view that the creating method returned as its key.
            container.removeView((View) object);
        }

        @Override
        public Object a(ViewGroup container, int position) {

            TreeView treeView;
            // Position 1 is Cunning and 2 is Resolve; tab 0 and any other position fall through to
            // Ferocity.
            switch (position){

                case 1:
                    treeView = new CunningTreeView(container.getContext());
                    treeView.setRanks(page);
                    break;
                case 2:
                    treeView = new ResolveTreeView(container.getContext());
                    treeView.setRanks(page);
                    break;
                default:
                    treeView = new FerocityTreeView(container.getContext());
                    treeView.setRanks(page);
                    break;
            }

            container.addView(treeView);
            // The view itself serves as the key, which is why the identity check below matches a
            // view to its key.
            return treeView;
        }

        @Override
        public int b() {
            // Matches the three cases of the switch above.
            return 3;
        }

        @Override
        public boolean a(View view, Object object) {
            return view == object;
        }

        @Override
        public int a(Object object) {
            // Reporting every item as gone makes the pager destroy and recreate all tree views on
            // refresh, so a page change redraws the ranks on every tab.
            return POSITION_NONE;
        }

        public void setPage(MasteryPage page) {
            this.page = page;
            c();
        }
    }

}
