/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * IndexBuffer: the triangles of a submesh.
 */
package javax.microedition.m3g;

public abstract class IndexBuffer extends Object3D {

    IndexBuffer() {
    }

    /** The vertex indices of the triangles, three per triangle, in a consistent winding. */
    abstract int[] triangles();
}
