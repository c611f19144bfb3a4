/*
 * Card for one non-passive ability. It inflates its layout into itself, and setAbility fills the
 * name, HTML descriptions, cooldown, cost, range and icon, hiding rows that carry no value. The
 * ability's video URL rides on the button's tag, and onClick opens it with a video/mp4 type
 * through openUriWithType.
 */
package com.torvoto.features.champions.abilities;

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

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.database.staticdata.models.Ability;
import com.torvoto.utils.ContextUtilsKt;

public class AbilityCard extends CardView implements View.OnClickListener {
    TextView nameView;
    TextView descriptionView;
    TextView description2View;
    ImageView iconView;
    TextView cooldownView;
    TextView costView;
    TextView rangeView;
    Button videoButton;
    View divider;

    public AbilityCard(Context context) {
        // Passes R.attr.greenCardViewStyle as the default style attribute, so the card takes its
        // look from that theme attribute.
        super(context, null, R.attr.greenCardViewStyle);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the layout's views become children of this card and the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.champion_ability, this, true);

        divider = findViewById(R.id.descriptiondivider);
        nameView = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvName);
        descriptionView = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvDescription);
        description2View = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvDescription2);
        cooldownView = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvCooldown);
        costView = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvCost);
        rangeView = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvRange);
        iconView = (ImageView) findViewById(R.id.champion_abilities_frag_ability_ivIcon);
        videoButton = (Button) findViewById(R.id.btVideo);
        videoButton.setOnClickListener(this);
    }

    public void setAbility(Ability ability) {
        nameView.setText(ability.getName());
        descriptionView.setText(Html.fromHtml(ability.getDescription()));
        // The tag carries the URL to onClick, so the single listener set in initViews serves
        // whichever ability is currently bound.
        videoButton.setTag(ability.getVideoUrl());

        // RecyclerView reuses cards across abilities, so every optional row is set to VISIBLE or
        // GONE explicitly; setting only one side would leave a row hidden or stale from the
        // previous ability.
        if (ability.hasDescription2()) {
            divider.setVisibility(VISIBLE);
            description2View.setVisibility(VISIBLE);
            description2View.setText(Html.fromHtml(ability.getDescription2()));
        } else {
            divider.setVisibility(GONE);
            description2View.setVisibility(GONE);
        }

        // Values are strings compared to "0" exactly; e.g. "8" shows as the cooldown label, ": 8 "
        // and the short seconds label, while null or "0" hides the row.
        if (ability.getCooldown() == null || ability.getCooldown().equals("0")) {
            cooldownView.setVisibility(GONE);
        } else {
            cooldownView.setVisibility(VISIBLE);
            cooldownView.setText(getResources().getString(R.string.champion_ability_cooldown) + ": " + ability.getCooldown() + " " + getResources().getString(R.string.global_seconds_short));
        }

        if (ability.getCost() == null || ability.getCost().equals("0")) {
            costView.setVisibility(GONE);
        } else {
            costView.setVisibility(VISIBLE);
            costView.setText(getResources().getString(R.string.champion_ability_cost) + ": " + ability.getCost());
        }

        // Unlike cooldown and cost, range is also hidden for the value "self".
        if (ability.getRange() == null || ability.getRange().equals("self") || ability.getRange().equals("0")) {
            rangeView.setVisibility(GONE);
        } else {
            rangeView.setVisibility(VISIBLE);
            rangeView.setText(getResources().getString(R.string.champion_ability_range) + ": " + ability.getRange());
        }

        // The icon is looked up from the hotkey and champion ID rather than from a URL on the
        // ability.
        TorvoTo.Companion.getBitmapLoader().getAbilityIcon(getContext(), ability.getHotkey(), ability.getChampionId()).into(iconView);
    }

    @Override
    public void onClick(View view) {
        // The tag was set by setAbility to the bound ability's video URL.
        String url = (String) view.getTag();

        Uri videoUri = Uri.parse(url);
        // When openUriWithType reports failure, a toast explains that no app could handle the video.
        if (!ContextUtilsKt.openUriWithType(getContext(), videoUri, "video/mp4")) {
            ContextUtilsKt.showToast(getContext(), R.string.champion_ability_video_error_activity_not_found, Toast.LENGTH_SHORT);
        }
    }
}
