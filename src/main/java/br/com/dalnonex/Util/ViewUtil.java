/*
 * Static UI helpers. There is a font loader, and a set of factories that each return an
 * ObjectAnimator for alpha, translation or rotation without starting it. Two dialog builders fill
 * the dialog_monster layout. On Ok, showIntroduce dismisses its dialog and starts
 * presentShowcaseSequence, a guided tour of the main menu views. When the last step of that tour
 * is dismissed, it triggers menuView.animateMenu.
 */
package br.com.dalnonex.Util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dalnonex.Activity.MainActivity;
import br.com.dalnonex.R;
import br.com.dalnonex.View.FooterButtonView;
import br.com.dalnonex.View.MenuView;

import com.filippudak.ProgressPieView.ProgressPieView;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class ViewUtil {

	public static void setFont(Context ctx, TextView textView){
		// The typeface is loaded from assets on every call; if the font file is missing from
		// assets, createFromAsset throws.
		Typeface styleFont = Typeface.createFromAsset(ctx.getAssets(), "fonts/Sniglet Regular.otf");
		textView.setTypeface(styleFont);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Animator fadeInMenu(ImageView menu){
		// The returned animator is not started; the caller must call start or add it to an
		// AnimatorSet.
		final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(menu, "alpha", 0f, 1f).setDuration(400);
		return fadeIn;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Animator fadeOutMenu(ImageView menu){
		final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(menu, "alpha", 1f, 0f).setDuration(400);
		return fadeOut;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Animator moveMenuOut(ImageView menuOut, int location){
		// Moves the view from an offset of location back to its layout position over 800 ms.
		final ObjectAnimator out = ObjectAnimator.ofFloat(menuOut, "translationY", location, 0).setDuration(800);
		return out;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Animator moveMenuIn(ImageView menuIn, int location){
		// Slides the view from its layout position to three times location; for example, location
		// 100 ends 300 px down.
		final ObjectAnimator in = ObjectAnimator.ofFloat(menuIn, "translationY", 0, location*3).setDuration(800);
		return in;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Animator rotateOpen(ImageView image){
		// One full clockwise turn; rotateClose plays the same turn backwards.
		final ObjectAnimator open = ObjectAnimator.ofFloat(image, "rotation", 0, 360).setDuration(800);
		return open;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Animator rotateClose(ImageView image){
		final ObjectAnimator close = ObjectAnimator.ofFloat(image, "rotation", 360, 0).setDuration(800);
		return close;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Animator moveLeft(View image, int location){
		Log.i("MoveLeft", "location:: "+(location-1000));
		// location is only logged; the slide is always 800 px left over 200 ms, whatever location
		// is.
		final ObjectAnimator left = ObjectAnimator.ofFloat(image, "translationX", 0, -800).setDuration(200);
		return left;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static Animator moveRight(View image, int location){
		Log.i("MoveRight", "location:: "+location);
		// As in moveLeft, the distance is fixed at 800 px and location only appears in the log.
		final ObjectAnimator right = ObjectAnimator.ofFloat(image, "translationX", 0, 800).setDuration(200);
		return right;
	}

	public static void showWarnning(Context ctx, String title, String message, int image, String qtdStorange) {

		// The dialog cannot be cancelled, so the Ok button is the only way to close it.
		final Dialog descriptionDialog = new Dialog(ctx);
		descriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		descriptionDialog.setContentView(R.layout.dialog_monster);
		descriptionDialog.setCancelable(false);
		// The transparent window background lets the layout's own shape show instead of the
		// default dialog frame.
		descriptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ImageView dialogImage = (ImageView) descriptionDialog.findViewById(R.id.monsterImage);
		TextView warning = (TextView) descriptionDialog.findViewById(R.id.dialog_content);
		TextView dialogTitle = (TextView) descriptionDialog.findViewById(R.id.dialogTitle);
		TextView dialogMlStorange = (TextView) descriptionDialog.findViewById(R.id.dialog_ml_storange);
		FooterButtonView footerButton = (FooterButtonView) descriptionDialog.findViewById(R.id.footerButton);

		// An image of 0 keeps whatever image the layout defines.
		if(image!=0){
			dialogImage.setImageResource(image);
		}

		// When qtdStorange is null, that text view keeps its layout text and colour.
		if(qtdStorange!=null){
			dialogMlStorange.setText(qtdStorange);
			dialogMlStorange.setTextColor(ctx.getResources().getColor(R.color.default_color_text));
		}

		dialogTitle.setText(title);
		dialogTitle.setTextColor(ctx.getResources().getColor(R.color.default_color_text));

		warning.setText(message);
		warning.setTextColor(ctx.getResources().getColor(R.color.default_color_text));

		// Only the title gets the custom font; the message keeps the layout's typeface.
		setFont(ctx, dialogTitle);

		footerButton.setRightButton(R.string.Ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				descriptionDialog.dismiss();
			}
		});

		descriptionDialog.show();
	}

	public static void showIntroduce(final MainActivity activity, String title, String message, int image, final MenuView menuView, final ProgressPieView healthProgressBar) {

		// Uses the same layout as showWarnning, but the image is always set, so image must be a
		// valid drawable id.
		final Dialog descriptionDialog = new Dialog(activity);
		descriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		descriptionDialog.setContentView(R.layout.dialog_monster);
		descriptionDialog.setCancelable(false);
		descriptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ImageView dialogImage = (ImageView) descriptionDialog.findViewById(R.id.monsterImage);
		TextView warning = (TextView) descriptionDialog.findViewById(R.id.dialog_content);
		TextView dialogTitle = (TextView) descriptionDialog.findViewById(R.id.dialogTitle);
		FooterButtonView footerButton = (FooterButtonView) descriptionDialog.findViewById(R.id.footerButton);

		dialogImage.setImageResource(image);

		dialogTitle.setText(title);
		dialogTitle.setTextColor(activity.getResources().getColor(R.color.default_color_text));

		warning.setText(message);
		warning.setTextColor(activity.getResources().getColor(R.color.default_color_text));

		setFont(activity, dialogTitle);

		Log.i("ViewUtil", "Show Introduce");
		// The menu is made visible and active before the dialog shows, so the tour targets are on
		// screen when it starts.
		menuView.setMenuVisibility(View.VISIBLE);
		menuView.setActive();

		footerButton.setRightButton(R.string.Ok, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first so the tour's overlays are not drawn under it.
				descriptionDialog.dismiss();
				presentShowcaseSequence(activity, menuView, healthProgressBar);
			}
		});

		descriptionDialog.show();
	}

	public static void presentShowcaseSequence(final MainActivity activity, final MenuView menuView, ProgressPieView healthProgressBar) {

		ShowcaseConfig config = new ShowcaseConfig();

		// Items are shown one at a time, in the order they are added.
		MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity, "main");
		sequence.setConfig(config);

		// Targets are looked up by id in the activity, so these views must exist in its current
		// layout; only this first step is delayed, by 700 ms.
		sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
				.setTarget(activity.findViewById(R.id.info_menu))
				.setDismissText(R.string.continuar)
				.setContentText(R.string.info_menu_description)
				.setContentTextColor(activity.getResources().getColor(R.color.white))
				.setMaskColour(activity.getResources().getColor(R.color.blueTransparent))
				.setDismissOnTouch(true)
				.setDelay(700)
				.build()
		);

		sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
				.setTarget(activity.findViewById(R.id.config_menu))
				.setDismissText(R.string.continuar)
				.setContentText(R.string.config_description)
				.setContentTextColor(activity.getResources().getColor(R.color.white))
				.setMaskColour(activity.getResources().getColor(R.color.blueTransparent))
				.setDismissOnTouch(true)
				.build()
		);

		sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
				.setTarget(activity.findViewById(R.id.gallery_menu))
				.setDismissText(R.string.continuar)
				.setContentText(R.string.gallery_description)
				.setContentTextColor(activity.getResources().getColor(R.color.white))
				.setMaskColour(activity.getResources().getColor(R.color.blueTransparent))
				.setDismissOnTouch(true)
				.build()
		);

		sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
				.setTarget(activity.findViewById(R.id.games_menu))
				.setDismissText(R.string.continuar)
				.setContentText(R.string.game_description)
				.setContentTextColor(activity.getResources().getColor(R.color.white))
				.setMaskColour(activity.getResources().getColor(R.color.blueTransparent))
				.setDismissOnTouch(true)
				.build()
		);

		// The last step targets the progress view that is passed in, and uses a different dismiss
		// label from the other steps.
		sequence.addSequenceItem(new MaterialShowcaseView.Builder(activity)
				.setTarget(healthProgressBar)
				.setDismissText(R.string.gotit)
				.setContentText(R.string.status_description)
				.setContentTextColor(activity.getResources().getColor(R.color.white))
				.setMaskColour(activity.getResources().getColor(R.color.blueTransparent))
				.setDismissOnTouch(true)
				.setListener(new IShowcaseListener() {

					@Override
					public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
					}

					@Override
					public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
						// The menu animation runs only after the user dismisses the final step,
						// which ends the tour.
						menuView.animateMenu();
					}

				})
				.build()
		);

		// Shows the first item; each later item appears after the one before it is dismissed.
		sequence.start();

	}

}
