package hello;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One step of a jumper (type 64): where it was, where it went and its yaw, and the kind of step
 * for the replay: 0 in-run, 1 flight, 2 the start of a jump, 3 landing.
 */
public final class PositionMessage extends SerializableState {

    public float x;
    public float y;
    public float dx;
    public float dy;
    public float yaw;
    public int kind;

    public PositionMessage() {
        type = 64;
    }

    public PositionMessage(float x, float y, float dx, float dy, float yaw) {
        type = 64;
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.yaw = yaw;
        // A yaw of exactly 0 makes it an in-run step, any other yaw a flight step; kinds 2 and 3
        // are set after construction.
        kind = yaw == 0 ? 0 : 1;
    }

    /**
     * Five floats and one byte, 21 bytes, read back in the same order.
     */
    public final void writeState(DataOutputStream out) throws IOException {
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(dx);
        out.writeFloat(dy);
        out.writeFloat(yaw);
        // Only the low byte is written, and readByte sign-extends it, so kind must lie in -128 to
        // 127.
        out.writeByte(kind);
    }

    public final void readState(DataInputStream in) throws IOException {
        x = in.readFloat();
        y = in.readFloat();
        dx = in.readFloat();
        dy = in.readFloat();
        yaw = in.readFloat();
        kind = in.readByte();
    }
}
