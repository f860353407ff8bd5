// Stand-in for AdColony's ad size (minified name): d is the 320x50 banner.
package f.a.b;

public class c_2 {
    public static final c_2 d = new c_2(50); // 320x50
    public final int height;

    public c_2(int height) {
        this.height = height;
    }
}
