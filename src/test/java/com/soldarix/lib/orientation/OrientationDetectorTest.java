/*
 * Feeds accelerometer readings through Robolectric's shadow sensor manager into an
 * OrientationDetector. It records the degrees for each side-up callback and checks their order. It
 * also checks that release leaves the manager with no listeners.
 */
package com.soldarix.lib.orientation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrientationDetectorTest {

	/**
	 * Readings report each change of the side that is up, once; flat readings keep the side. The
	 * degrees turn content clockwise to keep it upright.
	 */
	@Test
	public void readingsGiveTheSideUpAndItsDegrees() {
		Context context = RuntimeEnvironment.getApplication();
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// The detector registers with this sensor, which is why the final check expects zero
		// listeners after release.
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(manager).addSensor(sensor);
		final List<Integer> degrees = new ArrayList<>();
		OrientationDetector detector = new OrientationDetector(context);
		detector.setListener(new OnOrientationChangeListener() {
			public void onTransformChanged(float x, float y, float z) {
			}
			public void onOrientationTopUp() {
				degrees.add(OrientationDetector.toDegree(Side.SIDE_TOP_UP));
			}
			public void onOrientationBottomUp() {
				degrees.add(OrientationDetector.toDegree(Side.SIDE_BOTTOM_UP));
			}
			public void onOrientationLeftUp() {
				degrees.add(OrientationDetector.toDegree(Side.SIDE_LEFT_UP));
			}
			public void onOrientationRightUp() {
				degrees.add(OrientationDetector.toDegree(Side.SIDE_RIGHT_UP));
			}
		});
		// Expected trace: gravity on +y reports 0; the small tilt stays on the same side and is
		// not reported again; gravity on -x reports 270; the reading mostly on z, lying flat,
		// keeps the side; gravity on -y reports 180; gravity on +x reports 90.
		float[][] readings = {{0, 9.8f, 0}, {0.5f, 9.5f, 1}, {-9.8f, 0, 0}, {0.5f, 0.5f, 9.8f}, {0, -9.8f, 0},
				{9.8f, 1, 0}};
		for (float[] values : readings) {
			shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
		}
		// Exactly four callbacks fired, confirming that the tilted and flat readings produced
		// none.
		assertEquals(Arrays.asList(0, 270, 180, 90), degrees);
		detector.release();
		// release must unregister the detector, not just stop calling back.
		assertEquals(0, shadowOf(manager).getListeners().size());
	}
}
