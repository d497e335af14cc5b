package br.com.dalnonex.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import br.com.dalnonex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the layout, binds the views and click handlers, then calls init once the
 * views exist.
 */
public final class MenuView_ extends MenuView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, since build calls onFinishInflate directly and the framework
     * may call it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Creating through this method triggers inflation right away, not waiting for the view to be
     * attached from XML.
     */
    public static MenuView build(Context context, AttributeSet attrs) {
        MenuView_ instance = new MenuView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.animated_menu_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only while registering, then restores the previous one
        // so other views keep their listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null if the layout lacks that id; the null checks below skip
        // wiring for missing views.
        animate = ((ImageView) hasViews.findViewById(R.id.animate));
        info_menu = ((ImageView) hasViews.findViewById(R.id.info_menu));
        config_menu = ((ImageView) hasViews.findViewById(R.id.config_menu));
        gallery_menu = ((ImageView) hasViews.findViewById(R.id.gallery_menu));
        games_menu = ((ImageView) hasViews.findViewById(R.id.games_menu));
        if (animate != null) {
            animate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuView_.this.animateMenu();
                }
            });
        }
        if (info_menu != null) {
            info_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuView_.this.info_invokeActivity();
                }
            });
        }
        if (config_menu != null) {
            config_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuView_.this.config_invokeActivity();
                }
            });
        }
        if (gallery_menu != null) {
            gallery_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuView_.this.gallery_invokeActivity();
                }
            });
        }
        if (games_menu != null) {
            games_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MenuView_.this.games_invokeActivity();
                }
            });
        }
        // Runs last so init sees every view already bound.
        init();
    }

}
