/*
 * Renders one non-passive ability as a card showing its name, HTML description, an optional second
 * description, cooldown, cost, range, icon and a video button. initViews inflates the layout into
 * the card once and caches the child views. setAbility then fills them and can run many times on
 * the same card. The video button's tag carries the ability's video URL from setAbility to
 * onClick.
 */
package com.torvoto.ui.champion;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.statics.Ability;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.ContextUtilsKt;

public class AbilityCard extends CardView implements View.OnClickListener {

    Button videoButton;
    TextView descriptionText, description2Text, nameText, cooldownText, costText, rangeText;
    ImageView iconImage;
    View descriptionDivider;

    public AbilityCard(Context context) {
        // Built in code with no attributes, so the green card style attribute supplies the card's
        // look.
        super(context, null, R.attr.greenCardViewStyle);
        initViews();
    }

    private void initViews() {
        // Attaching to this card makes the inflated children its own, so the findViewById calls
        // below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.champion_abilities_frag_ability, this, true);

        this.descriptionDivider = findViewById(R.id.descriptiondivider);
        this.nameText = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvName);
        this.descriptionText = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvDescription);
        this.description2Text = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvDescription2);
        this.cooldownText = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvCooldown);
        this.costText = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvCost);
        this.rangeText = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvRange);
        this.iconImage = (ImageView) findViewById(R.id.champion_abilities_frag_ability_ivIcon);
        this.videoButton = (Button)findViewById(R.id.btVideo);

        this.videoButton.setOnClickListener(this);
    }

    public void setAbility(Ability ability) {
        this.nameText.setText(ability.getName());
        this.descriptionText.setText(Html.fromHtml(ability.getDescription()));
        this.videoButton.setTag(ability.getVideoUrl());

        // Each branch sets visibility both ways because the adapter reuses cards; a view hidden
        // for one ability would otherwise stay hidden for the next one bound.
        if(ability.hasDescription2()) {
            this.descriptionDivider.setVisibility(View.VISIBLE);
            this.description2Text.setVisibility(View.VISIBLE);
            this.description2Text.setText(Html.fromHtml(ability.getDescription2()));
        }else {
            this.descriptionDivider.setVisibility(View.GONE);
            this.description2Text.setVisibility(View.GONE);
        }

    	/* Set the fields only if a value is present */
        if (ability.getCooldown() != null && !ability.getCooldown().equals("0")) {
            // A cooldown of "0" counts as absent. The text is the cooldown label, ": ", the value,
            // a space and the short seconds label.
            this.cooldownText.setVisibility(View.VISIBLE);
            this.cooldownText.setText(getResources().getString(R.string.champion_ability_cooldown) + ": " + ability.getCooldown() + " " + getResources().getString(R.string.global_seconds_short));
        } else
            this.cooldownText.setVisibility(View.GONE);

        // Cost follows the same rule, so null or "0" hides the line.
        if (ability.getCost() != null && !ability.getCost().equals("0")) {
            this.costText.setVisibility(View.VISIBLE);
            this.costText.setText(getResources().getString(R.string.champion_ability_cost) + ": " + ability.getCost());
        } else
            this.costText.setVisibility(View.GONE);

        // Range is hidden for null, for "0" and for the value "self".
        if (ability.getRange() != null && !ability.getRange().equals("self") && !ability.getRange().equals("0")) {
            this.rangeText.setVisibility(View.VISIBLE);
            this.rangeText.setText(getResources().getString(R.string.champion_ability_range) + ": " + ability.getRange());
        } else
            this.rangeText.setVisibility(View.GONE);

        // The icon is looked up by hotkey and champion id, and the loader places it into
        // iconImage.
        TorvoTo.Companion.getImageLoader().abilityIcon(getContext(),ability.getHotkey(),ability.getChampionId()).into(iconImage);
    }

    @Override
    public void onClick(View v) {
        // The tag was set by setAbility, so this is the URL of the ability last bound to this
        // card; the event is logged before the card tries to open it.
        String url = (String)v.getTag();
        Analytics.Companion.logEvent("Played ability video",url);
        Uri u = Uri.parse(url);
        // When openUri reports failure, a short toast is shown instead of a player.
        if(!ContextUtilsKt.openUri(getContext(),u,"video/mp4")) {
            ContextUtilsKt.showToast(getContext(),R.string.champion_ability_video_error_activity_not_found,Toast.LENGTH_SHORT);
        }
    }
}
