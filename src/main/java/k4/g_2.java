/*
 * Extends e5.e_2 with five float fields; the constructor passes 0 upward.
 */
package k4;

public class g_2 extends e5.e_2 implements Cloneable {
    public float i;
    public float j;
    public float k;
    public float l;
    public float m;

    protected g_2() {
        super(0);
    }
}
