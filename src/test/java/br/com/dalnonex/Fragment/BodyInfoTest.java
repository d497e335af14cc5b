/*
 * Robolectric test of the weight-and-goal screen opened from the main screen's menu. The weight
 * field edits UserDao's weight and the goal shown on the intake bar, and the pair is saved either
 * by a button or by switching screens.
 */
package br.com.dalnonex.Fragment;

import android.app.Activity;
import android.widget.EditText;

import br.com.dalnonex.Activity.MainActivityTest;
import br.com.dalnonex.Dao.UserDao;
import br.com.dalnonex.Model.UserInfo;
import br.com.dalnonex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BodyInfoTest {

    @Rule
    public final TestRule appState = MainActivityTest.freshApp();

    // Shows the stored weight and goal; a new weight shows 35 ml/kg and is saved by save_profile or on leaving; empty is refused.
    @Test
    public void editsWeightAndGoal() {
        UserDao users = new UserDao(RuntimeEnvironment.getApplication());
        // 70 kg gives the stored goal 2450 = 70 × 35.
        users.saveUserInfo(70, 2450);
        Activity activity = WaterRegisterTest.open();
        shadowOf(activity).clickMenuItem(R.id.action_weight_goal);
        ShadowLooper.idleMainLooper();
        EditText weight = activity.findViewById(R.id.weight);
        assertEquals("70", weight.getText().toString());
        assertEquals("2450 ml", WaterRegisterTest.drawn(activity.findViewById(R.id.intakeProgressbar)).get(0));

        weight.setText("80");
        // The goal on the bar follows the text as it changes, before any save: 80 × 35 = 2800.
        assertEquals("2800 ml", WaterRegisterTest.drawn(activity.findViewById(R.id.intakeProgressbar)).get(0));
        WaterRegisterTest.click(activity, R.id.save_profile);
        assertUser(users, 80, 2800);

        // An empty weight is refused with a toast, and the stored 80 and 2800 stay.
        weight.setText("");
        WaterRegisterTest.click(activity, R.id.save_profile);
        assertEquals(activity.getString(R.string.informZeroValue), ShadowToast.getTextOfLatestToast());
        assertUser(users, 80, 2800);

        weight.setText("60");
        // Switching to the register screen saves 60 kg with a goal of 60 × 35 = 2100.
        shadowOf(activity).clickMenuItem(R.id.action_register);
        ShadowLooper.idleMainLooper();
        assertUser(users, 60, 2100);
    }

    private static void assertUser(UserDao users, int weight, int goal) {
        UserInfo user = users.getUserInfo();
        assertEquals(weight, user.getWeight());
        assertEquals(goal, user.getGoalMl());
    }
}
