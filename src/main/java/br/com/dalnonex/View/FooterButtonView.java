/*
 * A footer bar with a left and a right button. The left button is hidden once the views are
 * injected and appears only after setLeftButton gives it a label and a click handler. The right
 * button keeps its layout visibility.
 */
package br.com.dalnonex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import br.com.dalnonex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.footer_button_layout)
public class FooterButtonView extends RelativeLayout {

    @ViewById
    Button leftButton, rightButton;

    public FooterButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void init(){
        leftButton.setVisibility(View.GONE);
    }

    /**
     * The int label goes to Button.setText(int), so it must be a string resource id, not a number
     * to display.
     */
    public void setLeftButton(int text, OnClickListener onClickListener){
        leftButton.setText(text);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(onClickListener);
    }

    public void setRightButton(int text, OnClickListener onClickListener){
        rightButton.setText(text);
        rightButton.setOnClickListener(onClickListener);
    }


    public Button getLeftButton(){
        return leftButton;
    }

    public Button getRightButton(){
        return rightButton;
    }

}
