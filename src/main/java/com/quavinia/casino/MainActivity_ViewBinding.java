/*
 * Assigns MainActivity's eight view fields by id from a root view and clears them again on unbind.
 * The one-argument constructor uses the activity window's decor view as that root, so it must run
 * after setContentView. Each lookup fails with an exception naming the field if the id is missing
 * or the view has the wrong type.
 */
package com.quavinia.casino;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity mainActivity) {
        this(mainActivity, mainActivity.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.recyclerview_game_list = Utils.findRequiredViewAsType(view, R.id.rc_game_list, "field 'recyclerview_game_list'", RecyclerView.class);
        mainActivity.registerBtn = Utils.findRequiredViewAsType(view, R.id.register_btn, "field 'registerBtn'", ImageView.class);
        mainActivity.promoBtn = Utils.findRequiredViewAsType(view, R.id.promo_btn, "field 'promoBtn'", ImageView.class);
        mainActivity.bacaratBtn = Utils.findRequiredViewAsType(view, R.id.bacarat_btn, "field 'bacaratBtn'", ImageView.class);
        mainActivity.roulateBtn = Utils.findRequiredViewAsType(view, R.id.roulate_btn, "field 'roulateBtn'", ImageView.class);
        mainActivity.sicboBtn = Utils.findRequiredViewAsType(view, R.id.sicbo_btn, "field 'sicboBtn'", ImageView.class);
        mainActivity.dragonTigerBtn = Utils.findRequiredViewAsType(view, R.id.dragon_tiger_btn, "field 'dragonTigerBtn'", ImageView.class);
        mainActivity.chatBtn = Utils.findRequiredViewAsType(view, R.id.chat_btn, "field 'chatBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity mainActivity = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (mainActivity != null) {
            this.target = null;
            mainActivity.recyclerview_game_list = null;
            mainActivity.registerBtn = null;
            mainActivity.promoBtn = null;
            mainActivity.bacaratBtn = null;
            mainActivity.roulateBtn = null;
            mainActivity.sicboBtn = null;
            mainActivity.dragonTigerBtn = null;
            mainActivity.chatBtn = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
