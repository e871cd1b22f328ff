package com.velrodex.easy.wahu;

import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.wahu.entities.UserEntivity;
import com.velrodex.easy.wahu.utils.ToolsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LeadSmokeTest {
    @Test
    public void sugarAndSp() {
        UserEntivity u = new UserEntivity();
        u.setId(42L);
        u.setName("bob");
        u.save();
        SPUtils.getInstance("wahu").put("useridkey", "42");
        assertEquals("bob", ToolsUtils.getUser().getName());
    }
}
