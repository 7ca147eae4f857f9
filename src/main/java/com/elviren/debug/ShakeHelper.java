/*
 * Listens to the accelerometer and opens DebugActivity when a strong shake is detected. One
 * reading whose x, y or z magnitude exceeds 30 m/s² starts the activity, checked at the UI
 * sampling rate.
 */
package com.elviren.debug;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class ShakeHelper {

    /**
     * Per-axis threshold in m/s²; gravity alone is about 9.8, so only a sharp movement passes.
     */
    private static final float SENSOR_VALUE = 30;

    /**
     * 功能描述：注册重力传感器
     */
    public void registerShakeEvent(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        manager.registerListener(new SensorEventListener() {
            @Override

            public void onSensorChanged(SensorEvent event) {
                int sensorType = event.sensor.getType();
                float[] values = event.values;
                if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                    // Any single axis is enough, e.g. values {2, 35, 9} fire because 35 > 30.
                    // Every reading over the limit starts the activity, so a shake that spans
                    // several readings can issue several starts.
                    if (Math.abs(values[0]) > SENSOR_VALUE
                            || Math.abs(values[1]) > SENSOR_VALUE
                            || Math.abs(values[2]) > SENSOR_VALUE
                    ) {
                        Intent intent = new Intent(context, DebugActivity.class);
                        // NEW_TASK is required because the context may not be an Activity, such as
                        // the application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        },
                manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI
        );
    }
}
