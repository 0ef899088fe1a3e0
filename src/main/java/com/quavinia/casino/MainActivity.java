/*
 * Shows a full-screen home screen with a horizontally scrolling list of game cards, four tab icons
 * kept in step with that list, three buttons that log an analytics event and open a web page or a
 * chat, and looping background music. onCreate sets up the window, binds the views, starts the
 * music, reads the launch parcel and then calls initView, which builds the list and wires every
 * listener. The tab taps and the scroll listener switch the same four icons, so each tap or
 * settled scroll onto positions 0 to 3 leaves one icon on and the other three off. onPause and
 * onResume share lastLength and isPlaying to resume the music where it stopped.
 */
package com.quavinia.casino;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavinia.casino.model.DataResponse;
import com.quavinia.casino.model.Game;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and null until then, so none of these view fields may
     * be used before that call.
     */
    @BindView(R.id.rc_game_list)
    public RecyclerView recyclerview_game_list;
    @BindView(R.id.register_btn)
    public ImageView registerBtn;
    @BindView(R.id.promo_btn)
    public ImageView promoBtn;
    @BindView(R.id.bacarat_btn)
    public ImageView bacaratBtn;
    @BindView(R.id.roulate_btn)
    public ImageView roulateBtn;
    @BindView(R.id.sicbo_btn)
    public ImageView sicboBtn;
    @BindView(R.id.dragon_tiger_btn)
    public ImageView dragonTigerBtn;
    @BindView(R.id.chat_btn)
    public ImageView chatBtn;
    /**
     * Created late in initView, after the tab listeners that use it were attached; those listeners
     * only run on a tap, by which time it is set.
     */
    private LinearLayoutManager linearLayoutManager;
    private GameListAdapter gameListAdapter;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created in onCreate and released in onDestroy; onPause and onResume assume it is non-null.
     */
    MediaPlayer mPlayer;

    /**
     * Playback position in milliseconds, saved in onPause and used by onResume to seek back.
     */
    int lastLength = 0;
    /**
     * Starts at 1 so the first onResume, which follows onCreate where playback already began,
     * neither seeks nor starts again.
     */
    int isPlaying = 1; //0 = paused , 1 = playing

    /**
     * Taken from the launching intent's "data" extra; initView reads its off indicator, so that
     * extra must be present.
     */
    DataResponse dataResponse;


    @Override
    public void onResume() {
        super.onResume();

        // Restarts only when onPause actually paused the player; if the music was not sounding at
        // pause time, nothing happens here.
        if (isPlaying == 0) {
            mPlayer.seekTo(lastLength);
            mPlayer.start();
        }

        // Reset so that a later onResume without a pausing onPause in between does not seek again.
        isPlaying = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer.isPlaying()) {
            isPlaying = 0;
            mPlayer.pause();
            // Read after pausing, e.g. 42 seconds into the track gives 42000, which onResume seeks
            // back to.
            lastLength = mPlayer.getCurrentPosition();

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again, so this must stay the last use of
        // mPlayer.
        mPlayer.stop();
        mPlayer.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and later the immersive sticky flags hide the status and navigation bars;
        // older versions get only the window fullscreen flag below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Must come before setContentView; the platform throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Needs the layout set just above, since it assigns the annotated fields through the
        // generated binding class.
        ButterKnife.bind(this);

        // create() returns a prepared player, so start() can follow at once.
        mPlayer = MediaPlayer.create(MainActivity.this, R.raw.bg_music);
        mPlayer.setLooping(true); // Set looping
        mPlayer.start();

        dataResponse = getIntent().getParcelableExtra("data");

        // Runs last because it reads both the bound views and dataResponse.
        initView();
    }

    private void initView() {
        // Order matters: tab positions 0 to 3 are hard-coded to the first four entries by the tab
        // and scroll listeners; the fifth entry has no tab.
        List<Game> gameList = new ArrayList<>();
        gameList.add(new Game("Baccarat", R.drawable.baccarat_icon, "Tebak kartu mana yang lebih tinggi, Player atau Banker? Menang atau kalah, semua tergantung pilihanmu."));
        gameList.add(new Game("Roulette", R.drawable.roulette_icon, "Di manakah bola akan berhenti? Pilih angka, warna merah atau hitam, ganjil atau genap, angka besar atau kecil, dan uji keberuntunganmu."));
        gameList.add(new Game("Sicbo", R.drawable.sicbo_icon, "Tebak dengan benar angka pada ketiga dadu yang dilempar. Nilai besar, kecil, genap, ganjil, double, triple. Penasaran kan? Ayo coba mainkan."));
        gameList.add(new Game("Dragon & Tiger", R.drawable.dragon_tiger_icon, "Cara memainkan permainan ini mirip dengan Baccarat. Untuk menang, kamu cukup memilih kartu siapa lebih tinggi, Dragon, Tiger, ataukah seri?"));
        gameList.add(new Game("asda", R.drawable.baccarat_icon, "Baccarat or baccara is a card game played at casinos. It is a comparing card game played between two hands, the “player” and the “banker”."));


        // Shared by the three button listeners below and obtained before any of them can fire.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // GONE rather than invisible, so the two buttons take no space in the layout and cannot be
        // tapped.
        if (dataResponse.isOffIndicator()) {
            registerBtn.setVisibility(View.GONE);
            promoBtn.setVisibility(View.GONE);
        }

        // Logs an event, then opens the register page in whichever app handles the web link;
        // startActivity throws if no app can view it.
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("button_name", "whatsapp");
                mFirebaseAnalytics.logEvent("register_clicked_casino", bundle);

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://games-portal.example/mobile/register"));
                startActivity(browserIntent);
            }
        });

        // Logs an event, then opens the chat link only when the chat app's package is found;
        // otherwise it shows a short toast.
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("button_name", "whatsapp");
                mFirebaseAnalytics.logEvent("whatsapp_clicked_casino", bundle);

                if (whatsappInstalledOrNot("com.whatsapp")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String url = String.format("https://api.whatsapp.com/send?phone=%s&text=%s", "+15550100000", "");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same pattern as the register button, with its own event name and page.
        promoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("button_name", "whatsapp");
                mFirebaseAnalytics.logEvent("promotion_clicked_casino", bundle);

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://games-portal.example/mobile/promotion"));
                startActivity(browserIntent);
            }
        });

        // Each tab tap turns its own icon on and the other three off, then jumps the list so that
        // item sits at the left edge with offset 0; the roulette tab, for example, jumps to
        // position 1.
        bacaratBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bacaratBtn.setImageDrawable(getResources().getDrawable(R.drawable.bacarat_icon_on));
                sicboBtn.setImageDrawable(getResources().getDrawable(R.drawable.sicbo_icon_off));
                dragonTigerBtn.setImageDrawable(getResources().getDrawable(R.drawable.dragon_tiger_icon_off));
                roulateBtn.setImageDrawable(getResources().getDrawable(R.drawable.roulate_icon_off));
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
            }
        });
        roulateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bacaratBtn.setImageDrawable(getResources().getDrawable(R.drawable.bacarat_icon_off));
                sicboBtn.setImageDrawable(getResources().getDrawable(R.drawable.sicbo_icon_off));
                dragonTigerBtn.setImageDrawable(getResources().getDrawable(R.drawable.dragon_tiger_icon_off));
                roulateBtn.setImageDrawable(getResources().getDrawable(R.drawable.roulate_icon_on));
                linearLayoutManager.scrollToPositionWithOffset(1, 0);
            }
        });
        // Position 2 is the third list entry.
        sicboBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bacaratBtn.setImageDrawable(getResources().getDrawable(R.drawable.bacarat_icon_off));
                sicboBtn.setImageDrawable(getResources().getDrawable(R.drawable.sicbo_icon_on));
                dragonTigerBtn.setImageDrawable(getResources().getDrawable(R.drawable.dragon_tiger_icon_off));
                roulateBtn.setImageDrawable(getResources().getDrawable(R.drawable.roulate_icon_off));
                linearLayoutManager.scrollToPositionWithOffset(2, 0);
            }
        });
        // Position 3 is the fourth list entry.
        dragonTigerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bacaratBtn.setImageDrawable(getResources().getDrawable(R.drawable.bacarat_icon_off));
                sicboBtn.setImageDrawable(getResources().getDrawable(R.drawable.sicbo_icon_off));
                dragonTigerBtn.setImageDrawable(getResources().getDrawable(R.drawable.dragon_tiger_icon_on));
                roulateBtn.setImageDrawable(getResources().getDrawable(R.drawable.roulate_icon_off));
                linearLayoutManager.scrollToPositionWithOffset(3, 0);
            }
        });

        // Horizontal and not reversed, so position 0 is at the left edge; getCurrentItem casts the
        // layout manager back to this type.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gameListAdapter = new GameListAdapter(gameList, this);

        recyclerview_game_list.setLayoutManager(linearLayoutManager);
        // Keeps the list from passing its scrolls on to a scrolling parent.
        recyclerview_game_list.setNestedScrollingEnabled(false);
        recyclerview_game_list.setAdapter(gameListAdapter);
        recyclerview_game_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling has stopped, including after a fling, then syncs the
                // icons to the leftmost visible item; any position outside 0 to 3, including -1
                // for none, leaves the icons unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If item 1 is half off-screen and item 2 fully shown, this is 1, so the
                    // roulette icon turns on.
                    int currentItem = getCurrentItem();

                    if (currentItem == 0) {
                        bacaratBtn.setImageDrawable(getResources().getDrawable(R.drawable.bacarat_icon_on));
                        sicboBtn.setImageDrawable(getResources().getDrawable(R.drawable.sicbo_icon_off));
                        dragonTigerBtn.setImageDrawable(getResources().getDrawable(R.drawable.dragon_tiger_icon_off));
                        roulateBtn.setImageDrawable(getResources().getDrawable(R.drawable.roulate_icon_off));
                    } else if (currentItem == 1) {
                        bacaratBtn.setImageDrawable(getResources().getDrawable(R.drawable.bacarat_icon_off));
                        sicboBtn.setImageDrawable(getResources().getDrawable(R.drawable.sicbo_icon_off));
                        dragonTigerBtn.setImageDrawable(getResources().getDrawable(R.drawable.dragon_tiger_icon_off));
                        roulateBtn.setImageDrawable(getResources().getDrawable(R.drawable.roulate_icon_on));
                    } else if (currentItem == 2) {
                        bacaratBtn.setImageDrawable(getResources().getDrawable(R.drawable.bacarat_icon_off));
                        sicboBtn.setImageDrawable(getResources().getDrawable(R.drawable.sicbo_icon_on));
                        dragonTigerBtn.setImageDrawable(getResources().getDrawable(R.drawable.dragon_tiger_icon_off));
                        roulateBtn.setImageDrawable(getResources().getDrawable(R.drawable.roulate_icon_off));
                    } else if (currentItem == 3) {
                        bacaratBtn.setImageDrawable(getResources().getDrawable(R.drawable.bacarat_icon_off));
                        sicboBtn.setImageDrawable(getResources().getDrawable(R.drawable.sicbo_icon_off));
                        dragonTigerBtn.setImageDrawable(getResources().getDrawable(R.drawable.dragon_tiger_icon_on));
                        roulateBtn.setImageDrawable(getResources().getDrawable(R.drawable.roulate_icon_off));
                    }
                }
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * mapped to false.
     */
    private boolean whatsappInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Returns the first item that is even partly visible, not the one most in view, and -1 when
     * the list shows nothing.
     */
    private int getCurrentItem() {
        return ((LinearLayoutManager) recyclerview_game_list.getLayoutManager())
                .findFirstVisibleItemPosition();
    }


}
