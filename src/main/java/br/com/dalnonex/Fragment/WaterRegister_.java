package br.com.dalnonex.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.dalnonex.Model.DalnoNexPreference_;
import br.com.dalnonex.R;
import br.com.dalnonex.View.CircularProgressBarView;

import com.ogaclejapan.arclayout.ArcLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires views, clicks and thread hops for WaterRegister; instances come from
 * builder().
 */
public final class WaterRegister_
        extends WaterRegister
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in during init_ so registerOnViewChangedListener attaches this
        // fragment to its own notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView or after onDestroyView instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A null super view falls back to inflating the fragment's layout.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.water_register, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are cleared so a retained fragment does not keep the old view tree
        // alive.
        contentView_ = null;
        fab = null;
        arcLayout = null;
        menuLayout = null;
        btn200 = null;
        btn250 = null;
        btn300 = null;
        btn400 = null;
        btnAnother = null;
        todayProgressbar = null;
        todayLabel = null;
    }

    private void init_(Bundle savedInstanceState) {
        preference = new DalnoNexPreference_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds views and then calls init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fab = ((ImageView) hasViews.findViewById(R.id.fab));
        arcLayout = ((ArcLayout) hasViews.findViewById(R.id.arcLayout));
        menuLayout = ((RelativeLayout) hasViews.findViewById(R.id.menuLayout));
        btn200 = ((Button) hasViews.findViewById(R.id.btn200));
        btn250 = ((Button) hasViews.findViewById(R.id.btn250));
        btn300 = ((Button) hasViews.findViewById(R.id.btn300));
        btn400 = ((Button) hasViews.findViewById(R.id.btn400));
        btnAnother = ((Button) hasViews.findViewById(R.id.btnAnother));
        todayProgressbar = ((CircularProgressBarView) hasViews.findViewById(R.id.todayProgressbar));
        todayLabel = ((TextView) hasViews.findViewById(R.id.todayLabel));
        // Each listener is attached only if the layout holds that view.
        if (btn200!= null) {
            btn200 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaterRegister_.this.save200ml();
                }
            });
        }
        if (btn250!= null) {
            btn250 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaterRegister_.this.save250ml();
                }
            });
        }
        if (btn300!= null) {
            btn300 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaterRegister_.this.save300ml();
                }
            });
        }
        if (btn400!= null) {
            btn400 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaterRegister_.this.save400ml();
                }
            });
        }
        if (btnAnother!= null) {
            btnAnother .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaterRegister_.this.saveAnotherMl();
                }
            });
        }
        if (fab!= null) {
            fab .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaterRegister_.this.onClick(view);
                }
            });
        }
        // init runs after all views are bound, since it uses fab and starts the status load.
        init();
    }

    @Override
    public void setTodayProgressbar(final String totalDialyVol, final String goal) {
        // The update is posted to the main thread whichever thread called it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WaterRegister_.super.setTodayProgressbar(totalDialyVol, goal);
            }
        }, 0L);
    }

    @Override
    public void saveVol(final int volumeDrank) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    WaterRegister_.super.saveVol(volumeDrank);
                } catch (Throwable e) {
                    // Errors in background tasks go to the default uncaught handler, so they are
                    // not silently dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getTodayStatus() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    WaterRegister_.super.getTodayStatus();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void saveBonus() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    WaterRegister_.super.saveBonus();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, WaterRegister>
    {

        @Override
        public WaterRegister build() {
            WaterRegister_ fragment_ = new WaterRegister_();
            // Arguments set through the builder reach the fragment here.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
