/*
 * Uses reflection to compare every field of each generated R inner class with the field of the
 * same name in its matching constant class. It then resolves one string through those constants
 * against the real resources.
 */
package jp.co.talrolor.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.ifreek.photodeco.photodeconew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	/** Every id that aapt generates equals the constant of the same type and name that the code carries. */
	@Test
	public void generatedIdsEqualTheConstants() throws Exception {
		// Keys are R's inner class simple names; any R type not listed here, such as attr or
		// styleable, is skipped.
		Map<String, Class<?>> tables = new LinkedHashMap<String, Class<?>>();
		tables.put("drawable", DrawableIds.class);
		tables.put("layout", LayoutIds.class);
		tables.put("string", StringRes.class);
		tables.put("array", StringIds.class);
		tables.put("color", ColorIds.class);
		tables.put("dimen", DimenIds.class);
		tables.put("style", StyleRes.class);
		tables.put("menu", MenuIds.class);
		tables.put("id", ViewIds.class);
		tables.put("bool", AnalyticsConfigIds.class);
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			Class<?> table = tables.get(type.getSimpleName());
			if (table == null) {
				continue;
			}
			for (Field field : type.getFields()) {
				// getField throws NoSuchFieldException when a constant is missing, which fails the
				// test just as a mismatch does; the message names type/field.
				assertEquals(type.getSimpleName() + "/" + field.getName(),
						table.getField(field.getName()).getInt(null), field.getInt(null));
				checked++;
			}
		}
		// Guards against passing with nothing compared, e.g. if no R inner class matched any key.
		assertTrue(checked > 0);
		// Resolves app_name through StringRes, so the constant class is shown to work against the
		// loaded resources.
		assertEquals("Photo Deco", RuntimeEnvironment.getApplication().getString(StringRes.app_name));
	}
}
