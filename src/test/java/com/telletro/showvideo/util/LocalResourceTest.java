package com.telletro.showvideo.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telletro.showvideo.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that rest on the resources: drawables found by name, and the drawables that the code
 * names by number (the emoji delete key among them) keeping their ids.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalResourceTest {

	@Test
	public void drawableIsFoundByNameAndAnUnknownNameIsNot() {
		UyiLocalResourceUtil util = new UyiLocalResourceUtil(RuntimeEnvironment.getApplication());
		assertEquals(R.drawable.ic_launche, util.getGiftDrawableId("ic_launche"));
		assertEquals(0, util.getGiftDrawableId("no_such_gift"));
	}

	@Test
	public void drawablesNamedByNumberKeepTheirIds() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(2130838275, R.drawable.face_delete_img);
		assertEquals("face_delete_img", context.getResources().getResourceEntryName(2130838275));
	}
}
