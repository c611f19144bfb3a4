/*
 * A card showing a champion's four rating bars and its numeric base stats. setChampion first runs
 * setStatsBars, which reads four ratings from getInfo, writes each as text and animates a progress
 * bar for it. It then runs setStats, which fills the stat rows and chooses between the mana and
 * energy rows by resource type. Every view is looked up once in initViews, which both constructors
 * call, and setChampion relies on those lookups.
 */
package com.torvoto.features.champions.overview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.utils.UiUtils;

import java.util.Locale;

public class StatsCard extends CardView {

    TextView attackBarText;
    TextView defenceText;
    TextView abilityText;
    TextView difficultyText;
    ProgressBar attackBar;
    ProgressBar defenceBar;
    ProgressBar abilityBar;
    ProgressBar difficultyBar;

    TextView healthText;
    TextView healthRegenText;
    TextView manaText;
    TextView manaRegenText;

    TextView attackText;
    TextView attackSpeedText;
    TextView armorText;
    TextView magicResistText;
    TextView movementText;
    TextView rangeText;
    TextView energyText;
    TextView energyRegenText;

    TableRow manaRow;
    TableRow energyRow;

    /**
     * A rating counts BAR_STEP toward a bar of BAR_MAX, so ratings 0 to 10 span the bar; a rating
     * of 7 animates to 70 of 100 over 1000 ms.
     */
    public final int BAR_MAX = 100;
    public final int BAR_STEP = 10;
    public final int ANIMATION_DURATION = 1000;

    public StatsCard(Context context) {
        super(context, null, R.attr.greenCardViewStyle);

        initViews();
    }

    public StatsCard(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.champion_stats, this, true);
        attackBarText = (TextView) findViewById(R.id.tvAttackBar);
        defenceText = (TextView) findViewById(R.id.tvDefence);
        abilityText = (TextView) findViewById(R.id.tvAbility);
        difficultyText = (TextView) findViewById(R.id.tvDifficulty);
        attackBar = (ProgressBar) findViewById(R.id.pbAttack);
        defenceBar = (ProgressBar) findViewById(R.id.pbDefence);
        abilityBar = (ProgressBar) findViewById(R.id.pbAbility);
        difficultyBar = (ProgressBar) findViewById(R.id.pbDifficulty);
        healthText = (TextView) findViewById(R.id.tvHealth);
        healthRegenText = (TextView) findViewById(R.id.tvHealthRegen);
        manaText = (TextView) findViewById(R.id.tvMana);
        manaRegenText = (TextView) findViewById(R.id.tvManaRegen);
        attackText = (TextView) findViewById(R.id.tvAttack);
        attackSpeedText = (TextView) findViewById(R.id.tvAttackSpeed);
        armorText = (TextView) findViewById(R.id.tvArmor);
        magicResistText = (TextView) findViewById(R.id.tvMagicResist);
        rangeText = (TextView) findViewById(R.id.tvRange);
        movementText = (TextView) findViewById(R.id.tvMovement);
        energyText = (TextView) findViewById(R.id.tvEnergy);
        energyRegenText = (TextView) findViewById(R.id.tvEnergyRegen);
        energyRow = (TableRow) findViewById(R.id.trEnergy);
        manaRow = (TableRow) findViewById(R.id.trMana);
    }

    public void setChampion(Champion champion) {
        setStatsBars(champion);
        setStats(champion);
    }

    private void setStatsBars(Champion champion) {
        // Positions 0 to 3 are read as attack, defence, ability and difficulty, so the array needs
        // at least four entries or an ArrayIndexOutOfBoundsException is thrown.
        int[] infoArray = champion.getInfo();

        attackBarText.setText(Integer.toString(infoArray[0]));
        animateBar(attackBar, infoArray[0]);

        defenceText.setText(Integer.toString(infoArray[1]));
        animateBar(defenceBar, infoArray[1]);

        abilityText.setText(Integer.toString(infoArray[2]));
        animateBar(abilityBar, infoArray[2]);

        difficultyText.setText(Integer.toString(infoArray[3]));
        animateBar(difficultyBar, infoArray[3]);
    }

    private void animateBar(ProgressBar bar, int info) {
        // The "progress" animator below is given only an end value, so it starts from the bar's
        // current progress. Resetting to 0 makes every new champion fill from empty instead of
        // from the previous value.
        bar.setProgress(0);
        bar.setMax(BAR_MAX);

        ObjectAnimator animation = ObjectAnimator.ofInt(bar, "progress", info * BAR_STEP);
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    private void setStats(Champion champion) {
        setStat(healthText, champion.getHealthStats());
        setStat(healthRegenText, champion.getHealthRegenStats());

        // Lowercasing with Locale.US keeps the match independent of the device locale, where rules
        // such as the Turkish dotted and dotless i could otherwise change the result.
        if(champion.getResourceType().toLowerCase(Locale.US).equals("mana")) {
            manaRow.setVisibility(View.VISIBLE);
            energyRow.setVisibility(View.GONE);
            setStat(manaText, champion.getResourceStats());
            setStat(manaRegenText, champion.getResourceRegenStats());
        } else {
            // Any resource type other than mana first hides both rows, and only "energy" brings
            // its row back, so every other type shows neither.
            manaRow.setVisibility(View.GONE);
            energyRow.setVisibility(View.GONE);

            if(champion.getResourceType().toLowerCase(Locale.US).equals("energy")) {
                energyRow.setVisibility(View.VISIBLE);
                setStat(energyText, champion.getResourceStats());
                setStat(energyRegenText, champion.getResourceRegenStats());
            }
        }

        setStat(attackText, champion.getAttackStats());
        setStat(attackSpeedText, champion.getAttackSpeedStats());
        setStat(armorText, champion.getArmorStats());
        setStat(magicResistText, champion.getMrStats());
        // Movement and range have no per-level part; the zero second entry makes setStat show the
        // base value alone.
        setStat(movementText, new int[] {champion.getMovement(), 0});
        setStat(rangeText, new int[] {champion.getRange(), 0});
    }

    // Shows the base value, followed by the per-level value when it is not zero
    private void setStat(TextView textView, int[] statsArray) {
        // For example, {60, 3} shows "60 (3)".
        if(statsArray[1] == 0) {
            textView.setText(Integer.toString(statsArray[0]));
        } else {
            textView.setText(String.format("%1$s (%2$s)", statsArray[0], statsArray[1]));
        }
    }

    /**
     * The second value is dropped only when it is exactly 0.0. Both values pass through
     * UiUtils.formatDecimal with 2 as the digits argument.
     */
    private void setStat(TextView textView, double[] statsArray) {
        if(statsArray[1] == 0) {
            textView.setText(UiUtils.formatDecimal(statsArray[0], 2));
        } else {
            textView.setText(String.format("%1$s (%2$s)", UiUtils.formatDecimal(statsArray[0], 2), UiUtils.formatDecimal(statsArray[1], 2)));
        }
    }
}
