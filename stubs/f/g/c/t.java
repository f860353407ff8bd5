// Stand-in for IronSource's banner size (minified name): d is the 320x50 banner.
package f.g.c;

public class t {
    public static final t d = new t(50);
    public final int height;

    public t(int height) {
        this.height = height;
    }
}
