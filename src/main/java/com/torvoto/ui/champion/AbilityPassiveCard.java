/*
 * Renders a passive ability as a card with only a name, an HTML description, an icon and a video
 * button, leaving out the cooldown, cost and range lines. setAbility fills the views and stores
 * the video URL as the button's tag. onClick reads that tag and starts a viewer for it as
 * video/mp4.
 */
package com.torvoto.ui.champion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.statics.Ability;

public class AbilityPassiveCard extends CardView implements View.OnClickListener {

    TextView descriptionText, nameText;
    ImageView iconImage;
    Button videoButton;

    public AbilityPassiveCard(Context context) {
        // Built in code with the same green card style attribute as AbilityCard.
        super(context, null, R.attr.greenCardViewStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.champion_abilities_frag_passive, this, true);

        this.nameText = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvName);
        this.descriptionText = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvDescription);
        this.iconImage = (ImageView) findViewById(R.id.champion_abilities_frag_ability_ivIcon);
        this.videoButton = (Button) findViewById(R.id.btVideo);

        videoButton.setOnClickListener(this);
    }

    public void setAbility(Ability ability) {
        this.nameText.setText(ability.getName());
        this.descriptionText.setText(Html.fromHtml(ability.getDescription()));
        this.videoButton.setTag(ability.getVideoUrl());

        TorvoTo.Companion.getImageLoader().abilityIcon(getContext(),ability.getHotkey(),ability.getChampionId()).into(iconImage);
    }

	@Override
	public void onClick(View v) {
        // Unlike AbilityCard, this starts the activity directly with no fallback, so the tap is
        // ignored if no activity handles video/mp4 URIs, and it logs no analytics event.
        String url = (String)v.getTag();
        // A null tag comes from a null video URL or from a card not yet bound, and either way
        // there is nothing to open.
        if (url == null) {
            return;
        }
        Intent i = new Intent(android.content.Intent.ACTION_VIEW);
	    i.setDataAndType(Uri.parse(url), "video/mp4");
        // Marks the started activity to be cleared from this task when the task is reset.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	    try {
	        getContext().startActivity(i);
	    } catch (ActivityNotFoundException e) {
	        // No app can play this video; nothing to do.
	    }
	}
}
