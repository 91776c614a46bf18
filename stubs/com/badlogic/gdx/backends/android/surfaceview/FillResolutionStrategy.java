/* Stand-in for libGDX's FillResolutionStrategy: the game view fills the space it is given, as a plain View does. */
package com.badlogic.gdx.backends.android.surfaceview;

public class FillResolutionStrategy {
}
