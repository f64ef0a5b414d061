/*
 * Checks that DrawableIds' static int fields, taken in the order getDeclaredFields returns them,
 * hold strictly rising values, which also makes them distinct.
 */
package hd.video.downloader.freevideodownloader;

import static org.junit.Assert.assertTrue;

import app.ui.drawable.DrawableIds;

import java.lang.reflect.Field;

import org.junit.Test;

public class DrawableIdsTest {
    @Test
    public void idsAreDistinctAndRiseWithTheFieldsPlace() throws Exception {
        int previous = Integer.MIN_VALUE;
        for (Field field : DrawableIds.class.getDeclaredFields()) {
            int value = field.getInt(null);
            assertTrue(field.getName() + " must be above the field before it", value > previous);
            previous = value;
        }
    }
}
