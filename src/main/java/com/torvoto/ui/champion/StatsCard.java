/*
 * Fills a card with a champion's four ratings and its base stats. setChampion first shows each
 * rating as a number and as a progress bar that animates up from empty, then fills the stat rows.
 * Each stat row shows a single value, or a "first (second)" pair when the second value is
 * non-zero. The champion's resource type decides whether the mana row or the energy row is filled.
 */
package com.torvoto.ui.champion;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.ui.UiUtils;

public class StatsCard extends CardView {

    TextView attackBar;
    TextView defenceView;
    TextView abilityView;
    TextView difficultyView;
    ProgressBar attackProgressBar;
    ProgressBar defenceProgressBar;
    ProgressBar abilityProgressBar;
    ProgressBar difficultyProgressBar;
    TextView healthView;
    TextView healthRegenView;
    TextView manaView;
    TextView manaRegenView;
    TextView attackView;
    TextView attackSpeedView;
    TextView armorView;
    TextView magicResistView;
    TextView movementView;
    TextView rangeView;
    TextView energyView;
    TextView energyRegenView;
    TableRow manaRow;
    TableRow energyRow;

    /**
     * A rating of 0 to 10 is multiplied by barScale, which is 100 / 10 = 10, to fill this maximum.
     * For example, a rating of 7 gives progress 70 out of 100.
     */
    public final int maxBar = 100;
    public final int barScale = maxBar / 10;

    /**
     * The animation length is in milliseconds, as ObjectAnimator.setDuration expects.
     */
    public final int animDuration = 1000;

    public StatsCard(Context context) {
        super(context, null, R.attr.greenCardViewStyle);
        initViews();
    }

    public StatsCard(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater li = LayoutInflater.from(getContext());
        li.inflate(R.layout.champion_stats, this, true);
        attackBar = (TextView) findViewById(R.id.tvAttackBar);
        defenceView = (TextView) findViewById(R.id.tvDefence);
        abilityView = (TextView) findViewById(R.id.tvAbility);
        difficultyView = (TextView) findViewById(R.id.tvDifficulty);
        attackProgressBar = (ProgressBar) findViewById(R.id.pbAttack);
        defenceProgressBar = (ProgressBar) findViewById(R.id.pbDefence);
        abilityProgressBar = (ProgressBar) findViewById(R.id.pbAbility);
        difficultyProgressBar = (ProgressBar) findViewById(R.id.pbDifficulty);
        healthView = (TextView) findViewById(R.id.tvHealth);
        healthRegenView = (TextView) findViewById(R.id.tvHealthRegen);
        manaView = (TextView) findViewById(R.id.tvMana);
        manaRegenView = (TextView) findViewById(R.id.tvManaRegen);
        attackView = (TextView) findViewById(R.id.tvAttack);
        attackSpeedView = (TextView) findViewById(R.id.tvAttackSpeed);
        armorView = (TextView) findViewById(R.id.tvArmor);
        magicResistView = (TextView) findViewById(R.id.tvMagicResist);
        rangeView = (TextView) findViewById(R.id.tvRange);
        movementView = (TextView) findViewById(R.id.tvMovement);
        energyView = (TextView) findViewById(R.id.tvEnergy);
        energyRegenView = (TextView) findViewById(R.id.tvEnergyRegen);
        energyRow = (TableRow) findViewById(R.id.trEnergy);
        manaRow = (TableRow) findViewById(R.id.trMana);
    }

    public void setChampion(Champion champion) {
        setStatsBars(champion);
        setStats(champion);
    }

    /**
     * set bar information
     */
    private void setStatsBars(Champion champion) {
        // The ratings are read by index in this order: attack, defence, ability, difficulty. The
        // array needs at least four entries.
        int[] champInfo = champion.getInfo();
        attackBar.setText(Integer.toString(champInfo[0]));
        animateBar(attackProgressBar, champInfo[0]);
        defenceView.setText(Integer.toString(champInfo[1]));
        animateBar(defenceProgressBar,champInfo[1]);
        abilityView.setText(Integer.toString(champInfo[2]));
        animateBar(abilityProgressBar,champInfo[2]);
        difficultyView.setText(Integer.toString(champInfo[3]));
        animateBar(difficultyProgressBar,champInfo[3]);

    }

    private void animateBar(ProgressBar pBar, int value) {
        // Progress is reset to 0 so that every setChampion call animates from an empty bar. The
        // maximum is set before the animator starts moving toward its target.
        pBar.setProgress(0);
        pBar.setMax(maxBar);
        // The animator drives the bar through its "progress" property, from the current 0 up to
        // value times barScale.
        ObjectAnimator anim = ObjectAnimator.ofInt(pBar, "progress", value * barScale);
        anim.setDuration(animDuration);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    private void setStats(Champion champion) {
        setStatText(healthView, champion.getHealthValues());
        setStatText(healthRegenView, champion.getHealthRegenValues());
        // Both comparisons lower-case the resource type, so "Mana" and "MANA" also match.
        if (champion.getResourceType().toLowerCase().equals("mana")) {
            manaRow.setVisibility(VISIBLE);
            energyRow.setVisibility(GONE);
            setStatText(manaView, champion.getResourceValues());
            setStatText(manaRegenView, champion.getResourceRegenValues());
        } else {
            // Any resource other than mana hides the mana row, and the energy row is shown and
            // filled only for energy. For other types, neither resource row is filled.
            manaRow.setVisibility(GONE);
            if(champion.getResourceType().toLowerCase().equals("energy")) {
                energyRow.setVisibility(VISIBLE);
                setStatText(energyView, champion.getResourceValues());
                setStatText(energyRegenView, champion.getResourceRegenValues());
            }
        }
        setStatText(attackView, champion.getAttackValues());
        setStatText(attackSpeedView, champion.getAttackSpeedValues());
        setStatText(armorView, champion.getArmorValues());
        setStatText(magicResistView, champion.getMrValues());
        // Movement and range have one value each, so they are wrapped with a second value of 0,
        // which makes only the first value show.
        setStatText(movementView, new int[]{champion.getMovement(), 0});
        setStatText(rangeView, new int[]{champion.getRange(), 0});
    }

    /**
     * set stats data in view; the second value is only shown when not zero
     */
    private void setStatText(TextView view, int[] array) {
        // The array needs at least two entries. For example, {582, 85} shows "582 (85)" and {340,
        // 0} shows "340".
        if (array[1] == 0) {
            view.setText(Integer.toString(array[0]));
        } else {
            view.setText(String.format("%1$s (%2$s)", array[0], array[1]));
        }
    }

    private void setStatText(TextView view, double[] array) {
        // This tests for exactly 0.0. Both numbers are formatted through UiUtils.formatDecimal
        // with 2 as the precision argument.
        if (array[1] == 0) {
            view.setText(UiUtils.formatDecimal(array[0], 2));
        } else {
            view.setText(String.format("%1$s (%2$s)", UiUtils.formatDecimal(array[0], 2), UiUtils.formatDecimal(array[1], 2)));
        }
    }
}
