/*
 * Rows are built once and then reused: onCreateViewHolder inflates item_game, and the ViewHolder
 * looks up its three child views a single time. onBindViewHolder then refills those views from the
 * game at the given position whenever a row is shown or recycled. The adapter keeps the caller's
 * list itself, not a copy, so changes the caller makes to it are read on later binds.
 */
package com.quavinia.casino;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavinia.casino.model.Game;

import java.util.List;

/**
 * Shows one game card (icon, name and description) for each game, in list order.
 */
public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {
    private List<Game> gameList;
    private Context context;

    public GameListAdapter(List<Game> gameList, Context context) {
        this.gameList = gameList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's root gets its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_game, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so it always indexes an existing game.
        Game game = gameList.get(position);
        // getIcon is a drawable resource id, not an image.
        holder.icon.setImageResource(game.getIcon());
        holder.name.setText(game.getName());
        holder.description.setText(game.getDescription());
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookups run once per holder, not on every bind.
            icon = itemView.findViewById(R.id.game_icon);
            name = itemView.findViewById(R.id.game_name);
            description = itemView.findViewById(R.id.game_description);
        }
    }
}
