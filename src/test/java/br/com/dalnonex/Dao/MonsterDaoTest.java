/*
 * Robolectric tests of MonsterDao after MainActivityTest.reset(). updateStatus with 0 or with -50
 * stores 0 and marks the monster dead, and changeMonster leaves exactly one active monster.
 */
package br.com.dalnonex.Dao;

import br.com.dalnonex.Activity.MainActivityTest;
import br.com.dalnonex.Model.Monster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MonsterDaoTest {

    private MonsterDao dao;

    @Before
    public void setUp() {
        MainActivityTest.reset();
        dao = new MonsterDao(RuntimeEnvironment.getApplication());
    }

    @Test
    public void updateStatusStoresOrKills() {
        dao.updateStatus(1500);
        assertEquals(1500, dao.getMonster().getHidroStatus());
        assertFalse(dao.getMonster().isDead());
        dao.updateStatus(0);
        assertEquals(0, dao.getStatus());
        assertTrue(dao.getMonster().isDead());
        dao.updateLife(1, 2000);
        // Even after updateLife(1, 2000), a status of -50 is stored as 0 and the monster counts as
        // dead.
        dao.updateStatus(-50);
        assertEquals(0, dao.getStatus());
        assertTrue(dao.getMonster().isDead());
    }

    @Test
    public void changeMonsterLeavesOneActive() {
        // changeMonster returns the monster switched to. Every other monster must be inactive, and
        // the chosen one enabled.
        assertEquals(2, dao.changeMonster(2).getId());
        int active = 0;
        for (Monster m : dao.getAllMonsters().values()) {
            if (m.isActive()) {
                active++;
                assertEquals(2, m.getId());
                assertTrue(m.isEnable());
            }
        }
        assertEquals(1, active);
    }
}
