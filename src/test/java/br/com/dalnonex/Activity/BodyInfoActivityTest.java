/*
 * Robolectric tests of the body-info screen. Typing a weight updates the intake ring's title. The
 * continue button then either saves the weight and daily goal and opens the main screen, or, with
 * an empty weight, shows a toast and saves nothing. Each test starts from
 * MainActivityTest.reset(), so no singleton left by an earlier test leaks in.
 */
package br.com.dalnonex.Activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

import br.com.dalnonex.Dao.UserDao;
import br.com.dalnonex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BodyInfoActivityTest {

    @Before
    public void setUp() {
        MainActivityTest.reset();
    }

    /**
     * Reads the ring's title by drawing the view onto a Canvas that records each drawText call.
     * CircularProgressBarView draws the title before the subtitle, so the first recorded text is
     * the title.
     */
    private static String title(View ring) {
        final List<String> texts = new ArrayList<>();
        ring.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts.get(0);
    }

    @Test
    public void weightShowsIntakeAndSavesIt() {
        BodyInfoActivity_ body = Robolectric.buildActivity(BodyInfoActivity_.class).setup().get();
        ((EditText) body.findViewById(R.id.weight)).setText("70");
        // A weight of 70 maps to 2450 ml, that is 70 × 35.
        assertEquals("2450 ml", title(body.findViewById(R.id.intakeProgressbar)));
        // The save runs through the background executor. Running it inline lets the DAO reads
        // below see the written values. The finally block restores the default executor even if
        // the click throws.
        BackgroundExecutor.setExecutor(Runnable::run);
        try {
            body.findViewById(R.id.continuar).performClick();
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        assertEquals(70, new UserDao(body).getUserInfo().getWeight());
        assertEquals("2450", new UserDao(body).getUserGoal());
        assertEquals(MainActivity_.class.getName(), shadowOf(body).getNextStartedActivity().getComponent().getClassName());
        assertTrue(body.isFinishing());
    }

    @Test
    public void emptyWeightSavesNothing() {
        BodyInfoActivity_ body = Robolectric.buildActivity(BodyInfoActivity_.class).setup().get();
        EditText weight = (EditText) body.findViewById(R.id.weight);
        weight.setText("70");
        // Typing a value and then clearing it checks that an emptied field takes the ring back to
        // 0 ml instead of keeping the last figure.
        weight.setText("");
        assertEquals("0 ml", title(body.findViewById(R.id.intakeProgressbar)));
        body.findViewById(R.id.continuar).performClick();
        assertEquals(body.getString(R.string.informZeroValue), ShadowToast.getTextOfLatestToast());
        // A null user record means the toast path wrote nothing to the database.
        assertNull(new UserDao(body).getUserInfo());
        assertNull(shadowOf(body).getNextStartedActivity());
    }
}
