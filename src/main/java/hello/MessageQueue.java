package hello;

import java.util.Vector;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.World;

/**
 * The jumper model: its place on the hill, its tilt and its pose. Steps of other phones' jumpers
 * (positions and landings) wait in messages until the model is drawn.
 */
public final class MessageQueue {

    /** Shows the jumper's shadow (node 10 of the model). */
    public static boolean shadowEnabled = false;

    /**
     * Filled elsewhere; render empties it, oldest first.
     */
    public Vector messages = new Vector();
    public float x;
    public float y;
    private float yaw;
    private int kind;
    public float targetX;
    public float targetY;
    private Group model = new Group();

    /**
     * The loaded world replaces the empty group, and the shadow and pose nodes are looked up by
     * user ID.
     */
    public final void load() throws java.io.IOException {
        World file = ImageLoader.load("/jumper.m3g");
        model = file;
        Node shadow = (Node) model.find(10);
        if (shadow != null) {
            // Read only here, so changing shadowEnabled later does nothing to a model already
            // loaded.
            shadow.setRenderingEnable(shadowEnabled);
        }
    }

    public final void setPosition(float px, float py, float depth) {
        x = px;
        y = py;
        // Only the translation is set, so the rotations from setYaw, setPitch and setRoll stay on
        // the model.
        model.setTranslation(px, py, depth);
    }

    public final void setRendering(boolean on) {
        model.setRenderingEnable(on);
    }

    public final void setYaw(float angle) {
        // The total is kept, since the model's orientation holds only the sum of all turns.
        yaw += angle;
        model.postRotate(angle, 0, 0, 1);
    }

    public final void setPitch(float angle) {
        model.postRotate(angle, 1, 0, 0);
    }

    public final void setRoll(float angle) {
        model.postRotate(angle, 0, 1, 0);
    }

    public final float getYaw() {
        return yaw;
    }

    /** Where the jumper heads next; landed ends the flight in the landing pose. */
    public final void setTarget(float tx, float ty, boolean landed) {
        targetX = tx;
        targetY = ty;
        if (landed) {
            setMode(2);
        }
    }

    /** The last step of a flight, from the point before the landing line to the point past it. */
    public final void setTrajectory(float fromX, float fromY, float toX, float toY) {
        setPosition(fromX, fromY, JumpGeometry.jumpState.cameraDistance);
        setTarget(toX, toY, true);
    }

    public final void setTrail(float tx, float ty, boolean onTrack) {
        if (onTrack) {
            setPosition(tx, ty, JumpGeometry.jumpState.cameraDistance);
        }
    }

    /**
     * Shows pose m of the model (nodes 20, 21, 22: in-run, flight, landing).
     */
    public final void setMode(int m) {
        // Exactly one pose is rendered; a value other than 0, 1 or 2 hides all three.
        for (int i = 0; i < 3; i++) {
            Node pose = (Node) model.find(20 + i);
            if (pose != null) {
                pose.setRenderingEnable(i == m);
            }
        }
    }

    public final void setKind(int k) {
        kind = k;
    }

    public final void enqueue(float fromX, float fromY, float toX, float toY) {
        // The landing pose is chosen by the kind set before; fromX and fromY are not used.
        setTarget(toX, toY, kind == 3);
    }

    public final void show(float px, float py, boolean onTrack) {
        setPosition(px, py, JumpGeometry.jumpState.cameraDistance);
        setMode(onTrack ? 0 : 1);
    }

    /**
     * Plays the waiting steps of other phones' jumpers onto the model, then draws it.
     */
    public final void render(Graphics3D g3d) {
        // All waiting steps are played before drawing, so the model shows only the newest one.
        while (messages.size() > 0) {
            Object m = messages.elementAt(0);
            messages.removeElementAt(0);
            if (m instanceof PositionMessage) {
                PositionMessage p = (PositionMessage) m;
                setKind(p.kind);
                enqueue(p.x, p.y, p.dx, p.dy);
                // For a PositionMessage dx and dy are the point moved to, not an offset.
                show(p.dx, p.dy, p.kind == 0);
            } else if (m instanceof LandingMessage) {
                LandingMessage l = (LandingMessage) m;
                // A LandingMessage carries an offset, so the end point is the start plus dx and
                // dy.
                setTrajectory(l.x, l.y, l.x + l.dx, l.y + l.dy);
            }
        }
        g3d.render(model, null);
    }
}
