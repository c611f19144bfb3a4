// Stand-in for the Fabric SDK (services not rebuilt): the kit type handed to Fabric.with
package io.fabric.sdk.android;

public abstract class Kit {
}
