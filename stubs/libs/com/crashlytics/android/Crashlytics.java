// Stand-in for Fabric's Crashlytics kit (crash reporting): sends no reports.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
