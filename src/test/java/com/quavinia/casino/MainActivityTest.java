/*
 * Checks MainActivity through Robolectric. The controller field is built by
 * HomeScreenLauncher.launch(false), and JUnit creates a new instance for each test method, so
 * every test gets its own resumed activity with the register and promo buttons shown. Tests click
 * views and advance the main looper's fake clock, then read state through shadows: drawable
 * resource ids, started intents, toasts and the log lines written by the analytics stub. ON and
 * OFF give the two icons of each of the four game buttons, and iconsFor builds the icon set
 * expected when one game is selected.
 */
package com.quavinia.casino;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavinia.casino.model.DataResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Index i in ON, OFF and icons() refers to the same button, so the three arrays must keep the
     * same order.
     */
    private static final int[] ON = {R.drawable.bacarat_icon_on, R.drawable.roulate_icon_on,
            R.drawable.sicbo_icon_on, R.drawable.dragon_tiger_icon_on};
    private static final int[] OFF = {R.drawable.bacarat_icon_off, R.drawable.roulate_icon_off,
            R.drawable.sicbo_icon_off, R.drawable.dragon_tiger_icon_off};

    private final ActivityController<MainActivity> controller = HomeScreenLauncher.launch(false);
    private final MainActivity activity = controller.get();

    @Test
    public void launchShowsFiveGamesFullScreenWithLoopingMusic() {
        // Child 0 is the first row laid out, which is game 0 only while the list has not scrolled.
        View card = activity.recyclerview_game_list.getChildAt(0);
        // There are five games but only four game buttons.
        assertEquals(5, activity.recyclerview_game_list.getAdapter().getItemCount());
        assertEquals("Baccarat", ((TextView) card.findViewById(R.id.game_name)).getText().toString());
        // The row icons are baccarat_icon and similar, not the _on and _off drawables used by the
        // buttons.
        assertEquals(R.drawable.baccarat_icon, icon(card.findViewById(R.id.game_icon)));
        // Only the fullscreen bit is tested; other window flags may be set too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.mPlayer.isPlaying());
        assertTrue(activity.mPlayer.isLooping());
    }

    @Test
    public void musicPausesResumesFromItsPositionAndIsReleasedOnDestroy() {
        // The clock moves 500 ms so the position leaves 0. Without this, played would be 0 and the
        // resume check could pass even if playback restarted from the beginning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int played = activity.mPlayer.getCurrentPosition();

        controller.pause();
        assertFalse(activity.mPlayer.isPlaying());
        assertEquals(played, activity.lastLength);
        // A second passes while paused, and that second must not add to the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        controller.resume();
        assertTrue(activity.mPlayer.isPlaying());
        // The position equals played, not played plus 1000 ms, which shows that neither the pause
        // nor the resume moved it.
        assertEquals(played, activity.mPlayer.getCurrentPosition());

        // The shadow reaches END only after release(), so destroy must release the player.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mPlayer).getState());
    }

    @Test
    public void offIndicatorHidesRegisterAndPromo() {
        // This second activity is launched with true, and the field activity, launched with false,
        // is the control.
        MainActivity hidden = HomeScreenLauncher.launch(true).get();
        assertEquals(View.GONE, hidden.registerBtn.getVisibility());
        assertEquals(View.GONE, hidden.promoBtn.getVisibility());
        assertEquals(View.VISIBLE, activity.registerBtn.getVisibility());
        assertEquals(View.VISIBLE, activity.promoBtn.getVisibility());
    }

    @Test
    public void dataResponseSurvivesAParcel() {
        for (boolean offIndicator : new boolean[]{true, false}) {
            // Both values are tried, because a single round trip could pass with a constant
            // result.
            Parcel parcel = Parcel.obtain();
            new DataResponse(offIndicator).writeToParcel(parcel, 0);
            // The parcel is rewound to its start, otherwise createFromParcel would read past the
            // written byte.
            parcel.setDataPosition(0);
            assertEquals(offIndicator, DataResponse.CREATOR.createFromParcel(parcel).isOffIndicator());
        }
    }

    @Test
    public void registerLogsAndOpensTheRegisterPage() {
        assertClickLogsAndOpens(activity.registerBtn, "register_clicked_casino",
                "https://games-portal.example/mobile/register");
    }

    @Test
    public void promoLogsAndOpensThePromotionPage() {
        assertClickLogsAndOpens(activity.promoBtn, "promotion_clicked_casino",
                "https://games-portal.example/mobile/promotion");
    }

    @Test
    public void chatOpensWhatsAppOnlyWhenInstalled() {
        // Robolectric's package manager starts without com.whatsapp, so the first click takes the
        // not-installed path.
        activity.chatBtn.performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        // null means the click started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once the package is installed, the same button takes the opening path.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        assertClickLogsAndOpens(activity.chatBtn, "whatsapp_clicked_casino",
                "https://api.whatsapp.com/send?phone=+15550100000&text=");
    }

    @Test
    public void gameButtonTurnsItsIconOnAndScrollsToItsGame() {
        ImageView[] buttons = {activity.bacaratBtn, activity.roulateBtn, activity.sicboBtn, activity.dragonTigerBtn};
        // The clicks go from the last button to the first, so each click must scroll the list
        // backwards and turn off the icon lit by the click before.
        for (int game = 3; game >= 0; game--) {
            buttons[game].performClick();
            // This runs any work the click posted to the main looper before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertArrayEquals(iconsFor(game), icons());
            assertEquals(game, firstVisibleGame());
        }
    }

    @Test
    public void settledScrollMovesIconsToTheFirstVisibleGameButNotForTheFifth() {
        // scrollTo gives five seconds of fake time so the smooth scroll has stopped before the
        // icons are read.
        scrollTo(2);
        assertArrayEquals(iconsFor(2), icons());

        // Position 4 is the fifth game, which has no button, so after the scroll settles the icons
        // must still show game 2.
        scrollTo(4);
        assertEquals(4, firstVisibleGame());
        assertArrayEquals(iconsFor(2), icons());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void octagonLayoutFillsOnlyInsideItsOutline() {
        View card = activity.recyclerview_game_list.getChildAt(0);
        assertTrue(card instanceof OctagonLayout);
        // NATIVE graphics mode on this test makes draw produce real pixels. The bitmap has the
        // card's own size, so pixel coordinates are relative to the card.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        // (20, 100) lies near the left edge but away from the corners, so it is inside the
        // outline; (0, 0) is the top-left corner, which the octagon cuts off.
        assertEquals(Color.MAGENTA, bitmap.getPixel(20, 100));
        assertNotEquals(Color.MAGENTA, bitmap.getPixel(0, 0));
        // The bottom centre, 12 pixels up, is inside the outline; the bottom-right pixel is cut
        // off.
        assertEquals(Color.MAGENTA, bitmap.getPixel(card.getWidth() / 2, card.getHeight() - 12));
        assertNotEquals(Color.MAGENTA, bitmap.getPixel(card.getWidth() - 1, card.getHeight() - 1));
    }

    @Test
    public void viewBindingUnbindsOnce() {
        // This is a second bind on the activity that is already launched; its Unbinder sets each
        // field it bound to null.
        Unbinder unbinder = ButterKnife.bind(activity);
        unbinder.unbind();
        for (Object view : new Object[]{activity.recyclerview_game_list, activity.registerBtn, activity.promoBtn,
                activity.bacaratBtn, activity.roulateBtn, activity.sicboBtn, activity.dragonTigerBtn, activity.chatBtn}) {
            assertNull(view);
        }
        // The same Unbinder cannot be used twice.
        IllegalStateException twice = assertThrows(IllegalStateException.class, unbinder::unbind);
        assertEquals("Bindings already cleared.", twice.getMessage());
    }

    private void assertClickLogsAndOpens(View button, String event, String url) {
        button.performClick();
        // Only the latest line under the stub's tag is checked, so events logged earlier in the
        // test do not matter.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // Every one of these events carries button_name=whatsapp, including the register and promo
        // events.
        assertEquals("event " + event + " button_name=whatsapp", logs.get(logs.size() - 1).msg);
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each intent
        // is read only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private void scrollTo(int position) {
        activity.recyclerview_game_list.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private int firstVisibleGame() {
        // This cast holds only while the list uses a LinearLayoutManager or a subclass of it.
        return ((LinearLayoutManager) activity.recyclerview_game_list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private int[] icons() {
        return new int[]{icon(activity.bacaratBtn), icon(activity.roulateBtn), icon(activity.sicboBtn),
                icon(activity.dragonTigerBtn)};
    }

    private static int[] iconsFor(int game) {
        // The clone leaves the shared OFF array unchanged between calls.
        int[] icons = OFF.clone();
        icons[game] = ON[game];
        return icons;
    }

    private static int icon(ImageView view) {
        // This compares the resource id each drawable was created from, not its pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
