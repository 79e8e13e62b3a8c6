// Stand-in for Fabric's Kit: a crash-reporting or other Fabric module.
package io.fabric.sdk.android;

public abstract class Kit {
}
