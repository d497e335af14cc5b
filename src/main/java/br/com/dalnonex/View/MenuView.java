/*
 * Expandable menu: a tap on the animate image toggles four item images between closed and open,
 * using animator sets built by ViewUtil helpers, and a tap on each item starts its own activity.
 * The active flag decides which way the next toggle tap goes. init clears the flag and hides the
 * items, and activeMenu and desactiveMenu each set the flag before starting their animations. How
 * far each item travels comes from getRelativeMenuPosition, which compares the toggle's on-screen
 * Y with the item's top.
 */
package br.com.dalnonex.View;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.dalnonex.Activity.GaleryActivity_;
import br.com.dalnonex.Activity.ListGamesActivity_;
import br.com.dalnonex.Activity.ReminderConfigActivity_;
import br.com.dalnonex.Activity.UserDrinkInfoActivity_;
import br.com.dalnonex.R;
import br.com.dalnonex.Util.ViewUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.animated_menu_layout)
public class MenuView extends RelativeLayout {


    /**
     * True while the menu is open. animateMenu reads it to choose between opening and closing.
     */
    private boolean active = false;

    private AnimatorSet animSetOn = null;
    private AnimatorSet animSetOff = null;

    @ViewById
    ImageView animate, info_menu, config_menu, gallery_menu, games_menu;

    public MenuView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @AfterViews
    void init (){
        this.active = false;
        setMenuVisibility(View.INVISIBLE);
        Log.i("MenuView", "Menu Init");
    }

    /**
     * Opening starts the animation and then makes the items visible. Closing does not set them
     * back to invisible here, so how they end up depends on the fade-out animators returned by
     * ViewUtil.
     */
    @Click(R.id.animate)
    public void animateMenu(){
        if(!active){
            activeMenu();
            setMenuVisibility(View.VISIBLE);
        } else
            desactiveMenu();
    }

    @Click(R.id.info_menu)
    public void info_invokeActivity(){
        UserDrinkInfoActivity_.intent(getContext()).start();
    }

    @Click(R.id.config_menu)
    public void config_invokeActivity(){
        ReminderConfigActivity_.intent(getContext()).start();
    }

    @Click(R.id.gallery_menu)
    public void gallery_invokeActivity(){
        GaleryActivity_.intent(getContext()).start();
    }

    @Click(R.id.games_menu)
    public void games_invokeActivity(){
        ListGamesActivity_.intent(getContext()).start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void activeMenu(){
        ArrayList<Animator> menuAnimator = new ArrayList<Animator>();
        this.active = true;


        // A fresh set each call, so the animators of earlier calls do not pile up and replay.
        animSetOn = new AnimatorSet();

        menuAnimator.add(rotateOpen(animate));
        menuAnimator.add(moveMenuOut(info_menu));
        menuAnimator.add(moveMenuOut(config_menu));
        menuAnimator.add(moveMenuOut(gallery_menu));
        menuAnimator.add(moveMenuOut(games_menu));
        menuAnimator.add(fadeInMenu(info_menu));
        menuAnimator.add(fadeInMenu(config_menu));
        menuAnimator.add(fadeInMenu(gallery_menu));
        menuAnimator.add(fadeInMenu(games_menu));

        animSetOn.playTogether(menuAnimator);
        animSetOn.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void desactiveMenu(){

        ArrayList<Animator> menuAnimator = new ArrayList<Animator>();
        this.active = false;


        animSetOff = new AnimatorSet();

        menuAnimator.add(rotateClose(animate));
        menuAnimator.add(moveMenuIn(info_menu));
        menuAnimator.add(moveMenuIn(config_menu));
        menuAnimator.add(moveMenuIn(gallery_menu));
        menuAnimator.add(moveMenuIn(games_menu));
        menuAnimator.add(fadeOutMenu(info_menu));
        menuAnimator.add(fadeOutMenu(config_menu));
        menuAnimator.add(fadeOutMenu(gallery_menu));
        menuAnimator.add(fadeOutMenu(games_menu));

        animSetOff.playTogether(menuAnimator);
        animSetOff.start();
    }



    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Animator fadeInMenu(ImageView menu) {
        return ViewUtil.fadeInMenu(menu);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Animator fadeOutMenu(ImageView menu){
        return ViewUtil.fadeOutMenu(menu);

    }






    public Animator moveMenuOut( ImageView menuOut){
        return ViewUtil.moveMenuOut(menuOut, getRelativeMenuPosition(menuOut));
    }

    public Animator moveMenuIn(ImageView menuIn){
        return ViewUtil.moveMenuIn(menuIn, getRelativeMenuPosition(menuIn));
    }


    public Animator rotateOpen(ImageView main_menu){
        return ViewUtil.rotateOpen(main_menu);


    }

    public Animator rotateClose(ImageView main_menu){
        return ViewUtil.rotateClose(main_menu);

    }



    /**
     * Affects the four items only; the animate toggle keeps its visibility.
     */
    public void setMenuVisibility(int visibility){
        info_menu.setVisibility(visibility);
        config_menu.setVisibility(visibility);
        gallery_menu.setVisibility(visibility);
        games_menu.setVisibility(visibility);
    }

    /**
     * Result is the toggle's screen Y minus the item's top within its parent. For example, a
     * toggle at screen Y 1500 and an item top of 300 give a travel distance of 1200.
     */
    public int getRelativeMenuPosition(ImageView menuImageView){
        int[] location = new int[2];
        this.animate.getLocationOnScreen(location);
        return location[1] - menuImageView.getTop();
    }

    public boolean isActive(){
        return active;
    }

    /**
     * Sets only the flag: no animation runs and item visibility is unchanged, so the next toggle
     * tap runs the close animation.
     */
    public void setActive(){ this.active = true; }

}
