package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The end of a flight (type 65): the point and speed at the landing line, whether the jumper
 * fell, whether it passed the hill's K point, and the landing (0 fall, 1 two legs, 2 telemark).
 */
public final class LandingMessage extends SerializableState {

    /**
     * In MessageQueue dx and dy are added to x and y, so here they are an offset from the point.
     */
    public float x;
    public float y;
    public float dx;
    public float dy;
    public boolean fell;
    public boolean longJump;
    public int landing;

    public LandingMessage() {
        type = 65;
    }

    public LandingMessage(float x, float y, float dx, float dy, boolean fell, boolean longJump, int landing) {
        type = 65;
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.fell = fell;
        this.longJump = longJump;
        this.landing = landing;
    }

    /**
     * Four floats, two booleans and an int, 22 bytes; readState must read them in this same order.
     */
    public final void writeState(DataOutputStream out) throws IOException {
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(dx);
        out.writeFloat(dy);
        out.writeBoolean(fell);
        out.writeBoolean(longJump);
        out.writeInt(landing);
    }

    public final void readState(DataInputStream in) throws IOException {
        x = in.readFloat();
        y = in.readFloat();
        dx = in.readFloat();
        dy = in.readFloat();
        fell = in.readBoolean();
        longJump = in.readBoolean();
        landing = in.readInt();
    }
}
