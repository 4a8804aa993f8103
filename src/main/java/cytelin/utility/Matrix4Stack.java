package cytelin.utility;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

/**
 * Stack of matrices whose top is always currentMatrix. It starts with one identity matrix, and
 * clear() returns it to that state.
 */
public class Matrix4Stack {
    private final Deque<Matrix4f> matrixes = new ArrayDeque<>();
    private Matrix4f currentMatrix;
    private final Matrix4f empty = new Matrix4f().identity();

    public Matrix4Stack() {
        this.currentMatrix = new Matrix4f().identity();
        this.matrixes.addLast(this.currentMatrix);
    }

    public Matrix4f pushMatrix() {
        // Pushing is refused once more than 128 entries are held.
        if (this.matrixes.size() > 128) {
            throw new IllegalStateException("Matrix stack overflow");
        } else {
            // The new top is a copy, so changes made through the returned matrix leave the saved
            // one below it unchanged.
            Matrix4f copy = new Matrix4f(this.currentMatrix);
            this.matrixes.addLast(copy);
            this.currentMatrix = copy;
            return copy;
        }
    }

    public Matrix4f popMatrix() {
        if (this.matrixes.isEmpty()) {
            throw new IllegalStateException("Matrix stack underflow");
        } else {
            Matrix4f removed = this.matrixes.removeLast();
            // Popping the last entry leaves matrix() returning the shared identity in empty rather
            // than null.
            this.currentMatrix = this.matrixes.isEmpty() ? this.empty : this.matrixes.getLast();
            return removed;
        }
    }

    public Matrix4f matrix() {
        return this.currentMatrix;
    }

    public void clear() {
        this.matrixes.clear();
        this.currentMatrix = new Matrix4f().identity();
        this.matrixes.addLast(this.currentMatrix);
    }
}
