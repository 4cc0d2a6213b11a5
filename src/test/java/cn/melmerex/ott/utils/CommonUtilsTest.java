package cn.melmerex.ott.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void aDottedVersionPacksIntoOneNumber() {
        assertEquals((1L << 56) | (7L << 24), CommonUtils.transform("1.0.7.0"));
        assertEquals(0, CommonUtils.transform("1.0.7"));
    }
}
