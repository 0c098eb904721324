/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * World: the root group of a scene, with an active camera and a background.
 */
package javax.microedition.m3g;

public class World extends Group {

    private Camera activeCamera;
    private Background background;

    public World() {
    }

    public final void setActiveCamera(Camera camera) {
        if (camera == null) {
            throw new NullPointerException("camera is null");
        }
        activeCamera = camera;
    }

    public final Camera getActiveCamera() {
        return activeCamera;
    }

    public final void setBackground(Background background) {
        this.background = background;
    }

    public final Background getBackground() {
        return background;
    }

    Object3D[] references() {
        Object3D[] kids = super.references();
        Object3D[] extra = refs(activeCamera, background, null);
        Object3D[] out = new Object3D[kids.length + extra.length];
        System.arraycopy(kids, 0, out, 0, kids.length);
        System.arraycopy(extra, 0, out, kids.length, extra.length);
        return out;
    }
}
