/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * World: the root group of a scene.
 */
package javax.microedition.m3g;

/**
 * No camera or background is kept here, unlike M3G's World.
 */
public class World extends Group {
}
