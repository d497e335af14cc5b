/*
 * Checks that MonsterSingleton.reviveMonster clears the dead flag and sets the status of the given
 * row. It is tested once while that monster is active and once while another monster is active.
 * MainActivityTest.reset runs before and after each test because the static singleton keeps state
 * between tests.
 */
package br.com.dalnonex.Model;

import android.content.Context;

import br.com.dalnonex.Activity.MainActivityTest;
import br.com.dalnonex.Dao.MonsterDao;
import br.com.dalnonex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MonsterSingletonTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        MainActivityTest.reset();
    }

    // Revive (updateLife) clears dead and sets the status of the given row; the singleton then holds the active monster.
    @Test
    public void reviveClearsDeadAndSetsStatus() {
        MonsterDao dao = new MonsterDao(ctx);
        // A status of 0 makes the active monster dead, as getInstance then reports.
        dao.updateStatus(0);
        assertTrue(MonsterSingleton.getInstance(ctx).isDead());
        MonsterSingleton.reviveMonster(ctx, 1, 2000);
        Monster water = MonsterSingleton.getInstance(ctx);
        assertFalse(water.isDead());
        assertEquals(2000, water.getHidroStatus());
        assertEquals(R.drawable.hidrate_monster, water.getIcon());
        assertFalse(dao.getMonster().isDead());

        // A negative status also leaves monster 1 dead; switching to monster 2 shows that revive
        // writes row 1 without changing which monster is active.
        dao.updateStatus(-50);
        MonsterSingleton.changeMonster(ctx, 2);
        MonsterSingleton.reviveMonster(ctx, 1, 1500);
        assertEquals(2, MonsterSingleton.getInstance(ctx).getId());
        water = MonsterSingleton.getMonsters(ctx).get(1);
        assertFalse(water.isDead());
        assertEquals(1500, water.getHidroStatus());
    }
}
