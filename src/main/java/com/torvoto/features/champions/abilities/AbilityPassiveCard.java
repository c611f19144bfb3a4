/*
 * Card for a champion's passive ability, showing only the name, HTML description and icon, without
 * the cooldown, cost and range rows of AbilityCard. Its video button opens the URL stored in the
 * button's tag through an ACTION_VIEW intent typed video/mp4.
 */
package com.torvoto.features.champions.abilities;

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
import android.widget.Toast;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.database.staticdata.models.Ability;

public class AbilityPassiveCard extends CardView implements View.OnClickListener {
    TextView nameView;
    TextView descriptionView;
    ImageView iconView;
    Button videoButton;

    public AbilityPassiveCard(Context context) {
        // Uses the same green card style attribute as AbilityCard.
        super(context, null, R.attr.greenCardViewStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.champion_ability_passive, this, true);

        nameView = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvName);
        descriptionView = (TextView) findViewById(R.id.champion_abilities_frag_ability_tvDescription);
        iconView = (ImageView) findViewById(R.id.champion_abilities_frag_ability_ivIcon);
        videoButton = (Button) findViewById(R.id.btVideo);
        videoButton.setOnClickListener(this);
    }

    /**
     * Every field is overwritten on each bind, so a recycled card carries nothing over from its
     * previous ability.
     */
    public void setAbility(Ability ability) {
        nameView.setText(ability.getName());
        descriptionView.setText(Html.fromHtml(ability.getDescription()));
        videoButton.setTag(ability.getVideoUrl());
        TorvoTo.Companion.getBitmapLoader().getAbilityIcon(getContext(), ability.getHotkey(), ability.getChampionId()).into(iconView);
    }

    @Override
    public void onClick(View view) {
        // Open video in video player by using an intent
        String url = (String) view.getTag();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Data and type are set together because setting either one alone clears the other.
        intent.setDataAndType(Uri.parse(url), "video/mp4");
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET clears the player, and anything above it, from this
        // task when the task is next reset, such as on relaunch from the launcher.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // A toast is shown when no app can handle the video.
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.champion_ability_video_error_activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
